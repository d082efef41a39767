package com.mm.michat.collect.fragment;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Finds the annotated views of MsgSingleFragment in source; the required lookups fail when an id is missing from the layout.
 */
public class MsgSingleFragment_ViewBinding<T extends MsgSingleFragment> implements Unbinder {
  protected T target;

  public MsgSingleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.webview = null;

    this.target = null;
  }
}
