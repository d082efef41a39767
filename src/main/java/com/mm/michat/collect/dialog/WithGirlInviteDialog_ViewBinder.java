/*
 * Creates a WithGirlInviteDialog_ViewBinding for the given target and source; that object performs
 * the view lookups.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithGirlInviteDialog_ViewBinder implements ViewBinder<WithGirlInviteDialog> {
  @Override
  public Unbinder bind(Finder finder, WithGirlInviteDialog target, Object source) {
    return new WithGirlInviteDialog_ViewBinding<>(target, finder, source);
  }
}
