/*
 * Fills MyShortVideoActivity's five view fields from a source object in the constructor and sets
 * them to null again in unbind. No listeners are attached here; the activity sets the reload
 * button's click handler itself in initView.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class MyShortVideoActivity_ViewBinding<T extends MyShortVideoActivity> implements Unbinder {
  protected T target;

  public MyShortVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.rbReloading = finder.findRequiredViewAsType(source, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llContent = null;
    target.rlErrorcontent = null;
    target.viewPager = null;
    target.commonTabLayout = null;
    target.rbReloading = null;

    this.target = null;
  }
}
