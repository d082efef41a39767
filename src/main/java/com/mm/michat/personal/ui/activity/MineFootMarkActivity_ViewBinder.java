/*
 * Butter Knife binder that answers each bind request for MineFootMarkActivity with a new
 * MineFootMarkActivity_ViewBinding built from the target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFootMarkActivity_ViewBinder implements ViewBinder<MineFootMarkActivity> {
  @Override
  public Unbinder bind(Finder finder, MineFootMarkActivity target, Object source) {
    return new MineFootMarkActivity_ViewBinding<>(target, finder, source);
  }
}
