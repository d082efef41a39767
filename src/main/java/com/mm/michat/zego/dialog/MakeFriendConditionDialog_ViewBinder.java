/*
 * Butter Knife entry point that creates a MakeFriendConditionDialog_ViewBinding for the given
 * target and view source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MakeFriendConditionDialog_ViewBinder implements ViewBinder<MakeFriendConditionDialog> {
  @Override
  public Unbinder bind(Finder finder, MakeFriendConditionDialog target, Object source) {
    return new MakeFriendConditionDialog_ViewBinding<>(target, finder, source);
  }
}
