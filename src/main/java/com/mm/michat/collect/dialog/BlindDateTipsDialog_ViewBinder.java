/*
 * ButterKnife calls this factory to bind a BlindDateTipsDialog, and it simply builds a
 * BlindDateTipsDialog_ViewBinding for the target and view source.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlindDateTipsDialog_ViewBinder implements ViewBinder<BlindDateTipsDialog> {
  @Override
  public Unbinder bind(Finder finder, BlindDateTipsDialog target, Object source) {
    return new BlindDateTipsDialog_ViewBinding<>(target, finder, source);
  }
}
