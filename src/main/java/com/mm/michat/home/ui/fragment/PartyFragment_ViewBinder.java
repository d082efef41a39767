/*
 * Butter Knife entry point that returns a new PartyFragment_ViewBinding for the fragment and its
 * source view as the unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PartyFragment_ViewBinder implements ViewBinder<PartyFragment> {
  @Override
  public Unbinder bind(Finder finder, final PartyFragment target, Object source) {
    return new PartyFragment_ViewBinding<>(target, finder, source);
  }
}
