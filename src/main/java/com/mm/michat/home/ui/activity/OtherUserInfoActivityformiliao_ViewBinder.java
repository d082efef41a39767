/*
 * Supplies Butter Knife with the binding for OtherUserInfoActivityformiliao, passing the finder,
 * activity and source unchanged to that class's binding constructor.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoActivityformiliao_ViewBinder implements ViewBinder<OtherUserInfoActivityformiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivityformiliao target, Object source) {
    return new OtherUserInfoActivityformiliao_ViewBinding<>(target, finder, source);
  }
}
