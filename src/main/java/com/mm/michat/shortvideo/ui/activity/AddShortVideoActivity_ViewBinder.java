/*
 * Connects ButterKnife's bind call for AddShortVideoActivity to AddShortVideoActivity_ViewBinding,
 * which receives the target, the view finder and the source.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddShortVideoActivity_ViewBinder implements ViewBinder<AddShortVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, AddShortVideoActivity target, Object source) {
    return new AddShortVideoActivity_ViewBinding<>(target, finder, source);
  }
}
