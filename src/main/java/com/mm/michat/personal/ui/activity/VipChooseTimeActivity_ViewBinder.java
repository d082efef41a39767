/*
 * Factory ButterKnife calls to bind the activity; it only builds
 * VipChooseTimeActivity_ViewBinding, which does the lookups.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipChooseTimeActivity_ViewBinder implements ViewBinder<VipChooseTimeActivity> {

  @Override
  public Unbinder bind(Finder finder, VipChooseTimeActivity target, Object source) {
    return new VipChooseTimeActivity_ViewBinding<>(target, finder, source);
  }
}
