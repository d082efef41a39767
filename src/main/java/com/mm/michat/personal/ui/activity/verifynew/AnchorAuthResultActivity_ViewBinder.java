/*
 * Butter Knife entry point that builds an AnchorAuthResultActivity_ViewBinding for the activity
 * and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AnchorAuthResultActivity_ViewBinder implements ViewBinder<AnchorAuthResultActivity> {
  @Override public Unbinder bind(Finder finder, AnchorAuthResultActivity target, Object source) {
    return new AnchorAuthResultActivity_ViewBinding<>(target, finder, source);
  }
}
