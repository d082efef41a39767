/*
 * ButterKnife entry for KickingOtherFriendDialog: bind returns a ViewBinding that fills its views,
 * wires the clicks and later undoes both.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KickingOtherFriendDialog_ViewBinder implements ViewBinder<KickingOtherFriendDialog> {
  @Override
  public Unbinder bind(Finder finder, KickingOtherFriendDialog target, Object source) {
    return new KickingOtherFriendDialog_ViewBinding<>(target, finder, source);
  }
}
