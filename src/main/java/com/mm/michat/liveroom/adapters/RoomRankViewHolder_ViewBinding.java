/*
 * Connects RoomRankViewHolder's view fields to the inflated item layout. Its constructor resolves
 * nine view ids from the source through the Finder and stores each result on the target. unbind
 * later sets all nine fields back to null and forgets the target, so each instance supports
 * exactly one unbind.
 */
package com.mm.michat.liveroom.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

public class RoomRankViewHolder_ViewBinding<T extends RoomRankViewHolder> implements Unbinder {
    protected T target;

    public RoomRankViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required, so an absent id, or a view of another class, stops the binding
        // with an error naming the field from the description string.
        target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
        target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
        target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'",  ImageView.class);
        target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'",  TextView.class);
        target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'",  ImageView.class);
        target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'",  TextView.class);
        target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'",  TextView.class);
        target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'",  TextView.class);
        target.ivRankupdown = finder.findRequiredViewAsType(source, R.id.iv_rankupdown, "field 'ivRankupdown'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind the target is null, so calling unbind again raises
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cirheadpho = null;
        target.ll_age = null;
        target.iv_sex = null;
        target.tv_age = null;
        target.iv_ranking = null;
        target.tv_ranking = null;
        target.nickname = null;
        target.tv_value = null;
        target.ivRankupdown = null;
        // Dropping the target reference is what makes the check above reject a repeat call.
        this.target = null;
    }
}
