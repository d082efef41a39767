/*
 * Lets Butter Knife bind a PhoneVerifyAccountActivity: bind builds the binding, whose constructor
 * does every lookup, and returns it as the Unbinder to call later.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneVerifyAccountActivity_ViewBinder implements ViewBinder<PhoneVerifyAccountActivity> {
    @Override
    public Unbinder bind(Finder finder, final PhoneVerifyAccountActivity target, Object source) {
        return new PhoneVerifyAccountActivity_ViewBinding<>(target, finder, source);
    }
}
