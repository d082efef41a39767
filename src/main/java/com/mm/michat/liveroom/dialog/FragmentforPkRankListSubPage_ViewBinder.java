/*
 * Passes ButterKnife's finder and source to FragmentforPkRankListSubPage_ViewBinding, which fills
 * the fragment's bound view field.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentforPkRankListSubPage_ViewBinder implements ViewBinder<FragmentforPkRankListSubPage> {
  @Override
  public Unbinder bind(Finder finder, FragmentforPkRankListSubPage target, Object source) {
    return new FragmentforPkRankListSubPage_ViewBinding<>(target, finder, source);
  }
}
