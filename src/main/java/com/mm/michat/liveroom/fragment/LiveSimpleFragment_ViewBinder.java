/*
 * ButterKnife binder for LiveSimpleFragment. bind returns a LiveSimpleFragment_ViewBinding built
 * from the target, finder and source.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveSimpleFragment_ViewBinder implements ViewBinder<LiveSimpleFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveSimpleFragment target, Object source) {
    return new LiveSimpleFragment_ViewBinding<>(target, finder, source);
  }
}
