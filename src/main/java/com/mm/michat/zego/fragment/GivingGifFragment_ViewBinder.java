/*
 * Lets ButterKnife bind a GivingGifFragment: bind hands the target, the finder and the view source
 * to a new binding object and returns it as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the GivingGifFragment_ViewBinding that fills GivingGifFragment's bound fields.
 */
public final class GivingGifFragment_ViewBinder implements ViewBinder<GivingGifFragment> {
  @Override
  public Unbinder bind(Finder finder, GivingGifFragment target, Object source) {
    return new GivingGifFragment_ViewBinding<>(target, finder, source);
  }
}
