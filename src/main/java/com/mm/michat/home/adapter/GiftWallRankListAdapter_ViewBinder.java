/*
 * ButterKnife's entry point for GiftWallRankListAdapter. It creates the ViewBinding that assigns
 * the row's eight views.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftWallRankListAdapter_ViewBinder implements ViewBinder<GiftWallRankListAdapter> {
  @Override public Unbinder bind(Finder finder, GiftWallRankListAdapter target, Object source) {
    return new GiftWallRankListAdapter_ViewBinding<>(target, finder, source);
  }
}
