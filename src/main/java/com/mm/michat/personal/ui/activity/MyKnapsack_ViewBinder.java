/*
 * Creates the MyKnapsack_ViewBinding that fills a MyKnapsack's view fields from source and returns
 * it as the Unbinder that clears them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyKnapsack_ViewBinder implements ViewBinder<MyKnapsack> {
  @Override public Unbinder bind(Finder finder, MyKnapsack target, Object source) {
    return new MyKnapsack_ViewBinding<>(target, finder, source);
  }
}
