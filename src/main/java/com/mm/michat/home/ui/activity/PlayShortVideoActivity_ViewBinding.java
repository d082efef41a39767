/*
 * Binds the single required horizontalViewPager of a PlayShortVideoActivity, storing it on the
 * activity in the constructor; unbind nulls it and the target, and a second unbind throws.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.widget.HorizontalViewPager;

public class PlayShortVideoActivity_ViewBinding<T extends PlayShortVideoActivity> implements Unbinder {
  protected T target;

  public PlayShortVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the source lacks this id or the view found is not a HorizontalViewPager.
    target.horizontalViewPager = finder.findRequiredViewAsType(source, R.id.horizontalViewPager, "field 'horizontalViewPager'", HorizontalViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.horizontalViewPager = null;

    this.target = null;
  }
}
