/*
 * Lets ButterKnife build the binding for MyGradeCourseViewHolder, passing on the finder and source
 * used to find its three views.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGradeCourseViewHolder_ViewBinder implements ViewBinder<MyGradeCourseViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyGradeCourseViewHolder target, Object source) {
    return new MyGradeCourseViewHolder_ViewBinding<>(target, finder, source);
  }
}
