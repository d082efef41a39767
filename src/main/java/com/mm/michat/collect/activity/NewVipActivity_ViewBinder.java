/*
 * Links NewVipActivity to its binder: bind builds a NewVipActivity_ViewBinding for the target and
 * returns it as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewVipActivity_ViewBinder implements ViewBinder<NewVipActivity> {
  @Override
  public Unbinder bind(Finder finder, NewVipActivity target, Object source) {
    return new NewVipActivity_ViewBinding<>(target, finder, source);
  }
}
