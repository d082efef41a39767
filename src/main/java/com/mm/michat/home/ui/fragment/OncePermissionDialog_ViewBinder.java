/*
 * ButterKnife's entry point for this dialog, creating an OncePermissionDialog_ViewBinding that
 * fills target's views and click handlers from source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OncePermissionDialog_ViewBinder implements ViewBinder<OncePermissionDialog> {
  @Override public Unbinder bind(Finder finder, OncePermissionDialog target, Object source) {
    return new OncePermissionDialog_ViewBinding<>(target, finder, source);
  }
}
