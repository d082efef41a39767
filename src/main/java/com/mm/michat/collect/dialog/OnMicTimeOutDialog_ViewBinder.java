/*
 * Hands Butter Knife's bind request for OnMicTimeOutDialog to a new
 * OnMicTimeOutDialog_ViewBinding, which does the lookups and serves as the returned Unbinder.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Class : OnMicTimeOutDialog
 */
public final class OnMicTimeOutDialog_ViewBinder implements ViewBinder<OnMicTimeOutDialog> {
    @Override
    public Unbinder bind(final Finder finder, final OnMicTimeOutDialog target, Object source) {
        return new OnMicTimeOutDialog_ViewBinding<>(target, finder, source);
    }
}
