/*
 * Creates the MyMedalListActivity_ViewBinding that fills the activity's recycler_view from source
 * and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMedalListActivity_ViewBinder implements ViewBinder<MyMedalListActivity> {
  @Override public Unbinder bind(Finder finder, MyMedalListActivity target, Object source) {
    return new MyMedalListActivity_ViewBinding<>(target, finder, source);
  }
}
