/*
 * Fills the fragment's three view fields by looking up their ids in the source through the Finder,
 * which fails if a view is missing or of the wrong type. unbind clears the fields again, and a
 * null target marks the binding as cleared.
 */
package com.mm.michat.collect.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;

public class VioletImgFragment_ViewBinding<T extends VioletImgFragment> implements Unbinder {
  protected T target;

  public VioletImgFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", RoundImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_title = null;
    target.tv_desc = null;

    this.target = null;
  }
}
