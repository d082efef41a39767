/*
 * Hands a SendGiftBottomFragment target and its view source to a new
 * SendGiftBottomFragment_ViewBinding and returns that as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendGiftBottomFragment_ViewBinder implements ViewBinder<SendGiftBottomFragment> {
  @Override
  public Unbinder bind(Finder finder, SendGiftBottomFragment target, Object source) {
    return new SendGiftBottomFragment_ViewBinding<>(target, finder, source);
  }
}
