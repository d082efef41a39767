/*
 * Implements ButterKnife's ViewBinder for BlinddatePersonalInfoFragment. bind builds the binding
 * that looks up the fragment's views and returns it as the Unbinder.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddatePersonalInfoFragment_ViewBinder implements ViewBinder<BlinddatePersonalInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, BlinddatePersonalInfoFragment target, Object source) {
    return new BlinddatePersonalInfoFragment_ViewBinding<>(target, finder, source);
  }
}
