/*
 * Butter Knife calls bind with a Finder and a view source; the returned Unbinder is the new
 * GradeExplainActivity_ViewBinding itself.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding of GradeExplainActivity's views.
 */
public final class GradeExplainActivity_ViewBinder implements ViewBinder<GradeExplainActivity> {
  @Override
  public Unbinder bind(Finder finder, GradeExplainActivity target, Object source) {
    return new GradeExplainActivity_ViewBinding<>(target, finder, source);
  }
}
