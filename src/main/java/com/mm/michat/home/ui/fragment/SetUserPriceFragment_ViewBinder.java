/*
 * Gives ButterKnife a binder for SetUserPriceFragment whose bind call returns a new
 * SetUserPriceFragment_ViewBinding over the given source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserPriceFragment_ViewBinder implements ViewBinder<com.mm.michat.home.ui.fragment.SetUserPriceFragment> {
  @Override
  public Unbinder bind(Finder finder, com.mm.michat.home.ui.fragment.SetUserPriceFragment target, Object source) {
    return new com.mm.michat.home.ui.fragment.SetUserPriceFragment_ViewBinding<>(target, finder, source);
  }
}
