/*
 * Lets ButterKnife bind a FastPayDialogFragment by creating a FastPayDialogFragment_ViewBinding
 * for the given target and source.
 */
package com.mm.michat.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FastPayDialogFragment_ViewBinder implements ViewBinder<FastPayDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, FastPayDialogFragment target, Object source) {
    return new FastPayDialogFragment_ViewBinding<>(target, finder, source);
  }
}
