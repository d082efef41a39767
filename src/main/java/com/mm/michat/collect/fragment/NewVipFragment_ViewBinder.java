/*
 * ButterKnife entry point that binds a NewVipFragment's views by creating a
 * NewVipFragment_ViewBinding for the given source.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewVipFragment_ViewBinder implements ViewBinder<NewVipFragment> {
  @Override public Unbinder bind(Finder finder, NewVipFragment target, Object source) {
    return new NewVipFragment_ViewBinding<>(target, finder, source);
  }
}
