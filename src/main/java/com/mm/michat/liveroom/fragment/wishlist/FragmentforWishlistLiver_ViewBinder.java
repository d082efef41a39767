/*
 * Implements Butter Knife's ViewBinder for FragmentforWishlistLiver: bind builds a
 * FragmentforWishlistLiver_ViewBinding from the given target, finder and source.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentforWishlistLiver_ViewBinder implements ViewBinder<FragmentforWishlistLiver> {
  @Override
  public Unbinder bind(Finder finder, FragmentforWishlistLiver target, Object source) {
    return new FragmentforWishlistLiver_ViewBinding<>(target, finder, source);
  }
}
