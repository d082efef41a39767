/*
 * Creates the binding object that attaches PublishMarriageSecActivity's views and click handler to
 * a given source.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PublishMarriageSecActivity_ViewBinder implements ViewBinder<PublishMarriageSecActivity> {
  @Override public Unbinder bind(Finder finder, PublishMarriageSecActivity target, Object source) {
    return new PublishMarriageSecActivity_ViewBinding<>(target, finder, source);
  }
}
