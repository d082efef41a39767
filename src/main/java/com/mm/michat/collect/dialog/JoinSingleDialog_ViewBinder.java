/*
 * Creates a JoinSingleDialog_ViewBinding so ButterKnife can bind the dialog's views from the given
 * source through the Finder.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JoinSingleDialog_ViewBinder implements ViewBinder<JoinSingleDialog> {
  @Override
  public Unbinder bind(Finder finder, JoinSingleDialog target, Object source) {
    return new JoinSingleDialog_ViewBinding<>(target, finder, source);
  }
}
