/*
 * Factory for RankAndUserDialog bindings; each bind call returns a new binding that looks up the
 * indicator and pager views and can be unbound once.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the RankAndUserDialog_ViewBinding that fills RankAndUserDialog's bound fields.
 */
public final class RankAndUserDialog_ViewBinder implements ViewBinder<RankAndUserDialog> {
  @Override
  public Unbinder bind(Finder finder, RankAndUserDialog target, Object source) {
    return new RankAndUserDialog_ViewBinding<>(target, finder, source);
  }
}
