/*
 * ButterKnife binding that fills DetailInfoViewHolder's label and info TextViews by id from the
 * given source as soon as it is constructed, and nulls them again in unbind().
 */
package com.mm.michat.collect.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class BlinddatePersonalInfoFragment$DetailInfoViewHolder_ViewBinding<T extends BlinddatePersonalInfoFragment.DetailInfoViewHolder> implements Unbinder {
  protected T target;

  public BlinddatePersonalInfoFragment$DetailInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks the id up in source and casts it; the quoted field name only
    // feeds the error raised when the view is absent.
    target.tv_label = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared once: a second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_label = null;
    target.tv_info = null;

    this.target = null;
  }
}
