/*
 * Lets ButterKnife bind OpenGuardFragment: bind keeps no state of its own, so one instance can
 * serve any number of fragments, each call returning a new binding as its Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the OpenGuardFragment_ViewBinding that fills OpenGuardFragment's bound fields.
 */
public final class OpenGuardFragment_ViewBinder implements ViewBinder<OpenGuardFragment> {
  @Override
  public Unbinder bind(Finder finder, OpenGuardFragment target, Object source) {
    return new OpenGuardFragment_ViewBinding<>(target, finder, source);
  }
}
