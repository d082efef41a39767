package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates AdminNameListActivity_ViewBinding for the activity, which fills its bound view fields
 * and returns the Unbinder that onDestroy releases.
 */
public final class AdminNameListActivity_ViewBinder implements ViewBinder<AdminNameListActivity> {
  @Override
  public Unbinder bind(Finder finder, AdminNameListActivity target, Object source) {
    return new AdminNameListActivity_ViewBinding<>(target, finder, source);
  }
}
