/*
 * Builds the MatchVideoCallReadyActivity binding for a finder, target and source; the returned
 * Unbinder is the object whose unbind later clears those views.
 */
package com.mm.michat.call.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchVideoCallReadyActivity_ViewBinder implements ViewBinder<MatchVideoCallReadyActivity> {
  @Override public Unbinder bind(Finder finder, MatchVideoCallReadyActivity target, Object source) {
    return new MatchVideoCallReadyActivity_ViewBinding<>(target, finder, source);
  }
}
