/*
 * Binds the views of one dynamic-video list item into a DynamicVideoViewHolder and later releases
 * them. The constructor finds each view by resource id in source through the Finder and writes it
 * into the matching holder field. unbind sets the same fields back to null and drops the holder
 * reference. The two calls pair up: construct once per holder, then unbind at most once, because a
 * second unbind finds no target and throws.
 */
package com.mm.michat.collect.adapter;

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
import com.mm.michat.collect.widget.more.ExpandableTextView;
import com.mm.michat.collect.widget.musicmove.SLoadingIndicatorView;
import com.mm.michat.videoplayer.view.TrendVideoView;

public class DynamicVideoViewHolder_ViewBinding<T extends DynamicVideoViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Every lookup is required: if an id is missing from source or the view is not of the named
   * class, the Finder throws with the quoted field description. The layout must therefore contain
   * all thirty-five ids with matching view types. Assignment order has no effect on the result.
   */
  public DynamicVideoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_topic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.iv_mask = finder.findRequiredViewAsType(source, R.id.iv_mask, "field 'iv_mask'", CircleImageView.class);
    target.music_move1 = finder.findRequiredViewAsType(source, R.id.music_move1, "field 'music_move1'", SLoadingIndicatorView.class);
    target.ll_live = finder.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    target.music_move2 = finder.findRequiredViewAsType(source, R.id.music_move2, "field 'music_move2'", SLoadingIndicatorView.class);
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    // tvTitle is fetched as ExpandableTextView, so the view with id tv_title must be that class,
    // not a plain TextView.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ExpandableTextView.class);
    target.layoutTrendvideo = finder.findRequiredViewAsType(source, R.id.layout_trendvideo, "field 'layoutTrendvideo'", RelativeLayout.class);
    target.trendVideoView = finder.findRequiredViewAsType(source, R.id.trendvideo_view, "field 'trendVideoView'", TrendVideoView.class);
    target.llReason = finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvReson = finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
    target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
    target.rl_share = finder.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.tvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tv_discuss_count = finder.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tv_discuss_count'", TextView.class);
    target.tv_live = finder.findRequiredViewAsType(source, R.id.tv_live, "field 'tv_live'", TextView.class);
    target.iv_good = finder.findRequiredViewAsType(source, R.id.iv_good, "field 'iv_good'", ImageView.class);
    target.ll_hello = finder.findRequiredViewAsType(source, R.id.ll_hello, "field 'll_hello'", LinearLayout.class);
    target.rl_name_info = finder.findRequiredViewAsType(source, R.id.rl_name_info, "field 'rl_name_info'", RelativeLayout.class);
    target.ll_discuss = finder.findRequiredViewAsType(source, R.id.ll_discuss, "field 'll_discuss'", LinearLayout.class);
    // view_line is only checked for presence and stored as a plain View, with no type check or
    // cast.
    target.view_line = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.layoutTrendinfo = finder.findRequiredViewAsType(source, R.id.layout_trendinfo, "field 'layoutTrendinfo'", LinearLayout.class);
    // The three publish fields must be AppCompatTextView instances, or the type check fails.
    target.tvTrendpublishtime = finder.findRequiredViewAsType(source, R.id.tv_trendpublishtime, "field 'tvTrendpublishtime'", AppCompatTextView.class);
    target.tvTrendpublishadress = finder.findRequiredViewAsType(source, R.id.tv_trendpublishadress, "field 'tvTrendpublishadress'", AppCompatTextView.class);
    target.tvTrendpublishdistrict = finder.findRequiredViewAsType(source, R.id.tv_trendpublishdistrict, "field 'tvTrendpublishdistrict'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call sees the null left by the last step and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the order they were bound. Every field set in the constructor must
    // appear here, or that view stays referenced after unbind.
    target.tv_topic = null;
    target.tv_info = null;
    target.iv_mask = null;
    target.music_move1 = null;
    target.ll_live = null;
    target.music_move2 = null;
    target.cirheadpho = null;
    target.tvNickname = null;
    target.tvSeecount = null;
    target.ivMore = null;
    target.ivDelete = null;
    target.tvFollow = null;
    target.tvTitle = null;
    target.layoutTrendvideo = null;
    target.trendVideoView = null;
    target.llReason = null;
    target.tvReson = null;
    target.llUseroperation = null;
    target.layoutEvaluationok = null;
    target.sbEvaluationok = null;
    target.tvEvaluationok = null;
    target.rl_share = null;
    target.tvShare = null;
    target.ivShare = null;
    target.tv_discuss_count = null;
    target.tv_live = null;
    target.iv_good = null;
    target.ll_hello = null;
    target.rl_name_info = null;
    target.ll_discuss = null;
    target.view_line = null;
    target.layoutTrendinfo = null;
    target.tvTrendpublishtime = null;
    target.tvTrendpublishadress = null;
    target.tvTrendpublishdistrict = null;

    // Clearing target last is what makes the guard above reject any later unbind.
    this.target = null;
  }
}
