/*
 * Lets ButterKnife build the binding for MyGradePrivilegeViewHolder, passing on the finder and
 * source used to find its three views.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGradePrivilegeViewHolder_ViewBinder implements ViewBinder<MyGradePrivilegeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyGradePrivilegeViewHolder target, Object source) {
    return new MyGradePrivilegeViewHolder_ViewBinding<>(target, finder, source);
  }
}
