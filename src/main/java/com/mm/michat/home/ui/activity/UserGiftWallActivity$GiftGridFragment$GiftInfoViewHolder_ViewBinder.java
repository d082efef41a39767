/*
 * ButterKnife binder for the gift wall's grid cell holder: bind returns a new
 * GiftInfoViewHolder_ViewBinding built from the target, the finder and the source, and that object
 * serves as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserGiftWallActivity$GiftGridFragment$GiftInfoViewHolder_ViewBinder implements ViewBinder<UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder target, Object source) {
    return new UserGiftWallActivity$GiftGridFragment$GiftInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
