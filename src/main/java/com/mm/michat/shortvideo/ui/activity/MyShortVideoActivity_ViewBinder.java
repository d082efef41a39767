/*
 * Gives butterknife a binder that wraps MyShortVideoActivity's views in a new
 * MyShortVideoActivity_ViewBinding for each bind call.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyShortVideoActivity_ViewBinder implements ViewBinder<MyShortVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyShortVideoActivity target, Object source) {
    return new MyShortVideoActivity_ViewBinding<>(target, finder, source);
  }
}
