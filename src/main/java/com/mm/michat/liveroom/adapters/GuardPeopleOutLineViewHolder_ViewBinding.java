/*
 * Assigns the four view fields of a GuardPeopleOutLineViewHolder by id from a source and releases
 * them later. findRequiredViewAsType throws an exception naming the field if a view is missing or
 * of another type. unbind nulls the fields and the stored target.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class GuardPeopleOutLineViewHolder_ViewBinding<T extends GuardPeopleOutLineViewHolder> implements Unbinder {
  protected T target;

  public GuardPeopleOutLineViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.iv_guard_bg = finder.findRequiredViewAsType(source, R.id.iv_guard_bg, "field 'iv_guard_bg'", ImageView.class);
    target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_guard_time = finder.findRequiredViewAsType(source, R.id.tv_guard_time, "field 'tv_guard_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The stored target is null after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.iv_guard_bg = null;
    target.tv_user_name = null;
    target.tv_guard_time = null;

    this.target = null;
  }
}
