/*
 * Supplies the binder for the Yaoyiyao holder by building a
 * UserTrendsPhotoViewHolderForYaoyiyao_ViewBinding over the given finder, target and source and
 * returning it as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsPhotoViewHolderForYaoyiyao_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolderForYaoyiyao> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsPhotoViewHolderForYaoyiyao target, Object source) {
    return new UserTrendsPhotoViewHolderForYaoyiyao_ViewBinding<>(target, finder, source);
  }
}
