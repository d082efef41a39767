/*
 * Gives ButterKnife an InviteLoveDialog_ViewBinding for the target; its Unbinder later clears the
 * ten view fields it filled.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteLoveDialog_ViewBinder implements ViewBinder<InviteLoveDialog> {
  @Override
  public Unbinder bind(Finder finder, InviteLoveDialog target, Object source) {
    return new InviteLoveDialog_ViewBinding<>(target, finder, source);
  }
}
