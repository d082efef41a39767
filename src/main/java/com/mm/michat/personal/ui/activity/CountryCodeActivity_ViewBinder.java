/*
 * Bind entry point: each call builds a new binding that fills the activity's view fields from the
 * source and can later clear them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountryCodeActivity_ViewBinder implements ViewBinder<CountryCodeActivity> {
    @Override
    public Unbinder bind(Finder finder, CountryCodeActivity target, Object source) {
        return new CountryCodeActivity_ViewBinding<>(target, finder, source);
    }
}
