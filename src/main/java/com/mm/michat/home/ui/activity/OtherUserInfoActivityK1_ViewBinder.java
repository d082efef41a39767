/*
 * Supplies Butter Knife with the binding for OtherUserInfoActivityK1, passing the finder, activity
 * and source straight to its binding constructor.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoActivityK1_ViewBinder implements ViewBinder<OtherUserInfoActivityK1> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivityK1 target, Object source) {
    return new OtherUserInfoActivityK1_ViewBinding<>(target, finder, source);
  }
}
