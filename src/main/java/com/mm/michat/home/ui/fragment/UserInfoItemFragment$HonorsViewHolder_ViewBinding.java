/*
 * Connects a HonorsViewHolder to its image and name views by looking each id up in source through
 * the Finder. unbind nulls both holder fields and the stored target, so calling unbind a second
 * time finds target null and throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class UserInfoItemFragment$HonorsViewHolder_ViewBinding<T extends UserInfoItemFragment.HonorsViewHolder>
        implements Unbinder {
    protected T target;

    public UserInfoItemFragment$HonorsViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
        target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roundimageview = null;
        target.tvHonorsname = null;

        this.target = null;
    }
}
