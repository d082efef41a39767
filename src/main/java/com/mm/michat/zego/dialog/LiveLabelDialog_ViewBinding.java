/*
 * Fills the three @BindView fields of LiveLabelDialog by id and clears them later. The constructor
 * looks up each view as a required view of the expected type, so a layout without one of these ids
 * fails when binding. unbind sets the fields and the target to null, so a second call throws
 * IllegalStateException.
 */
package com.mm.michat.zego.dialog;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class LiveLabelDialog_ViewBinding<T extends LiveLabelDialog> implements Unbinder {
  protected T target;

  public LiveLabelDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
