/*
 * Shows a gift overlay in which the icon falls down over a background: init inflates the layout
 * with the background drawable and the given icon bitmap, start makes the view visible and drops
 * the icon, and release tears everything down and recycles the bitmap from init. Touches toggle a
 * close button that calls GiftAnimalUtils.closeAnimal.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.utils.MeasureViewUtils;

//直接上下滚动的礼物，动画元素包括礼物icon,背景
public class HourseGiftAnimal extends FrameLayout {
    public Context m_context;

    //控件
    public ImageView img_close;
    private FrameLayout gift_bg;
    public ImageView img_gift_icon;

    /**
     * Bitmap owned by this view, which release recycles; bitmaps passed to setCarGiftIconResource
     * are not stored here and so are not recycled.
     */
    private Bitmap gift_icon_bitmap = null;
    /**
     * Close-button visibility state, flipped by showCloseImg.
     */
    boolean isTouch = false;

    public HourseGiftAnimal(Context context) {
        this(context, null);
    }

    public HourseGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.m_context = context;
    }

    void init(Bitmap bitmap) {
        this.gift_icon_bitmap = bitmap;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hourse_gift_animal_layout, this, true);
        img_gift_icon = (ImageView) findViewById(R.id.img_gift_icon);
        gift_bg = (FrameLayout) findViewById(R.id.gift_bg);
        gift_bg.setBackgroundResource(R.drawable.hourse_animal_bg);
        img_gift_icon.setImageBitmap(bitmap);
        img_gift_icon.setVisibility(View.VISIBLE);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftAnimalUtils.getInstance().closeAnimal();

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event delivered here flips the close button, and the event is still passed on to
        // FrameLayout.
        showCloseImg();
        return super.onTouchEvent(event);
    }

    /** 显示关闭动画按钮 */
    void showCloseImg() {
        isTouch = !isTouch;
        if (isTouch) {
            img_close.setVisibility(View.VISIBLE);
        } else {
            img_close.setVisibility(View.GONE);
        }
    }

    /** 向下的动画 */
    void startAnimal(long duration) {
        MeasureViewUtils.measureView(img_gift_icon);
        img_gift_icon.measure(0, 0);
        img_gift_icon.getMeasuredWidth();
        // Offsets are relative to the icon's position: it falls from 400 above to 600 below,
        // speeding up, and fillAfter keeps it at the bottom offset.
        TranslateAnimation anim = new TranslateAnimation(0, 0,
                -400, 600);

        anim.setFillAfter(true);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateInterpolator());
        img_gift_icon.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Requires init to have found the icon view.
     */
    public void start(long duration) {
        setVisibility(View.VISIBLE);
        startAnimal(duration);
    }


    /**
     * Background resource 0 clears the background; the stored bitmap is recycled once and nulled,
     * so repeat calls skip it.
     */
    public void release() {
        try {
            removeAllViews();
            setVisibility(View.GONE);
            gift_bg.setBackgroundResource(0);
            img_gift_icon.setImageBitmap(null);

            if (gift_icon_bitmap != null && !gift_icon_bitmap.isRecycled()) {
                gift_icon_bitmap.recycle();
                gift_icon_bitmap = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setCarGiftIconResource(Bitmap bitmap) {
        img_gift_icon.setImageBitmap(bitmap);
    }

    public void setGiftBg(int resourceID) {
        gift_bg.setBackgroundResource(resourceID);//加载背景资源
    }


}
