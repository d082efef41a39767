/*
 * Butter Knife binder for the activity: bind returns a SeSelfMemosoundActivity_ViewBinding built
 * from the target, finder and source as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SeSelfMemosoundActivity_ViewBinder implements ViewBinder<SeSelfMemosoundActivity> {
  @Override
  public Unbinder bind(Finder finder, SeSelfMemosoundActivity target, Object source) {
    return new SeSelfMemosoundActivity_ViewBinding<>(target, finder, source);
  }
}
