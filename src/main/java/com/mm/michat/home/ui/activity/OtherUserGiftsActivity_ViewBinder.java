/*
 * Creates the binding for OtherUserGiftsActivity by passing the finder, the activity and the
 * source view to OtherUserGiftsActivity_ViewBinding's constructor.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserGiftsActivity_ViewBinder implements ViewBinder<OtherUserGiftsActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserGiftsActivity target, Object source) {
    return new OtherUserGiftsActivity_ViewBinding<>(target, finder, source);
  }
}
