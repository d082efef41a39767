/*
 * Factory that ButterKnife calls to bind a HeadPhoPreviewActivity; it returns a new binding object
 * wired to that activity's views.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeadPhoPreviewActivity_ViewBinder implements ViewBinder<HeadPhoPreviewActivity> {
    @Override public Unbinder bind(Finder finder, HeadPhoPreviewActivity target, Object source) {
        return new HeadPhoPreviewActivity_ViewBinding<>(target, finder, source);
    }
}
