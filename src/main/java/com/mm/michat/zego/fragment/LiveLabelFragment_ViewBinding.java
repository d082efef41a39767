/*
 * Binds the two horizontal label lists and the tv_no TextView from the layout into
 * LiveLabelFragment's fields, and nulls them on unbind.
 */
package com.mm.michat.zego.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.view.HorizontialListView;

public class LiveLabelFragment_ViewBinding<T extends LiveLabelFragment> implements Unbinder {
  protected T target;

  public LiveLabelFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested class.
    target.hlv_label_text = finder.findRequiredViewAsType(source, R.id.hlv_label_text, "field 'hlv_label_text'", HorizontialListView.class);
    target.hlv_label_img = finder.findRequiredViewAsType(source, R.id.hlv_label_img, "field 'hlv_label_img'", HorizontialListView.class);
    target.tv_no = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hlv_label_text = null;
    target.hlv_label_img = null;
    target.tv_no = null;

    this.target = null;
  }
}
