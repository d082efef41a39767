/*
 * Fills the nine @BindView fields of LiveMenuDialog, the root plus the eight clickable rows, and
 * clears them later. The constructor looks up each view by id as a required view of the expected
 * type, so a layout missing any of these ids fails when binding.
 */
package com.mm.michat.zego.dialog;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class LiveMenuDialog_ViewBinding<T extends LiveMenuDialog> implements Unbinder {
  protected T target;

  public LiveMenuDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // ll_root is the view that showAnimation and rootAnimation animate, together with its
    // children.
    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_text = finder.findRequiredViewAsType(source, R.id.ll_text, "field 'll_text'", LinearLayout.class);
    target.ll_anchor_beauty = finder.findRequiredViewAsType(source, R.id.ll_anchor_beauty, "field 'll_anchor_beauty'", LinearLayout.class);
    target.ll_camera = finder.findRequiredViewAsType(source, R.id.ll_camera, "field 'll_camera'", LinearLayout.class);
    target.ll_gift = finder.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
    target.ll_luck = finder.findRequiredViewAsType(source, R.id.ll_luck, "field 'll_luck'", LinearLayout.class);
    target.ll_mounts = finder.findRequiredViewAsType(source, R.id.ll_mounts, "field 'll_mounts'", LinearLayout.class);
    target.ll_wishlist = finder.findRequiredViewAsType(source, R.id.ll_wishlist, "field 'll_wishlist'", LinearLayout.class);
    target.ll_label = finder.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: it sets every bound field and the target to null, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.ll_text = null;
    target.ll_anchor_beauty = null;
    target.ll_camera = null;
    target.ll_gift = null;
    target.ll_luck = null;
    target.ll_mounts = null;
    target.ll_wishlist = null;
    target.ll_label = null;

    this.target = null;
  }
}
