/*
 * Hands ButterKnife a LockSelfAccountDialog_ViewBinding for the given dialog and view source,
 * which does every lookup and click hookup.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LockSelfAccountDialog_ViewBinder implements ViewBinder<LockSelfAccountDialog> {
  @Override
  public Unbinder bind(Finder finder, LockSelfAccountDialog target, Object source) {
    return new LockSelfAccountDialog_ViewBinding<>(target, finder, source);
  }
}
