/*
 * Lets Butter Knife bind a PublishMarriageSevActivity by creating its ViewBinding for the given
 * finder and source; the returned Unbinder later clears those bindings.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishMarriageSevActivity_ViewBinder implements ViewBinder<PublishMarriageSevActivity> {
    @Override
    public Unbinder bind(Finder finder, PublishMarriageSevActivity target, Object source) {
        return new PublishMarriageSevActivity_ViewBinding<>(target, finder, source);
    }

}
