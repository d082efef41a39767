/*
 * Creates a RegisterUserActivityforother_ViewBinding for the target and view source and returns it
 * as the Unbinder the caller keeps to release the bound views later.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterUserActivityforother_ViewBinder implements ViewBinder<RegisterUserActivityforother> {
    @Override
    public Unbinder bind(Finder finder, RegisterUserActivityforother target, Object source) {
        return new RegisterUserActivityforother_ViewBinding<>(target, finder, source);
    }
}
