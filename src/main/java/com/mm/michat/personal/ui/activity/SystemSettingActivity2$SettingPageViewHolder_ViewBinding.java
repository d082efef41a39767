/*
 * Attaches and releases the page row holder's one SuperTextView. The constructor requires it by id
 * in the source. unbind nulls the field and the target, and throws if it is called a second time.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class SystemSettingActivity2$SettingPageViewHolder_ViewBinding<T extends SystemSettingActivity2.SettingPageViewHolder> implements Unbinder {
  protected T target;

  public SystemSettingActivity2$SettingPageViewHolder_ViewBinding(T target, Finder finder,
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
