/*
 * Butter Knife entry point for UserPhotoItemFragment: bind hands the finder, fragment and source
 * to a new UserPhotoItemFragment_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserPhotoItemFragment_ViewBinder implements ViewBinder<UserPhotoItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserPhotoItemFragment target, Object source) {
    return new UserPhotoItemFragment_ViewBinding<>(target, finder, source);
  }
}
