/*
 * Looks up every view NewVipActivity declares, stores each one in the activity's fields, and
 * attaches click listeners that forward to the activity's onClick. The constructor does all
 * lookups and wiring at once; unbind reverses it by nulling each field, detaching the three
 * listeners and clearing the target. Bindings can be cleared only once.
 */
package com.mm.michat.collect.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewVipActivity_ViewBinding<T extends NewVipActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clicked views so unbind can remove their listeners: view2131297919
   * holds ll_home_brick, view2131298014 holds ll_other_brick and view2131297097 holds iv_back.
   */
  private View view2131297919;

  private View view2131298014;

  private View view2131297097;

  public NewVipActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rl_base = finder.findRequiredViewAsType(source, R.id.rl_base, "field 'rl_base'", RelativeLayout.class);
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // missing ll_home_brick stops binding here.
    view = finder.findRequiredView(source, R.id.ll_home_brick, "field 'll_home_brick' and method 'onClick'");
    target.ll_home_brick = finder.castView(view, R.id.ll_home_brick, "field 'll_home_brick'", LinearLayout.class);
    view2131297919 = view;
    // DebouncingOnClickListener drops repeated taps in quick succession, so a burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time_gold = finder.findRequiredViewAsType(source, R.id.tv_time_gold, "field 'tv_time_gold'", TextView.class);
    target.rb_tips_gold = finder.findRequiredViewAsType(source, R.id.rb_tips_gold, "field 'rb_tips_gold'", RoundButton.class);
    view = finder.findRequiredView(source, R.id.ll_other_brick, "field 'll_other_brick' and method 'onClick'");
    target.ll_other_brick = finder.castView(view, R.id.ll_other_brick, "field 'll_other_brick'", LinearLayout.class);
    view2131298014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time_violet = finder.findRequiredViewAsType(source, R.id.tv_time_violet, "field 'tv_time_violet'", TextView.class);
    target.rb_tips_violet = finder.findRequiredViewAsType(source, R.id.rb_tips_violet, "field 'rb_tips_violet'", RoundButton.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // iv_back has no field in the activity; it is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_base = null;
    target.ll_home_brick = null;
    target.tv_time_gold = null;
    target.rb_tips_gold = null;
    target.ll_other_brick = null;
    target.tv_time_violet = null;
    target.rb_tips_violet = null;
    target.magic_indicator = null;
    target.viewPager = null;

    // Each listener captures target, so removing them stops the views from holding a reference
    // back to the activity.
    view2131297919.setOnClickListener(null);
    view2131297919 = null;
    view2131298014.setOnClickListener(null);
    view2131298014 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;

    this.target = null;
  }
}
