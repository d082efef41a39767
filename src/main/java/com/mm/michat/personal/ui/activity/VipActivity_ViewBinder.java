/*
 * Creates the binding object that fills the VIP screen's five view fields from a source and later
 * clears them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipActivity_ViewBinder implements ViewBinder<VipActivity> {
  @Override public Unbinder bind(Finder finder, VipActivity target, Object source) {
    return new VipActivity_ViewBinding<>(target, finder, source);
  }
}
