/*
 * Butter Knife entry point that creates a VideoPlayer3_ViewBinding for the activity and returns it
 * as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayer3_ViewBinder implements ViewBinder<VideoPlayer3> {
	@Override
	public Unbinder bind(Finder finder, VideoPlayer3 target, Object source) {
		return new VideoPlayer3_ViewBinding<>(target, finder, source);
	}
}
