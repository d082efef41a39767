/*
 * Connects the four views marked with @BindView in GivingGifFragment to their layout ids, and
 * fails at bind time if any of them is missing or has the wrong type. unbind sets those fields
 * back to null and drops the target, so it works only once.
 */
package com.mm.michat.zego.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GivingGifFragment_ViewBinding<T extends GivingGifFragment> implements Unbinder {
  protected T target;

  public GivingGifFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl_content = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.view_bottom = finder.findRequiredViewAsType(source, R.id.view_bottom, "field 'view_bottom'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_content = null;
    target.magic_indicator = null;
    target.viewPager = null;
    target.view_bottom = null;

    this.target = null;
  }
}
