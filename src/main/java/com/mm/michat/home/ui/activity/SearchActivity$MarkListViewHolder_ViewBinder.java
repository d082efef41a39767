/*
 * ButterKnife's entry point for MarkListViewHolder: bind gives the holder, finder and source view
 * to the binding class, which does the lookups.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity$MarkListViewHolder_ViewBinder implements ViewBinder<SearchActivity.MarkListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity.MarkListViewHolder target, Object source) {
    return new SearchActivity$MarkListViewHolder_ViewBinding<>(target, finder, source);
  }
}
