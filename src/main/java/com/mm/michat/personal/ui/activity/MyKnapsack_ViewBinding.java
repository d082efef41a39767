/*
 * Fills four view fields of a MyKnapsack, the pager, tab strip, back image and right-hand title,
 * by looking up their resource ids in source through Butter Knife's Finder, and clears them again
 * in unbind. A missing view or one of another type makes findRequiredViewAsType fail, naming the
 * field from the quoted string.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyKnapsack_ViewBinding<T extends MyKnapsack> implements Unbinder {
  protected T target;

  public MyKnapsack_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.conver_magic_indicator = finder.findRequiredViewAsType(source, R.id.conver_magic_indicator, "field 'conver_magic_indicator'", MagicIndicator.class);
    target.iv_title_goback = finder.findRequiredViewAsType(source, R.id.iv_title_goback, "field 'iv_title_goback'", ImageView.class);
    target.tv_righttitle = finder.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tv_righttitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.conver_magic_indicator = null;
    target.iv_title_goback = null;
    target.tv_righttitle = null;

    this.target = null;
  }
}
