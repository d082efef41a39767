/*
 * Looks up the fragment's list, close icon and title views in the given source, assigns them to
 * its fields, and sends close-icon clicks to onViewClicked. unbind reverses this, which is why the
 * close view is kept in a field.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class FragmentforUserGiftWallSmallHead_ViewBinding<T extends FragmentforUserGiftWallSmallHead> implements Unbinder {
  protected T target;

  private View iv_title_close_view;

  public FragmentforUserGiftWallSmallHead_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_list = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", EasyRecyclerView.class);
    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error message.
    view = finder.findRequiredView(source, R.id.iv_title_close, "field 'iv_title_close' and method 'onViewClicked'");
    target.iv_title_close = finder.castView(view, R.id.iv_title_close, "field 'iv_title_close'", ImageView.class);
    iv_title_close_view = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls dismiss only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_list = null;
    target.iv_title_close = null;
    target.tv_title = null;

    iv_title_close_view.setOnClickListener(null);
    iv_title_close_view = null;

    this.target = null;
  }
}
