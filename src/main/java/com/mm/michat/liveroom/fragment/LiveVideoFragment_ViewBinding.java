/*
 * Looks up 28 views of the live video fragment through the ButterKnife finder and assigns each one
 * to a fragment field. On 13 of those views it also sets debounced click listeners, and all of
 * them call the fragment's single onViewClicked(View) handler. The constructor binds everything in
 * one pass. unbind first sets the fragment's fields to null, then detaches every listener through
 * the raw views this object keeps, and finally clears target so a repeated call fails.
 */
package com.mm.michat.liveroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.faceunity.ui.MyBeautyControlView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.tencent.ilivesdk.view.AVRootView;

public class LiveVideoFragment_ViewBinding<T extends LiveVideoFragment> implements Unbinder {
    /**
     * Stays non-null from construction until unbind; null is the marker that the bindings have
     * already been cleared.
     */
    protected T target;
    /**
     * This field and the twelve after it keep the untyped clickable views, one for each listener.
     * unbind needs them because it detaches listeners after the fragment's typed fields are
     * already null.
     */
    private View viewForClickView;
    private View arbExitView;
    private View layoutNoVoiceMemoView;
    private View imgAddVoiceMemoView;
    private View layoutYesVoiceMemoView;
    private View layoutPlayView;
    private View imgPlayVoiceMemoView;
    private View imgModifyVoiceMemoView;
    private View imgFullGuideView;
    private View btnStartView;
    private View imgLiveTipsView;
    private View imgSwitchCameraView;
    private View imgBeatifulView;

    /**
     * Each required lookup throws if source has no view with that ID, and the quoted text names
     * the field and handler in the error. castView also throws when the view is not the requested
     * class. If a lookup fails, construction stops there, and fields assigned before that point
     * remain set on the fragment.
     */
    public LiveVideoFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // A plain field binding with no listener, so findRequiredViewAsType does the lookup and
        // the cast in one call.
        target.avRootView = finder.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
        // One scratch variable is reused for every clickable view. Each listener captures only the
        // final target and not view, so reassigning view later does not change earlier handlers.
        View view;
        // The lookup and the cast are split here because the untyped View is needed both for the
        // listener and for the saved field below.
        view = finder.findRequiredView(source, R.id.viewforclick, "field 'viewForClick' and method 'onViewClicked'");
        target.viewForClick = finder.castView(view, R.id.viewforclick, "field 'viewForClick'", ImageView.class);
        viewForClickView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view along. One handler serves all 13 views and can only tell
                // them apart by the view it receives.
                target.onViewClicked(v);
            }
        });
        target.txtStartTips = finder.findRequiredViewAsType(source, R.id.txt_start_tips, "field 'txtStartTips'", TextView.class);
        // Same pattern as above, but castView checks the view against AlxUrlRoundButton instead of
        // ImageView.
        view = finder.findRequiredView(source, R.id.arb_exit, "field 'arbExit' and method 'onViewClicked'");
        target.arbExit = finder.castView(view, R.id.arb_exit, "field 'arbExit'", AlxUrlRoundButton.class);
        arbExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutExit = finder.findRequiredViewAsType(source, R.id.layout_exit, "field 'layoutExit'", RelativeLayout.class);
        target.layoutLine3 = finder.findRequiredViewAsType(source, R.id.layout_line3, "field 'layoutLine3'", LinearLayout.class);
        target.layoutSubTips = finder.findRequiredViewAsType(source, R.id.layout_sub_tips, "field 'layoutSubTips'", LinearLayout.class);
        // This layout and layoutYesVoiceMemo below are RelativeLayouts that are clickable as a
        // whole. They get the same handler as the image buttons.
        view = finder.findRequiredView(source, R.id.layout_no_voice_memo, "field 'layoutNoVoiceMemo' and method 'onViewClicked'");
        target.layoutNoVoiceMemo = finder.castView(view, R.id.layout_no_voice_memo, "field 'layoutNoVoiceMemo'", RelativeLayout.class);
        layoutNoVoiceMemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutStart = finder.findRequiredViewAsType(source, R.id.layout_start, "field 'layoutStart'", LinearLayout.class);
        // A click here and one on layoutNoVoiceMemo both reach onViewClicked. Any difference in
        // what they do depends on the handler checking the view.
        view = finder.findRequiredView(source, R.id.img_add_voice_memo, "field 'imgAddVoiceMemo' and method 'onViewClicked'");
        target.imgAddVoiceMemo = finder.castView(view, R.id.img_add_voice_memo, "field 'imgAddVoiceMemo'", ImageView.class);
        imgAddVoiceMemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_yes_voice_memo, "field 'layoutYesVoiceMemo' and method 'onViewClicked'");
        target.layoutYesVoiceMemo = finder.castView(view, R.id.layout_yes_voice_memo, "field 'layoutYesVoiceMemo'", RelativeLayout.class);
        layoutYesVoiceMemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // layoutPlay is clickable, and so is imgPlayVoiceMemo further down. Each has its own
        // listener and saved view.
        view = finder.findRequiredView(source, R.id.layout_play, "field 'layoutPlay' and method 'onViewClicked'");
        target.layoutPlay = finder.castView(view, R.id.layout_play, "field 'layoutPlay'", RelativeLayout.class);
        layoutPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // layoutVoiceMemo gets no listener, even though several of its neighbours are clickable.
        target.layoutVoiceMemo = finder.findRequiredViewAsType(source, R.id.layout_voice_memo, "field 'layoutVoiceMemo'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.img_play_voice_memo, "field 'imgPlayVoiceMemo' and method 'onViewClicked'");
        target.imgPlayVoiceMemo = finder.castView(view, R.id.img_play_voice_memo, "field 'imgPlayVoiceMemo'", ImageView.class);
        imgPlayVoiceMemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name and the ID both keep the "momo" spelling. Renaming either one means
        // changing the other in step, or the lookup breaks.
        target.txtVoiceMomoDuration = finder.findRequiredViewAsType(source, R.id.txt_voice_momo_duration, "field 'txtVoiceMomoDuration'", TextView.class);
        view = finder.findRequiredView(source, R.id.img_modify_voice_memo, "field 'imgModifyVoiceMemo' and method 'onViewClicked'");
        target.imgModifyVoiceMemo = finder.castView(view, R.id.img_modify_voice_memo, "field 'imgModifyVoiceMemo'", ImageView.class);
        imgModifyVoiceMemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_full_guide, "field 'imgFullGuide' and method 'onViewClicked'");
        target.imgFullGuide = finder.castView(view, R.id.img_full_guide, "field 'imgFullGuide'", ImageView.class);
        imgFullGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The next two views are bound for display only. Neither gets a click listener.
        target.rlVideochatprepare = finder.findRequiredViewAsType(source, R.id.rl_videochatprepare, "field 'rlVideochatprepare'", RelativeLayout.class);
        target.txtPrice = finder.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
        // btnStart is cast to the framework RoundButton class and still routes to the shared
        // handler.
        view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
        target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'", RoundButton.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutTips = finder.findRequiredViewAsType(source, R.id.layout_tips, "field 'layoutTips'", RelativeLayout.class);
        target.txtTips = finder.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
        target.txtTips1 = finder.findRequiredViewAsType(source, R.id.txt_tips1, "field 'txtTips1'", TextView.class);
        view = finder.findRequiredView(source, R.id.img_live_tips, "field 'imgLiveTips' and method 'onViewClicked'");
        target.imgLiveTips = finder.castView(view, R.id.img_live_tips, "field 'imgLiveTips'", ImageView.class);
        imgLiveTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view and the beauty view below are the last two clickable bindings. That brings the
        // listener total to 13, which matches the private View fields.
        view = finder.findRequiredView(source, R.id.img_switch_camera, "field 'imgSwitchCamera' and method 'onViewClicked'");
        target.imgSwitchCamera = finder.castView(view, R.id.img_switch_camera, "field 'imgSwitchCamera'", ImageView.class);
        imgSwitchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_beatiful, "field 'imgBeatiful' and method 'onViewClicked'");
        target.imgBeatiful = finder.castView(view, R.id.img_beatiful, "field 'imgBeatiful'", ImageView.class);
        imgBeatifulView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // MyBeautyControlView is bound only as a field, and this object attaches no listener to
        // it.
        target.mybeautyview = finder.findRequiredViewAsType(source, R.id.mybeautyview, "field 'mybeautyview'", MyBeautyControlView.class);
        // Last lookup. If it succeeds, all 28 fragment fields are assigned.
        target.llInvideochating = finder.findRequiredViewAsType(source, R.id.ll_invideochating, "field 'llInvideochating'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind. After the first one, target is null and every saved view
        // is null too.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting these fields to null means the fragment no longer holds any of the bound views.
        // Code in the fragment that uses them after unbind will see null.
        target.avRootView = null;
        target.viewForClick = null;
        target.txtStartTips = null;
        target.arbExit = null;
        target.layoutExit = null;
        target.layoutLine3 = null;
        target.layoutSubTips = null;
        target.layoutNoVoiceMemo = null;
        target.layoutStart = null;
        target.imgAddVoiceMemo = null;
        target.layoutYesVoiceMemo = null;
        target.layoutPlay = null;
        target.layoutVoiceMemo = null;
        target.imgPlayVoiceMemo = null;
        target.txtVoiceMomoDuration = null;
        target.imgModifyVoiceMemo = null;
        target.imgFullGuide = null;
        target.rlVideochatprepare = null;
        target.txtPrice = null;
        target.btnStart = null;
        target.layoutTips = null;
        target.txtTips = null;
        target.txtTips1 = null;
        target.imgLiveTips = null;
        target.imgSwitchCamera = null;
        target.imgBeatiful = null;
        target.mybeautyview = null;
        target.llInvideochating = null;

        // The fragment's fields are already null here, so listeners must be removed through the
        // saved views. Each saved reference is then dropped as well.
        viewForClickView.setOnClickListener(null);
        viewForClickView = null;

        arbExitView.setOnClickListener(null);
        arbExitView = null;

        layoutNoVoiceMemoView.setOnClickListener(null);
        layoutNoVoiceMemoView = null;

        imgAddVoiceMemoView.setOnClickListener(null);
        imgAddVoiceMemoView = null;

        layoutYesVoiceMemoView.setOnClickListener(null);
        layoutYesVoiceMemoView = null;

        layoutPlayView.setOnClickListener(null);
        layoutPlayView = null;

        imgPlayVoiceMemoView.setOnClickListener(null);
        imgPlayVoiceMemoView = null;

        imgModifyVoiceMemoView.setOnClickListener(null);
        imgModifyVoiceMemoView = null;

        imgFullGuideView.setOnClickListener(null);
        imgFullGuideView = null;

        btnStartView.setOnClickListener(null);
        btnStartView = null;

        imgLiveTipsView.setOnClickListener(null);
        imgLiveTipsView = null;

        imgSwitchCameraView.setOnClickListener(null);
        imgSwitchCameraView = null;

        // Last listener removal. It covers the final view of the 13 bound with handlers.
        imgBeatifulView.setOnClickListener(null);
        imgBeatifulView = null;

        // Clearing target last is what makes any later unbind call fail at the null check above.
        this.target = null;
    }
}
