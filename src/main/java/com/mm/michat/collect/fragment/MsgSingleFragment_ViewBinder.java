/*
 * Butter Knife view binder for the fragment: bind wraps the target, finder and source in a new
 * MsgSingleFragment_ViewBinding, returned as the Unbinder.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MsgSingleFragment_ViewBinder implements ViewBinder<MsgSingleFragment> {
  @Override
  public Unbinder bind(Finder finder, MsgSingleFragment target, Object source) {
    return new MsgSingleFragment_ViewBinding<>(target, finder, source);
  }
}
