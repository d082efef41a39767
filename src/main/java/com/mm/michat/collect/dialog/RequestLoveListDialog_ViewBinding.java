/*
 * Binds RequestLoveListDialog's title text, MagicIndicator tab strip and ViewPager. The
 * constructor looks each one up by id in source and stores it in the target's field. unbind nulls
 * those fields and drops the target.
 */
package com.mm.michat.collect.dialog;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RequestLoveListDialog_ViewBinding<T extends RequestLoveListDialog> implements Unbinder {
  protected T target;

  public RequestLoveListDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must hold all three views.
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
