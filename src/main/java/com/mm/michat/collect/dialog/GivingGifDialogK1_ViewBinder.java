/*
 * Gives ButterKnife a GivingGifDialogK1_ViewBinding for the target; the returned Unbinder later
 * releases what that binding attached.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GivingGifDialogK1_ViewBinder implements ViewBinder<GivingGifDialogK1> {
  @Override
  public Unbinder bind(Finder finder, GivingGifDialogK1 target, Object source) {
    return new GivingGifDialogK1_ViewBinding<>(target, finder, source);
  }
}
