/*
 * Builds the binding for the bottom gift dialog from the Finder, dialog and source, and returns it
 * as the dialog's Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonBottomGiftDialog_ViewBinder implements ViewBinder<CommonBottomGiftDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonBottomGiftDialog target, Object source) {
    return new CommonBottomGiftDialog_ViewBinding<>(target, finder, source);
  }
}
