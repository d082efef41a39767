/*
 * Butter Knife binding for LiveTakeTwoAudiceFragmentK1: the constructor finds the TagFlowLayout
 * with id flow_layout in source and stores it in target.flow_layout. unbind nulls that field, then
 * drops target.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the views of LiveTakeTwoAudiceFragmentK1 onto target; unbind() clears them and may run only
 * once.
 */
public class LiveTakeTwoAudiceFragmentK1_ViewBinding<T extends LiveTakeTwoAudiceFragmentK1> implements Unbinder {
  protected T target;

  public LiveTakeTwoAudiceFragmentK1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when flow_layout is absent from the layout; the text names the
    // field in that error.
    target.flow_layout = finder.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flow_layout = null;

    this.target = null;
  }
}
