/*
 * Assigns RankActivity's view fields by id from the source through Finder, checking presence and
 * type for all but iv_bg; unbind nulls them and can succeed only once. Here rank_magic_indicator
 * is bound as a MagicIndicator, unlike the ScrollIndicatorView used by RankActivityK1.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankActivity_ViewBinding<T extends RankActivity> implements Unbinder {
  protected T target;

  public RankActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.rankMagicIndicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rankMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
    // Found as a plain View, so only its presence is checked, not its class.
    target.iv_bg = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.rankMagicIndicator = null;
    target.viewPager = null;
    target.wvAd = null;
    target.rlAd = null;
    target.tvCloseadweb = null;
    target.ivRankexplain = null;
    target.iv_bg = null;

    this.target = null;
  }
}
