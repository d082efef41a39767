/*
 * Connects OnLiveBoxDialog's views to its fields. The constructor finds the close icon, title,
 * receive button and prize list in source, and gives the close icon and receive button click
 * listeners that forward to onViewClick. unbind undoes all of this and may run only once.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OnLiveBoxDialog_ViewBinding<T extends OnLiveBoxDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the receive button's listener; view2131297146 does the same for the
   * close icon.
   */
  private View view2131299602;

  private View view2131297146;

  public OnLiveBoxDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id; the description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClick'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131297146 = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so
    // fast double taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tv_receive' and method 'onViewClick'");
    target.tv_receive = finder.castView(view, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    view2131299602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.tv_title = null;
    target.tv_receive = null;
    target.recycler_view = null;

    view2131299602.setOnClickListener(null);
    view2131299602 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;

    this.target = null;
  }
}
