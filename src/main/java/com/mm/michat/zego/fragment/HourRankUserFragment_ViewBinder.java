/*
 * Creates the binding object that attaches HourRankUserFragment's views to its fields and later
 * releases them through Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HourRankUserFragment_ViewBinder implements ViewBinder<HourRankUserFragment> {
  @Override
  public Unbinder bind(Finder finder, HourRankUserFragment target, Object source) {
    return new HourRankUserFragment_ViewBinding<>(target, finder, source);
  }
}
