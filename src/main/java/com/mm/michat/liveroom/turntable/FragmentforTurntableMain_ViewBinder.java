/*
 * Gives ButterKnife a factory that binds a FragmentforTurntableMain by building a
 * FragmentforTurntableMain_ViewBinding from the given finder and source.
 */
package com.mm.michat.liveroom.turntable;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentforTurntableMain_ViewBinder implements ViewBinder<FragmentforTurntableMain> {
  @Override
  public Unbinder bind(Finder finder, FragmentforTurntableMain target, Object source) {
    return new FragmentforTurntableMain_ViewBinding<>(target, finder, source);
  }
}
