/*
 * Fills the activity's bottom divider, admin-count text and recycler fields from the source view,
 * each lookup required, and sets them back to null on unbind.
 */
package com.mm.michat.zego.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class AdminNameListActivity_ViewBinding<T extends AdminNameListActivity> implements Unbinder {
  protected T target;

  public AdminNameListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.divider_bottom = finder.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
    target.tv_admin_count = finder.findRequiredViewAsType(source, R.id.tv_admin_count, "field 'tv_admin_count'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears target on its first call, so a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.divider_bottom = null;
    target.tv_admin_count = null;
    target.recycler_view = null;

    this.target = null;
  }
}
