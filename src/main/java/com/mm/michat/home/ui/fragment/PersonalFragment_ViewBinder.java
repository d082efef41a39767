/*
 * Butterknife entry point for PersonalFragment. bind builds the binding, which looks up every view
 * at once, and returns it as the Unbinder the caller must keep.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class PersonalFragment_ViewBinder implements ViewBinder<PersonalFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment target, Object source) {
    PersonalFragment_ViewBinding result = new PersonalFragment_ViewBinding(target, finder, source);
    return result;
  }
}
