/*
 * Hands ButterKnife a binder for the ranking row holder: bind builds the matching ViewBinding,
 * which fills the holder's view fields and can later clear them.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DevoteTopDialog$LiveDevpteInfoViewHolder_ViewBinder implements ViewBinder<DevoteTopDialog.LiveDevpteInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DevoteTopDialog.LiveDevpteInfoViewHolder target, Object source) {
    return new DevoteTopDialog$LiveDevpteInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
