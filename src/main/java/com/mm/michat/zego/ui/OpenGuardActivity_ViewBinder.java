/*
 * Butter Knife calls bind for an OpenGuardActivity; each call builds a new binding and returns it
 * as the Unbinder that releases the views.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the OpenGuardActivity_ViewBinding that fills OpenGuardActivity's bound fields.
 */
public final class OpenGuardActivity_ViewBinder implements ViewBinder<OpenGuardActivity> {
  @Override
  public Unbinder bind(Finder finder, OpenGuardActivity target, Object source) {
    return new OpenGuardActivity_ViewBinding<>(target, finder, source);
  }
}
