/*
 * Returns a new UserChatKeyBoard_ViewBinding for the target, built from the finder and source;
 * unbinding goes through the returned Unbinder.
 */
package com.mm.michat.zego.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the UserChatKeyBoard_ViewBinding that fills UserChatKeyBoard's bound fields.
 */
public final class UserChatKeyBoard_ViewBinder implements ViewBinder<UserChatKeyBoard> {
  @Override
  public Unbinder bind(Finder finder, UserChatKeyBoard target, Object source) {
    return new UserChatKeyBoard_ViewBinding<>(target, finder, source);
  }
}
