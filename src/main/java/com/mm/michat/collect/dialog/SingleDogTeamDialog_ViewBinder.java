/*
 * Gives ButterKnife the binding for a SingleDogTeamDialog by building a
 * SingleDogTeamDialog_ViewBinding, which serves as the Unbinder.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleDogTeamDialog_ViewBinder implements ViewBinder<SingleDogTeamDialog> {
  @Override
  public Unbinder bind(Finder finder, SingleDogTeamDialog target, Object source) {
    return new SingleDogTeamDialog_ViewBinding<>(target, finder, source);
  }
}
