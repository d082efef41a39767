/*
 * ButterKnife entry point for the chat screen: bind creates a MiChatActivity_ViewBinding, which
 * looks up the activity's views and is returned as its Unbinder.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 聊天界面
 */

public final class MiChatActivity_ViewBinder implements ViewBinder<MiChatActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MiChatActivity target, Object source) {
    return new MiChatActivity_ViewBinding<>(target, finder, source);
  }
}
