/*
 * Hands ButterKnife a binding object that connects AccusationUserActivity's views and click
 * handlers to a given source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccusationUserActivity_ViewBinder implements ViewBinder<AccusationUserActivity> {
  @Override
  public Unbinder bind(Finder finder, AccusationUserActivity target, Object source) {
    return new AccusationUserActivity_ViewBinding<>(target, finder, source);
  }
}
