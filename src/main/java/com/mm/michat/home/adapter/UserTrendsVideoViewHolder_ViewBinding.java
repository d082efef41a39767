/*
 * Connects a UserTrendsVideoViewHolder to its trend-video item layout. The constructor looks up 31
 * views by resource id through a Butter Knife Finder and assigns each one to a holder field.
 * unbind sets all 31 back to null and releases the holder.
 * UserTrendsVideoViewHolder_ViewBinder.bind creates this object, and the holder's fields are
 * filled only between construction and unbind. Any id missing from the layout, or a view of the
 * wrong class, makes construction fail, and a second unbind call throws.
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
import com.mm.michat.videoplayer.view.TrendVideoView;

public class UserTrendsVideoViewHolder_ViewBinding<T extends UserTrendsVideoViewHolder> implements Unbinder {
    /**
     * The bound holder. unbind clears it, and a null value marks the binding as already released.
     */
    protected T target;

    /**
     * Lookups run in the order written and each one assigns at once, so if an id is missing the
     * exception leaves the earlier fields already set on the holder.
     */
    public UserTrendsVideoViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;


        target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);

        target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho,
                "field 'cirheadpho'",  CircleImageView.class);

        // rbLiving and arbGolive both take the app's AlxUrlRoundButton, so the views at rb_living
        // and arb_golive must be that widget or a subclass of it.
        target.rbLiving = finder.findRequiredViewAsType(source, R.id.rb_living,
                "field 'rbLiving'", AlxUrlRoundButton.class);

        target.llNickname = finder.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
        // The cast class for each text view, here AppCompatTextView, has to match what the layout
        // declares, or the lookup fails with an error naming the field.
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname,
                "field 'tvNickname'", AppCompatTextView.class);

        target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify,
                "field 'rbLadyverify'", AppCompatTextView.class);

        target.layoutGenderandage = finder.findRequiredViewAsType(source, R.id.layout_genderandage, "field 'layoutGenderandage'", LinearLayout.class);

        target.ivGender = finder.findRequiredViewAsType(source, R.id.iv_gender,
                "field 'ivGender'", ImageView.class);
        // The field tvGge takes the view with id tv_age. The description string repeats the field
        // name, not the id, so any error names tvGge.
        target.tvGge = finder.findRequiredViewAsType(source, R.id.tv_age,
                "field 'tvGge'", AppCompatTextView.class);

        target.rlMoreactiion= finder.findRequiredViewAsType(source, R.id.rl_moreactiion,
                "field 'rlMoreactiion'", RelativeLayout.class);

        target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more,
                "field 'ivMore'", ImageView.class);

        // tvTitle is looked up as the app's CollapsibleTextView, and trendVideoView below as
        // TrendVideoView, so those layout views must be of these classes.
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", CollapsibleTextView.class);

        target.layoutTrendvideo = finder.findRequiredViewAsType(source, R.id.layout_trendvideo,
                "field 'layoutTrendvideo'", RelativeLayout.class);

        target.trendVideoView= finder.findRequiredViewAsType(source, R.id.trendvideo_view,
                "field 'trendVideoView'", TrendVideoView.class);

        target.layoutTrendinfo=finder.findRequiredViewAsType(source, R.id.layout_trendinfo,
                "field 'layoutTrendinfo'", LinearLayout.class);

        target.tvTrendpublishtime= finder.findRequiredViewAsType(source, R.id.tv_trendpublishtime,
                "field 'tvTrendpublishtime'", AppCompatTextView.class);

        target.tvTrendpublishadress= finder.findRequiredViewAsType(source, R.id.tv_trendpublishadress,
                "field 'tvTrendpublishadress'", AppCompatTextView.class);

        target.tvTrendpublishdistrict= finder.findRequiredViewAsType(source, R.id.tv_trendpublishdistrict,
                "field 'tvTrendpublishdistrict'", AppCompatTextView.class);

        target.layoutGolive= finder.findRequiredViewAsType(source, R.id.layout_golive,
                "field 'layoutGolive'", RelativeLayout.class);

        target.tvLiveinfo= finder.findRequiredViewAsType(source, R.id.tv_liveinfo,
                "field 'tvLiveinfo'", AppCompatTextView.class);

        target.arbGolive= finder.findRequiredViewAsType(source, R.id.arb_golive,
                "field 'arbGolive'", AlxUrlRoundButton.class);

        target.ivSegmentationline= finder.findRequiredViewAsType(source, R.id.iv_segmentationline,
                "field 'ivSegmentationline'", ImageView.class);

        // tvReson is the only view in this binding cast to plain TextView, so any TextView
        // subclass in the layout also passes.
        target.tvReson= finder.findRequiredViewAsType(source, R.id.tv_reson,
                "field 'tvReson'", TextView.class);

        target.llUseroperation= finder.findRequiredViewAsType(source, R.id.ll_useroperation,
                "field 'llUseroperation'", LinearLayout.class);

        target.layoutEvaluationok= finder.findRequiredViewAsType(source, R.id.layout_evaluationok,
                "field 'layoutEvaluationok'", RelativeLayout.class);
        target.sbEvaluationok= finder.findRequiredViewAsType(source, R.id.sb_evaluationok,
                "field 'sbEvaluationok'", ShineButton.class);
        target.tvEvaluationok= finder.findRequiredViewAsType(source, R.id.tv_evaluationok,
                "field 'tvEvaluationok'", AppCompatTextView.class);

        target.layoutDiscuss= finder.findRequiredViewAsType(source, R.id.layout_discuss,
                "field 'layoutDiscuss'", RelativeLayout.class);
        // The description string mirrors the field name tvDiscuss_count, underscore included, and
        // that string is what any lookup error reports.
        target.tvDiscuss_count= finder.findRequiredViewAsType(source, R.id.tv_discuss_count,
                "field 'tvDiscuss_count'", AppCompatTextView.class);

        target.layoutSayhellow= finder.findRequiredViewAsType(source, R.id.layout_sayhellow,
                "field 'layoutSayhellow'", RelativeLayout.class);
        target.tvSayhellow= finder.findRequiredViewAsType(source, R.id.tv_sayhellow,
                "field 'tvSayhellow'", AppCompatTextView.class);
    }

    /**
     * Nulls the same 31 fields the constructor set, in the same order, and then drops the holder.
     * A field added to the constructor needs a matching line here.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // The second and every later call reach this throw, because the first call leaves target
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlHeadpho = null;
        target.cirheadpho = null;
        target.rbLiving    = null;
        target.llNickname    = null;
        target.tvNickname    = null;
        target.rbLadyverify= null;

        target.layoutGenderandage = null;
        target.ivGender    = null;
        target.tvGge= null;
        target.rlMoreactiion = null;
        target.ivMore  = null;
        target.tvTitle   = null;

        target.layoutTrendvideo= null;
        target.trendVideoView= null;
        target.layoutTrendinfo= null;
        target.tvTrendpublishtime= null;
        target.tvTrendpublishadress= null;
        target.tvTrendpublishdistrict= null;
        target.layoutGolive= null;
        target.tvLiveinfo= null;
        target.arbGolive= null;
        target.ivSegmentationline= null;
        target.tvReson= null;
        target.llUseroperation= null;
        target.layoutEvaluationok= null;
        target.sbEvaluationok= null;
        target.tvEvaluationok= null;
        target.layoutDiscuss= null;
        target.tvDiscuss_count= null;
        target.layoutSayhellow= null;
        target.tvSayhellow= null;
        // This is cleared only after every field is nulled, so the guard above holds for the next
        // call.
        this.target = null;
    }
}
