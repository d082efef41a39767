/*
 * Gives ButterKnife a factory for PrivilegeDetailDialog bindings; each bind call builds a new
 * binding, which can be unbound only once.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the PrivilegeDetailDialog_ViewBinding that fills PrivilegeDetailDialog's bound fields.
 */
public final class PrivilegeDetailDialog_ViewBinder implements ViewBinder<PrivilegeDetailDialog> {
  @Override
  public Unbinder bind(Finder finder, PrivilegeDetailDialog target, Object source) {
    return new PrivilegeDetailDialog_ViewBinding<>(target, finder, source);
  }
}
