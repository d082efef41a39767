/*
 * Binds HostManagerActivity's tab layout, view pager and top view by id, failing if any is missing
 * or mistyped. unbind nulls them again, and a second unbind throws IllegalStateException.
 */
package com.mm.michat.liveroom.ui;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class HostManagerActivity_ViewBinding<T extends HostManagerActivity> implements Unbinder {
  protected T target;

  public HostManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // view_top is kept as a plain View, so no type is checked.
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;
    target.view_top = null;

    this.target = null;
  }
}
