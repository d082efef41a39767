/*
 * Lets ButterKnife bind StarRankDialogFragment: bind wraps target, finder and source in a new
 * StarRankDialogFragment_ViewBinding and hands it back as the Unbinder for teardown.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the StarRankDialogFragment_ViewBinding that fills StarRankDialogFragment's bound fields.
 */
public final class StarRankDialogFragment_ViewBinder implements ViewBinder<StarRankDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, StarRankDialogFragment target, Object source) {
    return new StarRankDialogFragment_ViewBinding<>(target, finder, source);
  }
}
