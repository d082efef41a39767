/*
 * Makes a SignInDialog_ViewBinding for the given dialog and source and returns it as the Unbinder
 * that later clears the bound views.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignInDialog_ViewBinder implements ViewBinder<SignInDialog> {
    @Override
    public Unbinder bind(Finder finder, SignInDialog target, Object source) {
        return new SignInDialog_ViewBinding<>(target, finder, source);
    }
}
