/*
 * Binds the activity's views by id and routes skip clicks to onViewClicked. The constructor looks
 * up each required view and stores it in the activity's fields. unbind clears those fields and the
 * click listener, and may be called only once.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class RandSendUserActivity3_ViewBinding<T extends RandSendUserActivity3> implements Unbinder {
  protected T target;

  private View txtSkipView;

  public RandSendUserActivity3_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.layout_grid_small = finder.findRequiredViewAsType(source, R.id.layout_grid_small, "field 'layout_grid_small'", LinearLayout.class);
    View view;
    // The skip view is fetched as a plain View first, so the same object can be cast into the
    // field and also kept to receive a click listener.
    view = finder.findRequiredView(source, R.id.txt_skip, "field 'txt_skip' and method 'onViewClicked'");
    target.txt_skip = finder.castView(view, R.id.txt_skip, "field 'txt_skip'", TextView.class);
    txtSkipView = view;
    // The debouncing listener drops clicks that arrive too close together, so a double tap cannot
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager_small = finder.findRequiredViewAsType(source, R.id.viewPager_small, "field 'viewPager_small'", RecyclerView.class);
    target.viewPager_big = finder.findRequiredViewAsType(source, R.id.viewPager_big, "field 'viewPager_big'", ViewPager.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_grid_small = null;
    target.txt_skip = null;
    target.viewPager_small = null;
    target.viewPager_big = null;
    target.txtTitle = null;

    // Removing the listener drops its reference to the activity before the view reference is
    // released.
    txtSkipView.setOnClickListener(null);
    txtSkipView = null;

    this.target = null;
  }
}
