/*
 * A gift animation that grows the gift icon out from its centre with an overshoot, then fades it
 * out. startAnimal splits one duration between the two parts so that they play back to back.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

//鲜花礼物：礼物icon在中间由小放大并淡出
public class FlowerGiftAnimal extends BaseGiftAnimal {

    public FlowerGiftAnimal(Context context) {
        this(context, null);
    }

    public FlowerGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 中心放大：0.2 倍弹到 1.5 倍，最后 30% 时间淡出 */
    @Override
    void startAnimal(long duration) {
        ScaleAnimation scale = new ScaleAnimation(0.2f, 1.5f, 0.2f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The 70/30 split makes the parts meet. With a duration of 1000 ms, the scale runs from 0
        // to 700 ms and the fade runs from 700 to 1000 ms, so the icon becomes fully clear just as
        // the duration ends.
        scale.setDuration((long) (duration * 0.7));
        scale.setInterpolator(new OvershootInterpolator());
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset((long) (duration * 0.7));
        fade.setDuration((long) (duration * 0.3));
        // false lets each child keep its own interpolator, so only the scale overshoots and the
        // fade stays linear.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        set.addAnimation(fade);
        // The icon keeps its last state (1.5x and transparent) instead of snapping back when the
        // set ends.
        set.setFillAfter(true);
        img_gift_icon.startAnimation(set);
    }
}
