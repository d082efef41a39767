/*
 * ButterKnife calls this factory to bind a CheckOnMicSingleDialog, and it returns a
 * CheckOnMicSingleDialog_ViewBinding built for the given target and source.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckOnMicSingleDialog_ViewBinder implements ViewBinder<CheckOnMicSingleDialog> {
  @Override
  public Unbinder bind(Finder finder, CheckOnMicSingleDialog target, Object source) {
    return new CheckOnMicSingleDialog_ViewBinding<>(target, finder, source);
  }
}
