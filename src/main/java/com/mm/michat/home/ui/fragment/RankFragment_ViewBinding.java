/*
 * Binds the views of a RankFragment layout into the fragment's fields, and clears them again on
 * unbind. These include an ad web view, its container and a close label. The constructor performs
 * all eight lookups at once, so a layout lacking any of those ids fails during binding. Unbind may
 * run only once per instance, and afterwards the fragment holds none of the views assigned here.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankFragment_ViewBinding<T extends RankFragment> implements Unbinder {
    protected T target;

    public RankFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.rankMagicIndicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rankMagicIndicator'", MagicIndicator.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
        // The three ad views are required like the others, so any layout bound to RankFragment
        // must contain wv_ad, rl_ad and tv_closeadweb.
        target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
        target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
        target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
        target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStatusbg = null;
        target.rankMagicIndicator = null;
        target.viewPager = null;
        target.singletitle = null;
        target.wvAd = null;
        target.rlAd = null;
        target.tvCloseadweb = null;
        target.ivRankexplain = null;

        // Clearing the reference releases the fragment and makes any later unbind hit the guard
        // above.
        this.target = null;
    }
}
