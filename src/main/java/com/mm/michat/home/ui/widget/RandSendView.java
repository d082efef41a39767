/*
 * Grid cell that shows a user's head photo, nickname and a selection mark. setdata fills it and
 * marks it selected, while setIsselected toggles the mark on its own. The last user given is kept
 * for getRandSendUserItem.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.home.entity.RandSendUserBean;

/**
 * One cell of the random greeting grid: the user's head and name, and a mark when picked.
 */
public class RandSendView extends FrameLayout {
    private final ImageView ivHeadpho;
    private final TextView tvNickname;
    private final ImageView ivSelect;
    private RandSendUserBean.RandSendUser item;
    private boolean isselected;

    public RandSendView(Context context) {
        this(context, null);
    }

    public RandSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_randsend, this);
        ivHeadpho = (ImageView) findViewById(R.id.iv_headpho);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
    }

    /** Shows the user, picked. */
    public void setdata(RandSendUserBean.RandSendUser user) {
        item = user;
        // A null user clears the stored item but leaves the old name, photo and mark on screen.
        if (user == null) {
            return;
        }
        tvNickname.setText(user.nickname);
        // Uses the small head photo when present, otherwise the full one; the default head shows
        // while loading.
        Glide.with(getContext()).load(user.smallheadpho != null ? user.smallheadpho : user.headpho)
                .placeholder(R.drawable.head_default).dontAnimate().into(ivHeadpho);
        setIsselected(true);
    }

    public RandSendUserBean.RandSendUser getRandSendUserItem() {
        return item;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
        // Uses GONE rather than INVISIBLE, so the hidden mark takes no space.
        ivSelect.setVisibility(isselected ? View.VISIBLE : View.GONE);
    }
}
