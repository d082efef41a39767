/*
 * Gives ButterKnife a factory for the online-member row holder, where each bind call builds a
 * ViewBinding that fills that holder's four view fields from the given source.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineMemberListDialog$LiveOnlineMemberViewHolder_ViewBinder
        implements ViewBinder<OnlineMemberListDialog.LiveOnlineMemberViewHolder> {
  @Override public Unbinder bind(Finder finder, OnlineMemberListDialog.LiveOnlineMemberViewHolder target, Object source) {
    return new OnlineMemberListDialog$LiveOnlineMemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
