/*
 * ButterKnife binder for SetUserPwdActivity: bind passes the target, finder and source to a new
 * SetUserPwdActivity_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserPwdActivity_ViewBinder implements ViewBinder<SetUserPwdActivity> {
    public SetUserPwdActivity_ViewBinder() {
    }

    public Unbinder bind(final Finder finder, final SetUserPwdActivity target, Object source) {
        return new SetUserPwdActivity_ViewBinding(target, finder, source);
    }
}
