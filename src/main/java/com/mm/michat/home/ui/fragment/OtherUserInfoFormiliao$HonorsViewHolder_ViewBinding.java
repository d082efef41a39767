/*
 * Looks up the image and name views of an honors row holder in the given source and stores them on
 * it. A missing view makes the constructor's lookup throw. unbind nulls both fields and then the
 * target, so a second unbind throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class OtherUserInfoFormiliao$HonorsViewHolder_ViewBinding<T extends OtherUserInfoFormiliao.HonorsViewHolder> implements Unbinder {
    protected T target;

    public OtherUserInfoFormiliao$HonorsViewHolder_ViewBinding(T target, Finder finder, Object source) {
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
