/*
 * Binds NewTrendsListFragment's go-to-top image and recycler view, and routes debounced clicks on
 * the image to its no-argument onViewClick. unbind nulls both fields, removes the click listener
 * and throws if called a second time.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class NewTrendsListFragment_ViewBinding<T extends NewTrendsListFragment> implements Unbinder {
  protected T target;

  private View ivGoTopView;

  public NewTrendsListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, so the layout must contain this
    // id or binding throws.
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onViewClick'");
    target.iv_go_top = finder.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    ivGoTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_go_top = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference to target through the click callback.
    ivGoTopView.setOnClickListener(null);
    ivGoTopView = null;

    this.target = null;
  }
}
