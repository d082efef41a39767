/*
 * Supplies Butter Knife with the binding for OtherUserInfoActivity by passing the finder, activity
 * and source to its binding constructor.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoActivity_ViewBinder implements ViewBinder<OtherUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity target, Object source) {
    return new OtherUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
