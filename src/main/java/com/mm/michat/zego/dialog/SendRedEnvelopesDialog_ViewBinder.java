/*
 * Entry point ButterKnife uses for SendRedEnvelopesDialog: bind passes the finder, target and
 * source straight into a new SendRedEnvelopesDialog_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the SendRedEnvelopesDialog_ViewBinding that fills SendRedEnvelopesDialog's bound fields.
 */
public final class SendRedEnvelopesDialog_ViewBinder implements ViewBinder<SendRedEnvelopesDialog> {
  @Override
  public Unbinder bind(Finder finder, SendRedEnvelopesDialog target, Object source) {
    return new SendRedEnvelopesDialog_ViewBinding<>(target, finder, source);
  }
}
