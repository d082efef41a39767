/*
 * Connects LiveVideoListFragment's seven header, indicator and pager views to its fields by
 * resource id, and unbind sets all seven back to null. The constructor looks up each one in source
 * through the finder, so every id must be present in that view tree with the stated type.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveVideoListFragment_ViewBinding<T extends LiveVideoListFragment> implements Unbinder {
  protected T target;

  public LiveVideoListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names its field, so a missing or mistyped view is reported against that field.
    target.iv_blind_square = finder.findRequiredViewAsType(source, R.id.iv_blind_square, "field 'iv_blind_square'", ImageView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_addtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'iv_addtrends'", ImageView.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_blind_square = null;
    target.ivStatusbg = null;
    target.magic_indicator = null;
    target.rlTitle = null;
    target.viewPager = null;
    target.iv_addtrends = null;
    target.ivSearch = null;

    // Dropping the target is what marks this binding as used up.
    this.target = null;
  }
}
