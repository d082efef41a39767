/*
 * Connects a MatchVideoCallReadyActivity's view fields to views found in a layout and wires ten of
 * them to a single click handler. The constructor resolves forty-eight views by resource id
 * through the Finder and writes each into a field of the target. For the ten clickable ones it
 * also keeps an untyped reference here and attaches a debouncing listener that calls
 * target.onViewClicked with the tapped view. unbind undoes this in two passes, nulling all
 * forty-eight target fields and then detaching and dropping the ten listeners, and finally
 * releases the target so a second call fails.
 */
package com.mm.michat.call.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.call.ui.widget.RadarScanView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.michat.widget.tagcloudlib.view.TagCloudView;

public class MatchVideoCallReadyActivity_ViewBinding<T extends MatchVideoCallReadyActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind completes; unbind reads it once and treats null as
     * the marker for an already-cleared binding.
     */
    protected T target;

    /**
     * One untyped reference per clickable view, ten in all, matching the ten listener removals in
     * unbind; adding a clickable view means adding a field here and a matching pair of lines
     * there.
     */
    private View ivTopbackClick, ivToprulesClick, tvBeginClick, tvCancelClick, tvCancelbatingcallClick, tvAcceptbatingcallClick, ivMatchmusicClick, ivClosematchClick, llMatchfinishfollowClick, tvMatchfinishretryClick;

    /**
     * Each required lookup throws an IllegalStateException naming the field if the id is absent
     * from source or the view is not of the requested class; fields assigned before the failing
     * one stay set on the target.
     */
    public MatchVideoCallReadyActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType does the lookup and the cast in one call and is used for every
        // view that only needs a field; no reference is kept here because nothing has to be
        // detached from such views later.
        target.radarscanview = finder.findRequiredViewAsType(source, R.id.radarscanview, "field 'radarscanview'", RadarScanView.class);
        target.layoutBgradar = finder.findRequiredViewAsType(source, R.id.layout_bgradar, "field 'layoutBgradar'", ConstraintLayout.class);
        target.centerselfhead = finder.findRequiredViewAsType(source, R.id.centerselfhead, "field 'centerselfhead'", CircleImageView.class);
        target.tvSelfnickname = finder.findRequiredViewAsType(source, R.id.tv_selfnickname, "field 'tvSelfnickname'", AppCompatTextView.class);
        target.centeroppositehead = finder.findRequiredViewAsType(source, R.id.centeroppositehead, "field 'centeroppositehead'", CircleImageView.class);
        target.tvOppositenickname = finder.findRequiredViewAsType(source, R.id.tv_oppositenickname, "field 'tvOppositenickname'", AppCompatTextView.class);
        target.ivMatchsuccesslove = finder.findRequiredViewAsType(source, R.id.iv_matchsuccesslove, "field 'ivMatchsuccesslove'", AppCompatImageView.class);
        target.ivMatchsuccesstitle = finder.findRequiredViewAsType(source, R.id.iv_matchsuccesstitle, "field 'ivMatchsuccesstitle'", AppCompatImageView.class);
        // Requested as AppCompatImageView here, so the layout behind this activity must declare
        // iv_statusbg with that class or a subclass, otherwise the cast fails.
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", AppCompatImageView.class);
        target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
        // Shared temporary for the clickable views: each one is found untyped, cast into its
        // target field, stored in its click reference and given a listener, in that order, before
        // the variable is reused for the next one.
        View view;
        // The description string mentions both the field and the onViewClicked method because this
        // one id serves both, and the string appears in the failure message if the id is missing.
        view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", AppCompatImageView.class);
        ivTopbackClick = view;
        // Debouncing ignores a further click that lands before the main thread runs the re-enable
        // step posted after the previous one, so, for example, a fast double tap on the back arrow
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the tapped view straight through; since all ten listeners call the same
                // method, that view is the only thing telling the handler which control was
                // pressed.
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_toprules, "field 'ivToprules' and method 'onViewClicked'");
        target.ivToprules = finder.castView(view, R.id.iv_toprules, "field 'ivToprules'", AppCompatImageView.class);
        ivToprulesClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The field name laoutPrompt must match the declaration on the activity exactly, because
        // the assignment is a direct field write.
        target.laoutPrompt = finder.findRequiredViewAsType(source, R.id.laout_prompt, "field 'laoutPrompt'", RelativeLayout.class);
        target.smvPrompt = finder.findRequiredViewAsType(source, R.id.smv_prompt, "field 'smvPrompt'", SimpleMarqueeView.class);
        target.ivLadyhint = finder.findRequiredViewAsType(source, R.id.iv_ladyhint, "field 'ivLadyhint'", AppCompatImageView.class);
        // Bound as a SimpleMarqueeView, the same class as smvPrompt, while tvEarningshinttop below
        // is an AlxUrlTextView; for each id the requested class has to agree with the layout.
        target.tvEarningshintbottom = finder.findRequiredViewAsType(source, R.id.tv_earningshintbottom, "field 'tvEarningshintbottom'", SimpleMarqueeView.class);
        target.layoutButtoncontrol = finder.findRequiredViewAsType(source, R.id.layout_buttoncontrol, "field 'layoutButtoncontrol'", RelativeLayout.class);
        target.layoutBeginandcancel = finder.findRequiredViewAsType(source, R.id.layout_beginandcancel, "field 'layoutBeginandcancel'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_begin, "field 'tvBegin' and method 'onViewClicked'");
        target.tvBegin = finder.castView(view, R.id.tv_begin, "field 'tvBegin'", AppCompatTextView.class);
        tvBeginClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
        tvCancelClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only container placed between the clickable begin/cancel pair and the
        // cancel/accept pair; it gets a field but no listener.
        target.layoutBatingcall = finder.findRequiredViewAsType(source, R.id.layout_batingcall, "field 'layoutBatingcall'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_cancelbatingcall, "field 'tvCancelbatingcall' and method 'onViewClicked'");
        target.tvCancelbatingcall = finder.castView(view, R.id.tv_cancelbatingcall, "field 'tvCancelbatingcall'", AppCompatTextView.class);
        tvCancelbatingcallClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_acceptbatingcall, "field 'tvAcceptbatingcall' and method 'onViewClicked'");
        target.tvAcceptbatingcall = finder.castView(view, R.id.tv_acceptbatingcall, "field 'tvAcceptbatingcall'", AppCompatTextView.class);
        tvAcceptbatingcallClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvEarningshinttop = finder.findRequiredViewAsType(source, R.id.tv_earningshinttop, "field 'tvEarningshinttop'", AlxUrlTextView.class);
        target.ivHeadimage = finder.findRequiredViewAsType(source, R.id.iv_headimage, "field 'ivHeadimage'", CircleImageView.class);
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
        target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", AppCompatTextView.class);
        target.layoutDatingsuccess = finder.findRequiredViewAsType(source, R.id.layout_datingsuccess, "field 'layoutDatingsuccess'", LinearLayout.class);
        target.layoutSpeeddating = finder.findRequiredViewAsType(source, R.id.layout_speeddating, "field 'layoutSpeeddating'", ConstraintLayout.class);
        // Three image-and-layout pairs bound under numbered ids; each pair is two separate fields,
        // ivHeadN and layoutHeadN, so the activity can reach either one.
        target.ivHead1 = finder.findRequiredViewAsType(source, R.id.iv_head1, "field 'ivHead1'", CircleImageView.class);
        target.layoutHead1 = finder.findRequiredViewAsType(source, R.id.layout_head1, "field 'layoutHead1'", RelativeLayout.class);
        target.ivHead2 = finder.findRequiredViewAsType(source, R.id.iv_head2, "field 'ivHead2'", CircleImageView.class);
        target.layoutHead2 = finder.findRequiredViewAsType(source, R.id.layout_head2, "field 'layoutHead2'", RelativeLayout.class);
        target.ivHead3 = finder.findRequiredViewAsType(source, R.id.iv_head3, "field 'ivHead3'", CircleImageView.class);
        target.layoutHead3 = finder.findRequiredViewAsType(source, R.id.layout_head3, "field 'layoutHead3'", RelativeLayout.class);
        // The resource id is soulplanetsview while the field is mSoulplanetsview, so renaming one
        // side does not rename the other.
        target.mSoulplanetsview = finder.findRequiredViewAsType(source, R.id.soulplanetsview, "field 'mSoulplanetsview'", TagCloudView.class);
        view = finder.findRequiredView(source, R.id.iv_matchmusic, "field 'ivMatchmusic' and method 'onViewClicked'");
        target.ivMatchmusic = finder.castView(view, R.id.iv_matchmusic, "field 'ivMatchmusic'", ImageView.class);
        ivMatchmusicClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivGuideHint = finder.findRequiredViewAsType(source, R.id.iv_guidehint, "field 'ivGuideHint'", ImageView.class);
        target.layoutBgcallfinish = finder.findRequiredViewAsType(source, R.id.layout_bgcallfinish, "field 'layoutBgcallfinish'", ConstraintLayout.class);
        // A second status-bar image with its own id, iv_statusbg2, bound separately from
        // ivStatusbg above.
        target.ivStatusbg2 = finder.findRequiredViewAsType(source, R.id.iv_statusbg2, "field 'ivStatusbg2'", AppCompatImageView.class);
        view = finder.findRequiredView(source, R.id.iv_closematch, "field 'ivClosematch' and method 'onViewClicked'");
        target.ivClosematch = finder.castView(view, R.id.iv_closematch, "field 'ivClosematch'", AppCompatImageView.class);
        ivClosematchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.civMatchfinishhead = finder.findRequiredViewAsType(source, R.id.civ_matchfinishhead, "field 'civMatchfinishhead'", CircleImageView.class);
        target.tvMatchfinishnickname = finder.findRequiredViewAsType(source, R.id.tv_matchfinishnickname, "field 'tvMatchfinishnickname'", AppCompatTextView.class);
        view = finder.findRequiredView(source, R.id.ll_matchfinishfollow, "field 'llMatchfinishfollow' and method 'onViewClicked'");
        target.llMatchfinishfollow = finder.castView(view, R.id.ll_matchfinishfollow, "field 'llMatchfinishfollow'", LinearLayout.class);
        llMatchfinishfollowClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvMatchfinishtimestr = finder.findRequiredViewAsType(source, R.id.tv_matchfinishtimestr, "field 'tvMatchfinishtimestr'", AppCompatTextView.class);
        target.tvMatchfinishtime = finder.findRequiredViewAsType(source, R.id.tv_matchfinishtime, "field 'tvMatchfinishtime'", AppCompatTextView.class);
        // Last of the ten clickable views; once the constructor gets past this point, every
        // required view has been found and every listener attached.
        view = finder.findRequiredView(source, R.id.tv_matchfinishretry, "field 'tvMatchfinishretry' and method 'onViewClicked'");
        target.tvMatchfinishretry = finder.castView(view, R.id.tv_matchfinishretry, "field 'tvMatchfinishretry'", AppCompatTextView.class);
        tvMatchfinishretryClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears state in a fixed order: target fields first, then listeners and click references, and
     * the target last, so the null check stays valid for any repeated call.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // Without this guard, a second call would reach ivTopbackClick, which the first call
        // nulled, and fail with a NullPointerException instead of this clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets the activity's views be released even if the activity instance
        // lives on after unbind; the list mirrors the constructor's assignments one for one.
        target.radarscanview = null;
        target.layoutBgradar = null;
        target.centerselfhead = null;
        target.tvSelfnickname = null;
        target.centeroppositehead = null;
        target.tvOppositenickname = null;
        target.ivMatchsuccesslove = null;
        target.ivMatchsuccesstitle = null;
        target.ivStatusbg = null;
        target.rlTitlebar = null;
        target.tvCentertitle = null;
        target.ivTopback = null;
        target.ivToprules = null;
        target.laoutPrompt = null;
        target.smvPrompt = null;
        target.ivLadyhint = null;
        target.tvEarningshintbottom = null;
        target.layoutButtoncontrol = null;
        target.layoutBeginandcancel = null;
        target.tvBegin = null;
        target.tvCancel = null;
        target.layoutBatingcall = null;
        target.tvCancelbatingcall = null;
        target.tvAcceptbatingcall = null;
        target.tvEarningshinttop = null;
        target.ivHeadimage = null;
        target.tvNickname = null;
        target.tvMemotext = null;
        target.layoutDatingsuccess = null;
        target.layoutSpeeddating = null;
        target.ivHead1 = null;
        target.layoutHead1 = null;
        target.ivHead2 = null;
        target.layoutHead2 = null;
        target.ivHead3 = null;
        target.layoutHead3 = null;
        target.mSoulplanetsview = null;
        target.ivMatchmusic = null;
        target.ivGuideHint = null;
        target.layoutBgcallfinish = null;
        target.ivStatusbg2 = null;
        target.ivClosematch = null;
        target.civMatchfinishhead = null;
        target.tvMatchfinishnickname = null;
        target.llMatchfinishfollow = null;
        target.tvMatchfinishtimestr = null;
        target.tvMatchfinishtime = null;
        target.tvMatchfinishretry = null;

        // Removing the listener matters because each anonymous listener captured target; a view
        // kept alive elsewhere would otherwise hold the activity and still forward taps to
        // onViewClicked.
        ivTopbackClick.setOnClickListener(null);
        ivTopbackClick = null;
        ivToprulesClick.setOnClickListener(null);
        ivToprulesClick = null;
        tvBeginClick.setOnClickListener(null);
        tvBeginClick = null;
        tvCancelClick.setOnClickListener(null);
        tvCancelClick = null;
        tvCancelbatingcallClick.setOnClickListener(null);
        tvCancelbatingcallClick = null;
        tvAcceptbatingcallClick.setOnClickListener(null);
        tvAcceptbatingcallClick = null;
        ivMatchmusicClick.setOnClickListener(null);
        ivMatchmusicClick = null;
        ivClosematchClick.setOnClickListener(null);
        ivClosematchClick = null;
        llMatchfinishfollowClick.setOnClickListener(null);
        llMatchfinishfollowClick = null;
        tvMatchfinishretryClick.setOnClickListener(null);
        tvMatchfinishretryClick = null;

        // Released last; afterwards this binding holds no views, no listeners and no target.
        this.target = null;
    }
}
