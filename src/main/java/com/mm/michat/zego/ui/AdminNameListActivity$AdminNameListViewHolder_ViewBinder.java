/*
 * Builds the view binding for an AdminNameListViewHolder by passing the target, finder and source
 * to its ViewBinding, which returns the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdminNameListActivity$AdminNameListViewHolder_ViewBinder implements ViewBinder<AdminNameListActivity.AdminNameListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdminNameListActivity.AdminNameListViewHolder target, Object source) {
    return new AdminNameListActivity$AdminNameListViewHolder_ViewBinding<>(target, finder, source);
  }
}
