/*
 * Float evaluator for a back-style ease-out that overshoots the end value by a small amount and
 * then settles on it.
 */
package com.mm.michat.zego.utils;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

    private final float overshoot=0.6f;

    float mDuration=0;
    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float timeIndex = mDuration * fraction;
        float range = endValue  - startValue;
        return calculate(timeIndex,startValue,range,mDuration);
    }

    public Float calculate(float time,float begin,float change,float duration) {
        // If mDuration is not 0, time comes out as fraction minus 1, from -1 to 0; fraction 0
        // gives begin and fraction 1 gives begin + change.
        time /= duration;
        time -= 1;
        return change * (time * time * ((overshoot + 1) * time + overshoot) + 1) + begin;
    }


}
