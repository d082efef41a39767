/*
 * Lets ButterKnife bind MyGradeFragment: bind passes target, finder and source to a new
 * MyGradeFragment_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding of MyGradeFragment's views.
 */
public final class MyGradeFragment_ViewBinder implements ViewBinder<MyGradeFragment> {
  @Override
  public Unbinder bind(Finder finder, MyGradeFragment target, Object source) {
    return new MyGradeFragment_ViewBinding<>(target, finder, source);
  }
}
