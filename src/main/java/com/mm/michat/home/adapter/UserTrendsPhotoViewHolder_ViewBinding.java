/*
 * Connects a UserTrendsPhotoViewHolder to the thirty views of one item. The constructor finds each
 * id in source, casts the view to the declared widget type and stores it on the holder. Unbind
 * nulls the same thirty fields. Between the two calls this object holds the holder in target.
 * Unbind must come after construction and only once, since a second call throws.
 */
package com.mm.michat.home.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;

/**
 * T is bounded by the holder rather than fixed to it, so a subclass of the holder can be bound
 * through this same class.
 */
public class UserTrendsPhotoViewHolder_ViewBinding<T extends UserTrendsPhotoViewHolder> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; that null marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Lookups run in field order and stop at the first failure. A missing id or a wrong widget type
   * throws IllegalStateException naming the quoted field. The fields before it stay assigned and
   * the rest stay untouched.
   */
  public UserTrendsPhotoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.rbLiving = finder.findRequiredViewAsType(source, R.id.rb_living, "field 'rbLiving'", AlxUrlRoundButton.class);
    target.llNickname = finder.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    // Several text fields are typed as AppCompatTextView, so the layout must inflate that class or
    // a subclass at these ids, or the cast check fails.
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", AppCompatTextView.class);
    target.layoutGenderandage = finder.findRequiredViewAsType(source, R.id.layout_genderandage, "field 'layoutGenderandage'", LinearLayout.class);
    target.ivGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    // The tv_age id fills the field named tvGge; the quoted name in the error message follows the
    // field, not the id.
    target.tvGge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvGge'", AppCompatTextView.class);
    target.rlMoreactiion = finder.findRequiredViewAsType(source, R.id.rl_moreactiion, "field 'rlMoreactiion'", RelativeLayout.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // tvTitle must be a CollapsibleTextView, not a plain TextView, at the tv_title id.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CollapsibleTextView.class);
    target.nine = finder.findRequiredViewAsType(source, R.id.nine, "field 'nine'", MultiImageView.class);
    target.layoutTrendinfo = finder.findRequiredViewAsType(source, R.id.layout_trendinfo, "field 'layoutTrendinfo'", LinearLayout.class);
    target.tvTrendpublishtime = finder.findRequiredViewAsType(source, R.id.tv_trendpublishtime, "field 'tvTrendpublishtime'", AppCompatTextView.class);
    target.tvTrendpublishadress = finder.findRequiredViewAsType(source, R.id.tv_trendpublishadress, "field 'tvTrendpublishadress'", AppCompatTextView.class);
    target.tvTrendpublishdistrict = finder.findRequiredViewAsType(source, R.id.tv_trendpublishdistrict, "field 'tvTrendpublishdistrict'", AppCompatTextView.class);
    target.layoutGolive = finder.findRequiredViewAsType(source, R.id.layout_golive, "field 'layoutGolive'", RelativeLayout.class);
    target.tvLiveinfo = finder.findRequiredViewAsType(source, R.id.tv_liveinfo, "field 'tvLiveinfo'", AppCompatTextView.class);
    target.arbGolive = finder.findRequiredViewAsType(source, R.id.arb_golive, "field 'arbGolive'", AlxUrlRoundButton.class);
    target.ivSegmentationline = finder.findRequiredViewAsType(source, R.id.iv_segmentationline, "field 'ivSegmentationline'", ImageView.class);
    // tvReson is the one plain TextView here, so any TextView at tv_reson satisfies the cast.
    target.tvReson = finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
    target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", AppCompatTextView.class);
    target.layoutDiscuss = finder.findRequiredViewAsType(source, R.id.layout_discuss, "field 'layoutDiscuss'", RelativeLayout.class);
    target.tvDiscuss_count = finder.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tvDiscuss_count'", AppCompatTextView.class);
    target.layoutSayhellow = finder.findRequiredViewAsType(source, R.id.layout_sayhellow, "field 'layoutSayhellow'", RelativeLayout.class);
    target.tvSayhellow = finder.findRequiredViewAsType(source, R.id.tv_sayhellow, "field 'tvSayhellow'", AppCompatTextView.class);
  }

  /**
   * Releases all thirty view references so the holder stops pointing at the item's views, then
   * drops target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call sees the null left by the first one and throws rather than returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlHeadpho = null;
    target.cirheadpho = null;
    target.rbLiving = null;
    target.llNickname = null;
    target.tvNickname = null;
    target.rbLadyverify = null;
    target.layoutGenderandage = null;
    target.ivGender = null;
    target.tvGge = null;
    target.rlMoreactiion = null;
    target.ivMore = null;
    target.tvTitle = null;
    target.nine = null;
    target.layoutTrendinfo = null;
    target.tvTrendpublishtime = null;
    target.tvTrendpublishadress = null;
    target.tvTrendpublishdistrict = null;
    target.layoutGolive = null;
    target.tvLiveinfo = null;
    target.arbGolive = null;
    target.ivSegmentationline = null;
    target.tvReson = null;
    target.llUseroperation = null;
    target.layoutEvaluationok = null;
    target.sbEvaluationok = null;
    target.tvEvaluationok = null;
    target.layoutDiscuss = null;
    target.tvDiscuss_count = null;
    target.layoutSayhellow = null;
    target.tvSayhellow = null;

    // Done only after every field is nulled, so the guard above means all views were already
    // released.
    this.target = null;
  }
}
