/*
 * Fills the view fields of an OtherUserInfoActivityK1 from a source and later empties them again.
 * The constructor resolves every field by resource id and fails on the first view that is absent
 * or of the wrong type. Clicks on eleven of those views go through debouncing listeners into the
 * activity's single onViewClicked method. Those eleven views are also kept in this object's own
 * fields. This lets unbind, which may run only once, remove their listeners after clearing the
 * activity's 34 fields and before dropping the target.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.home.ui.widget.ObservableScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The bound T lets the same binding serve any subclass of OtherUserInfoActivityK1, filling the
 * fields that subclass inherits.
 */
public class OtherUserInfoActivityK1_ViewBinding<T extends OtherUserInfoActivityK1> implements Unbinder {
  protected T target;

  /**
   * This and the ten fields below it hold the clickable views. The listeners capture the target,
   * so unbind must still reach each view to remove its listener even though the activity's
   * matching field is already null by then.
   */
  private View llTitleView;

  private View ivBackView;

  private View ivBackHasBgView;

  private View ivMoreView;

  private View ivMoreHasBgView;

  private View ivMemosoundView;

  private View llFollowView;

  private View btvSayhelloView;

  private View btvChatView;

  private View btvPhoneView;

  private View btvVideoView;

  /**
   * Lookups run in the order written, so if a required view is missing, the error names that field
   * and the earlier fields are already assigned. target is final so the anonymous listeners can
   * call it.
   */
  public OtherUserInfoActivityK1_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.myScrollview = finder.findRequiredViewAsType(source, R.id.myScrollview, "field 'myScrollview'", ObservableScrollView.class);
    target.lineAddNavigationFixation = finder.findRequiredViewAsType(source, R.id.line_add_navigation_fixation, "field 'lineAddNavigationFixation'", LinearLayout.class);
    target.lineAddNavigationSuspension = finder.findRequiredViewAsType(source, R.id.line_add_navigation_suspension, "field 'lineAddNavigationSuspension'", LinearLayout.class);
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    // Clickable views use findRequiredView followed by castView rather than
    // findRequiredViewAsType, because the untyped View is needed both for the listener and for the
    // field kept for unbind.
    View view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title' and method 'onViewClicked'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    llTitleView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable step has run on
    // the main thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view passes itself as p0, the only thing onViewClicked receives to tell
        // the eleven sources apart.
        target.onViewClicked(p0);
      }
    });
    // temp_top_view and top_view are taken as plain View with no cast, so any view class in the
    // layout satisfies them.
    target.temp_top_view = finder.findRequiredView(source, R.id.temp_top_view, "field 'temp_top_view'");
    target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.rl_base_top = finder.findRequiredViewAsType(source, R.id.rl_base_top, "field 'rl_base_top'", RelativeLayout.class);
    target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
    target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
    // The local view variable is reused for each clickable lookup. Its value is copied into a
    // dedicated field right after the cast, before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back_has_bg and iv_back both route to the same onViewClicked, as do iv_more and
    // iv_more_has_bg below.
    view = finder.findRequiredView(source, R.id.iv_back_has_bg, "field 'iv_back_has_bg' and method 'onViewClicked'");
    target.iv_back_has_bg = finder.castView(view, R.id.iv_back_has_bg, "field 'iv_back_has_bg'", ImageView.class);
    ivBackHasBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more_has_bg, "field 'iv_more_has_bg' and method 'onViewClicked'");
    target.iv_more_has_bg = finder.castView(view, R.id.iv_more_has_bg, "field 'iv_more_has_bg'", ImageView.class);
    ivMoreHasBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // rbLadyverify, rbLadyAge, rbManAge and rbID are RoundButton fields bound without listeners,
    // unlike btvSayhellow and the other RoundButtons further down.
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", RoundButton.class);
    // headbanner must be an MZBannerView; castView throws if the layout has a different class at
    // this id.
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    view = finder.findRequiredView(source, R.id.iv_memosound, "field 'ivMemosound' and method 'onViewClicked'");
    target.ivMemosound = finder.castView(view, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
    ivMemosoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
    target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.ivIconFollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconFollow'", ImageView.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = finder.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field kept for unbind is spelled btvSayhelloView, while the activity field and the id
    // use btvSayhellow and btv_sayhellow.
    view = finder.findRequiredView(source, R.id.btv_sayhellow, "field 'btvSayhellow' and method 'onViewClicked'");
    target.btvSayhellow = finder.castView(view, R.id.btv_sayhellow, "field 'btvSayhellow'", RoundButton.class);
    btvSayhelloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_chat, "field 'btvChat' and method 'onViewClicked'");
    target.btvChat = finder.castView(view, R.id.btv_chat, "field 'btvChat'", RoundButton.class);
    btvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_phone, "field 'btvPhone' and method 'onViewClicked'");
    target.btvPhone = finder.castView(view, R.id.btv_phone, "field 'btvPhone'", RoundButton.class);
    btvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_video, "field 'btvVideo' and method 'onViewClicked'");
    target.btvVideo = finder.castView(view, R.id.btv_video, "field 'btvVideo'", RoundButton.class);
    btvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // viewPager is the last lookup, so a layout missing only this id fails after every earlier
    // field has already been set.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  /**
   * Must follow a successful constructor and may be called at most once. It releases the
   * activity's references to its views and each clickable view's listener reference back to the
   * activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call sees the target that the first call set to null at its end, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myScrollview = null;
    target.lineAddNavigationFixation = null;
    target.lineAddNavigationSuspension = null;
    target.mainMagicIndicator = null;
    target.ll_title = null;
    target.temp_top_view = null;
    target.top_view = null;
    target.rl_base_top = null;
    target.tvFriendtitle = null;
    target.tvFriend = null;
    target.ivBack = null;
    target.iv_back_has_bg = null;
    target.ivMore = null;
    target.iv_more_has_bg = null;
    target.tv_name = null;
    target.rbLadyverify = null;
    target.headbanner = null;
    target.ivMemosound = null;
    target.rbLadyAge = null;
    target.rbManAge = null;
    target.rbID = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.ivIconFollow = null;
    target.tvFollow = null;
    target.llFollow = null;
    target.btvSayhellow = null;
    target.btvChat = null;
    target.btvPhone = null;
    target.btvVideo = null;
    target.llBottom = null;
    target.viewPager = null;

    // Clearing the listener removes the anonymous object that captured target, so this view no
    // longer keeps the activity reachable.
    llTitleView.setOnClickListener(null);
    llTitleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBackHasBgView.setOnClickListener(null);
    ivBackHasBgView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivMoreHasBgView.setOnClickListener(null);
    ivMoreHasBgView = null;
    ivMemosoundView.setOnClickListener(null);
    ivMemosoundView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    btvSayhelloView.setOnClickListener(null);
    btvSayhelloView = null;
    btvChatView.setOnClickListener(null);
    btvChatView = null;
    btvPhoneView.setOnClickListener(null);
    btvPhoneView = null;
    btvVideoView.setOnClickListener(null);
    btvVideoView = null;

    // Set to null last, so the guard above fires on any later call.
    this.target = null;
  }
}
