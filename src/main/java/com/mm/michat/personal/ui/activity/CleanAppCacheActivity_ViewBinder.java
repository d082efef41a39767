/*
 * bind only delegates: it builds a CleanAppCacheActivity_ViewBinding for the target and source,
 * which does every lookup and listener setup, and returns it as the Unbinder that later undoes
 * them.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanAppCacheActivity_ViewBinder implements ViewBinder<com.mm.michat.personal.ui.activity.CleanAppCacheActivity> {
  @Override
  public Unbinder bind(Finder finder, com.mm.michat.personal.ui.activity.CleanAppCacheActivity target, Object source) {
    return new com.mm.michat.personal.ui.activity.CleanAppCacheActivity_ViewBinding<>(target, finder, source);
  }
}
