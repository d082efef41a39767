/*
 * Wires a UserTrendsVideoViewHolderK1 to its layout. It looks up 24 views by resource id through a
 * Butter Knife Finder and stores each one in a field of the holder, then clears those fields again
 * on unbind. The constructor must run before the holder reads any of these fields. Every field it
 * assigns is set back to null in unbind, so the two lists have to be kept in step when a view is
 * added or removed. The binding keeps the holder in target until unbind, which can succeed only
 * once.
 */
package com.mm.michat.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

public class UserTrendsVideoViewHolderK1_ViewBinding<T extends UserTrendsVideoViewHolderK1> implements Unbinder {
    /**
     * The holder being bound. It stays non-null from construction until unbind sets it to null,
     * and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each lookup below is required, so a layout that lacks any of these ids makes construction
     * fail with an exception whose message carries the quoted field description.
     */
    public UserTrendsVideoViewHolderK1_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType also casts the found view to the given class, so the view with
        // this id must be a LinearLayout or a subclass of it.
        target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
        target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.rl_say = finder.findRequiredViewAsType(source, R.id.rl_say, "field 'rl_say'", RelativeLayout.class);

        // Custom widgets such as CircleImageView, VideoImage, DrawableCenterButton and ShineButton
        // are checked the same way, so replacing one in the layout also means changing the class
        // named here.
        target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho,
                "field 'cirheadpho'",  CircleImageView.class);

        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname,
                "field 'tvNickname'", TextView.class);

        target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount,
                "field 'tvSeecount'", TextView.class);

        target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more,
                "field 'ivMore'", ImageView.class);
        target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete,
                "field 'ivDelete'", ImageView.class);

        target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow
                , "field 'llFollow'", LinearLayout.class);

        target.ivIconfollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow,
                "field 'ivIconfollow'", ImageView.class);

        target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);

        target.videoimage = finder.findRequiredViewAsType(source, R.id.videoimage
                ,"field 'videoimage'",  VideoImage.class);

        target.llReason= finder.findRequiredViewAsType(source, R.id.ll_reason
                ,"field 'llReason'", LinearLayout.class);

        target.tvReson= finder.findRequiredViewAsType(source, R.id.tv_reson
                ,"field 'tvReson'", TextView.class);

        target.rlUseroperation= finder.findRequiredViewAsType(source, R.id.rl_useroperation
                ,"field 'rlUseroperation'", RelativeLayout.class);

        target.dcbSayhellow= finder.findRequiredViewAsType(source, R.id.dcb_sayhellow
                ,"field 'dcbSayhellow'", DrawableCenterButton.class);

        target.layoutEvaluationok= finder.findRequiredViewAsType(source, R.id.layout_evaluationok
                ,"field 'layoutEvaluationok'", RelativeLayout.class);

        target.sbEvaluationok= finder.findRequiredViewAsType(source, R.id.sb_evaluationok
                ,"field 'sbEvaluationok'", ShineButton.class);

        target.tvEvaluationok= finder.findRequiredViewAsType(source, R.id.tv_evaluationok
                ,"field 'tvEvaluationok'", TextView.class);

        target.tvShare= finder.findRequiredViewAsType(source, R.id.tv_share
                ,"field 'tvShare'", TextView.class);

        target.ivShare= finder.findRequiredViewAsType(source, R.id.iv_share
                ,"field 'ivShare'", ImageView.class);

        // This is the last lookup. A failure at any earlier line leaves the fields before it
        // already assigned on the holder.
        target.iv_new_more= finder.findRequiredViewAsType(source, R.id.iv_new_more
                ,"field 'iv_new_more'", ImageView.class);
    }

    /**
     * Releases the holder's view references, so the holder's fields read null afterwards.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_age = null;
        target.iv_sex = null;
        target.tv_age = null;
        target.rl_say = null;
        target.cirheadpho = null;
        target.tvNickname = null;
        target.tvSeecount    = null;
        target.ivMore    = null;
        target.ivDelete    = null;
        target.llFollow     = null;
        target.ivIconfollow    = null;
        target.tvFollow  = null;
        target.tvTitle   = null;
        target.videoimage= null;

        target.llReason= null;
        target.tvReson= null;
        target.rlUseroperation= null;
        target.dcbSayhellow= null;

        target.layoutEvaluationok= null;
        target.sbEvaluationok= null;
        target.tvEvaluationok= null;

        target.tvShare= null;
        target.ivShare= null;
        target.iv_new_more= null;

        // Dropping the holder reference last is what arms the guard above for any later call.
        this.target = null;
    }
}
