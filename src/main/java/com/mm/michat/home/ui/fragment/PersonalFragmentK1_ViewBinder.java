/*
 * Butterknife entry point for PersonalFragmentK1. bind builds the binding, which looks up every
 * view at once, and returns it as the Unbinder the caller must keep.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class PersonalFragmentK1_ViewBinder implements ViewBinder<PersonalFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentK1 target, Object source) {
    PersonalFragmentK1_ViewBinding result = new PersonalFragmentK1_ViewBinding(target, finder, source);
    return result;
  }
}
