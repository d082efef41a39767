/*
 * Returns a new OpenRedEnvelopesDialog_ViewBinding that binds the dialog's views found in source
 * to target.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenRedEnvelopesDialog_ViewBinder implements ViewBinder<OpenRedEnvelopesDialog> {
  @Override
  public Unbinder bind(Finder finder, OpenRedEnvelopesDialog target, Object source) {
    return new OpenRedEnvelopesDialog_ViewBinding<>(target, finder, source);
  }
}
