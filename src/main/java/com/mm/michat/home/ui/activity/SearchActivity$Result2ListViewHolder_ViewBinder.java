/*
 * ButterKnife's entry point for Result2ListViewHolder: bind passes the holder, finder and source
 * view to the binding class, which fills the holder's fields.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity$Result2ListViewHolder_ViewBinder implements ViewBinder<SearchActivity.Result2ListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity.Result2ListViewHolder target, Object source) {
    return new SearchActivity$Result2ListViewHolder_ViewBinding<>(target, finder, source);
  }
}
