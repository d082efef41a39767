/*
 * Assigns LoveRankContentFragmentK1's tab layout and ViewPager fields by resource id from source,
 * and clears both in unbind. Both ids must be present in the inflated view with these types.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class LoveRankContentFragmentK1_ViewBinding<T extends LoveRankContentFragmentK1> implements Unbinder {
  protected T target;

  public LoveRankContentFragmentK1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
