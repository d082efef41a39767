/*
 * Binds the Tangliao personal fragment: it creates that fragment's view binding from the Finder
 * and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragmentForTangliao_ViewBinder implements ViewBinder<PersonalFragmentForTangliao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForTangliao target, Object source) {
    return new PersonalFragmentForTangliao_ViewBinding<>(target, finder, source);
  }
}
