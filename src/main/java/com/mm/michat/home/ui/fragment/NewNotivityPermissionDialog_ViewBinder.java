/*
 * Gives ButterKnife a NewNotivityPermissionDialog_ViewBinding that binds the dialog's switches and
 * its two click targets.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewNotivityPermissionDialog_ViewBinder implements ViewBinder<NewNotivityPermissionDialog> {
  @Override
  public Unbinder bind(Finder finder, NewNotivityPermissionDialog target, Object source) {
    return new NewNotivityPermissionDialog_ViewBinding(target, finder, source);
  }
}
