/*
 * Connects an OtherUserHonorsActivity's view fields to views found under a source, and later
 * disconnects them. The constructor looks up four required views by resource id. It gives the
 * update text view a click listener that forwards to the activity's onViewClicked. unbind may be
 * called at most once, and it clears those fields and that listener.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OtherUserHonorsActivity_ViewBinding<T extends OtherUserHonorsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener after the activity's own field has already
   * been set to null.
   */
  private View tvHonorsUpdateView;

  public OtherUserHonorsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    View view = finder.findRequiredView(source, R.id.tv_honors_update, "field 'tv_honors_update' and method 'onViewClicked'");
    target.tv_honors_update = finder.castView(view, R.id.tv_honors_update, "field 'tv_honors_update'", TextView.class);
    tvHonorsUpdateView = view;
    // The listener passes the clicked view to onViewClicked, which is the activity's only way to
    // see what was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_honors_score = finder.findRequiredViewAsType(source, R.id.tv_honors_score, "field 'tv_honors_score'", TextView.class);
    target.sc_honors_scrollview = finder.findRequiredViewAsType(source, R.id.sc_honors_scrollview, "field 'sc_honors_scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewHonors = null;
    target.tv_honors_update = null;
    target.tv_honors_score = null;
    target.sc_honors_scrollview = null;

    tvHonorsUpdateView.setOnClickListener(null);
    tvHonorsUpdateView = null;

    this.target = null;
  }
}
