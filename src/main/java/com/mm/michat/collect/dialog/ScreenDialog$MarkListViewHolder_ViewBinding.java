/*
 * Binds a label cell's tag text and clickable item layout into a ScreenDialog.MarkListViewHolder;
 * unbind nulls them and releases the holder.
 */
package com.mm.michat.collect.dialog;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class ScreenDialog$MarkListViewHolder_ViewBinding<T extends ScreenDialog.MarkListViewHolder> implements Unbinder {
  protected T target;

  public ScreenDialog$MarkListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views must exist in source with the stated types, or the lookup fails.
    target.tv_tag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.layout_itme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layout_itme'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_tag = null;
    target.layout_itme = null;

    this.target = null;
  }
}
