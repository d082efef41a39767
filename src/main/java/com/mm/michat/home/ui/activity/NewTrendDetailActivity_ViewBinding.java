/*
 * Binds a new-trend detail activity's view fields to views looked up by id in a layout source, and
 * routes taps on sixteen of those views to one handler. The constructor does every lookup, cast
 * and listener hookup in one pass, keeping each tapped view in its own field. unbind reverses this
 * by nulling the activity's view fields, removing each saved listener and clearing the target. The
 * target and the sixteen saved views are the state both methods share, so the constructor must run
 * before unbind, and unbind can succeed only once.
 */
package com.mm.michat.home.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.ui.widget.DiscussEmoticonsKeyBoard;
import com.mm.michat.videoplayer.view.TrendVideoView;

/**
 * The type parameter lets the same binding serve any subclass of the activity, because every
 * lookup writes to fields declared on NewTrendDetailActivity.
 */
public class NewTrendDetailActivity_ViewBinding<T extends NewTrendDetailActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value is how unbind tells that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each field keeps an uncast reference to a view that got a click listener, so unbind can remove
   * that listener later. This works even for views whose target field is typed as a subclass.
   */
  private View mainContentView;
  private View ivTopbackView;
  private View cirheadphoView;
  private View layoutInfoView;
  private View arbFollowView;
  private View rlMoreactiionView;
  private View trendVideoPlayView;
  private View layoutSayhellowView;
  private View tvSayhellowView;
  private View layoutDiscussView;
  private View tvDiscussCountView;
  private View layoutEvaluationokView;
  private View sbEvaluationokView;
  private View tvEvaluationokView;
  /**
   * These two views have no field on the activity and are reachable only through this binding,
   * which is why unbind must still detach them here.
   */
  private View ivSayhellowView;
  private View ivDiscussicView;

  /**
   * source is the object the Finder searches for each id. Every lookup here is a required one, so
   * a missing id or wrong view type stops construction with a failure naming the quoted field or
   * method, and no later line runs.
   */
  public NewTrendDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one call; it is used for views that only need a
    // field and no listener.
    target.tv_topic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // Reused for each clickable view so the uncast reference can be stored and given a listener
    // after the typed field is set.
    View view;
    // Clickable views take two steps, findRequiredView then castView, so the plain View survives
    // for the listener and for unbind. The description names both the field and the method so a
    // failure points at either binding.
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent' and method 'onViewClick'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    mainContentView = view;
    // The debouncing base class filters rapid repeat taps before calling doClick, so a quick
    // double tap is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same method with the tapped view, so onViewClick must branch on
        // the view's id to tell, for example, the back button from the avatar.
        target.onViewClick(clickedView);
      }
    });
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClick'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.cirheadpho, "field 'cirheadpho' and method 'onViewClick'");
    target.cirheadpho = finder.castView(view, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    cirheadphoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.ivUsergader = finder.findRequiredViewAsType(source, R.id.iv_usergader, "field 'ivUsergader'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo' and method 'onViewClick'");
    target.layoutInfo = finder.castView(view, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    layoutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.llNickname = finder.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    target.tvUseronliontimeinfo = finder.findRequiredViewAsType(source, R.id.tv_useronliontimeinfo, "field 'tvUseronliontimeinfo'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.arb_follow, "field 'arbFollow' and method 'onViewClick'");
    // arbFollow is cast to TextView, so the view with this id in the layout must be a TextView or
    // a subclass, or castView fails.
    target.arbFollow = finder.castView(view, R.id.arb_follow, "field 'arbFollow'", TextView.class);
    arbFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvFollowhint = finder.findRequiredViewAsType(source, R.id.tv_followhint, "field 'tvFollowhint'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_moreactiion, "field 'rlMoreactiion' and method 'onViewClick'");
    target.rlMoreactiion = finder.castView(view, R.id.rl_moreactiion, "field 'rlMoreactiion'", RelativeLayout.class);
    rlMoreactiionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CollapsibleTextView.class);
    target.layoutTrendvideo = finder.findRequiredViewAsType(source, R.id.layout_trendvideo, "field 'layoutTrendvideo'", RelativeLayout.class);
    target.nine = finder.findRequiredViewAsType(source, R.id.nine, "field 'nine'", MultiImageView.class);
    // The field is trendVideoView, but its listener reference is stored in trendVideoPlayView, and
    // unbind detaches it under that name.
    view = finder.findRequiredView(source, R.id.trendvideo_view, "field 'trendVideoView' and method 'onViewClick'");
    target.trendVideoView = finder.castView(view, R.id.trendvideo_view, "field 'trendVideoView'", TrendVideoView.class);
    trendVideoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.layoutTrendinfo = finder.findRequiredViewAsType(source, R.id.layout_trendinfo, "field 'layoutTrendinfo'", RelativeLayout.class);
    target.tvTrendpublishtime = finder.findRequiredViewAsType(source, R.id.tv_trendpublishtime, "field 'tvTrendpublishtime'", AppCompatTextView.class);
    target.tvTrendpublishadress = finder.findRequiredViewAsType(source, R.id.tv_trendpublishadress, "field 'tvTrendpublishadress'", AppCompatTextView.class);
    target.tvTrendpublishdistrict = finder.findRequiredViewAsType(source, R.id.tv_trendpublishdistrict, "field 'tvTrendpublishdistrict'", AppCompatTextView.class);
    target.ivSegmentationline = finder.findRequiredViewAsType(source, R.id.iv_segmentationline, "field 'ivSegmentationline'", ImageView.class);
    target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
    // A container and the text inside it both get listeners, for example layoutSayhellow and
    // tvSayhellow. A tap on either one reaches onViewClick with a different view, so both ids need
    // handling there.
    view = finder.findRequiredView(source, R.id.layout_sayhellow, "field 'layoutSayhellow' and method 'onViewClick'");
    target.layoutSayhellow = finder.castView(view, R.id.layout_sayhellow, "field 'layoutSayhellow'", RelativeLayout.class);
    layoutSayhellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sayhellow, "field 'tvSayhellow' and method 'onViewClick'");
    target.tvSayhellow = finder.castView(view, R.id.tv_sayhellow, "field 'tvSayhellow'", AppCompatTextView.class);
    tvSayhellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_discuss, "field 'layoutDiscuss' and method 'onViewClick'");
    target.layoutDiscuss = finder.castView(view, R.id.layout_discuss, "field 'layoutDiscuss'", RelativeLayout.class);
    layoutDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discuss_count, "field 'tvDiscussCount' and method 'onViewClick'");
    target.tvDiscussCount = finder.castView(view, R.id.tv_discuss_count, "field 'tvDiscussCount'", AppCompatTextView.class);
    tvDiscussCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The row container, the ShineButton and the label are all bound to the handler, so a tap
    // anywhere in the row triggers it with whichever of the three views got the touch.
    view = finder.findRequiredView(source, R.id.layout_evaluationok, "field 'layoutEvaluationok' and method 'onViewClick'");
    target.layoutEvaluationok = finder.castView(view, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    layoutEvaluationokView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_evaluationok, "field 'sbEvaluationok' and method 'onViewClick'");
    target.sbEvaluationok = finder.castView(view, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    sbEvaluationokView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_evaluationok, "field 'tvEvaluationok' and method 'onViewClick'");
    target.tvEvaluationok = finder.castView(view, R.id.tv_evaluationok, "field 'tvEvaluationok'", AppCompatTextView.class);
    tvEvaluationokView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The comment title, list and emoticon keyboard only need fields; the activity drives them
    // directly and no tap on them is routed here.
    target.tvDiscusstitle = finder.findRequiredViewAsType(source, R.id.tv_discusstitle, "field 'tvDiscusstitle'", AppCompatTextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.diskeyboard = finder.findRequiredViewAsType(source, R.id.diskeyboard, "field 'diskeyboard'", DiscussEmoticonsKeyBoard.class);
    // This binding is method-only, so the description names only onViewClick and no activity field
    // is assigned.
    view = finder.findRequiredView(source, R.id.iv_sayhellow, "method 'onViewClick'");
    ivSayhellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Like the view above, this one is found only to attach the handler; no activity field refers
    // to it.
    view = finder.findRequiredView(source, R.id.iv_discussic, "method 'onViewClick'");
    ivDiscussicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Fails on a second call because the last step nulls target. Fields are cleared first, then
   * listeners, then target itself.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise hit null view fields and fail partway
    // through the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field lets the activity stop holding the view tree once its views are torn
    // down.
    target.tv_topic = null;
    target.ivStatusbg = null;
    target.mainContent = null;
    target.appbar = null;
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
    target.tvFollowhint = null;
    target.rlMoreactiion = null;
    target.ivMore = null;
    target.tvTitle = null;
    target.layoutTrendvideo = null;
    target.nine = null;
    target.trendVideoView = null;
    target.layoutTrendinfo = null;
    target.tvTrendpublishtime = null;
    target.tvTrendpublishadress = null;
    target.tvTrendpublishdistrict = null;
    target.ivSegmentationline = null;
    target.llUseroperation = null;
    target.layoutSayhellow = null;
    target.tvSayhellow = null;
    target.layoutDiscuss = null;
    target.tvDiscussCount = null;
    target.layoutEvaluationok = null;
    target.sbEvaluationok = null;
    target.tvEvaluationok = null;
    target.tvDiscusstitle = null;
    target.recycler_view = null;
    target.diskeyboard = null;

    // Each anonymous listener holds the target, so removing it breaks the view-to-activity link.
    // Each saved reference is nulled right after its listener is removed.
    mainContentView.setOnClickListener(null);
    mainContentView = null;
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    cirheadphoView.setOnClickListener(null);
    cirheadphoView = null;
    layoutInfoView.setOnClickListener(null);
    layoutInfoView = null;
    arbFollowView.setOnClickListener(null);
    arbFollowView = null;
    rlMoreactiionView.setOnClickListener(null);
    rlMoreactiionView = null;
    trendVideoPlayView.setOnClickListener(null);
    trendVideoPlayView = null;
    layoutSayhellowView.setOnClickListener(null);
    layoutSayhellowView = null;
    tvSayhellowView.setOnClickListener(null);
    tvSayhellowView = null;
    layoutDiscussView.setOnClickListener(null);
    layoutDiscussView = null;
    tvDiscussCountView.setOnClickListener(null);
    tvDiscussCountView = null;
    layoutEvaluationokView.setOnClickListener(null);
    layoutEvaluationokView = null;
    sbEvaluationokView.setOnClickListener(null);
    sbEvaluationokView = null;
    tvEvaluationokView.setOnClickListener(null);
    tvEvaluationokView = null;
    // The two views without activity fields are released last, closing out all sixteen listeners
    // set in the constructor.
    ivSayhellowView.setOnClickListener(null);
    ivSayhellowView = null;
    ivDiscussicView.setOnClickListener(null);
    ivDiscussicView = null;

    // Marks this binding as cleared so the null check above rejects any later unbind call.
    this.target = null;
  }
}
