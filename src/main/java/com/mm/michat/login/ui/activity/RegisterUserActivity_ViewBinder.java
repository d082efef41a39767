/*
 * Returns a new RegisterUserActivity_ViewBinding for the target and view source as the Unbinder
 * the caller keeps for later release.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterUserActivity_ViewBinder implements ViewBinder<RegisterUserActivity> {
    @Override
    public Unbinder bind(Finder finder, RegisterUserActivity target, Object source) {
        return new RegisterUserActivity_ViewBinding<>(target, finder, source);
    }
}
