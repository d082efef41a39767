/*
 * Connects a GiftsViewHolder to its four item views. The constructor looks each id up in source
 * through the Finder and stores the view, cast to the expected type, in the matching holder field.
 * The quoted string names that field in any error about a required view. unbind sets those fields
 * and its own target to null, so a second unbind finds target null and throws
 * IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class UserInfoItemFragment$GiftsViewHolder_ViewBinding<T extends UserInfoItemFragment.GiftsViewHolder>
        implements Unbinder {
    protected T target;

    public UserInfoItemFragment$GiftsViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
        target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
        target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
        target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", RoundButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roundimageview = null;
        target.ivNewgift = null;
        target.tvGiftname = null;
        target.rbGiftnum = null;

        this.target = null;
    }
}
