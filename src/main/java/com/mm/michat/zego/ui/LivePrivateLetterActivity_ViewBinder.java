/*
 * Lets Butter Knife bind a LivePrivateLetterActivity: each bind call builds a fresh binding from
 * the Finder and source, and the caller keeps the returned Unbinder to release the views.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the LivePrivateLetterActivity_ViewBinding that fills LivePrivateLetterActivity's bound fields.
 */
public final class LivePrivateLetterActivity_ViewBinder implements ViewBinder<LivePrivateLetterActivity> {
  @Override
  public Unbinder bind(Finder finder, LivePrivateLetterActivity target, Object source) {
    return new LivePrivateLetterActivity_ViewBinding<>(target, finder, source);
  }
}
