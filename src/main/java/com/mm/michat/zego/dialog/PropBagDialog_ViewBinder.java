/*
 * Factory ButterKnife calls to bind PropBagDialog; each call wraps the target in a new binding
 * holding its views and click listener.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the PropBagDialog_ViewBinding that fills PropBagDialog's bound fields.
 */
public final class PropBagDialog_ViewBinder implements ViewBinder<PropBagDialog> {
  @Override
  public Unbinder bind(Finder finder, PropBagDialog target, Object source) {
    return new PropBagDialog_ViewBinding<>(target, finder, source);
  }
}
