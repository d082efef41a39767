/*
 * Binds the page dots, the empty view and the paging list of a GiftFragment by id, and clears them
 * again. Every lookup is required, so each id must exist in the layout. unbind may run only once.
 */
package com.mm.michat.chat.ui.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.GiftMsgRecycleView;

public class GiftFragment_ViewBinding<T extends GiftFragment> implements Unbinder {
  protected T target;

  public GiftFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.llDot = finder.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.rl_empty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", GiftMsgRecycleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llDot = null;
    target.rl_empty = null;
    target.recycler_view = null;

    this.target = null;
  }
}
