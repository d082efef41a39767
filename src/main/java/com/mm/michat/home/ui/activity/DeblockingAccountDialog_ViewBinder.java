/*
 * Creates a DeblockingAccountDialog_ViewBinding for the dialog and source, and returns it as the
 * Unbinder that later clears those bindings.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeblockingAccountDialog_ViewBinder implements ViewBinder<DeblockingAccountDialog> {
  @Override public Unbinder bind(Finder finder, DeblockingAccountDialog target, Object source) {
    return new DeblockingAccountDialog_ViewBinding<>(target, finder, source);
  }
}
