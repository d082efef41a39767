/*
 * Lets ButterKnife bind RankDialogAnchorFragment: each bind call makes a fresh binding tied to
 * that one target, and the caller keeps the returned Unbinder to release it.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the RankDialogAnchorFragment_ViewBinding that fills RankDialogAnchorFragment's bound fields.
 */
public final class RankDialogAnchorFragment_ViewBinder implements ViewBinder<RankDialogAnchorFragment> {
  @Override
  public Unbinder bind(Finder finder, RankDialogAnchorFragment target, Object source) {
    return new RankDialogAnchorFragment_ViewBinding<>(target, finder, source);
  }
}
