/*
 * Fills the five view fields of a GradeExplainViewHolder by id from a source and clears them
 * later. Each lookup uses findRequiredViewAsType, which throws an exception naming the field if
 * the view is absent or of the wrong type. unbind sets every field and the stored target to null.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class GradeExplainViewHolder_ViewBinding<T extends GradeExplainViewHolder> implements Unbinder {
  protected T target;

  public GradeExplainViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_grade_logo = finder.findRequiredViewAsType(source, R.id.iv_grade_logo, "field 'iv_grade_logo'", ImageView.class);
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_upgrade_experience = finder.findRequiredViewAsType(source, R.id.tv_upgrade_experience, "field 'tv_upgrade_experience'", TextView.class);
    target.tv_privilege = finder.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tv_privilege'", TextView.class);
    target.tv_level_p = finder.findRequiredViewAsType(source, R.id.tv_level_p, "field 'tv_level_p'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_grade_logo = null;
    target.tv_level = null;
    target.tv_upgrade_experience = null;
    target.tv_privilege = null;
    target.tv_level_p = null;

    this.target = null;
  }
}
