/*
 * Lets ButterKnife bind ShareHonorGet by creating a ShareHonorGet_ViewBinding for the given target
 * and source.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareHonorGet_ViewBinder implements ViewBinder<ShareHonorGet> {
  @Override public Unbinder bind(Finder finder, ShareHonorGet target, Object source) {
    return new ShareHonorGet_ViewBinding<>(target, finder, source);
  }
}
