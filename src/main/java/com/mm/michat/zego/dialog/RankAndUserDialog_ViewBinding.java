/*
 * Binds the tab indicator and the view pager into the dialog's fields, with no click handling.
 * unbind nulls both fields and then the target, so a second unbind throws IllegalStateException.
 */
package com.mm.michat.zego.dialog;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * Binds the views of RankAndUserDialog onto target; unbind() clears them and may run only once.
 */
public class RankAndUserDialog_ViewBinding<T extends RankAndUserDialog> implements Unbinder {
  protected T target;

  public RankAndUserDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws at bind time if either id is missing or names a view of another class.
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", ScrollIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
