/*
 * Creates the binding for a QuickSetUserInfoBySelfActivity2; the returned Unbinder is what the
 * caller keeps and later calls to release the views.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickSetUserInfoBySelfActivity2_ViewBinder implements ViewBinder<QuickSetUserInfoBySelfActivity2> {
  @Override public Unbinder bind(Finder finder, QuickSetUserInfoBySelfActivity2 target, Object source) {
    return new QuickSetUserInfoBySelfActivity2_ViewBinding<>(target, finder, source);
  }
}
