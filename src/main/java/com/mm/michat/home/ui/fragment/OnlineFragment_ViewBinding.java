/*
 * Finds recyclerView and wvAd by id in the source and assigns them to the fragment, failing if
 * either is missing or of the wrong type. unbind nulls both fields and then its own target, so a
 * second unbind throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class OnlineFragment_ViewBinding<T extends OnlineFragment> implements Unbinder {
  protected T target;

  public OnlineFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.wvAd = null;

    this.target = null;
  }
}
