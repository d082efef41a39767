/*
 * Butter Knife entry point for ConversationFragmentforfengliao: it builds the binding, whose
 * constructor does every lookup, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationFragmentforfengliao_ViewBinder implements ViewBinder<ConversationFragmentforfengliao> {
  @Override
  public Unbinder bind(Finder finder, ConversationFragmentforfengliao target, Object source) {
    return new ConversationFragmentforfengliao_ViewBinding<>(target, finder, source);
  }
}
