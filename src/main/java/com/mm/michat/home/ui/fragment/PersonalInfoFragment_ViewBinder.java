/*
 * Lets ButterKnife.bind work on PersonalInfoFragment: it creates the
 * PersonalInfoFragment_ViewBinding that assigns all bound views, and returns it for later
 * unbinding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalInfoFragment_ViewBinder implements ViewBinder<PersonalInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalInfoFragment target, Object source) {
    return new PersonalInfoFragment_ViewBinding<>(target, finder, source);
  }
}
