/*
 * Fills five view fields of UserGiftWallActivity (pager, indicator, money text, title and
 * money-info row) and routes taps on the title back icon to target.onViewClicked. unbind nulls
 * those fields and removes the click listener, so the views stop referring to the activity.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserGiftWallActivity_ViewBinding<T extends UserGiftWallActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for this view.
   */
  private View goBackView;

  public UserGiftWallActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.conver_magic_indicator = finder.findRequiredViewAsType(source, R.id.conver_magic_indicator, "field 'conver_magic_indicator'", MagicIndicator.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_moneyinfo = finder.findRequiredViewAsType(source, R.id.ll_moneyinfo, "field 'll_moneyinfo'", LinearLayout.class);
    // Looked up as a plain View because only its click is bound, not a field.
    view = finder.findRequiredView(source, R.id.iv_title_goback, "method 'onViewClicked'");
    goBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.conver_magic_indicator = null;
    target.tvMoney = null;
    target.tv_title = null;
    target.ll_moneyinfo = null;

    // Removing the listener drops the anonymous class's hold on target. It must run before
    // goBackView is nulled.
    goBackView.setOnClickListener(null);
    goBackView = null;

    this.target = null;
  }
}
