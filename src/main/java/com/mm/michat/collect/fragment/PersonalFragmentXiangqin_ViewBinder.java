/*
 * ButterKnife entry point for PersonalFragmentXiangqin: bind creates a
 * PersonalFragmentXiangqin_ViewBinding that does the view lookups for the given source.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragmentXiangqin_ViewBinder implements ViewBinder<PersonalFragmentXiangqin> {
  @Override public Unbinder bind(Finder finder, PersonalFragmentXiangqin target, Object source) {
    return new PersonalFragmentXiangqin_ViewBinding<>(target, finder, source);
  }
}
