/*
 * Called by butterknife to bind a LianMaiTipsDialog: it passes the target and view source to a new
 * LianMaiTipsDialog_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LianMaiTipsDialog_ViewBinder implements ViewBinder<LianMaiTipsDialog> {
  @Override
  public Unbinder bind(Finder finder, LianMaiTipsDialog target, Object source) {
    return new LianMaiTipsDialog_ViewBinding<>(target, finder, source);
  }
}
