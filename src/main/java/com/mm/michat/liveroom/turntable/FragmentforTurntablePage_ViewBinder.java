/*
 * Gives ButterKnife a factory that binds a FragmentforTurntablePage by building a
 * FragmentforTurntablePage_ViewBinding from the given finder and source.
 */
package com.mm.michat.liveroom.turntable;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentforTurntablePage_ViewBinder implements ViewBinder<FragmentforTurntablePage> {
  @Override
  public Unbinder bind(Finder finder, FragmentforTurntablePage target, Object source) {
    return new FragmentforTurntablePage_ViewBinding<>(target, finder, source);
  }
}
