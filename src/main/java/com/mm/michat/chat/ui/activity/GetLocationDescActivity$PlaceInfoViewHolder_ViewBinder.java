/*
 * Binder for PlaceInfoViewHolder. bind creates a binding that looks up the row's views from source
 * and returns it so the caller can unbind later.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class GetLocationDescActivity$PlaceInfoViewHolder_ViewBinder implements ViewBinder<GetLocationDescActivity.PlaceInfoViewHolder> {
  @Override public Unbinder bind(Finder finder, GetLocationDescActivity.PlaceInfoViewHolder target, Object source) {
    return new GetLocationDescActivity$PlaceInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
