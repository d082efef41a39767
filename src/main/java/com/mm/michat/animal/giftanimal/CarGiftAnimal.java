/*
 * Drives the gift icon across the screen with two translations in one AnimationSet: in from the
 * right edge, then out to the left after a pause. The set does not share an interpolator, so the
 * entry decelerates and the exit accelerates. Fill-after keeps the icon where the exit translation
 * leaves it.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

//汽车礼物：礼物icon从屏幕右侧驶入，停顿后向左驶出
public class CarGiftAnimal extends BaseGiftAnimal {

    public CarGiftAnimal(Context context) {
        this(context, null);
    }

    public CarGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 从右向左驶过：前 40% 时间减速驶到中间，停 20%，后 40% 加速驶出 */
    @Override
    void startAnimal(long duration) {
        float width = getResources().getDisplayMetrics().widthPixels;
        TranslateAnimation in = new TranslateAnimation(width, 0, 0, 0);
        // With a duration of 5000 ms, the entry runs 0-2000 ms, the icon rests 2000-3000 ms, and
        // the exit runs 3000-5000 ms.
        in.setDuration((long) (duration * 0.4));
        in.setInterpolator(new DecelerateInterpolator());
        // The entry ends at offset 0, so the exit starts from the icon's laid-out position.
        TranslateAnimation out = new TranslateAnimation(0, -width, 0, 0);
        out.setStartOffset((long) (duration * 0.6));
        out.setDuration((long) (duration * 0.4));
        out.setInterpolator(new AccelerateInterpolator());
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(in);
        set.addAnimation(out);
        set.setFillAfter(true);
        img_gift_icon.startAnimation(set);
    }
}
