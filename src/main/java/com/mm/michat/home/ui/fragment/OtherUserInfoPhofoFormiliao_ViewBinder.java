/*
 * Butter Knife entry point that creates the binding that fills and clears the photo fragment's
 * recycler view and root layout fields.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoPhofoFormiliao_ViewBinder implements ViewBinder<OtherUserInfoPhofoFormiliao> {
  @Override
  public Unbinder bind(Finder finder, final OtherUserInfoPhofoFormiliao target, Object source) {
    return new OtherUserInfoPhofoFormiliao_ViewBinding<>(target, finder, source);
  }
}
