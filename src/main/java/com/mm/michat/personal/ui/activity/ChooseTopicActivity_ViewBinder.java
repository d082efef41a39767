/*
 * Hands ButterKnife a ChooseTopicActivity_ViewBinding built from the finder, target activity and
 * view source, returned as its Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseTopicActivity_ViewBinder implements ViewBinder<ChooseTopicActivity> {
  @Override public Unbinder bind(Finder finder, ChooseTopicActivity target, Object source) {
    return new ChooseTopicActivity_ViewBinding<>(target, finder, source);
  }
}
