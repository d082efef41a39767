/*
 * ButterKnife's factory for RankDialog; every bind call builds a new RankDialog_ViewBinding over
 * the given target and source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the RankDialog_ViewBinding that fills RankDialog's bound fields.
 */
public final class RankDialog_ViewBinder implements ViewBinder<RankDialog> {
  @Override
  public Unbinder bind(Finder finder, RankDialog target, Object source) {
    return new RankDialog_ViewBinding<>(target, finder, source);
  }
}
