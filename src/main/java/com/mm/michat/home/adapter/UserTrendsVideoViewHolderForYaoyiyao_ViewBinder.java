/*
 * Entry point for binding a UserTrendsVideoViewHolderForYaoyiyao: bind creates the binding object
 * for target and source and returns it as the Unbinder that later clears it.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsVideoViewHolderForYaoyiyao_ViewBinder implements ViewBinder<UserTrendsVideoViewHolderForYaoyiyao> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsVideoViewHolderForYaoyiyao target, Object source) {
    return new UserTrendsVideoViewHolderForYaoyiyao_ViewBinding<>(target, finder, source);
  }
}
