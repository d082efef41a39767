/*
 * Copies the two MainFragment02 views found in the source into the fragment's fields, and sets
 * them back to null on unbind. The constructor fails if either id is missing or has another type.
 * A second unbind finds target already null and throws.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SwitchMultiButton;
import com.mm.michat.R;

public class MainFragment02_ViewBinding<T extends MainFragment02> implements Unbinder {
  protected T target;

  public MainFragment02_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.switchMultiButton = finder.findRequiredViewAsType(source, R.id.switchMultiButton, "field 'switchMultiButton'", SwitchMultiButton.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchMultiButton = null;
    target.recyclerView = null;

    this.target = null;
  }
}
