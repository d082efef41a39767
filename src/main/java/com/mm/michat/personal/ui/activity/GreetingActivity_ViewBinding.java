/*
 * Binds GreetingActivity's three view fields and its single click handler. The add-greeting layout
 * is found once, cast into layoutAddGreet, and given a DebouncingOnClickListener that calls
 * onViewClicked. That view is also kept in this binding so unbind can detach the listener after
 * clearing the fields.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class GreetingActivity_ViewBinding<T extends GreetingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the activity's field is nulled first, so
   * that reference cannot be used.
   */
  private View layoutAddGreetView;

  public GreetingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView plus castView splits the lookup and the cast, because the raw view is also
    // needed for the listener; a missing id or a wrong type fails during binding.
    view = finder.findRequiredView(source, R.id.layout_add_greet, "field 'layoutAddGreet' and method 'onViewClicked'");
    target.layoutAddGreet = finder.castView(view, R.id.layout_add_greet, "field 'layoutAddGreet'", RelativeLayout.class);
    layoutAddGreetView = view;
    // The debouncing listener drops clicks that arrive too close together, so onViewClicked is not
    // run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.txtGreetTotal = finder.findRequiredViewAsType(source, R.id.txt_greet_total, "field 'txtGreetTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutAddGreet = null;
    target.recyclerView = null;
    target.txtGreetTotal = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    layoutAddGreetView.setOnClickListener(null);
    layoutAddGreetView = null;

    this.target = null;
  }
}
