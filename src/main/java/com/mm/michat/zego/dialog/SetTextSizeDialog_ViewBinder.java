/*
 * ButterKnife's bind entry for SetTextSizeDialog; nothing is cached, so each call yields an
 * independent SetTextSizeDialog_ViewBinding returned as an Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the SetTextSizeDialog_ViewBinding that fills SetTextSizeDialog's bound fields.
 */
public final class SetTextSizeDialog_ViewBinder implements ViewBinder<SetTextSizeDialog> {
  @Override
  public Unbinder bind(Finder finder, SetTextSizeDialog target, Object source) {
    return new SetTextSizeDialog_ViewBinding<>(target, finder, source);
  }
}
