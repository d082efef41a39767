/*
 * Factory that Butter Knife calls to bind a PublishMarriageGirlFivActivity; it builds the matching
 * ViewBinding, which does the lookups in its constructor and is returned for later unbinding.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishMarriageGirlFivActivity_ViewBinder implements ViewBinder<PublishMarriageGirlFivActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishMarriageGirlFivActivity target, Object source) {
    return new PublishMarriageGirlFivActivity_ViewBinding<>(target, finder, source);
  }
}
