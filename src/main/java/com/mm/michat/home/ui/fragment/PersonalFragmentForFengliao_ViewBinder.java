/*
 * Creates a PersonalFragmentForFengliao_ViewBinding for the given fragment, Finder and source, and
 * returns it as the Unbinder used to release those bindings.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragmentForFengliao_ViewBinder implements ViewBinder<PersonalFragmentForFengliao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForFengliao target, Object source) {
    return new PersonalFragmentForFengliao_ViewBinding<>(target, finder, source);
  }
}
