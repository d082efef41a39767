/*
 * Butter Knife entry point for ConversationFragmentforhuliao: it builds the binding, whose
 * constructor does every lookup, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationFragmentforhuliao_ViewBinder implements ViewBinder<ConversationFragmentforhuliao> {
  @Override
  public Unbinder bind(Finder finder, ConversationFragmentforhuliao target, Object source) {
    return new ConversationFragmentforhuliao_ViewBinding<>(target, finder, source);
  }
}
