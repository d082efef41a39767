/*
 * Assigns the fragment's CommonTabLayout and ViewPager fields from the views with matching ids at
 * construction, and sets them back to null on unbind. The stored target works as a one-shot flag:
 * a second unbind finds it null and throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class RankContentFragmentK1_ViewBinding<T extends RankContentFragmentK1> implements Unbinder {
  protected T target;

  public RankContentFragmentK1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
