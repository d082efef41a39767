package com.mm.michat.home.ui.fragment;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Finds the annotated views of PartyFragment in source; the required lookups fail when an id is missing from the layout.
 */
public class PartyFragment_ViewBinding<T extends PartyFragment> implements Unbinder {
  protected T target;

  public PartyFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
