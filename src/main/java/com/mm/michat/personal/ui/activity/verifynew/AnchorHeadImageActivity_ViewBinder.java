/*
 * ButterKnife ViewBinder for AnchorHeadImageActivity. bind creates an
 * AnchorHeadImageActivity_ViewBinding and returns it as the Unbinder that clears the bindings.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnchorHeadImageActivity_ViewBinder implements ViewBinder<AnchorHeadImageActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorHeadImageActivity target, Object source) {
    return new AnchorHeadImageActivity_ViewBinding<>(target, finder, source);
  }
}
