/*
 * Creates the binding that fills an OtherHonorsViewHolder's image and text fields from source,
 * returned as the Unbinder that later nulls them again.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMedalListActivity$OtherHonorsViewHolder_ViewBinder implements ViewBinder<MyMedalListActivity.OtherHonorsViewHolder> {
  @Override public Unbinder bind(Finder finder, MyMedalListActivity.OtherHonorsViewHolder target, Object source) {
    return new MyMedalListActivity$OtherHonorsViewHolder_ViewBinding<>(target, finder, source);
  }
}
