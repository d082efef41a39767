/*
 * Creates a LiveEndActivity_ViewBinding for the activity and view source, returning it as the
 * Unbinder that clears those bindings.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveEndActivity_ViewBinder
  implements ViewBinder<LiveEndActivity>
{
  public Unbinder bind(Finder finder, LiveEndActivity liveEndActivity, Object obj)
  {
    return new LiveEndActivity_ViewBinding(liveEndActivity, finder, obj);
  }
}
