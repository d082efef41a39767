/*
 * Wires the views of a RankFragmentForFengliao layout into the fragment's fields, and clears those
 * fields again on unbind. The constructor looks up all six views by resource id in the given
 * source at once. Unbind may run only once per instance: a second call finds no target and throws.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankFragmentForFengliao_ViewBinding<T extends RankFragmentForFengliao> implements Unbinder {
    protected T target;

    public RankFragmentForFengliao_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required, so ButterKnife's finder throws if the id is missing or holds
        // another view type, and the quoted field name appears in that error.
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.rankMagicIndicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rankMagicIndicator'", MagicIndicator.class);
        target.rlRanktitle = finder.findRequiredViewAsType(source, R.id.rl_ranktitle, "field 'rlRanktitle'", RelativeLayout.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
        target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStatusbg = null;
        target.rankMagicIndicator = null;
        target.rlRanktitle = null;
        target.viewPager = null;
        target.singletitle = null;
        target.ivRankexplain = null;

        // Dropping the reference lets the fragment be released and sets up the check above.
        this.target = null;
    }
}
