package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class GuardDialog2_ViewBinder implements ViewBinder<GuardDialog2> {
  @Override
  public Unbinder bind(Finder finder, GuardDialog2 target, Object source) {
    return new GuardDialog2_ViewBinding<>(target, finder, source);
  }
}
