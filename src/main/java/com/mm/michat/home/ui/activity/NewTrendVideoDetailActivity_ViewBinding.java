/*
 * Binds the video-detail activity's layout to the activity's view fields and sends clicks on
 * fifteen views to the activity's single onViewClick handler. The constructor does every lookup
 * against the source at once. It stores typed views on the target and keeps the clickable views in
 * this object's own fields, so unbind can later detach their listeners. Every lookup is a required
 * one, so a layout missing any of these ids makes construction throw instead of leaving a null
 * field. After unbind, every bound field on the target and every held reference is null.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.home.ui.widget.DiscussEmoticonsKeyBoard;
import com.mm.michat.videoplayer.view.TrendVideoView;

public class NewTrendVideoDetailActivity_ViewBinding<T extends NewTrendVideoDetailActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; a null target is the marker that this binding has already
   * been unbound.
   */
  protected T target;

  /**
   * These hold the views that got a click listener, separately from the target's fields. Three of
   * them (main content, say-hello icon, discuss icon) have no field on the target at all, so these
   * references are the only handle unbind has for clearing their listeners.
   */
  private View ivTopbackViewRef;
  private View cirheadphoViewRef;
  private View layoutInfoViewRef;
  private View arbFollowViewRef;
  private View rlMoreactiionViewRef;
  private View layoutSayhellowViewRef;
  private View tvSayhellowViewRef;
  private View layoutDiscussViewRef;
  private View tvDiscussCountViewRef;
  private View layoutEvaluationokViewRef;
  private View sbEvaluationokViewRef;
  private View tvEvaluationokViewRef;
  private View mainContentViewRef;
  private View ivSayhellowViewRef;
  private View ivDiscussicViewRef;

  /**
   * The target is final because every anonymous listener below captures it. The source is what the
   * Finder searches. Field assignment and listener setup are interleaved in layout order, and all
   * of it finishes before the constructor returns.
   */
  public NewTrendVideoDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    View view;
    // The description string names both the field and the handler, and ButterKnife puts it into
    // the exception message when the id is missing. This uses findRequiredView and then castView,
    // not findRequiredViewAsType, because the untyped view is also needed for the listener and for
    // the stored reference.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClick'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackViewRef = view;
    // Every listener in this class forwards the clicked view to the same onViewClick, so that
    // method must tell the sources apart itself. The debouncing base class drops rapid repeat
    // clicks, so a double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views bound without a handler get only a typed field and no stored reference, since unbind
    // has no listener to remove from them.
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.cirheadpho, "field 'cirheadpho' and method 'onViewClick'");
    target.cirheadpho = finder.castView(view, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    cirheadphoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivUsergader = finder.findRequiredViewAsType(source, R.id.iv_usergader, "field 'ivUsergader'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo' and method 'onViewClick'");
    target.layoutInfo = finder.castView(view, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    layoutInfoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llNickname = finder.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    target.tvUseronliontimeinfo = finder.findRequiredViewAsType(source, R.id.tv_useronliontimeinfo, "field 'tvUseronliontimeinfo'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.arb_follow, "field 'arbFollow' and method 'onViewClick'");
    target.arbFollow = finder.castView(view, R.id.arb_follow, "field 'arbFollow'", TextView.class);
    arbFollowViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_moreactiion, "field 'rlMoreactiion' and method 'onViewClick'");
    target.rlMoreactiion = finder.castView(view, R.id.rl_moreactiion, "field 'rlMoreactiion'", RelativeLayout.class);
    rlMoreactiionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.layoutScroll = finder.findRequiredViewAsType(source, R.id.layout_scroll, "field 'layoutScroll'", NestedScrollView.class);
    target.trendVideoView = finder.findRequiredViewAsType(source, R.id.trendvideo_view, "field 'trendVideoView'", TrendVideoView.class);
    target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.layout_sayhellow, "field 'layoutSayhellow' and method 'onViewClick'");
    target.layoutSayhellow = finder.castView(view, R.id.layout_sayhellow, "field 'layoutSayhellow'", RelativeLayout.class);
    layoutSayhellowViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sayhellow, "field 'tvSayhellow' and method 'onViewClick'");
    target.tvSayhellow = finder.castView(view, R.id.tv_sayhellow, "field 'tvSayhellow'", AppCompatTextView.class);
    tvSayhellowViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_discuss, "field 'layoutDiscuss' and method 'onViewClick'");
    target.layoutDiscuss = finder.castView(view, R.id.layout_discuss, "field 'layoutDiscuss'", RelativeLayout.class);
    layoutDiscussViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discuss_count, "field 'tvDiscussCount' and method 'onViewClick'");
    target.tvDiscussCount = finder.castView(view, R.id.tv_discuss_count, "field 'tvDiscussCount'", AppCompatTextView.class);
    tvDiscussCountViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_evaluationok, "field 'layoutEvaluationok' and method 'onViewClick'");
    target.layoutEvaluationok = finder.castView(view, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    layoutEvaluationokViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_evaluationok, "field 'sbEvaluationok' and method 'onViewClick'");
    target.sbEvaluationok = finder.castView(view, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    sbEvaluationokViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_evaluationok, "field 'tvEvaluationok' and method 'onViewClick'");
    target.tvEvaluationok = finder.castView(view, R.id.tv_evaluationok, "field 'tvEvaluationok'", AppCompatTextView.class);
    tvEvaluationokViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvDiscusstitle = finder.findRequiredViewAsType(source, R.id.tv_discusstitle, "field 'tvDiscusstitle'", AppCompatTextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CollapsibleTextView.class);
    target.layoutTrendvideo = finder.findRequiredViewAsType(source, R.id.layout_trendvideo, "field 'layoutTrendvideo'", RelativeLayout.class);
    target.layoutTrendinfo = finder.findRequiredViewAsType(source, R.id.layout_trendinfo, "field 'layoutTrendinfo'", RelativeLayout.class);
    target.tvTrendpublishtime = finder.findRequiredViewAsType(source, R.id.tv_trendpublishtime, "field 'tvTrendpublishtime'", AppCompatTextView.class);
    target.tvTrendpublishadress = finder.findRequiredViewAsType(source, R.id.tv_trendpublishadress, "field 'tvTrendpublishadress'", AppCompatTextView.class);
    target.tvTrendpublishdistrict = finder.findRequiredViewAsType(source, R.id.tv_trendpublishdistrict, "field 'tvTrendpublishdistrict'", AppCompatTextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.diskeyboard = finder.findRequiredViewAsType(source, R.id.diskeyboard, "field 'diskeyboard'", DiscussEmoticonsKeyBoard.class);
    // This view is bound for clicks only: the description names just the method and no target
    // field is assigned. Afterwards it can be reached only through mainContentViewRef.
    view = finder.findRequiredView(source, R.id.main_content, "method 'onViewClick'");
    mainContentViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The same click-only pattern as the main content. These icons route to onViewClick even
    // though their surrounding layouts are also clickable.
    view = finder.findRequiredView(source, R.id.iv_sayhellow, "method 'onViewClick'");
    ivSayhellowViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_discussic, "method 'onViewClick'");
    ivDiscussicViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and checked for null, so a second unbind fails with
    // IllegalStateException instead of throwing a NullPointerException partway through the
    // clearing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields means the activity no longer refers to the view tree once it is
    // unbound. Code that reads these fields after unbind sees null.
    target.ivStatusbg = null;
    target.rlTitlebar = null;
    target.ivTopback = null;
    target.rlHeadpho = null;
    target.cirheadpho = null;
    target.ivUsergader = null;
    target.layoutInfo = null;
    target.llNickname = null;
    target.tvNickname = null;
    target.tvUseronliontimeinfo = null;
    target.arbFollow = null;
    target.rlMoreactiion = null;
    target.ivMore = null;
    target.layoutScroll = null;
    target.trendVideoView = null;
    target.llUseroperation = null;
    target.layoutSayhellow = null;
    target.tvSayhellow = null;
    target.layoutDiscuss = null;
    target.tvDiscussCount = null;
    target.layoutEvaluationok = null;
    target.sbEvaluationok = null;
    target.tvEvaluationok = null;
    target.tvDiscusstitle = null;
    target.tvTitle = null;
    target.layoutTrendvideo = null;
    target.layoutTrendinfo = null;
    target.tvTrendpublishtime = null;
    target.tvTrendpublishadress = null;
    target.tvTrendpublishdistrict = null;
    target.recycler_view = null;
    target.diskeyboard = null;

    // Each anonymous listener holds the target. Removing them stops a view that outlives this
    // binding from keeping the activity reachable or still calling onViewClick.
    ivTopbackViewRef.setOnClickListener(null);
    ivTopbackViewRef = null;
    cirheadphoViewRef.setOnClickListener(null);
    cirheadphoViewRef = null;
    layoutInfoViewRef.setOnClickListener(null);
    layoutInfoViewRef = null;
    arbFollowViewRef.setOnClickListener(null);
    arbFollowViewRef = null;
    rlMoreactiionViewRef.setOnClickListener(null);
    rlMoreactiionViewRef = null;
    layoutSayhellowViewRef.setOnClickListener(null);
    layoutSayhellowViewRef = null;
    tvSayhellowViewRef.setOnClickListener(null);
    tvSayhellowViewRef = null;
    layoutDiscussViewRef.setOnClickListener(null);
    layoutDiscussViewRef = null;
    tvDiscussCountViewRef.setOnClickListener(null);
    tvDiscussCountViewRef = null;
    layoutEvaluationokViewRef.setOnClickListener(null);
    layoutEvaluationokViewRef = null;
    sbEvaluationokViewRef.setOnClickListener(null);
    sbEvaluationokViewRef = null;
    tvEvaluationokViewRef.setOnClickListener(null);
    tvEvaluationokViewRef = null;
    mainContentViewRef.setOnClickListener(null);
    mainContentViewRef = null;
    ivSayhellowViewRef.setOnClickListener(null);
    ivSayhellowViewRef = null;
    ivDiscussicViewRef.setOnClickListener(null);
    ivDiscussicViewRef = null;

    // This is cleared last, so the guard at the top rejects any later unbind.
    this.target = null;
  }
}
