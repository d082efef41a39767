/*
 * Binds RoomFragmentK1's pile row, member count and pile layout from source, and nulls them again
 * on unbind.
 */
package com.mm.michat.collect.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.collect.widget.PileLayout;

public class RoomFragmentK1_ViewBinding<T extends RoomFragmentK1> implements Unbinder {
  protected T target;

  /**
   * The single-group pile of the room overlay: its row, the member count and the faces.
   */
  public RoomFragmentK1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout, so all three ids must
    // exist in it.
    target.ll_single_list = finder.findRequiredViewAsType(source, R.id.ll_single_list, "field 'll_single_list'", LinearLayout.class);
    target.tv_single_num = finder.findRequiredViewAsType(source, R.id.tv_single_num, "field 'tv_single_num'", TextView.class);
    target.pile_layout = finder.findRequiredViewAsType(source, R.id.pile_layout, "field 'pile_layout'", PileLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_single_list = null;
    target.tv_single_num = null;
    target.pile_layout = null;

    this.target = null;
  }
}
