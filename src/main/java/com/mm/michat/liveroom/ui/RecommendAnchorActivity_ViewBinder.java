/*
 * bind wraps a RecommendAnchorActivity and its source in a new binding, whose Unbinder later
 * releases the activity's view fields and click listeners.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendAnchorActivity_ViewBinder implements ViewBinder<RecommendAnchorActivity> {
  @Override
  public Unbinder bind(Finder finder, RecommendAnchorActivity target, Object source) {
    return new RecommendAnchorActivity_ViewBinding<>(target, finder, source);
  }
}
