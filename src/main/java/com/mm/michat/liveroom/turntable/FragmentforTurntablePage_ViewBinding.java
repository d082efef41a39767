/*
 * Finds the required WheelSurfView in the given source and stores it in the page's field, so a
 * missing view or a wrong class fails at bind time. Unbind clears that field and then the target,
 * and a second unbind throws.
 */
package com.mm.michat.liveroom.turntable;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.luckwheel.WheelSurfView;

public class FragmentforTurntablePage_ViewBinding<T extends FragmentforTurntablePage> implements Unbinder {
  protected T target;

  public FragmentforTurntablePage_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wheelSurfView = finder.findRequiredViewAsType(source, R.id.wheelSurfView, "field 'wheelSurfView'", WheelSurfView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wheelSurfView = null;

    this.target = null;
  }
}
