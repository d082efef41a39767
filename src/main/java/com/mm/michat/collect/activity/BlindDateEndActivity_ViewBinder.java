/*
 * Binds a BlindDateEndActivity by creating a BlindDateEndActivity_ViewBinding, which fills its
 * views and is returned as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlindDateEndActivity_ViewBinder implements ViewBinder<BlindDateEndActivity> {
  @Override public Unbinder bind(Finder finder, BlindDateEndActivity target, Object source) {
    return new BlindDateEndActivity_ViewBinding<>(target, finder, source);
  }
}
