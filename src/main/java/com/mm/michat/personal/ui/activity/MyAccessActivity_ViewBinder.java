/*
 * Butter Knife binder that answers each bind request for MyAccessActivity with a new
 * MyAccessActivity_ViewBinding built from target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccessActivity_ViewBinder implements ViewBinder<MyAccessActivity> {
  @Override
  public Unbinder bind(Finder finder, MyAccessActivity target, Object source) {
    return new MyAccessActivity_ViewBinding<>(target, finder, source);
  }
}
