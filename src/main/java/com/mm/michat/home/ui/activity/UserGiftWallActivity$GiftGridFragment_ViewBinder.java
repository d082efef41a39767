/*
 * Factory for the binding: each bind call wraps one GiftGridFragment in a new
 * GiftGridFragment_ViewBinding that looks up its views in source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserGiftWallActivity$GiftGridFragment_ViewBinder implements ViewBinder<UserGiftWallActivity.GiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, UserGiftWallActivity.GiftGridFragment target, Object source) {
    return new UserGiftWallActivity$GiftGridFragment_ViewBinding<>(target, finder, source);
  }
}
