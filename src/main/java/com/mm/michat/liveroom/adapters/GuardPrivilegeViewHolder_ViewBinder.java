/*
 * Implements ButterKnife's ViewBinder for GuardPrivilegeViewHolder. bind returns a new
 * GuardPrivilegeViewHolder_ViewBinding, which finds the views in its constructor and releases them
 * on unbind.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardPrivilegeViewHolder_ViewBinder implements ViewBinder<GuardPrivilegeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GuardPrivilegeViewHolder target, Object source) {
    return new GuardPrivilegeViewHolder_ViewBinding<>(target, finder, source);
  }
}
