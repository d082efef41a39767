/*
 * Butter Knife entry point for SetCoverPhoActivity that builds a SetCoverPhoActivity_ViewBinding,
 * whose unbind later releases the views.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetCoverPhoActivity_ViewBinder implements ViewBinder<SetCoverPhoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetCoverPhoActivity target, Object source) {
    return new SetCoverPhoActivity_ViewBinding<>(target, finder, source);
  }
}
