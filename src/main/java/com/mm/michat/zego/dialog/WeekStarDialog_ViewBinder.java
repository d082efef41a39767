/*
 * ButterKnife's factory for WeekStarDialog bindings; each bind call returns a new
 * WeekStarDialog_ViewBinding as an Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeekStarDialog_ViewBinder implements ViewBinder<WeekStarDialog> {
  @Override
  public Unbinder bind(Finder finder, WeekStarDialog target, Object source) {
    return new WeekStarDialog_ViewBinding<>(target, finder, source);
  }
}
