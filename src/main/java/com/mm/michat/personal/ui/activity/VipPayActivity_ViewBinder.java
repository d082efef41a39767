/*
 * Implements ButterKnife's ViewBinder for VipPayActivity by returning a VipPayActivity_ViewBinding
 * that fills the activity's annotated view fields.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipPayActivity_ViewBinder implements ViewBinder<VipPayActivity> {
    @Override
    public Unbinder bind(Finder finder, VipPayActivity target, Object source) {
        return new VipPayActivity_ViewBinding<VipPayActivity>(target, finder, source);
    }
}
