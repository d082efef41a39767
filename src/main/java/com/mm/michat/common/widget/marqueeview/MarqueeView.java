package com.mm.michat.common.widget.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical marquee of notices: texts (made into white single-line TextViews) or ready-made
 * views, one after another, sliding up every few seconds.
 */
public class MarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<Object> data = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideUp(this);
    }

    /** Makes flipper change its view every few seconds, the new one sliding up in as the old one slides up out. */
    public static void slideUp(ViewFlipper flipper) {
        flipper.setFlipInterval(FLIP_INTERVAL);
        flipper.setInAnimation(slide(1f, 0f));
        flipper.setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /** Shows the text notices and starts flipping. */
    public void startWithList(List<?> notices) {
        startWithList(notices, false);
    }

    /** Shows the notices (views when isViewList, texts otherwise) and starts flipping. */
    public void startWithList(List<?> notices, boolean isViewList) {
        fill(notices, isViewList);
        start();
    }

    /** Replaces the text notices, flipping on if there are several. */
    public void setNotices(List<?> notices) {
        fill(notices, false);
        start();
    }

    /** The notices shown now, in order: texts or views as they were given. */
    public List<Object> getData() {
        return data;
    }

    /** Stops and removes every notice. */
    public void clearData() {
        stopFlipping();
        removeAllViews();
        data.clear();
    }

    private void fill(List<?> notices, boolean isViewList) {
        clearData();
        if (notices == null) {
            return;
        }
        for (Object notice : notices) {
            View view;
            if (isViewList || notice instanceof View) {
                view = (View) notice;
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            } else {
                view = makeText(notice);
            }
            data.add(notice);
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }
    }

    private TextView makeText(Object notice) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(12);
        textView.setText(notice instanceof CharSequence ? (CharSequence) notice : String.valueOf(notice));
        return textView;
    }

    private void start() {
        if (getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }
}
