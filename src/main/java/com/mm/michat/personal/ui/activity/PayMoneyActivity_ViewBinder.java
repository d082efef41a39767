/*
 * Creates the ViewBinding for a PayMoneyActivity, which looks up its two views through finder and
 * returns an Unbinder that clears them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayMoneyActivity_ViewBinder implements ViewBinder<PayMoneyActivity> {
    @Override
    public Unbinder bind(Finder finder, PayMoneyActivity target, Object source) {
        return new PayMoneyActivity_ViewBinding<>(target, finder, source);
    }
}
