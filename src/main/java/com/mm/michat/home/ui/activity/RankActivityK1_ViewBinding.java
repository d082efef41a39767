/*
 * Assigns each annotated view field of RankActivityK1 by id from the source through Finder,
 * checking that every view is present and of the declared class. unbind nulls those fields again
 * so the activity stops holding the views, and it can succeed only once per binding. The
 * description strings name the field, so a missing or mistyped view can be reported by field name.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class RankActivityK1_ViewBinding<T extends RankActivityK1> implements Unbinder {
  protected T target;

  public RankActivityK1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_my_rank = finder.findRequiredViewAsType(source, R.id.ll_my_rank, "field 'll_my_rank'", LinearLayout.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.rank_magic_indicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rank_magic_indicator'", ScrollIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_my_rank = null;
    target.tv_ranking = null;
    target.tv_remark = null;
    target.rank_magic_indicator = null;
    target.viewPager = null;
    target.wvAd = null;
    target.rlAd = null;
    target.tvCloseadweb = null;
    target.ivRankexplain = null;

    // Drops the activity reference so the binding itself holds nothing after unbinding.
    this.target = null;
  }
}
