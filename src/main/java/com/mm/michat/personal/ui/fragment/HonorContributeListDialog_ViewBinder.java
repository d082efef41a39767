/*
 * Lets ButterKnife bind a HonorContributeListDialog by creating its
 * HonorContributeListDialog_ViewBinding for the given finder and source.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HonorContributeListDialog_ViewBinder implements ViewBinder<HonorContributeListDialog> {
  @Override
  public Unbinder bind(Finder finder, HonorContributeListDialog target, Object source) {
    return new HonorContributeListDialog_ViewBinding<>(target, finder, source);
  }
}
