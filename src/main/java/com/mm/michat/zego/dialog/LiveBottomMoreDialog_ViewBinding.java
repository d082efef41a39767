/*
 * Binds three views of LiveBottomMoreDialog, two RecyclerViews and a LinearLayout root, through
 * required id lookups, and sets them back to null on unbind.
 */
package com.mm.michat.zego.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class LiveBottomMoreDialog_ViewBinding<T extends LiveBottomMoreDialog> implements Unbinder {
  protected T target;

  public LiveBottomMoreDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlv_one = finder.findRequiredViewAsType(source, R.id.rlv_one, "field 'rlv_one'", RecyclerView.class);
    target.rlv_two = finder.findRequiredViewAsType(source, R.id.rlv_two, "field 'rlv_two'", RecyclerView.class);
    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv_one = null;
    target.rlv_two = null;
    target.ll_root = null;

    this.target = null;
  }
}
