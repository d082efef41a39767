/*
 * Gives ButterKnife a factory that builds VideoTrendsListFragment_ViewBinding for a fragment and
 * returns it as the Unbinder that later releases the bound views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoTrendsListFragment_ViewBinder implements ViewBinder<VideoTrendsListFragment> {
  @Override
  public Unbinder bind(Finder finder, VideoTrendsListFragment target, Object source) {
    return new VideoTrendsListFragment_ViewBinding<>(target, finder, source);
  }
}
