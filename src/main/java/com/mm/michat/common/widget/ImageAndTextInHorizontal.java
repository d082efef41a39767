/*
 * Builds a horizontal row in code holding an 18dp square image and a single-line white 12sp label
 * placed 4dp to its right, then fills them through initView or setText. Text longer than the space
 * is cut with an ellipsis at the end.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.utils.DimenUtil;

/**
 * A small picture with a line of text after it, e.g. a wish-list gift and its progress in the
 * live room.
 */
public class ImageAndTextInHorizontal extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    public ImageAndTextInHorizontal(Context context) {
        this(context, null);
    }

    public ImageAndTextInHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DimenUtil.dp2px(context, 18);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A fixed size keeps the row height independent of the loaded picture, and CENTER_CROP
        // fills the square without distortion.
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(12);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DimenUtil.dp2px(context, 4);
        addView(textView, params);
    }

    /** Loads the picture from its URL and sets the text. */
    public void initView(String imageUrl, String text) {
        // An empty or null URL leaves the previous image in place rather than clearing it.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext()).load(imageUrl).dontAnimate().into(imageView);
        }
        setText(text);
    }

    public void setText(String text) {
        // Null becomes an empty string, so the label is cleared.
        textView.setText(text == null ? "" : text);
    }
}
