/*
 * Lets ButterKnife.bind work on PersonalPhotoFragment: it creates the
 * PersonalPhotoFragment_ViewBinding that assigns the bound list view, and returns it for
 * unbinding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalPhotoFragment_ViewBinder implements ViewBinder<PersonalPhotoFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalPhotoFragment target, Object source) {
    return new PersonalPhotoFragment_ViewBinding<>(target, finder, source);
  }
}
