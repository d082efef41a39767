/*
 * Binds the views of a live video activity's layout to the activity's fields and sends their
 * clicks to it, in the ButterKnife style. The constructor does all the work: it looks up each view
 * by id through a Finder, casts it to the field's type and stores it on the target activity. For
 * fourteen views it also attaches a debouncing listener that forwards the click to the target's
 * onViewClicked. unbind reverses this: it nulls the target's fields, removes every listener, and
 * then drops the target, so a binding can be cleared only once.
 */
package com.mm.michat.collect.activity;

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
import com.tencent.ilivesdk.view.AVRootView;

/**
 * The type parameter lets one binding serve the activity or any subclass of it, since every
 * assignment goes through the target's fields.
 */
public class BlinddateLiveVideoActivity_ViewBinding<T extends BlinddateLiveVideoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  protected T target;

  /**
   * Each of these fields holds a clickable view separately from the target's field, so unbind can
   * still detach its listener after the target's fields are nulled.
   */
  private View viewForClickView;

  private View layoutNoVoiceMemoView;

  private View imgAddVoiceMemoView;

  private View layoutYesVoiceMemoView;

  private View layoutPlayView;

  private View imgPlayVoiceMemoView;

  private View imgModifyVoiceMemoView;

  private View imgFullGuideView;

  private View btnStartView;

  private View ivClosevidechatView;

  private View imgLiveTipsView;

  private View imgSwitchCameraView;

  private View imgBeatifulView;

  /**
   * arb_exit is the only clickable view with no matching field on the target, so this field is the
   * binding's only reference to it.
   */
  private View arbExitView;

  /**
   * Every lookup is required, so the layout behind source must contain every id used here. A
   * missing id or wrong view type throws IllegalStateException, and the fields bound before that
   * point stay set and their listeners stay attached.
   */
  public BlinddateLiveVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up the view and casts it in one step. The quoted description is
    // what appears in the exception message if either step fails.
    target.avRootView = finder.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    View view;
    // The single local view is reused for every clickable lookup. The description names both the
    // field and the method, so a failure message points at both.
    view = finder.findRequiredView(source, R.id.viewforclick, "field 'viewForClick' and method 'onViewClicked'");
    // castView only checks and casts the view found above, so the field and the listener both
    // refer to the same view object.
    target.viewForClick = finder.castView(view, R.id.viewforclick, "field 'viewForClick'", ImageView.class);
    viewForClickView = view;
    // The anonymous listener captures the final target. All fourteen listeners call the same
    // onViewClicked, so that method must tell views apart by the clicked view, for example by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener calls doClick only while its enable flag, shared by all such
      // listeners, is set. After a click it re-enables on the next main-thread pass, so a second
      // tap in that window, even on another bound view, is dropped.
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are bound for access only and get no listener, so they need no separate View
    // field for unbind.
    target.txtStartTips = finder.findRequiredViewAsType(source, R.id.txt_start_tips, "field 'txtStartTips'", TextView.class);
    target.layoutExit = finder.findRequiredViewAsType(source, R.id.layout_exit, "field 'layoutExit'", RelativeLayout.class);
    target.layoutLine3 = finder.findRequiredViewAsType(source, R.id.layout_line3, "field 'layoutLine3'", LinearLayout.class);
    target.layoutSubTips = finder.findRequiredViewAsType(source, R.id.layout_sub_tips, "field 'layoutSubTips'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.layout_no_voice_memo, "field 'layoutNoVoiceMemo' and method 'onViewClicked'");
    target.layoutNoVoiceMemo = finder.castView(view, R.id.layout_no_voice_memo, "field 'layoutNoVoiceMemo'", RelativeLayout.class);
    layoutNoVoiceMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutStart = finder.findRequiredViewAsType(source, R.id.layout_start, "field 'layoutStart'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.img_add_voice_memo, "field 'imgAddVoiceMemo' and method 'onViewClicked'");
    target.imgAddVoiceMemo = finder.castView(view, R.id.img_add_voice_memo, "field 'imgAddVoiceMemo'", ImageView.class);
    imgAddVoiceMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_yes_voice_memo, "field 'layoutYesVoiceMemo' and method 'onViewClicked'");
    target.layoutYesVoiceMemo = finder.castView(view, R.id.layout_yes_voice_memo, "field 'layoutYesVoiceMemo'", RelativeLayout.class);
    layoutYesVoiceMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_play, "field 'layoutPlay' and method 'onViewClicked'");
    target.layoutPlay = finder.castView(view, R.id.layout_play, "field 'layoutPlay'", RelativeLayout.class);
    layoutPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutVoiceMemo = finder.findRequiredViewAsType(source, R.id.layout_voice_memo, "field 'layoutVoiceMemo'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.img_play_voice_memo, "field 'imgPlayVoiceMemo' and method 'onViewClicked'");
    target.imgPlayVoiceMemo = finder.castView(view, R.id.img_play_voice_memo, "field 'imgPlayVoiceMemo'", ImageView.class);
    imgPlayVoiceMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtVoiceMomoDuration = finder.findRequiredViewAsType(source, R.id.txt_voice_momo_duration, "field 'txtVoiceMomoDuration'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_modify_voice_memo, "field 'imgModifyVoiceMemo' and method 'onViewClicked'");
    target.imgModifyVoiceMemo = finder.castView(view, R.id.img_modify_voice_memo, "field 'imgModifyVoiceMemo'", ImageView.class);
    imgModifyVoiceMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_full_guide, "field 'imgFullGuide' and method 'onViewClicked'");
    target.imgFullGuide = finder.castView(view, R.id.img_full_guide, "field 'imgFullGuide'", ImageView.class);
    imgFullGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as above: a plain typed lookup, so a layout lacking rl_videochatprepare fails
    // here before txt_price is bound.
    target.rlVideochatprepare = finder.findRequiredViewAsType(source, R.id.rl_videochatprepare, "field 'rlVideochatprepare'", RelativeLayout.class);
    target.txtPrice = finder.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'", RoundButton.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_closevidechat, "field 'ivClosevidechat' and method 'onViewClicked'");
    target.ivClosevidechat = finder.castView(view, R.id.iv_closevidechat, "field 'ivClosevidechat'", ImageView.class);
    ivClosevidechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_switch_camera, "field 'imgSwitchCamera' and method 'onViewClicked'");
    target.imgSwitchCamera = finder.castView(view, R.id.img_switch_camera, "field 'imgSwitchCamera'", ImageView.class);
    imgSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_beatiful, "field 'imgBeatiful' and method 'onViewClicked'");
    target.imgBeatiful = finder.castView(view, R.id.img_beatiful, "field 'imgBeatiful'", ImageView.class);
    imgBeatifulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The beauty control view is bound by type like the others, so the id must resolve to a
    // MyBeautyControlView or a subclass of it, or the cast check throws.
    target.mybeautyview = finder.findRequiredViewAsType(source, R.id.mybeautyview, "field 'mybeautyview'", MyBeautyControlView.class);
    target.llInvideochating = finder.findRequiredViewAsType(source, R.id.ll_invideochating, "field 'llInvideochating'", LinearLayout.class);
    // The description names only the method, because this view is bound for its click alone and is
    // never stored on the target.
    view = finder.findRequiredView(source, R.id.arb_exit, "method 'onViewClicked'");
    arbExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must be called at most once, after the target no longer needs its views. Any later access to
   * the nulled fields by the target will find null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, before touching any field, instead
    // of dereferencing the View fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the views be collected even if the activity object outlives
    // its layout.
    target.avRootView = null;
    target.viewForClick = null;
    target.txtStartTips = null;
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
    target.ivClosevidechat = null;
    target.layoutTips = null;
    target.txtTips = null;
    target.txtTips1 = null;
    target.imgLiveTips = null;
    target.imgSwitchCamera = null;
    target.imgBeatiful = null;
    target.mybeautyview = null;
    target.llInvideochating = null;

    // Each listener holds the target through its captured variable. Removing the listeners cuts
    // that link from the views back to the activity, and nulling the field then drops the
    // binding's own reference.
    viewForClickView.setOnClickListener(null);
    viewForClickView = null;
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
    ivClosevidechatView.setOnClickListener(null);
    ivClosevidechatView = null;
    imgLiveTipsView.setOnClickListener(null);
    imgLiveTipsView = null;
    imgSwitchCameraView.setOnClickListener(null);
    imgSwitchCameraView = null;
    imgBeatifulView.setOnClickListener(null);
    imgBeatifulView = null;
    // arbExitView is cleared like the others even though the target never held it, since its
    // listener captures the target too.
    arbExitView.setOnClickListener(null);
    arbExitView = null;

    // Cleared last, so the guard above only reports "already cleared" once every field and
    // listener has actually been released.
    this.target = null;
  }
}
