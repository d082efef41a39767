/*
 * Factory that ButterKnife asks to bind a ReceiveEnvelopesDetailDialog; each call creates a
 * separate ReceiveEnvelopesDetailDialog_ViewBinding from the given target, finder and source and
 * returns it as an Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ReceiveEnvelopesDetailDialog_ViewBinding that fills ReceiveEnvelopesDetailDialog's bound fields.
 */
public final class ReceiveEnvelopesDetailDialog_ViewBinder implements ViewBinder<ReceiveEnvelopesDetailDialog> {
  @Override
  public Unbinder bind(Finder finder, ReceiveEnvelopesDetailDialog target, Object source) {
    return new ReceiveEnvelopesDetailDialog_ViewBinding<>(target, finder, source);
  }
}
