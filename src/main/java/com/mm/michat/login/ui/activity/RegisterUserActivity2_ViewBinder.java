/*
 * Creates a RegisterUserActivity2_ViewBinding for the target and view source and returns it as the
 * Unbinder the caller keeps to release the views.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterUserActivity2_ViewBinder implements ViewBinder<RegisterUserActivity2> {
    @Override
    public Unbinder bind(Finder finder, RegisterUserActivity2 target, Object source) {
        return new RegisterUserActivity2_ViewBinding<>(target, finder, source);
    }
}
