/*
 * Fills the four view fields of a gifts row holder from the given source and clears them again on
 * unbind. The constructor looks each view up by id and type; ButterKnife's findRequiredViewAsType
 * throws when a view is missing or has another type, and the quoted field name labels that error.
 * unbind may run only once, because it nulls the stored target and a second call finds it null and
 * throws.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class OtherUserInfoFormiliao$GiftsViewHolder_ViewBinding<T extends OtherUserInfoFormiliao.GiftsViewHolder> implements Unbinder {
    protected T target;

    public OtherUserInfoFormiliao$GiftsViewHolder_ViewBinding(T target, Finder finder, Object source) {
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
