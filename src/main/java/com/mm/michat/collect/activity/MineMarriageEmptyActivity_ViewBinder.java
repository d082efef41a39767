/*
 * Gives ButterKnife its bind entry for MineMarriageEmptyActivity, creating the binding object that
 * fills the activity's view field and later releases it.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineMarriageEmptyActivity_ViewBinder implements ViewBinder<MineMarriageEmptyActivity> {
  @Override
  public Unbinder bind(Finder finder, MineMarriageEmptyActivity target, Object source) {
    return new MineMarriageEmptyActivity_ViewBinding<>(target, finder, source);
  }
}
