/*
 * Butter Knife binder that builds a SettingListViewHolder_ViewBinding for the given holder from
 * the finder and source.
 */
package com.mm.michat.personal.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingListViewHolder_ViewBinder implements ViewBinder<SettingListViewHolder> {
  @Override public Unbinder bind(Finder finder, SettingListViewHolder target, Object source) {
    return new SettingListViewHolder_ViewBinding<>(target, finder, source);
  }
}
