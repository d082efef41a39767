/*
 * Lets ButterKnife bind an OtherUserInfoFormiliao: bind creates an
 * OtherUserInfoFormiliao_ViewBinding and returns it as its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoFormiliao_ViewBinder implements ViewBinder<OtherUserInfoFormiliao> {
  @Override public Unbinder bind(Finder finder, OtherUserInfoFormiliao target, Object source) {
    return new OtherUserInfoFormiliao_ViewBinding<>(target, finder, source);
  }
}
