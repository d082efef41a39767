/*
 * Hands Butter Knife's bind request for NewVipDetailDialog to a new
 * NewVipDetailDialog_ViewBinding, which does the view lookups and serves as the returned Unbinder.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Class : NewVipDetailDialog
 */
public final class NewVipDetailDialog_ViewBinder implements ViewBinder<NewVipDetailDialog> {
    @Override
    public Unbinder bind(final Finder finder, final NewVipDetailDialog target, Object source) {
        return new NewVipDetailDialog_ViewBinding<>(target, finder, source);
    }
}
