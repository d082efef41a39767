/*
 * Draws a 24dp round head image centred in a frame, plus a 10dp pink oval badge in the bottom-end
 * corner that shows the rank text. initView records which side the view belongs to and fills the
 * image and the badge. The click listener set in the constructor reads that side and the badge
 * text back and passes them to the CommonClickCallback, if one is set.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.utils.DimenUtil;

/**
 * One head of a PK contribution rank beside the live video: the giver's head photo (or an empty
 * seat) with the rank number. A tap opens the rank list of that side (0 left, 1 right).
 */
public class LivePKRandListHeadView extends FrameLayout {
    private final CircleImageView headView;
    private final TextView rankView;
    private CommonClickCallback callBack;
    private boolean isRight;

    public LivePKRandListHeadView(Context context) {
        this(context, null);
    }

    public LivePKRandListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DimenUtil.dp2px(context, 24);
        int margin = DimenUtil.dp2px(context, 2);
        // Outer size is 24 + 2 * 2 = 28dp, which leaves a 2dp ring around the centred head image.
        LayoutParams selfParams = new LayoutParams(size + margin * 2, size + margin * 2);
        // These layout params are set on the view itself; a parent that adds the view with its own
        // params replaces them.
        setLayoutParams(selfParams);
        headView = new CircleImageView(context);
        LayoutParams headParams = new LayoutParams(size, size, Gravity.CENTER);
        addView(headView, headParams);
        rankView = new TextView(context);
        rankView.setTextColor(Color.WHITE);
        rankView.setTextSize(8);
        rankView.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(0xffff4f8b);
        rankView.setBackground(badge);
        int badgeSize = DimenUtil.dp2px(context, 10);
        addView(rankView, new LayoutParams(badgeSize, badgeSize, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // Sends 1 for the right side or 0 for the left, plus the rank text exactly as
                    // shown on the badge.
                    callBack.onclick(isRight ? 1 : 0, rankView.getText().toString());
                }
            }
        });
    }

    /** hasUser false shows an empty seat; rank is the place shown on the badge. */
    public void initView(boolean hasUser, String headpho, String rank, boolean isRight) {
        this.isRight = isRight;
        rankView.setText(rank);
        // Glide falls back to the default head if loading fails; no user or an empty URL shows the
        // default head directly.
        if (hasUser && !TextUtils.isEmpty(headpho)) {
            Glide.with(getContext()).load(headpho).dontAnimate().error(R.drawable.head_default).into(headView);
        } else {
            headView.setImageResource(R.drawable.head_default);
        }
    }

    public void setCallBack(CommonClickCallback callBack) {
        this.callBack = callBack;
    }
}
