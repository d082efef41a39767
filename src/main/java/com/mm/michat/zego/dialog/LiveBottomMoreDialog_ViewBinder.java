/*
 * Gives ButterKnife a factory for LiveBottomMoreDialog: each bind call returns a new
 * LiveBottomMoreDialog_ViewBinding for target and source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveBottomMoreDialog_ViewBinder implements ViewBinder<LiveBottomMoreDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveBottomMoreDialog target, Object source) {
    return new LiveBottomMoreDialog_ViewBinding<>(target, finder, source);
  }
}
