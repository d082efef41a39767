/*
 * Looks up 28 views inside a source object and stores each one, cast to its widget type, in a
 * field of the target fragment. unbind later clears all of those fields and drops the held target.
 * The constructor must run before the fragment reads any of the fields. Every lookup is required,
 * so a layout missing any of the ids fails at construction instead of leaving a field null. unbind
 * can run only once per instance, because a second call finds target already null and throws.
 */
package com.mm.michat.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.widget.MyViewPager;

public class UserinfoFragment_ViewBinding<T extends UserinfoFragment> implements Unbinder {
  /**
   * The fragment whose fields get filled. It is kept only so unbind can null the same fields, and
   * unbind sets it to null at the end to mark the bindings as cleared.
   */
  protected T target;

  /**
   * The annotation marks this as UI-thread only. Each findRequiredViewAsType call looks up one id
   * in source, checks the view's class and assigns it. The quoted string only names the field in
   * the error raised when the id is missing or the type does not match.
   */
  @UiThread
  public UserinfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userHeadContainer = finder.findRequiredViewAsType(source, R.id.user_head_container, "field 'userHeadContainer'", LinearLayout.class);
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    target.tvUserinfoNickname = finder.findRequiredViewAsType(source, R.id.tv_userinfo_nickname, "field 'tvUserinfoNickname'", TextView.class);
    target.tvChat = finder.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvFollowuser = finder.findRequiredViewAsType(source, R.id.tv_followuser, "field 'tvFollowuser'", TextView.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.rbLadyage = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyage'", RoundButton.class);
    target.rbManage = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManage'", RoundButton.class);
    target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedcarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedcarmen'", ImageView.class);
    target.middleLayout = finder.findRequiredViewAsType(source, R.id.middle_layout, "field 'middleLayout'", NestedScrollView.class);
    target.titleLayout = finder.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.titleCenterLayout = finder.findRequiredViewAsType(source, R.id.title_center_layout, "field 'titleCenterLayout'", LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleUserinfoAvater = finder.findRequiredViewAsType(source, R.id.title_userinfo_avater, "field 'titleUserinfoAvater'", CircleImageView.class);
    target.titleUserinfoNickname = finder.findRequiredViewAsType(source, R.id.title_userinfo_nickname, "field 'titleUserinfoNickname'", TextView.class);
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.appbarLayout = finder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.userinfoTablayout = finder.findRequiredViewAsType(source, R.id.userinfo_tablayout, "field 'userinfoTablayout'", CommonTabLayout.class);
    target.scroll = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    // The field is typed as MyViewPager, so the view under this id must be that class or a
    // subclass; a plain ViewPager fails the type check.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    target.ucAvater = finder.findRequiredViewAsType(source, R.id.uc_avater, "field 'ucAvater'", CircleImageView.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance throws here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userHeadContainer = null;
    target.headbanner = null;
    target.tvUserinfoNickname = null;
    target.tvChat = null;
    target.tvFollowuser = null;
    target.tvMemotext = null;
    target.rbID = null;
    target.rbLadyage = null;
    target.rbManage = null;
    target.rbHeigh = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedcarmen = null;
    target.middleLayout = null;
    target.titleLayout = null;
    target.titleCenterLayout = null;
    target.toolbar = null;
    target.titleUserinfoAvater = null;
    target.titleUserinfoNickname = null;
    target.ivBack = null;
    target.ivMore = null;
    target.appbarLayout = null;
    target.userinfoTablayout = null;
    target.scroll = null;
    target.viewPager = null;
    target.ucAvater = null;
    target.container = null;

    // Clearing target last is what makes the check above fail on any later call.
    this.target = null;
  }
}
