/*
 * Wires each view field of a SquareFragment to its view by id on binding, and nulls them all again
 * on unbind.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class SquareFragment_ViewBinding<T extends SquareFragment> implements Unbinder {
  protected T target;

  /**
   * Looks up each id in source through the finder; a missing view or a view of the wrong type
   * fails here, before the fragment uses any field.
   */
  public SquareFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.recycler_view_label = finder.findRequiredViewAsType(source, R.id.recycler_view_label, "field 'recycler_view_label'", RecyclerView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", ScrollIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAd = null;
    target.wvAd = null;
    target.tvCloseadweb = null;
    target.recycler_view_label = null;
    target.ivStatusbg = null;
    target.hallMagicIndicator = null;
    target.viewPager = null;
    target.singletitle = null;
    target.ivAddtrends = null;

    // Dropping the reference marks the bindings as cleared and stops this object from holding the
    // fragment.
    this.target = null;
  }
}
