/*
 * Lets ButterKnife bind ShowHonorLightedDialog by creating a ShowHonorLightedDialog_ViewBinding
 * for the target and source.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowHonorLightedDialog_ViewBinder implements ViewBinder<ShowHonorLightedDialog> {
  @Override public Unbinder bind(Finder finder, ShowHonorLightedDialog target, Object source) {
    return new ShowHonorLightedDialog_ViewBinding<>(target, finder, source);
  }
}
