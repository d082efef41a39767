/*
 * Connects SetUserInfoActivity2's view fields to views in a source by resource id, and later
 * disconnects them. The constructor assigns 37 fields in one pass. unbind sets the same 37 fields
 * to null and then drops the target reference, so the activity holds none of these views
 * afterwards. Each assignment in the constructor has a matching null line in unbind, and adding or
 * removing a field means changing both places.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.AppCompatSeekBar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class SetUserInfoActivity2_ViewBinding<T extends SetUserInfoActivity2> implements Unbinder {
  protected T target;

  /**
   * Every lookup uses findRequiredViewAsType. A missing id or a view of another class throws at
   * the first failing line, and the fields after it stay unassigned.
   */
  public SetUserInfoActivity2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ibHowtomakemoney = finder.findRequiredViewAsType(source, R.id.ib_howtomakemoney, "field 'ibHowtomakemoney'", ImageButton.class);
    // Both head images are looked up as RoundImageView, so the matching fields must accept that
    // class.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", RoundImageView.class);
    target.tvReference = finder.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvReference'", TextView.class);
    target.ivCheckheadpho = finder.findRequiredViewAsType(source, R.id.iv_checkheadpho, "field 'ivCheckheadpho'", RoundImageView.class);
    // Field and id names differ here: stv_videopricecid and stv_soundpricecid are bound to
    // R.id.videopricecid and R.id.soundpricecid, while the SwitchButton after each uses the sb_
    // id. Renaming either side must keep this mapping.
    target.stv_videopricecid = finder.findRequiredViewAsType(source, R.id.videopricecid, "field 'stv_videopricecid'", SuperTextView.class);
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    target.stv_soundpricecid = finder.findRequiredViewAsType(source, R.id.soundpricecid, "field 'stv_soundpricecid'", SuperTextView.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    // These two rows carry the stv_ prefix in the id but not in the field name.
    target.stvbindweixin = finder.findRequiredViewAsType(source, R.id.stv_bindweixin, "field 'stvbindweixin'", SuperTextView.class);
    target.stvbindqq = finder.findRequiredViewAsType(source, R.id.stv_bindqq, "field 'stvbindqq'", SuperTextView.class);
    // The divider is bound as an ImageView, so giving that id another view class in the layout
    // breaks the lookup.
    target.divider01 = finder.findRequiredViewAsType(source, R.id.divider01, "field 'divider01'", ImageView.class);
    // Seven SuperTextView rows, stvNickname through stvMemotext, each map to the id of the same
    // name in snake case.
    target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", SuperTextView.class);
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", SuperTextView.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", SuperTextView.class);
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", SuperTextView.class);
    target.stvWc = finder.findRequiredViewAsType(source, R.id.stv_wc, "field 'stvWc'", SuperTextView.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", SuperTextView.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", SuperTextView.class);
    target.addheadpho = finder.findRequiredViewAsType(source, R.id.addheadpho, "field 'addheadpho'", ImageButton.class);
    target.addcheckheadpho = finder.findRequiredViewAsType(source, R.id.addcheckheadpho, "field 'addcheckheadpho'", ImageButton.class);
    // The container lookups mix LinearLayout and RelativeLayout. Each must match the class of that
    // id in the layout, since the cast is checked.
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.layoutCheck = finder.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", RelativeLayout.class);
    target.layoutPrice = finder.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutMakemoney = finder.findRequiredViewAsType(source, R.id.layout_makemoney, "field 'layoutMakemoney'", RelativeLayout.class);
    // layoutNomemovoice and layoutHasmemovoice are separate containers. The controls after them,
    // ibTranscribe, tvMemotime, seekbarTime, ibPlay and ibReplace, are bound one by one, not
    // through either container.
    target.layoutNomemovoice = finder.findRequiredViewAsType(source, R.id.layout_nomemovoice, "field 'layoutNomemovoice'", RelativeLayout.class);
    target.ibTranscribe = finder.findRequiredViewAsType(source, R.id.ib_transcribe, "field 'ibTranscribe'", ImageButton.class);
    target.layoutHasmemovoice = finder.findRequiredViewAsType(source, R.id.layout_hasmemovoice, "field 'layoutHasmemovoice'", RelativeLayout.class);
    target.tvMemotime = finder.findRequiredViewAsType(source, R.id.tv_memotime, "field 'tvMemotime'", TextView.class);
    // Bound as the support-library AppCompatSeekBar, so the field must be of that class or a
    // supertype of it.
    target.seekbarTime = finder.findRequiredViewAsType(source, R.id.seekbar_time, "field 'seekbarTime'", AppCompatSeekBar.class);
    target.ibPlay = finder.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
    target.ibReplace = finder.findRequiredViewAsType(source, R.id.ib_replace, "field 'ibReplace'", ImageButton.class);
    target.stvInterest = finder.findRequiredViewAsType(source, R.id.stv_interest, "field 'stvInterest'", SuperTextView.class);
    target.sbCanxxoo = finder.findRequiredViewAsType(source, R.id.sb_canxxoo, "field 'sbCanxxoo'", SwitchButton.class);
    // The three RadioButtons and their RadioGroup are bound as separate fields. The activity can
    // reach the group and each button directly.
    target.rbMarried = finder.findRequiredViewAsType(source, R.id.rb_married, "field 'rbMarried'", RadioButton.class);
    target.rbSpinsterhood = finder.findRequiredViewAsType(source, R.id.rb_spinsterhood, "field 'rbSpinsterhood'", RadioButton.class);
    target.rbDivorced = finder.findRequiredViewAsType(source, R.id.rb_divorced, "field 'rbDivorced'", RadioButton.class);
    target.rgMarried = finder.findRequiredViewAsType(source, R.id.rg_married, "field 'rgMarried'", RadioGroup.class);
  }

  /**
   * Valid once per binding: the first call nulls every field and target, and any later call fails
   * the check below.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibHowtomakemoney = null;
    target.ivHeadpho = null;
    target.tvReference = null;
    target.ivCheckheadpho = null;
    target.stv_videopricecid = null;
    target.sbVideopricecid = null;
    target.stv_soundpricecid = null;
    target.sbSoundpricecid = null;
    target.stvbindweixin = null;
    target.stvbindqq = null;
    target.divider01 = null;
    target.stvNickname = null;
    target.stvBirthday = null;
    target.stvArea = null;
    target.stvHeight = null;
    target.stvWc = null;
    target.stvWork = null;
    target.stvMemotext = null;
    target.addheadpho = null;
    target.addcheckheadpho = null;
    target.linearLayout = null;
    target.layoutCheck = null;
    target.layoutPrice = null;
    target.layoutMakemoney = null;
    target.layoutNomemovoice = null;
    target.ibTranscribe = null;
    target.layoutHasmemovoice = null;
    target.tvMemotime = null;
    target.seekbarTime = null;
    target.ibPlay = null;
    target.ibReplace = null;
    target.stvInterest = null;
    target.sbCanxxoo = null;
    target.rbMarried = null;
    target.rbSpinsterhood = null;
    target.rbDivorced = null;
    target.rgMarried = null;

    // Dropping target last makes a repeated unbind fail the null check instead of clearing the
    // fields twice.
    this.target = null;
  }
}
