/*
 * Fills the view fields of SetUserInfoActivity4 from a layout source and clears them again. The
 * constructor resolves each id through ButterKnife's Finder with a type check, and unbind nulls
 * every field and then the target. Besides the profile rows shared with SetUserInfoActivity3, it
 * binds a head image area, a scroll container, a progress bar with a percentage text, a second set
 * of paired rows whose ids end in _wish, and a group of audio views. Construction must finish
 * before the activity reads these fields, and unbind is allowed once.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

/**
 * As the fields are assigned directly from this class, each bound field of SetUserInfoActivity4
 * needs at least package visibility. The type parameter lets a subclass of that activity reuse
 * this binding.
 */
public class SetUserInfoActivity4_ViewBinding<T extends SetUserInfoActivity4> implements Unbinder {
  /**
   * Non-null from construction until unbind; after that it is null, and a further unbind throws.
   */
  protected T target;

  /**
   * Runs every lookup eagerly, so once the constructor returns, all fields below are non-null. If
   * one id is missing or has another class, ButterKnife's IllegalStateException propagates out;
   * earlier fields stay assigned and later ones stay unset.
   */
  public SetUserInfoActivity4_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The head area needs rl_checking_head, rl_head and iv_empty_head plus the image and button
    // after them. All are required, so the layout must contain each of them.
    target.rl_checking_head = finder.findRequiredViewAsType(source, R.id.rl_checking_head, "field 'rl_checking_head'", RelativeLayout.class);
    target.rl_head = finder.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.iv_empty_head = finder.findRequiredViewAsType(source, R.id.iv_empty_head, "field 'iv_empty_head'", ImageView.class);
    // ivHeadpho and rbChangeheadpho are checked against the project's RoundImageView and the
    // framework's RoundButton. Declaring those ids as a plain ImageView or Button in the layout
    // would make the type check throw.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", RoundImageView.class);
    target.rbChangeheadpho = finder.findRequiredViewAsType(source, R.id.rb_changeheadpho, "field 'rbChangeheadpho'", RoundButton.class);
    // obscontent must resolve to ObservableScrollView, not a plain ScrollView.
    target.obsContent = finder.findRequiredViewAsType(source, R.id.obscontent, "field 'obsContent'", ObservableScrollView.class);
    // The ids from stv_nickname to layout_memotext are the same R.id values the
    // SetUserInfoActivity3 binding uses. Each activity's layout must define them with these
    // classes.
    target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", TextView.class);
    target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    target.layoutBirthday = finder.findRequiredViewAsType(source, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    target.layoutArea = finder.findRequiredViewAsType(source, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", TextView.class);
    target.layoutHeight = finder.findRequiredViewAsType(source, R.id.layout_height, "field 'layoutHeight'", RelativeLayout.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", TextView.class);
    target.layoutWork = finder.findRequiredViewAsType(source, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
    target.layoutMemotext = finder.findRequiredViewAsType(source, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
    target.layoutEmotion = finder.findRequiredViewAsType(source, R.id.layout_emotion, "field 'layoutEmotion'", RelativeLayout.class);
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.selectLabel = finder.findRequiredViewAsType(source, R.id.selectlabel, "field 'selectLabel'", FlowLayout.class);
    target.layoutLabel = finder.findRequiredViewAsType(source, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    target.layoutSelflabel = finder.findRequiredViewAsType(source, R.id.layout_selflabel, "field 'layoutSelflabel'", LinearLayout.class);
    target.stv_label = finder.findRequiredViewAsType(source, R.id.stv_label, "field 'stv_label'", TextView.class);
    target.tvLikelabelhint = finder.findRequiredViewAsType(source, R.id.tv_likelabelhint, "field 'tvLikelabelhint'", TextView.class);
    target.selectLikelabel = finder.findRequiredViewAsType(source, R.id.selectlikelabel, "field 'selectLikelabel'", FlowLayout.class);
    target.layoutLikelabel = finder.findRequiredViewAsType(source, R.id.layout_likelabel, "field 'layoutLikelabel'", RelativeLayout.class);
    target.layoutSelflikeable = finder.findRequiredViewAsType(source, R.id.layout_selflikeable, "field 'layoutSelflikeable'", LinearLayout.class);
    target.tvBaseinfocount = finder.findRequiredViewAsType(source, R.id.tv_baseinfocount, "field 'tvBaseinfocount'", TextView.class);
    target.tvSelfinfocount = finder.findRequiredViewAsType(source, R.id.tv_selfinfocount, "field 'tvSelfinfocount'", TextView.class);
    target.tvOtherinfocount = finder.findRequiredViewAsType(source, R.id.tv_otherinfocount, "field 'tvOtherinfocount'", TextView.class);
    // progressNumber must be the HorizontalProgressBarWithNumber class from the zego widgets
    // package; tv_data_percent next to it is a plain TextView.
    target.progressNumber = finder.findRequiredViewAsType(source, R.id.progressNumber, "field 'progressNumber'", HorizontalProgressBarWithNumber.class);
    target.tv_data_percent = finder.findRequiredViewAsType(source, R.id.tv_data_percent, "field 'tv_data_percent'", TextView.class);
    // From here the rows come in pairs: a RelativeLayout and a TextView for each id stem, such as
    // layout_home and stv_home. Within a pair the lookup order varies, but it does not change the
    // result.
    target.layout_home = finder.findRequiredViewAsType(source, R.id.layout_home, "field 'layout_home'", RelativeLayout.class);
    target.stv_home = finder.findRequiredViewAsType(source, R.id.stv_home, "field 'stv_home'", TextView.class);
    target.layout_monthly_income = finder.findRequiredViewAsType(source, R.id.layout_monthly_income, "field 'layout_monthly_income'", RelativeLayout.class);
    target.stv_monthly_income = finder.findRequiredViewAsType(source, R.id.stv_monthly_income, "field 'stv_monthly_income'", TextView.class);
    target.layout_study = finder.findRequiredViewAsType(source, R.id.layout_study, "field 'layout_study'", RelativeLayout.class);
    target.stv_study = finder.findRequiredViewAsType(source, R.id.stv_study, "field 'stv_study'", TextView.class);
    target.layout_room = finder.findRequiredViewAsType(source, R.id.layout_room, "field 'layout_room'", RelativeLayout.class);
    target.stv_room = finder.findRequiredViewAsType(source, R.id.stv_room, "field 'stv_room'", TextView.class);
    target.layout_car = finder.findRequiredViewAsType(source, R.id.layout_car, "field 'layout_car'", RelativeLayout.class);
    target.stv_car = finder.findRequiredViewAsType(source, R.id.stv_car, "field 'stv_car'", TextView.class);
    target.layout_marry_time = finder.findRequiredViewAsType(source, R.id.layout_marry_time, "field 'layout_marry_time'", RelativeLayout.class);
    target.stv_marry_time = finder.findRequiredViewAsType(source, R.id.stv_marry_time, "field 'stv_marry_time'", TextView.class);
    // The _wish rows repeat the same pairing with a separate set of ids, so each stem needs both a
    // RelativeLayout and a TextView in the layout.
    target.stv_area_wish = finder.findRequiredViewAsType(source, R.id.stv_area_wish, "field 'stv_area_wish'", TextView.class);
    target.layout_area_wish = finder.findRequiredViewAsType(source, R.id.layout_area_wish, "field 'layout_area_wish'", RelativeLayout.class);
    target.stv_age_wish = finder.findRequiredViewAsType(source, R.id.stv_age_wish, "field 'stv_age_wish'", TextView.class);
    target.layout_age_wish = finder.findRequiredViewAsType(source, R.id.layout_age_wish, "field 'layout_age_wish'", RelativeLayout.class);
    target.stv_height_wish = finder.findRequiredViewAsType(source, R.id.stv_height_wish, "field 'stv_height_wish'", TextView.class);
    target.layout_height_wish = finder.findRequiredViewAsType(source, R.id.layout_height_wish, "field 'layout_height_wish'", RelativeLayout.class);
    target.layout_study_wish = finder.findRequiredViewAsType(source, R.id.layout_study_wish, "field 'layout_study_wish'", RelativeLayout.class);
    target.stv_study_wish = finder.findRequiredViewAsType(source, R.id.stv_study_wish, "field 'stv_study_wish'", TextView.class);
    target.layout_monthly_income_wish = finder.findRequiredViewAsType(source, R.id.layout_monthly_income_wish, "field 'layout_monthly_income_wish'", RelativeLayout.class);
    target.stv_monthly_income_wish = finder.findRequiredViewAsType(source, R.id.stv_monthly_income_wish, "field 'stv_monthly_income_wish'", TextView.class);
    target.layout_room_wish = finder.findRequiredViewAsType(source, R.id.layout_room_wish, "field 'layout_room_wish'", RelativeLayout.class);
    target.stv_room_wish = finder.findRequiredViewAsType(source, R.id.stv_room_wish, "field 'stv_room_wish'", TextView.class);
    target.layout_car_wish = finder.findRequiredViewAsType(source, R.id.layout_car_wish, "field 'layout_car_wish'", RelativeLayout.class);
    target.stv_car_wish = finder.findRequiredViewAsType(source, R.id.stv_car_wish, "field 'stv_car_wish'", TextView.class);
    // layout_memosound must be a LinearLayout here, whereas the SetUserInfoActivity3 binding
    // checks the same id against RelativeLayout. If both activities shared one layout file, one of
    // the two bindings would throw.
    target.layoutMemoSound = finder.findRequiredViewAsType(source, R.id.layout_memosound, "field 'layoutMemoSound'", LinearLayout.class);
    // The audio group is a FrameLayout, a LinearLayout, an ImageView and a TextView, and all four
    // ids are required.
    target.fl_audio = finder.findRequiredViewAsType(source, R.id.fl_audio, "field 'fl_audio'", FrameLayout.class);
    target.ll_no_audio = finder.findRequiredViewAsType(source, R.id.ll_no_audio, "field 'll_no_audio'", LinearLayout.class);
    target.iv_audio_state = finder.findRequiredViewAsType(source, R.id.iv_audio_state, "field 'iv_audio_state'", ImageView.class);
    target.tv_has_audio = finder.findRequiredViewAsType(source, R.id.tv_has_audio, "field 'tv_has_audio'", TextView.class);
  }

  /**
   * Drops every view reference held by the activity; the binding is spent afterwards.
   */
  @Override
  public void unbind() {
    // A local copy, so the guard and the clearing below work on one reference.
    T target = this.target;
    // Without this check, a second call would fail with a NullPointerException on the first
    // assignment below; the explicit message states the cause.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fields in the same order they were assigned, with a matching null for every field
    // set in the constructor, so the activity keeps no reference to these views.
    target.rl_checking_head = null;
    target.rl_head = null;
    target.iv_empty_head = null;
    target.ivHeadpho = null;
    target.rbChangeheadpho = null;
    target.obsContent = null;
    target.stvNickname = null;
    target.layoutNickname = null;
    target.stvBirthday = null;
    target.layoutBirthday = null;
    target.stvArea = null;
    target.layoutArea = null;
    target.stvHeight = null;
    target.layoutHeight = null;
    target.stvWork = null;
    target.layoutWork = null;
    target.stvMemotext = null;
    target.layoutMemotext = null;
    target.layoutEmotion = null;
    target.tvEmotion = null;
    target.selectLabel = null;
    target.layoutLabel = null;
    target.layoutSelflabel = null;
    target.stv_label = null;
    target.tvLikelabelhint = null;
    target.selectLikelabel = null;
    target.layoutLikelabel = null;
    target.layoutSelflikeable = null;
    target.tvBaseinfocount = null;
    target.tvSelfinfocount = null;
    target.tvOtherinfocount = null;
    target.progressNumber = null;
    target.tv_data_percent = null;
    target.layout_home = null;
    target.stv_home = null;
    target.layout_monthly_income = null;
    target.stv_monthly_income = null;
    target.layout_study = null;
    target.stv_study = null;
    target.layout_room = null;
    target.stv_room = null;
    target.layout_car = null;
    target.stv_car = null;
    target.layout_marry_time = null;
    target.stv_marry_time = null;
    target.stv_area_wish = null;
    target.layout_area_wish = null;
    target.stv_age_wish = null;
    target.layout_age_wish = null;
    target.stv_height_wish = null;
    target.layout_height_wish = null;
    target.layout_study_wish = null;
    target.stv_study_wish = null;
    target.layout_monthly_income_wish = null;
    target.stv_monthly_income_wish = null;
    target.layout_room_wish = null;
    target.stv_room_wish = null;
    target.layout_car_wish = null;
    target.stv_car_wish = null;
    target.layoutMemoSound = null;
    target.fl_audio = null;
    target.ll_no_audio = null;
    target.iv_audio_state = null;
    target.tv_has_audio = null;

    // Dropping the target last makes the guard above trip on any later call.
    this.target = null;
  }
}
