/*
 * Factory ButterKnife uses for ContributionListFragment, one of RankAndUserDialog's pages; each
 * bind call returns a new ContributionListFragment_ViewBinding as the fragment's Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ContributionListFragment_ViewBinding that fills ContributionListFragment's bound fields.
 */
public final class ContributionListFragment_ViewBinder implements ViewBinder<ContributionListFragment> {
  @Override
  public Unbinder bind(Finder finder, ContributionListFragment target, Object source) {
    return new ContributionListFragment_ViewBinding<>(target, finder, source);
  }
}
