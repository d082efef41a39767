/*
 * Links the three SuperTextView fields of CleanAppCacheActivity to their layout views and sends
 * clicks on each to onViewClicked. The constructor does all binding, and unbind reverses it. The
 * views are also kept in private fields so that unbind can detach their listeners after the
 * activity's fields are nulled. unbind works once only: a second call finds target null and
 * throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class CleanAppCacheActivity_ViewBinding<T extends com.mm.michat.personal.ui.activity.CleanAppCacheActivity> implements Unbinder {
  protected T target;

  private View cleansessionlistView;

  private View cleanchattingrecordsView;

  private View cleanappcacheView;

  public CleanAppCacheActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is missing from
    // the layout, and castView then checks that the view is a SuperTextView.
    view = finder.findRequiredView(source, R.id.cleansessionlist, "field 'cleansessionlist' and method 'onViewClicked'");
    target.cleansessionlist = finder.castView(view, R.id.cleansessionlist, "field 'cleansessionlist'", SuperTextView.class);
    cleansessionlistView = view;
    // The debouncing listener drops taps that come too close together, so a quick double tap does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanchattingrecords, "field 'cleanchattingrecords' and method 'onViewClicked'");
    target.cleanchattingrecords = finder.castView(view, R.id.cleanchattingrecords, "field 'cleanchattingrecords'", SuperTextView.class);
    cleanchattingrecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanappcache, "field 'cleanappcache' and method 'onViewClicked'");
    target.cleanappcache = finder.castView(view, R.id.cleanappcache, "field 'cleanappcache'", SuperTextView.class);
    cleanappcacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail loudly instead of dereferencing the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cleansessionlist = null;
    target.cleanchattingrecords = null;
    target.cleanappcache = null;

    // Clearing the listener drops its reference to the target activity.
    cleansessionlistView.setOnClickListener(null);
    cleansessionlistView = null;
    cleanchattingrecordsView.setOnClickListener(null);
    cleanchattingrecordsView = null;
    cleanappcacheView.setOnClickListener(null);
    cleanappcacheView = null;

    this.target = null;
  }
}
