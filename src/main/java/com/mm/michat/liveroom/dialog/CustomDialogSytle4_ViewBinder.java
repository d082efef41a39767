/*
 * Creates the binding for the dialog: bind returns a new CustomDialogSytle4_ViewBinding that fills
 * the target's view fields from source.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomDialogSytle4_ViewBinder implements ViewBinder<CustomDialogSytle4> {
    @Override
    public Unbinder bind(Finder finder, CustomDialogSytle4 target, Object source) {
        return new CustomDialogSytle4_ViewBinding<>(target, finder, source);
    }
}
