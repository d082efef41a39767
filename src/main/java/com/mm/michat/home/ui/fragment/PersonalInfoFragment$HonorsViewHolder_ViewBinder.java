/*
 * Lets ButterKnife bind one honors row holder: bind creates a HonorsViewHolder_ViewBinding that
 * looks up the row's views in source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalInfoFragment$HonorsViewHolder_ViewBinder implements ViewBinder<PersonalInfoFragment.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PersonalInfoFragment.HonorsViewHolder target, Object source) {
    return new PersonalInfoFragment$HonorsViewHolder_ViewBinding<>(target, finder, source);
  }
}
