/*
 * Lets ButterKnife bind MountsFragment's fields: bind builds a MountsFragment_ViewBinding and
 * returns it as the Unbinder the caller keeps.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MountsFragment_ViewBinder implements ViewBinder<MountsFragment> {
  @Override
  public Unbinder bind(Finder finder, MountsFragment target, Object source) {
    return new MountsFragment_ViewBinding<>(target, finder, source);
  }
}
