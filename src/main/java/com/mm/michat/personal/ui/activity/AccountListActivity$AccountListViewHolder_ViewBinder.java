/*
 * Gives ButterKnife a factory that binds an account row holder's views and returns the Unbinder
 * that later clears them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountListActivity$AccountListViewHolder_ViewBinder implements ViewBinder<AccountListActivity.AccountListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AccountListActivity.AccountListViewHolder target, Object source) {
    return new AccountListActivity$AccountListViewHolder_ViewBinding<>(target, finder, source);
  }
}
