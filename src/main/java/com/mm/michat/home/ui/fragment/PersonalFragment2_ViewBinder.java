/*
 * Supplies ButterKnife with a binder that builds a PersonalFragment2_ViewBinding from the given
 * target, finder and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment2_ViewBinder implements ViewBinder<PersonalFragment2> {
  @Override public Unbinder bind(Finder finder, PersonalFragment2 target, Object source) {
    return new PersonalFragment2_ViewBinding<>(target, finder, source);
  }
}
