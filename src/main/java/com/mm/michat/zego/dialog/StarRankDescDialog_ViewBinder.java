/*
 * Factory used by ButterKnife for StarRankDescDialog; bind forwards the target, finder and source
 * unchanged into a newly built StarRankDescDialog_ViewBinding.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the StarRankDescDialog_ViewBinding that fills StarRankDescDialog's bound fields.
 */
public final class StarRankDescDialog_ViewBinder implements ViewBinder<StarRankDescDialog> {
  @Override
  public Unbinder bind(Finder finder, StarRankDescDialog target, Object source) {
    return new StarRankDescDialog_ViewBinding<>(target, finder, source);
  }
}
