/*
 * Creates the bindings for one honors row holder by passing the holder, the finder and the view
 * source to the binding's constructor, which is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoFormiliao$HonorsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoFormiliao.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao.HonorsViewHolder target, Object source) {
    return new OtherUserInfoFormiliao$HonorsViewHolder_ViewBinding<>(target, finder, source);
  }
}
