/*
 * Butter Knife entry point that creates the binding that fills and clears the trend fragment's
 * recycler view and root layout fields.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoTrendFormiliao_ViewBinder implements ViewBinder<OtherUserInfoTrendFormiliao> {
  @Override
  public Unbinder bind(Finder finder, final OtherUserInfoTrendFormiliao target, Object source) {
    return new OtherUserInfoTrendFormiliao_ViewBinding<>(target, finder, source);
  }
}
