/*
 * Looks up MyGradeFragment's three view fields by id in the source, each required and cast to the
 * field's type. unbind nulls those fields and the stored target.
 */
package com.mm.michat.zego.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class MyGradeFragment_ViewBinding<T extends MyGradeFragment> implements Unbinder {
  protected T target;

  public MyGradeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view_privilege = finder.findRequiredViewAsType(source, R.id.recycler_view_privilege, "field 'recycler_view_privilege'", EasyRecyclerView.class);
    target.recycler_view_course = finder.findRequiredViewAsType(source, R.id.recycler_view_course, "field 'recycler_view_course'", EasyRecyclerView.class);
    target.tv_promote = finder.findRequiredViewAsType(source, R.id.tv_promote, "field 'tv_promote'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, a second call fails here instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view_privilege = null;
    target.recycler_view_course = null;
    target.tv_promote = null;

    this.target = null;
  }
}
