/*
 * Creates the binding that fills a LiveOnlineMemberViewHolder's view fields from the given source
 * and clears them again on unbind.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleSbListFragment$LiveOnlineMemberViewHolder_ViewBinder implements ViewBinder<SingleSbListFragment.LiveOnlineMemberViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      SingleSbListFragment.LiveOnlineMemberViewHolder target, Object source) {
    return new SingleSbListFragment$LiveOnlineMemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
