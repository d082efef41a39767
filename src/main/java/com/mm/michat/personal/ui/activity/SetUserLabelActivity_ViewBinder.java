/*
 * Butter Knife entry point: bind only constructs a SetUserLabelActivity_ViewBinding, which does
 * the lookups and is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserLabelActivity_ViewBinder implements ViewBinder<SetUserLabelActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserLabelActivity target, Object source) {
    return new SetUserLabelActivity_ViewBinding<>(target, finder, source);
  }
}
