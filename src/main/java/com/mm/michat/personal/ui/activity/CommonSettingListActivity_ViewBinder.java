/*
 * bind only delegates: it builds a CommonSettingListActivity_ViewBinding for the target and
 * source, which finds every view and sets the click listeners, and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonSettingListActivity_ViewBinder implements ViewBinder<com.mm.michat.personal.ui.activity.CommonSettingListActivity> {
  @Override
  public Unbinder bind(Finder finder, com.mm.michat.personal.ui.activity.CommonSettingListActivity target, Object source) {
    return new com.mm.michat.personal.ui.activity.CommonSettingListActivity_ViewBinding<>(target, finder, source);
  }
}
