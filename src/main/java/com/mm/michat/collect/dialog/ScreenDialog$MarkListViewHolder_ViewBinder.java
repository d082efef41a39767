/*
 * Gives ButterKnife a ScreenDialog$MarkListViewHolder_ViewBinding, which fills the label cell's
 * tag text and item layout fields from source.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreenDialog$MarkListViewHolder_ViewBinder implements ViewBinder<ScreenDialog.MarkListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ScreenDialog.MarkListViewHolder target, Object source) {
    return new ScreenDialog$MarkListViewHolder_ViewBinding<>(target, finder, source);
  }
}
