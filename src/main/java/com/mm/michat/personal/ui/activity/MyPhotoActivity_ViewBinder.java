/*
 * Hands ButterKnife a MyPhotoActivity_ViewBinding built for the target activity, view finder and
 * source object.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPhotoActivity_ViewBinder implements ViewBinder<MyPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPhotoActivity target, Object source) {
    return new MyPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
