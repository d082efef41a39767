/*
 * Binds the profile-editing activity's widgets for Butter Knife: the constructor looks up every
 * required view in the given source by resource id, casts it to the declared class and writes it
 * into the matching field of the target activity, and unbind later sets each of those fields back
 * to null. The target reference is the only state kept between the two calls, so a binding can be
 * unbound once and a second call throws. Every field assigned in the constructor is cleared in
 * unbind, so adding or removing a bound view means editing both lists.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.AppCompatSeekBar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;

/**
 * The type parameter lets the same binding fill the fields of SetUserInfoActivity or of any
 * subclass that inherits them.
 */
public class SetUserInfoActivity_ViewBinding<T extends SetUserInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent from the source or the view is of
   * another class, and the quoted field name in its description string is what that error reports,
   * so binding stops at the first bad view.
   */
  public SetUserInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The class argument decides the cast, so changing a field's declared type in the activity
    // means changing the class passed here as well.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    target.tvReference = finder.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvReference'", TextView.class);
    // These two rows are bound as SuperTextView rather than plain TextView, so the activity's
    // fields must keep that type.
    target.stvbindweixin = finder.findRequiredViewAsType(source, R.id.stv_bindweixin, "field 'stvbindweixin'", SuperTextView.class);
    target.stvbindqq = finder.findRequiredViewAsType(source, R.id.stv_bindqq, "field 'stvbindqq'", SuperTextView.class);
    target.divider01 = finder.findRequiredViewAsType(source, R.id.divider01, "field 'divider01'", ImageView.class);
    target.addheadpho = finder.findRequiredViewAsType(source, R.id.addheadpho, "field 'addheadpho'", RelativeLayout.class);
    // Seven views bound in a run: two RelativeLayouts with an ImageButton between them, then a
    // TextView, an AppCompatSeekBar and two more ImageButtons.
    target.layoutNomemovoice = finder.findRequiredViewAsType(source, R.id.layout_nomemovoice, "field 'layoutNomemovoice'", RelativeLayout.class);
    target.ibTranscribe = finder.findRequiredViewAsType(source, R.id.ib_transcribe, "field 'ibTranscribe'", ImageButton.class);
    target.layoutHasmemovoice = finder.findRequiredViewAsType(source, R.id.layout_hasmemovoice, "field 'layoutHasmemovoice'", RelativeLayout.class);
    target.tvMemotime = finder.findRequiredViewAsType(source, R.id.tv_memotime, "field 'tvMemotime'", TextView.class);
    target.seekbarTime = finder.findRequiredViewAsType(source, R.id.seekbar_time, "field 'seekbarTime'", AppCompatSeekBar.class);
    target.ibPlay = finder.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
    target.ibReplace = finder.findRequiredViewAsType(source, R.id.ib_replace, "field 'ibReplace'", ImageButton.class);
    target.faceAuthLayout = finder.findRequiredViewAsType(source, R.id.face_auth_layout, "field 'faceAuthLayout'", RelativeLayout.class);
    // Most entries from here on come as a TextView followed by a RelativeLayout sharing an id
    // suffix, such as stv_birthday and layout_birthday; tvMemomemotime stands alone, and the
    // canxxoo and emotion pairs bind the RelativeLayout first.
    target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", TextView.class);
    target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    target.layoutBirthday = finder.findRequiredViewAsType(source, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    target.layoutArea = finder.findRequiredViewAsType(source, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", TextView.class);
    target.layoutHeight = finder.findRequiredViewAsType(source, R.id.layout_height, "field 'layoutHeight'", RelativeLayout.class);
    target.stvWc = finder.findRequiredViewAsType(source, R.id.stv_wc, "field 'stvWc'", TextView.class);
    target.layoutWc = finder.findRequiredViewAsType(source, R.id.layout_wc, "field 'layoutWc'", RelativeLayout.class);
    target.stvInterest = finder.findRequiredViewAsType(source, R.id.stv_interest, "field 'stvInterest'", TextView.class);
    target.layoutInterest = finder.findRequiredViewAsType(source, R.id.layout_interest, "field 'layoutInterest'", RelativeLayout.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", TextView.class);
    target.layoutWork = finder.findRequiredViewAsType(source, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
    target.layoutMemotext = finder.findRequiredViewAsType(source, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
    target.tvMemomemotime = finder.findRequiredViewAsType(source, R.id.tv_memomemotime, "field 'tvMemomemotime'", TextView.class);
    target.rlCanxxoo = finder.findRequiredViewAsType(source, R.id.rl_canxxoo, "field 'rlCanxxoo'", RelativeLayout.class);
    target.tvCanxxoo = finder.findRequiredViewAsType(source, R.id.tv_canxxoo, "field 'tvCanxxoo'", TextView.class);
    target.layoutEmotion = finder.findRequiredViewAsType(source, R.id.layout_emotion, "field 'layoutEmotion'", RelativeLayout.class);
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    // Both label sections have the same shape: a hint TextView, a FlowLayout, a RelativeLayout and
    // a LinearLayout; ids such as labelhint, selectlabel and selectlikelabel carry no underscore,
    // so they must match the layout exactly as written.
    target.labelHint = finder.findRequiredViewAsType(source, R.id.labelhint, "field 'labelHint'", TextView.class);
    target.selectLabel = finder.findRequiredViewAsType(source, R.id.selectlabel, "field 'selectLabel'", FlowLayout.class);
    target.layoutLabel = finder.findRequiredViewAsType(source, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    target.layoutSelflabel = finder.findRequiredViewAsType(source, R.id.layout_selflabel, "field 'layoutSelflabel'", LinearLayout.class);
    target.tvLikelabelhint = finder.findRequiredViewAsType(source, R.id.tv_likelabelhint, "field 'tvLikelabelhint'", TextView.class);
    target.selectLikelabel = finder.findRequiredViewAsType(source, R.id.selectlikelabel, "field 'selectLikelabel'", FlowLayout.class);
    target.layoutLikelabel = finder.findRequiredViewAsType(source, R.id.layout_likelabel, "field 'layoutLikelabel'", RelativeLayout.class);
    target.layoutSelflikeable = finder.findRequiredViewAsType(source, R.id.layout_selflikeable, "field 'layoutSelflikeable'", LinearLayout.class);
    target.divider03 = finder.findRequiredViewAsType(source, R.id.divider03, "field 'divider03'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read once into a local; the check below relies on an earlier unbind having left the field
    // null.
    T target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, any activity code that still reads these fields gets null rather than a view.
    target.ivHeadpho = null;
    target.tvReference = null;
    target.stvbindweixin = null;
    target.stvbindqq = null;
    target.divider01 = null;
    target.addheadpho = null;
    target.layoutNomemovoice = null;
    target.ibTranscribe = null;
    target.layoutHasmemovoice = null;
    target.tvMemotime = null;
    target.seekbarTime = null;
    target.ibPlay = null;
    target.ibReplace = null;
    target.faceAuthLayout = null;
    target.stvNickname = null;
    target.layoutNickname = null;
    target.stvBirthday = null;
    target.layoutBirthday = null;
    target.stvArea = null;
    target.layoutArea = null;
    target.stvHeight = null;
    target.layoutHeight = null;
    target.stvWc = null;
    target.layoutWc = null;
    target.stvInterest = null;
    target.layoutInterest = null;
    target.stvWork = null;
    target.layoutWork = null;
    target.stvMemotext = null;
    target.layoutMemotext = null;
    target.tvMemomemotime = null;
    target.rlCanxxoo = null;
    target.tvCanxxoo = null;
    target.layoutEmotion = null;
    target.tvEmotion = null;
    target.labelHint = null;
    target.selectLabel = null;
    target.layoutLabel = null;
    target.layoutSelflabel = null;
    target.tvLikelabelhint = null;
    target.selectLikelabel = null;
    target.layoutLikelabel = null;
    target.layoutSelflikeable = null;
    target.divider03 = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
