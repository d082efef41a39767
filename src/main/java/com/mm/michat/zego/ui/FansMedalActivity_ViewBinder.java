package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns a new binding for the target; the Unbinder it returns releases those views.
 */
public final class FansMedalActivity_ViewBinder implements ViewBinder<FansMedalActivity> {
    @Override
    public Unbinder bind(Finder finder, FansMedalActivity target, Object source) {
        return new FansMedalActivity_ViewBinding<>(target, finder, source);
    }
}
