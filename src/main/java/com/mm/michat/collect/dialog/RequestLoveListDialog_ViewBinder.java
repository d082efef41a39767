/*
 * Hands ButterKnife a new RequestLoveListDialog_ViewBinding, which fills the dialog's view fields
 * from source.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RequestLoveListDialog_ViewBinder implements ViewBinder<RequestLoveListDialog> {
  @Override
  public Unbinder bind(Finder finder, RequestLoveListDialog target, Object source) {
    return new RequestLoveListDialog_ViewBinding<>(target, finder, source);
  }
}
