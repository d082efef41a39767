/*
 * Creates a SetNicknameActivity_ViewBinding for the target, which assigns its two view fields; the
 * returned Unbinder clears them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetNicknameActivity_ViewBinder implements ViewBinder<SetNicknameActivity> {
  @Override public Unbinder bind(Finder finder, SetNicknameActivity target, Object source) {
    return new SetNicknameActivity_ViewBinding<>(target, finder, source);
  }
}
