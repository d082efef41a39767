/*
 * Creates the HallFragmentForYaoyiyao_ViewBinding that fills the fragment's @BindView fields; the
 * returned Unbinder clears them again.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HallFragmentForYaoyiyao_ViewBinder implements ViewBinder<HallFragmentForYaoyiyao> {
  @Override
  public Unbinder bind(Finder finder, HallFragmentForYaoyiyao target, Object source) {
    return new HallFragmentForYaoyiyao_ViewBinding<>(target, finder, source);
  }
}
