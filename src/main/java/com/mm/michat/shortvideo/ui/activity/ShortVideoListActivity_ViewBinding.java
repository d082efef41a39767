/*
 * Fills videolist on a ShortVideoListActivity from the view with id recyclerView as soon as it is
 * constructed; unbind clears that field and the target, and works only once.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class ShortVideoListActivity_ViewBinding<T extends ShortVideoListActivity> implements Unbinder {
  protected T target;

  public ShortVideoListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.videolist = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'videolist'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videolist = null;

    this.target = null;
  }
}
