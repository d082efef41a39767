/*
 * Lets ButterKnife create the binding for MountsShopViewHolder, passing on the finder and source
 * from which its four views are looked up.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MountsShopViewHolder_ViewBinder implements ViewBinder<MountsShopViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MountsShopViewHolder target, Object source) {
    return new MountsShopViewHolder_ViewBinding<>(target, finder, source);
  }
}
