/*
 * Gives ButterKnife a PersonalTrendsFragment_ViewBinding for each bind call, which fills in the
 * fragment's recycler view.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalTrendsFragment_ViewBinder implements ViewBinder<PersonalTrendsFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalTrendsFragment target, Object source) {
    return new PersonalTrendsFragment_ViewBinding<>(target, finder, source);
  }
}
