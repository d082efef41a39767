/*
 * Binds the Miliao personal fragment: it creates its view binding, which does all the view lookups
 * at construction and returns as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragmentForMiliao_ViewBinder implements ViewBinder<PersonalFragmentForMiliao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForMiliao target, Object source) {
    return new PersonalFragmentForMiliao_ViewBinding<>(target, finder, source);
  }
}
