/*
 * Creates a PersonalFragment3_ViewBinding for the given fragment, Finder and source, and returns
 * it as the Unbinder that later releases it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment3_ViewBinder implements ViewBinder<PersonalFragment3> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment3 target, Object source) {
    return new PersonalFragment3_ViewBinding<>(target, finder, source);
  }
}
