/*
 * Returns a new LiveOnlineMemberViewHolder ViewBinding, which fills the holder's view fields from
 * the source as it is built and also serves as the Unbinder that clears them.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SingleDogTeamDialog$LiveOnlineMemberViewHolder_ViewBinder implements ViewBinder<SingleDogTeamDialog.LiveOnlineMemberViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SingleDogTeamDialog.LiveOnlineMemberViewHolder target, Object source) {
    return new SingleDogTeamDialog$LiveOnlineMemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
