/*
 * ButterKnife entry for OnlineUserFragment: bind looks nothing up itself; the new binding's
 * constructor finds the views in source, and the returned Unbinder releases them.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the OnlineUserFragment_ViewBinding that fills OnlineUserFragment's bound fields.
 */
public final class OnlineUserFragment_ViewBinder implements ViewBinder<OnlineUserFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineUserFragment target, Object source) {
    return new OnlineUserFragment_ViewBinding<>(target, finder, source);
  }
}
