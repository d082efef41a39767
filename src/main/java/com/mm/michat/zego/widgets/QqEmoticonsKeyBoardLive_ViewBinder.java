/*
 * Returns a new QqEmoticonsKeyBoardLive_ViewBinding for the target, built from the finder and
 * source; unbinding goes through the returned Unbinder.
 */
package com.mm.michat.zego.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the QqEmoticonsKeyBoardLive_ViewBinding that fills QqEmoticonsKeyBoardLive's bound fields.
 */
public final class QqEmoticonsKeyBoardLive_ViewBinder implements ViewBinder<QqEmoticonsKeyBoardLive> {
  @Override
  public Unbinder bind(Finder finder, QqEmoticonsKeyBoardLive target, Object source) {
    return new QqEmoticonsKeyBoardLive_ViewBinding<>(target, finder, source);
  }
}
