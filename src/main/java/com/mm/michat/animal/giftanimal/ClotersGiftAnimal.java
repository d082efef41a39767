/*
 * Drops the gift icon from half a screen height above its place while it swings side to side. The
 * fall and the swing run together in one AnimationSet that does not share an interpolator, so only
 * the fall decelerates.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

//衣服礼物：礼物icon从上方飘落并左右摆动
public class ClotersGiftAnimal extends BaseGiftAnimal {

    public ClotersGiftAnimal(Context context) {
        this(context, null);
    }

    public ClotersGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 从上方落到中间，同时左右摆动 */
    @Override
    void startAnimal(long duration) {
        float height = getResources().getDisplayMetrics().heightPixels;
        // Starts half the screen height above; e.g. on a 1920 px screen it starts 960 px above its
        // laid-out position and slows to a stop there.
        TranslateAnimation fall = new TranslateAnimation(0, 0, -height / 2, 0);
        fall.setDuration(duration);
        fall.setInterpolator(new DecelerateInterpolator());
        RotateAnimation swing = new RotateAnimation(-15f, 15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        swing.setDuration(duration / 4);
        // One run plus three repeats of duration / 4 cover the whole fall; e.g. 5000 ms gives four
        // 1250 ms swings, alternating -15 to 15 and 15 to -15 degrees and ending at -15.
        swing.setRepeatCount(3);
        swing.setRepeatMode(Animation.REVERSE);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fall);
        set.addAnimation(swing);
        // Fill-after keeps the final fall and tilt after the animation ends.
        set.setFillAfter(true);
        img_gift_icon.startAnimation(set);
    }
}
