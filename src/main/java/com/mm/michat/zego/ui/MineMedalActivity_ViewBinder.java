package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns a new binding for the target; the Unbinder it returns releases those views.
 */
public final class MineMedalActivity_ViewBinder implements ViewBinder<MineMedalActivity> {
    @Override
    public Unbinder bind(Finder finder, MineMedalActivity target, Object source) {
        return new MineMedalActivity_ViewBinding<>(target, finder, source);
    }
}
