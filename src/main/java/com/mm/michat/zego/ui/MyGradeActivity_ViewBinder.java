/*
 * Butter Knife calls bind with a Finder and a source; each call returns a new
 * MyGradeActivity_ViewBinding as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding of MyGradeActivity's views.
 */
public final class MyGradeActivity_ViewBinder implements ViewBinder<MyGradeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGradeActivity target, Object source) {
    return new MyGradeActivity_ViewBinding<>(target, finder, source);
  }
}
