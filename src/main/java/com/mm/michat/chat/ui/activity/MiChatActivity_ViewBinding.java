/*
 * Wires the chat screen's views into MiChatActivity fields and click handlers. The constructor
 * looks up each view by resource id in the given source, casts it and stores it on the target. For
 * the back icon, right icon and nickname, it also routes clicks to onViewClicked. unbind reverses
 * all of this and may run only once, because a second call throws IllegalStateException.
 */
package com.mm.michat.chat.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.collect.widget.QqEmoticonsKeyBoardShanlian;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;

/**
 * Being generic over T lets a subclass of MiChatActivity reuse this binding with its own type.
 */
public class MiChatActivity_ViewBinding<T extends MiChatActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners. Plain views need no
   * such field.
   */
  private View view2131297097;

  private View view2131297374;

  private View view2131299524;

  public MiChatActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297097 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled. A fast double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share onViewClicked, and the handler tells them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131297374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view2131299524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call. A view of the wrong type
    // raises an error that names the field.
    target.msg_listview = finder.findRequiredViewAsType(source, R.id.msg_listview, "field 'msg_listview'", MessageListView.class);
    target.ekBar = finder.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", QqEmoticonsKeyBoardShanlian.class);
    target.ll_loading_more = finder.findRequiredViewAsType(source, R.id.ll_loading_more, "field 'll_loading_more'", LinearLayout.class);
    target.voiceSendingView = finder.findRequiredViewAsType(source, R.id.voiceSendingView, "field 'voiceSendingView'", VoiceSendingView.class);
    target.llHintcontent = finder.findRequiredViewAsType(source, R.id.ll_hintcontent, "field 'llHintcontent'", RelativeLayout.class);
    target.llWarncontent = finder.findRequiredViewAsType(source, R.id.ll_warncontent, "field 'llWarncontent'", RelativeLayout.class);
    target.tvWarntext = finder.findRequiredViewAsType(source, R.id.mqv_warntext, "field 'tvWarntext'", SimpleMarqueeView.class);
    target.txt_follow_tips = finder.findRequiredViewAsType(source, R.id.txt_follow_tips, "field 'txt_follow_tips'", TextView.class);
    target.rltitlebar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'rltitlebar'", RelativeLayout.class);
    target.ll_forcecontent = finder.findRequiredViewAsType(source, R.id.ll_forcecontent, "field 'll_forcecontent'", RelativeLayout.class);
    target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_follow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.ll_feel = finder.findRequiredViewAsType(source, R.id.ll_feel, "field 'll_feel'", LinearLayout.class);
    target.tv_feel = finder.findRequiredViewAsType(source, R.id.tv_feel, "field 'tv_feel'", TextView.class);
    target.rl_bulletchat = finder.findRequiredViewAsType(source, R.id.rl_bulletchat, "field 'rl_bulletchat'", RelativeLayout.class);
    target.rlLoginfail = finder.findRequiredViewAsType(source, R.id.rl_loginfail, "field 'rlLoginfail'", RelativeLayout.class);
    target.ivError = finder.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvLoginfail = finder.findRequiredViewAsType(source, R.id.tv_loginfail, "field 'tvLoginfail'", TextView.class);
    // ivRitht is bound from its own id, separate from ivRight above.
    target.ivRitht = finder.findRequiredViewAsType(source, R.id.iv_ritht, "field 'ivRitht'", ImageView.class);
    target.sendGiftView = finder.findRequiredViewAsType(source, R.id.sendGiftView, "field 'sendGiftView'", SendGiftsViewPager2.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a repeated unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the layout's views, so the views can
    // be collected even if the activity object is still referenced.
    target.ivBack = null;
    target.ivRight = null;
    target.tvNickname = null;
    target.msg_listview = null;
    target.ekBar = null;
    target.ll_loading_more = null;
    target.voiceSendingView = null;
    target.llHintcontent = null;
    target.llWarncontent = null;
    target.tvWarntext = null;
    target.txt_follow_tips = null;
    target.rltitlebar = null;
    target.ll_forcecontent = null;
    target.tv_hint = null;
    target.tv_follow = null;
    target.ll_feel = null;
    target.tv_feel = null;
    target.rl_bulletchat = null;
    target.rlLoginfail = null;
    target.ivError = null;
    target.tvLoginfail = null;
    target.ivRitht = null;
    target.sendGiftView = null;

    // Removing the listeners drops the target reference that each anonymous listener captured in
    // the constructor.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131299524.setOnClickListener(null);
    view2131299524 = null;

    // Nulling target last is what the guard above checks to detect an already-cleared binding.
    this.target = null;
  }
}
