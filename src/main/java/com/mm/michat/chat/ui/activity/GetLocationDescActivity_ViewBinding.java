/*
 * Connects GetLocationDescActivity's annotated view fields to views found by id in source, and
 * wires its back button to onViewClicked. The constructor fills the fields and installs the click
 * listener; unbind reverses both. unbind may run only once and throws if target is already null.
 * The back button's view is kept in its own field so that unbind can still remove the listener
 * after the target's fields are nulled.
 */
package com.mm.michat.chat.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.widget.ClearEditText;

@SuppressWarnings("ALL")
public class GetLocationDescActivity_ViewBinding<T extends GetLocationDescActivity> implements Unbinder {
  protected T target;

  private View ivTopbackView;

  public GetLocationDescActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.pbLading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLading'", ProgressBar.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first is
    // handled, then passes the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cetLocation = finder.findRequiredViewAsType(source, R.id.cet_location, "field 'cetLocation'", ClearEditText.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AppCompatTextView.class);
    target.rvLocationresult = finder.findRequiredViewAsType(source, R.id.rv_locationresult, "field 'rvLocationresult'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.pbLading = null;
    target.ivTopback = null;
    target.cetLocation = null;
    target.tvHint = null;
    target.rvLocationresult = null;

    // Removing the listener drops its reference to target, so the button no longer reaches the
    // activity.
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;

    this.target = null;
  }
}
