/*
 * Gives ButterKnife the binder for the greeting card fragment; bind returns a binding that fills
 * its view fields.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RandSendUserFragment_ViewBinder implements ViewBinder<RandSendUserFragment> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserFragment target, Object source) {
    return new RandSendUserFragment_ViewBinding<>(target, finder, source);
  }
}
