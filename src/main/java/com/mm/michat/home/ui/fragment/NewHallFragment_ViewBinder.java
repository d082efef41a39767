/*
 * Gives ButterKnife a NewHallFragment_ViewBinding that fills the fragment's view fields from
 * source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewHallFragment_ViewBinder implements ViewBinder<NewHallFragment> {
  @Override
  public Unbinder bind(Finder finder, NewHallFragment target, Object source) {
    return new NewHallFragment_ViewBinding(target, finder, source);
  }
}
