/*
 * Lets ButterKnife bind RankDialogFragment: source is the object the views are looked up in, and
 * the new binding returned here is the Unbinder to call later.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the RankDialogFragment_ViewBinding that fills RankDialogFragment's bound fields.
 */
public final class RankDialogFragment_ViewBinder implements ViewBinder<RankDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, RankDialogFragment target, Object source) {
    return new RankDialogFragment_ViewBinding<>(target, finder, source);
  }
}
