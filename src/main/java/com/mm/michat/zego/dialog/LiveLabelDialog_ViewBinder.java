package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a binder whose bind call builds a LiveLabelDialog_ViewBinding, which fills the
 * dialog's three bound view fields from the given source.
 */
public final class LiveLabelDialog_ViewBinder implements ViewBinder<LiveLabelDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveLabelDialog target, Object source) {
    return new LiveLabelDialog_ViewBinding<>(target, finder, source);
  }
}
