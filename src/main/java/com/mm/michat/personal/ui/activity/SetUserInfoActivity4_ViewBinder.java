/*
 * Creates the SetUserInfoActivity4 binding for a given finder, target and source; all view lookups
 * run in that constructor, and the returned Unbinder releases them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserInfoActivity4_ViewBinder implements ViewBinder<SetUserInfoActivity4> {
    @Override
    public Unbinder bind(Finder finder, SetUserInfoActivity4 target, Object source) {
        return new SetUserInfoActivity4_ViewBinding<>(target, finder, source);
    }
}
