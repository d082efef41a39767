/*
 * Butter Knife entry point that returns a WebActivityForWxH5_ViewBinding for the activity and its
 * view source as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivityForWxH5_ViewBinder implements ViewBinder<WebActivityForWxH5> {
	@Override
	public Unbinder bind(Finder finder, WebActivityForWxH5 target, Object source) {
		return new WebActivityForWxH5_ViewBinding<>(target, finder, source);
	}
}
