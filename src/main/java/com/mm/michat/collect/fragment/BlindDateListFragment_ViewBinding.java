/*
 * Assigns three views of BlindDateListFragment, found by id in the layout source, to the
 * fragment's fields at construction, then nulls them in unbind. The binding holds the target
 * between those two calls, and unbind works only once.
 */
package com.mm.michat.collect.fragment;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class BlindDateListFragment_ViewBinding<T extends BlindDateListFragment> implements Unbinder {
  protected T target;

  public BlindDateListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view isn't of the given class; the
    // quoted text names the field in that error.
    target.recyclerView = finder
        .findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.rl_empty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.rb_empty = finder.findRequiredViewAsType(source, R.id.rb_empty, "field 'rb_empty'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so a second call fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.rl_empty = null;
    target.rb_empty = null;

    this.target = null;
  }
}
