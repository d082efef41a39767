/*
 * Creates the view binding for a PersonalFragmentForYaoyiyao and returns it as the Unbinder the
 * caller later uses to release those views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragmentForYaoyiyao_ViewBinder implements ViewBinder<PersonalFragmentForYaoyiyao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForYaoyiyao target, Object source) {
    return new PersonalFragmentForYaoyiyao_ViewBinding<>(target, finder, source);
  }
}
