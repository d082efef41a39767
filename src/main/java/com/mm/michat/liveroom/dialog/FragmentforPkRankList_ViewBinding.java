/*
 * Looks up the required commonTabLayout and viewPager views by id, with the type checked, and
 * assigns them to the FragmentforPkRankList target. unbind sets both fields and the stored target
 * to null. Calling unbind again then throws IllegalStateException, so each binding can be released
 * only once.
 */
package com.mm.michat.liveroom.dialog;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class FragmentforPkRankList_ViewBinding<T extends FragmentforPkRankList> implements Unbinder {
  protected T target;

  public FragmentforPkRankList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
