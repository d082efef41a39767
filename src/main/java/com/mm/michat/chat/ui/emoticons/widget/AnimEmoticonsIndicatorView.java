/*
 * Lets the base indicator update its dots first, then shrinks the newly selected dot to half size
 * and animates it back.
 */
package com.mm.michat.chat.ui.emoticons.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;

/**
 * Page dots of the emoticon panel whose current dot grows in as the page changes.
 */
public class AnimEmoticonsIndicatorView extends EmoticonsIndicatorView {

    public AnimEmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, com.mm.michat.chat.ui.keyboard.data.PageSetEntity pageSetEntity) {
        super.playBy(oldPosition, newPosition, pageSetEntity);
        // Positions outside mImageViews are ignored, so the animation never indexes past the dots.
        if (newPosition >= 0 && newPosition < mImageViews.size()) {
            mImageViews.get(newPosition).setScaleX(0.5f);
            mImageViews.get(newPosition).setScaleY(0.5f);
            // Grows from 0.5 to full scale over 200 ms.
            mImageViews.get(newPosition).animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
