/*
 * Creates the binding for OtherUserGiftsActivity2, and the returned Unbinder is what later
 * releases its views and click listeners.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserGiftsActivity2_ViewBinder implements ViewBinder<OtherUserGiftsActivity2> {
  @Override
  public Unbinder bind(Finder finder, OtherUserGiftsActivity2 target, Object source) {
    return new OtherUserGiftsActivity2_ViewBinding<>(target, finder, source);
  }
}
