/*
 * Gives ButterKnife a ViewBinder whose bind call creates a LivePlaybackActivity_ViewBinding from
 * the target, finder and source.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivePlaybackActivity_ViewBinder implements ViewBinder<LivePlaybackActivity> {
    @Override
    public Unbinder bind(Finder finder, LivePlaybackActivity target, Object source) {
        return new LivePlaybackActivity_ViewBinding<>(target, finder, source);
    }

}
