/*
 * Creates the SayHellowDialog_ViewBinding that performs all view lookups and click wiring for a
 * dialog.
 */
package com.mm.michat.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SayHellowDialog_ViewBinder implements ViewBinder<SayHellowDialog> {

    @Override

    public Unbinder bind(Finder finder, SayHellowDialog target, Object source) {

        return new SayHellowDialog_ViewBinding<>(target, finder, source);
    }
}
