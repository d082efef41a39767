/*
 * Implements ButterKnife's ViewBinder for GradeExplainViewHolder. bind returns a new
 * GradeExplainViewHolder_ViewBinding, which looks up the views in its constructor and later
 * releases them.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GradeExplainViewHolder_ViewBinder implements ViewBinder<GradeExplainViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GradeExplainViewHolder target, Object source) {
    return new GradeExplainViewHolder_ViewBinding<>(target, finder, source);
  }
}
