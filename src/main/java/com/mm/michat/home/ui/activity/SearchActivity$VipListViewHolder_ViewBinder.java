/*
 * ButterKnife's entry point for VipListViewHolder: bind hands the holder, finder and source view
 * to the binding class, which does the lookups.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity$VipListViewHolder_ViewBinder implements ViewBinder<SearchActivity.VipListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity.VipListViewHolder target, Object source) {
    return new SearchActivity$VipListViewHolder_ViewBinding<>(target, finder, source);
  }
}
