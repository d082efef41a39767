/*
 * Binder for GetLocationDescActivity. bind returns a new GetLocationDescActivity_ViewBinding,
 * which wires the activity's views and its back-button click.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class GetLocationDescActivity_ViewBinder implements ViewBinder<GetLocationDescActivity> {
  @Override public Unbinder bind(Finder finder, GetLocationDescActivity target, Object source) {
    return new GetLocationDescActivity_ViewBinding<>(target, finder, source);
  }
}
