/*
 * ButterKnife binder for EnvelopesDetailViewHolder; binding creates the
 * EnvelopesDetailViewHolder_ViewBinding that fills its view fields.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnvelopesDetailViewHolder_ViewBinder implements ViewBinder<EnvelopesDetailViewHolder> {
  @Override public Unbinder bind(Finder finder, EnvelopesDetailViewHolder target, Object source) {
    return new EnvelopesDetailViewHolder_ViewBinding<>(target, finder, source);
  }
}
