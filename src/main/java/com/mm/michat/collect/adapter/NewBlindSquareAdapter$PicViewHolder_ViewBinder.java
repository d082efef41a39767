/*
 * Hands ButterKnife the binding for a PicViewHolder: bind creates a PicViewHolder_ViewBinding,
 * which looks up the holder's views inside the given source.
 */
package com.mm.michat.collect.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewBlindSquareAdapter$PicViewHolder_ViewBinder implements ViewBinder<NewBlindSquareAdapter.PicViewHolder> {
  @Override public Unbinder bind(Finder finder, NewBlindSquareAdapter.PicViewHolder target,
      Object source) {
    return new NewBlindSquareAdapter$PicViewHolder_ViewBinding<>(target, finder, source);
  }
}
