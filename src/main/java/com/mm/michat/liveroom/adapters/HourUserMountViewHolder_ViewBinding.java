/*
 * Fills HourUserMountViewHolder's three view fields with required, type-checked lookups and clears
 * them again on unbind. A missing view fails when the binding is built, and a second unbind throws
 * IllegalStateException.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class HourUserMountViewHolder_ViewBinding<T extends HourUserMountViewHolder> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this first.
   */
  protected T target;

  public HourUserMountViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_mount = finder.findRequiredViewAsType(source, R.id.iv_mount, "field 'iv_mount'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_isselected = finder.findRequiredViewAsType(source, R.id.iv_isselected, "field 'iv_isselected'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_mount = null;
    target.tv_name = null;
    target.iv_isselected = null;

    this.target = null;
  }
}
