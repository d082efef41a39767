/*
 * Finds recycler_view, iv_svg and rb_mine in the source view and assigns them to the target
 * activity, sending rb_mine clicks through a DebouncingOnClickListener to onViewClick. unbind
 * clears those fields and removes the listener; a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.mm.michat.zego.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.opensource.svgaplayer.SVGAImageView;

public class MountsShopActivity_ViewBinding<T extends MountsShopActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can detach the click listener after rb_mine on the target is cleared.
     */
    private View rbMineView;

    public MountsShopActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
        target.iv_svg = finder.findRequiredViewAsType(source, R.id.iv_svg, "field 'iv_svg'", SVGAImageView.class);
        View rbMine = finder.findRequiredView(source, R.id.rb_mine, "field 'rb_mine' and method 'onViewClick'");
        target.rb_mine = finder.castView(rbMine, R.id.rb_mine, "field 'rb_mine'", RoundButton.class);
        rbMineView = rbMine;
        rbMine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recycler_view = null;
        target.iv_svg = null;
        target.rb_mine = null;
        rbMineView.setOnClickListener(null);
        rbMineView = null;
        this.target = null;
    }
}
