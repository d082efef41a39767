/*
 * Passes the target activity, finder and source to a new
 * LadyMatchCallVideoConfigActivity_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.call.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LadyMatchCallVideoConfigActivity_ViewBinder
        implements ViewBinder<LadyMatchCallVideoConfigActivity> {
    @Override
    public Unbinder bind(Finder finder, LadyMatchCallVideoConfigActivity target, Object source) {
        return new LadyMatchCallVideoConfigActivity_ViewBinding<>(target, finder, source);
    }
}
