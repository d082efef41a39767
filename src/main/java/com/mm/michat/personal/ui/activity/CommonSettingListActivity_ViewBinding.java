/*
 * Fills the five view fields of CommonSettingListActivity from the layout and sends clicks on the
 * back image and the "more" text to onViewClicked. Only those two clickable views are also kept in
 * private fields, so that unbind can remove their listeners. The constructor does all binding;
 * unbind nulls the fields and detaches the listeners. unbind works once only, because a second
 * call finds target null and throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class CommonSettingListActivity_ViewBinding<T extends CommonSettingListActivity> implements Unbinder {
  protected T target;

  private View ivTopbackView;

  private View tvMoreView;

  public CommonSettingListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Views without a click handler are found and type-checked in one step. A missing id or the
    // wrong view type fails here, naming the field.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'iv_topback' and method 'onViewClicked'");
    target.iv_topback = finder.castView(view, R.id.iv_topback, "field 'iv_topback'", ImageView.class);
    ivTopbackView = view;
    // The debouncing listener drops taps that come too close together, so a double tap on back
    // calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_centertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tv_centertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onViewClicked'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail loudly instead of dereferencing the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.iv_topback = null;
    target.tv_centertitle = null;
    target.tv_more = null;
    target.recyclerView = null;

    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;

    this.target = null;
  }
}
