/*
 * Gives ButterKnife the binder for this keyboard, creating its view binding that attaches the
 * annotated views and click handlers to the target.
 */
package com.mm.michat.collect.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QqEmoticonsKeyBoardShanlian_ViewBinder implements ViewBinder<QqEmoticonsKeyBoardShanlian> {
  @Override
  public Unbinder bind(Finder finder, QqEmoticonsKeyBoardShanlian target, Object source) {
    return new QqEmoticonsKeyBoardShanlian_ViewBinding<>(target, finder, source);
  }
}
