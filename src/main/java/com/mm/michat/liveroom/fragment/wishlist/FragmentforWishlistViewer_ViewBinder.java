/*
 * Implements Butter Knife's ViewBinder for FragmentforWishlistViewer: bind returns a new
 * FragmentforWishlistViewer_ViewBinding built from the target, finder and source.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentforWishlistViewer_ViewBinder implements ViewBinder<FragmentforWishlistViewer> {
  @Override
  public Unbinder bind(Finder finder, FragmentforWishlistViewer target, Object source) {
    return new FragmentforWishlistViewer_ViewBinding<>(target, finder, source);
  }
}
