/*
 * Creates the view binding for a SingleDogTeamSBDialog, so that ButterKnife's bind call returns an
 * Unbinder that later clears the dialog's view fields.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleDogTeamSBDialog_ViewBinder implements ViewBinder<SingleDogTeamSBDialog> {
  @Override public Unbinder bind(Finder finder, SingleDogTeamSBDialog target, Object source) {
    return new SingleDogTeamSBDialog_ViewBinding<>(target, finder, source);
  }
}
