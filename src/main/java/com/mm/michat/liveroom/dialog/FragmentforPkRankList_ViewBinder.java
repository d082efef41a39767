/*
 * Passes ButterKnife's finder and source to FragmentforPkRankList_ViewBinding, which fills the
 * fragment's tab layout and pager fields.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentforPkRankList_ViewBinder implements ViewBinder<FragmentforPkRankList> {
  @Override
  public Unbinder bind(Finder finder, FragmentforPkRankList target, Object source) {
    return new FragmentforPkRankList_ViewBinding<>(target, finder, source);
  }
}
