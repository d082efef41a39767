/*
 * Gives ButterKnife the binding for a ShowVioletDialog by building a ShowVioletDialog_ViewBinding,
 * which serves as the Unbinder.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowVioletDialog_ViewBinder implements ViewBinder<ShowVioletDialog> {
  @Override
  public Unbinder bind(Finder finder, ShowVioletDialog target, Object source) {
    return new ShowVioletDialog_ViewBinding<>(target, finder, source);
  }
}
