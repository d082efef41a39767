/*
 * ButterKnife's entry point for AreaListViewHolder: bind passes the holder, finder and source view
 * to the binding class, which does every lookup.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity$AreaListViewHolder_ViewBinder implements ViewBinder<SearchActivity.AreaListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity.AreaListViewHolder target, Object source) {
    return new SearchActivity$AreaListViewHolder_ViewBinding<>(target, finder, source);
  }
}
