/*
 * Looks up the single required newAdLayout view for a LiveAdInfoViewHolder, throwing if it is
 * absent or of another type, and nulls it on unbind.
 */
package com.mm.michat.collect.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;

public class LiveAdInfoViewHolder_ViewBinding<T extends LiveAdInfoViewHolder> implements Unbinder {
  protected T target;

  public LiveAdInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.adLayout = finder.findRequiredViewAsType(source, R.id.newAdLayout, "field 'adLayout'", NewAdLayout.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.adLayout = null;
    this.target = null;
  }
}
