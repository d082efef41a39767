/*
 * Butter Knife entry point for the photo view holder: it hands the holder and its source view to a
 * new binding object, which fills and later clears the holder's image field.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoPhofoFormiliao$PhotoViewHolder_ViewBinder implements ViewBinder<OtherUserInfoPhofoFormiliao.PhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final OtherUserInfoPhofoFormiliao.PhotoViewHolder target, Object source) {
    return new OtherUserInfoPhofoFormiliao$PhotoViewHolder_ViewBinding<>(target, finder, source);
  }
}
