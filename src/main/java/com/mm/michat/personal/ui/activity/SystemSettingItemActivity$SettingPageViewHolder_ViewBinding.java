/*
 * Binds and releases the single stvPage field of a SettingPageViewHolder. The constructor keeps
 * the holder and finds R.id.stv_page as a SuperTextView; the lookup fails, naming the quoted
 * field, if the view is missing or of another type. unbind nulls the field and the holder, and
 * throws if it is called again.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class SystemSettingItemActivity$SettingPageViewHolder_ViewBinding<T extends SystemSettingItemActivity.SettingPageViewHolder> implements Unbinder {
  protected T target;

  public SystemSettingItemActivity$SettingPageViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.stvPage = finder.findRequiredViewAsType(source, R.id.stv_page, "field 'stvPage'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvPage = null;

    this.target = null;
  }
}
