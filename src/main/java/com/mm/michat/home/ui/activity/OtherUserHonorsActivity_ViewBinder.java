/*
 * Creates the view binding for an OtherUserHonorsActivity from the finder, activity and source
 * view it is given.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserHonorsActivity_ViewBinder implements ViewBinder<OtherUserHonorsActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserHonorsActivity target, Object source) {
    return new OtherUserHonorsActivity_ViewBinding<>(target, finder, source);
  }
}
