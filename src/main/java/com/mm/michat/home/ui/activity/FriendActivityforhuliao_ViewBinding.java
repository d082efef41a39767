/*
 * Binds FriendActivityforhuliao's indicator, pager and back image on construction and routes
 * back-image clicks to onViewClicked. unbind clears the three fields and detaches the click
 * listener. Each lookup throws if its view is missing or has another type, and a second unbind
 * throws because target is already null.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FriendActivityforhuliao_ViewBinding<T extends FriendActivityforhuliao> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so that unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131297468;

  public FriendActivityforhuliao_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rankMagicIndicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rankMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view2131297468 = finder.findRequiredView(source, R.id.ivback, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view2131297468, R.id.ivback, "field 'ivBack'", ImageView.class);
    // The debouncing listener drops rapid repeat taps, so a burst of taps finishes the screen
    // once.
    view2131297468.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankMagicIndicator = null;
    target.viewPager = null;
    target.ivBack = null;

    view2131297468.setOnClickListener(null);
    view2131297468 = null;
  }
}
