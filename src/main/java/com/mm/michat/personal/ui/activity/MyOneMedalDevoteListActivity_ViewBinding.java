/*
 * Binds the activity's recycler_view field to the view with id recycler_view in the source, and
 * clears that field on unbind. Each binding object can be unbound only once.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class MyOneMedalDevoteListActivity_ViewBinding<T extends MyOneMedalDevoteListActivity>
  implements Unbinder
{
  protected T target;

  public MyOneMedalDevoteListActivity_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // A required lookup: the layout must contain this id with an EasyRecyclerView.
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // Repeated unbinding throws here because target is cleared on the first call.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.recycler_view = null;
    this.target = null;
  }
}
