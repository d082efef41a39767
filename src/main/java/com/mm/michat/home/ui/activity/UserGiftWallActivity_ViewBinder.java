/*
 * Lets ButterKnife's ViewBinder lookup create a UserGiftWallActivity_ViewBinding for a target and
 * its view source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserGiftWallActivity_ViewBinder implements ViewBinder<UserGiftWallActivity> {
  @Override public Unbinder bind(Finder finder, UserGiftWallActivity target, Object source) {
    return new UserGiftWallActivity_ViewBinding<>(target, finder, source);
  }
}
