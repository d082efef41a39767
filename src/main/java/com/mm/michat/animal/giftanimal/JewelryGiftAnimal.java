/*
 * A gift animation that can draw the icon at a chosen size. It grows the icon from its centre to
 * double size over the first half of the duration, then blinks it by dimming and brightening over
 * the second half. The sized init calls the one-argument init and then resizes the icon's layout
 * params; startAnimal builds both parts from the one duration.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

//珠宝礼物：礼物icon按给定大小在中间放大并闪烁
public class JewelryGiftAnimal extends BaseGiftAnimal {

    public JewelryGiftAnimal(Context context) {
        this(context, null);
    }

    public JewelryGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As the base's init, with the icon drawn at the given size (dp). */
    void init(Bitmap bitmap, int iconWidthDp, int iconHeightDp) {
        init(bitmap);
        // dp become px through the display density. For example, 60 dp at density 3 gives 180 px,
        // and the int cast drops any fraction.
        float density = getResources().getDisplayMetrics().density;
        android.view.ViewGroup.LayoutParams params = img_gift_icon.getLayoutParams();
        // If the icon has no layout params yet, its size is left unchanged.
        if (params != null) {
            params.width = (int) (iconWidthDp * density);
            params.height = (int) (iconHeightDp * density);
            img_gift_icon.setLayoutParams(params);
        }
    }

    /** 放大到 2 倍后闪烁 */
    @Override
    void startAnimal(long duration) {
        ScaleAnimation scale = new ScaleAnimation(0.5f, 2f, 0.5f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration / 2);
        scale.setFillAfter(true);
        AlphaAnimation blink = new AlphaAnimation(1f, 0.4f);
        // The blink starts at half the duration. Each pass lasts an eighth, and three repeats in
        // REVERSE mode make four passes (dim, bright, dim, bright), which end at full opacity at
        // the full duration. With 800 ms, the scale runs 0–400 ms and the blink runs 400–800 ms.
        blink.setStartOffset(duration / 2);
        blink.setDuration(duration / 8);
        blink.setRepeatCount(3);
        blink.setRepeatMode(Animation.REVERSE);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        set.addAnimation(blink);
        set.setFillAfter(true);
        img_gift_icon.startAnimation(set);
    }
}
