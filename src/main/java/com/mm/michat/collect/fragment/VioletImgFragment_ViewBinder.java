/*
 * Lets ButterKnife bind a VioletImgFragment by creating a VioletImgFragment_ViewBinding over the
 * given source.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VioletImgFragment_ViewBinder implements ViewBinder<VioletImgFragment> {
  @Override
  public Unbinder bind(Finder finder, VioletImgFragment target, Object source) {
    return new VioletImgFragment_ViewBinding<>(target, finder, source);
  }
}
