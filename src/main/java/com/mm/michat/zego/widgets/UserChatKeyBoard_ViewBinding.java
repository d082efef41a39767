/*
 * ButterKnife binding for UserChatKeyBoard. The constructor looks up each bound child by its id in
 * source and writes it into the target's package-private fields, and unbind nulls those same
 * fields. A binding can be cleared only once: unbind drops the target reference, and any later
 * call fails the null check.
 */
package com.mm.michat.zego.widgets;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.widget.AnimEmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;

/**
 * The generic T lets the same binding fill the fields of UserChatKeyBoard and of any subclass of
 * it.
 */
public class UserChatKeyBoard_ViewBinding<T extends UserChatKeyBoard> implements Unbinder {
  /**
   * Holds the view whose fields are filled. Null means unbind has already run.
   */
  protected T target;

  public UserChatKeyBoard_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted string names the field in that error message. If a lookup throws
    // partway through, the fields assigned before it stay set.
    target.layout_send_message = finder.findRequiredViewAsType(source, R.id.layout_send_message, "field 'layout_send_message'", LinearLayout.class);
    target.ll_choose_dan = finder.findRequiredViewAsType(source, R.id.ll_choose_dan, "field 'll_choose_dan'", LinearLayout.class);
    target.ll_dan_normal = finder.findRequiredViewAsType(source, R.id.ll_dan_normal, "field 'll_dan_normal'", LinearLayout.class);
    target.tv_dan_normal = finder.findRequiredViewAsType(source, R.id.tv_dan_normal, "field 'tv_dan_normal'", TextView.class);
    target.ll_dan_dazzle = finder.findRequiredViewAsType(source, R.id.ll_dan_dazzle, "field 'll_dan_dazzle'", LinearLayout.class);
    target.tv_dan_dazzle = finder.findRequiredViewAsType(source, R.id.tv_dan_dazzle, "field 'tv_dan_dazzle'", TextView.class);
    target.ll_chat = finder.findRequiredViewAsType(source, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
    target.iv_emoticon = finder.findRequiredViewAsType(source, R.id.iv_emoticon, "field 'iv_emoticon'", ImageView.class);
    target.iv_dan = finder.findRequiredViewAsType(source, R.id.iv_dan, "field 'iv_dan'", ImageView.class);
    target.ll_anchor_medal = finder.findRequiredViewAsType(source, R.id.ll_anchor_medal, "field 'll_anchor_medal'", LinearLayout.class);
    target.fl_fans_medal = finder.findRequiredViewAsType(source, R.id.fl_fans_medal, "field 'fl_fans_medal'", FrameLayout.class);
    // Uses findRequiredView without a type because the field is a plain View, so no class check or
    // cast is needed.
    target.view_medal_bg = finder.findRequiredView(source, R.id.view_medal_bg, "field 'view_medal_bg'");
    target.iv_fans_medal = finder.findRequiredViewAsType(source, R.id.iv_fans_medal, "field 'iv_fans_medal'", ImageView.class);
    target.ll_fans_level = finder.findRequiredViewAsType(source, R.id.ll_fans_level, "field 'll_fans_level'", LinearLayout.class);
    target.tv_fans_name = finder.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'tv_fans_name'", TextView.class);
    // This arrow is reset by OnSoftPop whenever the medal panel is collapsed.
    target.iv_medal_arrow = finder.findRequiredViewAsType(source, R.id.iv_medal_arrow, "field 'iv_medal_arrow'", ImageView.class);
    // The text field that OnSoftPop focuses and that reset and popKeyboard use to close or open
    // the keyboard.
    target.send_edit = finder.findRequiredViewAsType(source, R.id.send_edit, "field 'send_edit'", EditText.class);
    target.txt_send_msg = finder.findRequiredViewAsType(source, R.id.txt_send_msg, "field 'txt_send_msg'", TextView.class);
    // The medal panel whose visibility the keyboard callbacks toggle.
    target.ll_medal_chat = finder.findRequiredViewAsType(source, R.id.ll_medal_chat, "field 'll_medal_chat'", LinearLayout.class);
    target.tv_medal_desc = finder.findRequiredViewAsType(source, R.id.tv_medal_desc, "field 'tv_medal_desc'", TextView.class);
    target.fl_fans_medal_chat = finder.findRequiredViewAsType(source, R.id.fl_fans_medal_chat, "field 'fl_fans_medal_chat'", FrameLayout.class);
    target.view_medal_bg_chat = finder.findRequiredView(source, R.id.view_medal_bg_chat, "field 'view_medal_bg_chat'");
    target.iv_fans_medal_chat = finder.findRequiredViewAsType(source, R.id.iv_fans_medal_chat, "field 'iv_fans_medal_chat'", ImageView.class);
    target.ll_fans_level_chat = finder.findRequiredViewAsType(source, R.id.ll_fans_level_chat, "field 'll_fans_level_chat'", LinearLayout.class);
    target.tv_fans_name_chat = finder.findRequiredViewAsType(source, R.id.tv_fans_name_chat, "field 'tv_fans_name_chat'", TextView.class);
    target.tv_understand_medal = finder.findRequiredViewAsType(source, R.id.tv_understand_medal, "field 'tv_understand_medal'", TextView.class);
    target.rl_emoticon = finder.findRequiredViewAsType(source, R.id.rl_emoticon, "field 'rl_emoticon'", RelativeLayout.class);
    // These three come from the emoticon package; the type check here verifies that the inflated
    // view is an instance of that class.
    target.view_epv = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'view_epv'", EmoticonsFuncView.class);
    target.view_eiv = finder.findRequiredViewAsType(source, R.id.view_eiv, "field 'view_eiv'", AnimEmoticonsIndicatorView.class);
    target.view_etv = finder.findRequiredViewAsType(source, R.id.view_etv, "field 'view_etv'", QqEmoticonsToolBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes a second unbind call fail loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the target's references to the inflated views. After this, any
    // method in UserChatKeyBoard that uses a field, such as OnSoftPop, would throw a
    // NullPointerException.
    target.layout_send_message = null;
    target.ll_choose_dan = null;
    target.ll_dan_normal = null;
    target.tv_dan_normal = null;
    target.ll_dan_dazzle = null;
    target.tv_dan_dazzle = null;
    target.ll_chat = null;
    target.iv_emoticon = null;
    target.iv_dan = null;
    target.ll_anchor_medal = null;
    target.fl_fans_medal = null;
    target.view_medal_bg = null;
    target.iv_fans_medal = null;
    target.ll_fans_level = null;
    target.tv_fans_name = null;
    target.iv_medal_arrow = null;
    target.send_edit = null;
    target.txt_send_msg = null;
    target.ll_medal_chat = null;
    target.tv_medal_desc = null;
    target.fl_fans_medal_chat = null;
    target.view_medal_bg_chat = null;
    target.iv_fans_medal_chat = null;
    target.ll_fans_level_chat = null;
    target.tv_fans_name_chat = null;
    target.tv_understand_medal = null;
    target.rl_emoticon = null;
    target.view_epv = null;
    target.view_eiv = null;
    target.view_etv = null;

    // Clearing target is what lets the check at the start of unbind detect a repeated call.
    this.target = null;
  }
}
