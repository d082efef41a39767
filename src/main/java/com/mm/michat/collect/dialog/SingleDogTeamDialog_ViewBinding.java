/*
 * Fills the title, list and join-button fields of a SingleDogTeamDialog with views looked up by id
 * from the source. It attaches no click handlers, and unbind clears those fields once.
 */
package com.mm.michat.collect.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class SingleDogTeamDialog_ViewBinding<T extends SingleDogTeamDialog> implements Unbinder {
  protected T target;

  public SingleDogTeamDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.rb_join = finder.findRequiredViewAsType(source, R.id.rb_join, "field 'rb_join'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.recycler_view = null;
    target.rb_join = null;

    this.target = null;
  }
}
