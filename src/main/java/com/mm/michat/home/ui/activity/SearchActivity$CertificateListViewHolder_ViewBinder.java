/*
 * ButterKnife's entry point for CertificateListViewHolder: bind hands the holder, finder and
 * source view to the matching binding class, which performs the lookups.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity$CertificateListViewHolder_ViewBinder implements ViewBinder<SearchActivity.CertificateListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity.CertificateListViewHolder target, Object source) {
    return new SearchActivity$CertificateListViewHolder_ViewBinding<>(target, finder, source);
  }
}
