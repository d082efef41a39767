/*
 * Gives ButterKnife a factory for OnLiveBoxDialog: each bind call returns a new
 * OnLiveBoxDialog_ViewBinding for target and source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding of OnLiveBoxDialog's views.
 */
public final class OnLiveBoxDialog_ViewBinder implements ViewBinder<OnLiveBoxDialog> {
  @Override
  public Unbinder bind(Finder finder, OnLiveBoxDialog target, Object source) {
    return new OnLiveBoxDialog_ViewBinding<>(target, finder, source);
  }
}
