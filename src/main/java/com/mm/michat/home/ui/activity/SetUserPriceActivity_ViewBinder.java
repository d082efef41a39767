/*
 * ButterKnife calls this to bind a SetUserPriceActivity; it only creates a
 * SetUserPriceActivity_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserPriceActivity_ViewBinder implements ViewBinder<SetUserPriceActivity> {
	@Override public Unbinder bind(Finder finder, SetUserPriceActivity target, Object source) {
		return new SetUserPriceActivity_ViewBinding<>(target, finder, source);
	}
}
