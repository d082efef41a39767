/*
 * Given a CommonHintDialog and its view source, returns a CommonHintDialog_ViewBinding that
 * performs the field lookups; the returned Unbinder clears those bindings.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills CommonHintDialog's view fields.
 */
public final class CommonHintDialog_ViewBinder implements ViewBinder<CommonHintDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonHintDialog target, Object source) {
    return new CommonHintDialog_ViewBinding<>(target, finder, source);
  }
}
