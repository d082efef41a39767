/*
 * Creates the binding object that fills LookingHistoryFragment's recycler field and returns it as
 * the Unbinder that clears it later.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LookingHistoryFragment_ViewBinder implements ViewBinder<LookingHistoryFragment> {
  @Override
  public Unbinder bind(Finder finder, LookingHistoryFragment target, Object source) {
    return new LookingHistoryFragment_ViewBinding<>(target, finder, source);
  }
}
