/*
 * Connects an AnchorSettingActivity's view fields to views found in a layout source and routes
 * clicks on five of them to the activity's onViewClicked. The constructor performs every lookup at
 * once and keeps the five clickable views in private fields. unbind then nulls each field the
 * constructor assigned, detaches those five listeners and finally drops target, so each binding
 * can be released only once.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * T lets the binding serve AnchorSettingActivity or a subclass; since fields are written directly
 * on target, they cannot be private in the activity.
 */
public class AnchorSettingActivity_ViewBinding<T extends AnchorSettingActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null only at the end of unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Holds rbReloading only so unbind can remove its click listener; the other four View fields
   * below do the same for llTitleuserinfo, btnVerify, llAudiopricesetting and llVideopricesetting.
   */
  private View view2131757289;

  private View view2131757399;

  private View view2131757400;

  private View view2131757411;

  private View view2131757415;

  /**
   * Binds eagerly in field order against source, which may be anything the supplied Finder can
   * search; if a required id is missing, the Finder throws at that lookup, and the quoted
   * description names the field, and the handler method when there is one, in the error.
   */
  public AnchorSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
    // Clickable views are fetched as a plain View first so one reference can serve both the stored
    // listener field and the typed field; castView fails if the found view is not a RoundButton.
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    view2131757289 = view;
    // DebouncingOnClickListener drops a click that follows too closely on one still being handled,
    // so a fast double tap on rbReloading reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, so the activity must tell the sources
        // apart by the View passed in.
        target.onViewClicked(p0);
      }
    });
    // Same fetch, cast, store and listen sequence as rbReloading, with a LinearLayout cast
    // instead.
    view = finder.findRequiredView(source, R.id.ll_titleuserinfo, "field 'llTitleuserinfo' and method 'onViewClicked'");
    target.llTitleuserinfo = finder.castView(view, R.id.ll_titleuserinfo, "field 'llTitleuserinfo'", LinearLayout.class);
    view2131757399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no handler are found and cast in one call and not kept in a View field, because
    // unbind has no listener to remove from them.
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llVerify = finder.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    target.ivVerify = finder.findRequiredViewAsType(source, R.id.iv_verify, "field 'ivVerify'", ImageView.class);
    target.tvVerify = finder.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.llCertified = finder.findRequiredViewAsType(source, R.id.ll_certified, "field 'llCertified'", LinearLayout.class);
    target.ivCertified = finder.findRequiredViewAsType(source, R.id.iv_certified, "field 'ivCertified'", ImageView.class);
    target.tvCertified = finder.findRequiredViewAsType(source, R.id.tv_certified, "field 'tvCertified'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'", RoundButton.class);
    view2131757400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvAdbanner = finder.findRequiredViewAsType(source, R.id.cv_adbanner, "field 'cvAdbanner'", CardView.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.rlvMenulist = finder.findRequiredViewAsType(source, R.id.rlv_menulist, "field 'rlvMenulist'", RecyclerView.class);
    target.llAnchorsetting = finder.findRequiredViewAsType(source, R.id.ll_anchorsetting, "field 'llAnchorsetting'", LinearLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCharswitchsetting = finder.findRequiredViewAsType(source, R.id.ll_charswitchsetting, "field 'llCharswitchsetting'", RelativeLayout.class);
    target.tvChartitle = finder.findRequiredViewAsType(source, R.id.tv_chartitle, "field 'tvChartitle'", TextView.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.sbCharswitch = finder.findRequiredViewAsType(source, R.id.sb_charswitch, "field 'sbCharswitch'", SwitchButton.class);
    // dividerChar is bound as a plain View, so no type check is applied; dividerVoice below is
    // handled the same way.
    target.dividerChar = finder.findRequiredView(source, R.id.divider_char, "field 'dividerChar'");
    target.llAudioswitchsetting = finder.findRequiredViewAsType(source, R.id.ll_audioswitchsetting, "field 'llAudioswitchsetting'", RelativeLayout.class);
    target.tvAudiotitle = finder.findRequiredViewAsType(source, R.id.tv_audiotitle, "field 'tvAudiotitle'", TextView.class);
    target.audiohinttext = finder.findRequiredViewAsType(source, R.id.audiohinttext, "field 'audiohinttext'", TextView.class);
    target.sbAudioswitch = finder.findRequiredViewAsType(source, R.id.sb_audioswitch, "field 'sbAudioswitch'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.ll_audiopricesetting, "field 'llAudiopricesetting' and method 'onViewClicked'");
    target.llAudiopricesetting = finder.castView(view, R.id.ll_audiopricesetting, "field 'llAudiopricesetting'", LinearLayout.class);
    view2131757411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnAudioprice = finder.findRequiredViewAsType(source, R.id.btn_audioprice, "field 'btnAudioprice'", RoundButton.class);
    target.dividerVoice = finder.findRequiredView(source, R.id.divider_voice, "field 'dividerVoice'");
    target.ivdividerVoice = finder.findRequiredViewAsType(source, R.id.ivdivider_voice, "field 'ivdividerVoice'", ImageView.class);
    target.llVideoswitchsetting = finder.findRequiredViewAsType(source, R.id.ll_videoswitchsetting, "field 'llVideoswitchsetting'", RelativeLayout.class);
    target.tvVideotitle = finder.findRequiredViewAsType(source, R.id.tv_videotitle, "field 'tvVideotitle'", TextView.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    target.sbVideoswitch = finder.findRequiredViewAsType(source, R.id.sb_videoswitch, "field 'sbVideoswitch'", SwitchButton.class);
    // Last of the five clickable views; llVideopricesetting and btnVideoprice are separate fields,
    // and only the row, not the button, gets the listener.
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "field 'llVideopricesetting' and method 'onViewClicked'");
    target.llVideopricesetting = finder.castView(view, R.id.ll_videopricesetting, "field 'llVideopricesetting'", LinearLayout.class);
    view2131757415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnVideoprice = finder.findRequiredViewAsType(source, R.id.btn_videoprice, "field 'btnVideoprice'", RoundButton.class);
    target.ivdividerVideo = finder.findRequiredViewAsType(source, R.id.ivdivider_video, "field 'ivdividerVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // For example, if unbind runs from two lifecycle callbacks, the first sets target to null at
    // its end and the second stops here with IllegalStateException rather than failing on the
    // already-null View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these means the activity no longer keeps the views reachable, and any later use of
    // them fails with a NullPointerException instead of touching a stale layout.
    target.osvContent = null;
    target.rlErrorcontent = null;
    target.rbReloading = null;
    target.llTitleuserinfo = null;
    target.civUserhead = null;
    target.tvNickname = null;
    target.llVerify = null;
    target.ivVerify = null;
    target.tvVerify = null;
    target.llCertified = null;
    target.ivCertified = null;
    target.tvCertified = null;
    target.btnVerify = null;
    target.cvAdbanner = null;
    target.adbanner = null;
    target.rlvMenulist = null;
    target.llAnchorsetting = null;
    target.tvTitle = null;
    target.llCharswitchsetting = null;
    target.tvChartitle = null;
    target.charhinttext = null;
    target.sbCharswitch = null;
    target.dividerChar = null;
    target.llAudioswitchsetting = null;
    target.tvAudiotitle = null;
    target.audiohinttext = null;
    target.sbAudioswitch = null;
    target.llAudiopricesetting = null;
    target.btnAudioprice = null;
    target.dividerVoice = null;
    target.ivdividerVoice = null;
    target.llVideoswitchsetting = null;
    target.tvVideotitle = null;
    target.videohinttext = null;
    target.sbVideoswitch = null;
    target.llVideopricesetting = null;
    target.btnVideoprice = null;
    target.ivdividerVideo = null;

    // Each anonymous listener captures target, so a view that outlives the binding would otherwise
    // keep the activity reachable and could still call onViewClicked; the View field is cleared
    // right after its listener.
    view2131757289.setOnClickListener(null);
    view2131757289 = null;
    view2131757399.setOnClickListener(null);
    view2131757399 = null;
    view2131757400.setOnClickListener(null);
    view2131757400 = null;
    view2131757411.setOnClickListener(null);
    view2131757411 = null;
    view2131757415.setOnClickListener(null);
    view2131757415 = null;

    // Cleared last, so the check at the top of unbind treats the binding as released only after
    // all views and listeners are gone.
    this.target = null;
  }
}
