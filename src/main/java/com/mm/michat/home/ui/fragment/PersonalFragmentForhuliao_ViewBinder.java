/*
 * Supplies ButterKnife's binder for PersonalFragmentForhuliao by creating a
 * PersonalFragmentForhuliao_ViewBinding from the target, finder and source it receives.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragmentForhuliao_ViewBinder implements ViewBinder<PersonalFragmentForhuliao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForhuliao target, Object source) {
    return new PersonalFragmentForhuliao_ViewBinding<>(target, finder, source);
  }
}
