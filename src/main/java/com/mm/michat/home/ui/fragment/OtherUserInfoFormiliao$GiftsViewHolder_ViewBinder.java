/*
 * Creates the bindings for one gifts row holder by passing the holder, the finder and the view
 * source to the binding's constructor, which is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoFormiliao$GiftsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoFormiliao.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao.GiftsViewHolder target, Object source) {
    return new OtherUserInfoFormiliao$GiftsViewHolder_ViewBinding<>(target, finder, source);
  }
}
