/*
 * Fills RankContentFragment's FriendCommonTabLayout and ViewPager fields from the views with the
 * matching ids, and clears both on unbind. Setting the stored target to null makes unbind
 * one-shot: a second call throws IllegalStateException, so each binding is released once.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.collect.widget.FriendCommonTabLayout;

public class RankContentFragment_ViewBinding<T extends RankContentFragment> implements Unbinder {
  protected T target;

  public RankContentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", FriendCommonTabLayout.class);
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
