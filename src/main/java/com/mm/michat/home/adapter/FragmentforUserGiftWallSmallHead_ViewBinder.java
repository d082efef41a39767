/*
 * ButterKnife's entry point for FragmentforUserGiftWallSmallHead. It creates the ViewBinding
 * object, which does the lookups and the click wiring.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentforUserGiftWallSmallHead_ViewBinder implements ViewBinder<FragmentforUserGiftWallSmallHead> {
  @Override public Unbinder bind(Finder finder, FragmentforUserGiftWallSmallHead target, Object source) {
    return new FragmentforUserGiftWallSmallHead_ViewBinding<>(target, finder, source);
  }
}
