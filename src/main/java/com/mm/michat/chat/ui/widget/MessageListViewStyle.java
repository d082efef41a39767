package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.mm.michat.R;

/**
 * Look of the chat list rows: date text, avatar size, bubble drawables, text sizes, paddings and
 * the voice icons. Text sizes are in sp (TextView.setTextSize), sizes and paddings in pixels.
 */
public class MessageListViewStyle {

    private final Context mContext;

    private final int windowWidth;
    private final float bubbleMaxWidth = 0.72f;

    private final float dateTextSize = 12f;
    private final int dateTextColor = Color.parseColor("#999999");
    private final int showDisplayName = 0;

    private final int avatarWidth;
    private final int avatarHeight;

    private final int sendBubbleDrawable = R.drawable.michat_send_bubble;
    private final int receiveBubbleDrawable = R.drawable.michat_receive_bubble;
    private final float sendBubbleTextSize = 16f;
    private final float receiveBubbleTextSize = 16f;
    private final int sendBubblePaddingLeft;
    private final int sendBubblePaddingTop;
    private final int sendBubblePaddingRight;
    private final int sendBubblePaddingBottom;
    private final int receiveBubblePaddingLeft;
    private final int receiveBubblePaddingTop;
    private final int receiveBubblePaddingRight;
    private final int receiveBubblePaddingBottom;

    private final int sendVoiceDrawable = R.drawable.chat_right_voice_icon3;
    private final int receiveVoiceDrawable = R.drawable.chat_left_voice_icon3;
    private final int playSendVoiceAnim = R.drawable.michat_anim_send_voice;
    private final int playReceiveVoiceAnim = R.drawable.michat_anim_receive_voice;

    /** No own drawables for the sending progress: the rows' ProgressBars keep their theme look. */
    private final Drawable sendingProgressDrawable = null;
    private final Drawable sendingIndeterminateDrawable = null;

    public MessageListViewStyle(Context context) {
        mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        windowWidth = dm.widthPixels;
        float density = dm.density;
        avatarWidth = (int) (40 * density);
        avatarHeight = (int) (40 * density);
        // The bubble's tail side gets the wider padding.
        sendBubblePaddingLeft = (int) (12 * density);
        sendBubblePaddingTop = (int) (9 * density);
        sendBubblePaddingRight = (int) (16 * density);
        sendBubblePaddingBottom = (int) (9 * density);
        receiveBubblePaddingLeft = (int) (16 * density);
        receiveBubblePaddingTop = (int) (9 * density);
        receiveBubblePaddingRight = (int) (12 * density);
        receiveBubblePaddingBottom = (int) (9 * density);
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    /** Widest bubble as a fraction of the window width. */
    public float getBubbleMaxWidth() {
        return bubbleMaxWidth;
    }

    public float getDateTextSize() {
        return dateTextSize;
    }

    public int getDateTextColor() {
        return dateTextColor;
    }

    /** 1 shows the sender's name above received bubbles. */
    public int getShowDisplayName() {
        return showDisplayName;
    }

    public int getAvatarWidth() {
        return avatarWidth;
    }

    public int getAvatarHeight() {
        return avatarHeight;
    }

    /** A new drawable each call, so rows never share one drawable's state. */
    public Drawable getSendBubbleDrawable() {
        return ContextCompat.getDrawable(mContext, sendBubbleDrawable);
    }

    public Drawable getReceiveBubbleDrawable() {
        return ContextCompat.getDrawable(mContext, receiveBubbleDrawable);
    }

    public float getSendBubbleTextSize() {
        return sendBubbleTextSize;
    }

    public float getReceiveBubbleTextSize() {
        return receiveBubbleTextSize;
    }

    public int getSendBubblePaddingLeft() {
        return sendBubblePaddingLeft;
    }

    public int getSendBubblePaddingTop() {
        return sendBubblePaddingTop;
    }

    public int getSendBubblePaddingRight() {
        return sendBubblePaddingRight;
    }

    public int getSendBubblePaddingBottom() {
        return sendBubblePaddingBottom;
    }

    public int getReceiveBubblePaddingLeft() {
        return receiveBubblePaddingLeft;
    }

    public int getReceiveBubblePaddingTop() {
        return receiveBubblePaddingTop;
    }

    public int getReceiveBubblePaddingRight() {
        return receiveBubblePaddingRight;
    }

    public int getReceiveBubblePaddingBottom() {
        return receiveBubblePaddingBottom;
    }

    /** Resting icon of an own voice message. */
    public int getSendVoiceDrawable() {
        return sendVoiceDrawable;
    }

    public int getReceiveVoiceDrawable() {
        return receiveVoiceDrawable;
    }

    /** Animation-list played while an own voice message plays (frame 2 is the resting frame). */
    public int getPlaySendVoiceAnim() {
        return playSendVoiceAnim;
    }

    public int getPlayReceiveVoiceAnim() {
        return playReceiveVoiceAnim;
    }

    /** Null: keep the ProgressBar's own drawable. */
    public Drawable getSendingProgressDrawable() {
        return sendingProgressDrawable;
    }

    /** Null: keep the ProgressBar's own drawable. */
    public Drawable getSendingIndeterminateDrawable() {
        return sendingIndeterminateDrawable;
    }
}
