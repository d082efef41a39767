/*
 * Returns a new RegisterUserActivity4_ViewBinding for the target and view source; the caller keeps
 * it as the Unbinder that later releases the views.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterUserActivity4_ViewBinder implements ViewBinder<RegisterUserActivity4> {
    @Override
    public Unbinder bind(Finder finder, RegisterUserActivity4 target, Object source) {
        return new RegisterUserActivity4_ViewBinding<>(target, finder, source);
    }
}
