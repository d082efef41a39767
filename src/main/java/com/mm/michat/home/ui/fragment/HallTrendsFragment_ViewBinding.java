/*
 * Fills the five view fields of a HallTrendsFragment by resource id at construction, and sets them
 * back to null on unbind.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

public class HallTrendsFragment_ViewBinding<T extends HallTrendsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public HallTrendsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each field is looked up by id and checked against the expected type; the quoted string names
    // the field in the lookup's error message.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.webview = null;
    target.rlAd = null;
    target.tvCloseadweb = null;
    target.viewPager = null;

    this.target = null;
  }
}
