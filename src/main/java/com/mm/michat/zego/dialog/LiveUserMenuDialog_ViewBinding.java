/*
 * Binds the menu dialog's six view fields from a source view and clears them again on unbind. The
 * constructor looks each id up through the Finder and requires that it exists and has the declared
 * type. unbind nulls the same fields and then forgets the target, so a second unbind throws.
 */
package com.mm.michat.zego.dialog;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class LiveUserMenuDialog_ViewBinding<T extends LiveUserMenuDialog> implements Unbinder {
  protected T target;

  public LiveUserMenuDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // string names the field in that error.
    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_mounts = finder.findRequiredViewAsType(source, R.id.ll_mounts, "field 'll_mounts'", LinearLayout.class);
    target.ll_link = finder.findRequiredViewAsType(source, R.id.ll_link, "field 'll_link'", LinearLayout.class);
    target.fl_message = finder.findRequiredViewAsType(source, R.id.fl_message, "field 'fl_message'", FrameLayout.class);
    target.tv_unreader = finder.findRequiredViewAsType(source, R.id.tv_unreader, "field 'tv_unreader'", TextView.class);
    target.ll_share = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeat call is treated as an error rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.ll_mounts = null;
    target.ll_link = null;
    target.fl_message = null;
    target.tv_unreader = null;
    target.ll_share = null;

    this.target = null;
  }
}
