/*
 * Implements ButterKnife's ViewBinder for BlinddatePersonalPhotoFragment. bind creates the binding
 * that fills the fragment's single list view and returns it as the Unbinder.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddatePersonalPhotoFragment_ViewBinder
    implements ViewBinder<BlinddatePersonalPhotoFragment> {
  @Override
  public Unbinder bind(Finder finder, BlinddatePersonalPhotoFragment target, Object source) {
    return new BlinddatePersonalPhotoFragment_ViewBinding<>(target, finder, source);
  }
}
