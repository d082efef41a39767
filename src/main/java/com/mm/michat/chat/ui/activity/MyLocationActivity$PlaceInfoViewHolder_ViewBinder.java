/*
 * Gives ButterKnife a binder for PlaceInfoViewHolder. bind builds a
 * PlaceInfoViewHolder_ViewBinding, which fills the holder's three view fields, and returns it as
 * the Unbinder.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyLocationActivity$PlaceInfoViewHolder_ViewBinder implements ViewBinder<MyLocationActivity.PlaceInfoViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final MyLocationActivity.PlaceInfoViewHolder target,
      Object source) {
    return new MyLocationActivity$PlaceInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
