/*
 * ButterKnife factory for WebDialog; each bind call builds and returns a new WebDialog_ViewBinding
 * for that target.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the WebDialog_ViewBinding that fills WebDialog's bound fields.
 */
public final class WebDialog_ViewBinder implements ViewBinder<WebDialog> {
  @Override
  public Unbinder bind(Finder finder, WebDialog target, Object source) {
    return new WebDialog_ViewBinding<>(target, finder, source);
  }
}
