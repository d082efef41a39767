/*
 * ButterKnife binder for ChooseMoneyViewHolder; binding creates a
 * ChooseMoneyViewHolder_ViewBinding that fills the holder's view fields.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseMoneyViewHolder_ViewBinder implements ViewBinder<ChooseMoneyViewHolder> {
  @Override public Unbinder bind(Finder finder, ChooseMoneyViewHolder target, Object source) {
    return new ChooseMoneyViewHolder_ViewBinding<>(target, finder, source);
  }
}
