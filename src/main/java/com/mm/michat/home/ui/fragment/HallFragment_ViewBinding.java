/*
 * Wires HallFragment's views and click handling. The constructor looks up each required view in
 * source through the Finder and assigns it to the matching target field. It attaches debounced
 * click listeners to the three clickable views, and each listener forwards to target.onViewClick.
 * Those three views are kept in private fields so unbind can detach their listeners. unbind nulls
 * every bound target field, clears the listeners and finally the target, so calling it a second
 * time throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HallFragment_ViewBinding<T extends HallFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the rl_trend view so unbind can remove the click listener attached to it.
   */
  private View view2131298713;

  /**
   * Holds the rl_task view for the same listener removal in unbind.
   */
  private View view2131298703;

  /**
   * Holds the iv_add_trend view, which has a listener but no target field.
   */
  private View view2131297073;

  public HallFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and this description string names
    // both the field and the method in that failure.
    view = finder.findRequiredView(source, R.id.rl_trend, "field 'rl_trend' and method 'onViewClick'");
    target.rl_trend = finder.castView(view, R.id.rl_trend, "field 'rl_trend'", RelativeLayout.class);
    view2131298713 = view;
    // The debouncing listener suppresses rapid repeat clicks and calls doClick for the ones it
    // accepts, which hands the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_task, "field 'rl_task' and method 'onViewClick'");
    target.rl_task = finder.castView(view, R.id.rl_task, "field 'rl_task'", RelativeLayout.class);
    view2131298703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // These two red-dot views are bound as plain View, so no cast is checked.
    target.view_red_notice = finder.findRequiredView(source, R.id.view_red_notice, "field 'view_red_notice'");
    target.view_red_task = finder.findRequiredView(source, R.id.view_red_task, "field 'view_red_task'");
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_addtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'iv_addtrends'", ImageView.class);
    target.iv_trend_tips = finder.findRequiredViewAsType(source, R.id.iv_trend_tips, "field 'iv_trend_tips'", ImageView.class);
    target.rl_send_trend = finder.findRequiredViewAsType(source, R.id.rl_send_trend, "field 'rl_send_trend'", RelativeLayout.class);
    target.iv_wave = finder.findRequiredViewAsType(source, R.id.iv_wave, "field 'iv_wave'", ImageView.class);
    // iv_add_trend is bound only for its click, so no target field is assigned and only the
    // listener reference is kept.
    view = finder.findRequiredView(source, R.id.iv_add_trend, "method 'onViewClick'");
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_trend = null;
    target.rl_task = null;
    target.view_red_notice = null;
    target.view_red_task = null;
    target.ivStatusbg = null;
    target.hallMagicIndicator = null;
    target.viewPager = null;
    target.iv_addtrends = null;
    target.iv_trend_tips = null;
    target.rl_send_trend = null;
    target.iv_wave = null;

    // Listeners are removed before the references are dropped, because each listener captures
    // target and would otherwise keep it reachable from the views.
    view2131298713.setOnClickListener(null);
    view2131298713 = null;
    view2131298703.setOnClickListener(null);
    view2131298703 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;

    this.target = null;
  }
}
