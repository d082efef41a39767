package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

//衣服礼物：礼物icon从上方飘落并左右摆动
public class ClotersGiftAnimal extends FrameLayout {
    public Context m_context;

    //控件
    public ImageView img_close;
    private FrameLayout gift_bg;
    public ImageView img_gift_icon;

    private Bitmap gift_icon_bitmap = null;
    boolean isTouch = false;

    public ClotersGiftAnimal(Context context) {
        this(context, null);
    }

    public ClotersGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.m_context = context;
    }

    /**
     * Must run before start or release: finds the views. The bitmap is owned here and recycled by
     * release.
     */
    void init(Bitmap bitmap) {
        this.gift_icon_bitmap = bitmap;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hourse_gift_animal_layout, this, true);
        img_gift_icon = (ImageView) findViewById(R.id.img_gift_icon);
        gift_bg = (FrameLayout) findViewById(R.id.gift_bg);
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

    /** A touch shows or hides the close button. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isTouch = !isTouch;
            img_close.setVisibility(isTouch ? View.VISIBLE : View.GONE);
        }
        return super.onTouchEvent(event);
    }

    /** 从上方落到中间，同时左右摆动 */
    void startAnimal(long duration) {
        float height = getResources().getDisplayMetrics().heightPixels;
        TranslateAnimation fall = new TranslateAnimation(0, 0, -height / 2, 0);
        fall.setDuration(duration);
        fall.setInterpolator(new DecelerateInterpolator());
        RotateAnimation swing = new RotateAnimation(-15f, 15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        swing.setDuration(duration / 4);
        swing.setRepeatCount(3);
        swing.setRepeatMode(Animation.REVERSE);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fall);
        set.addAnimation(swing);
        set.setFillAfter(true);
        img_gift_icon.startAnimation(set);
    }

    public void start(long duration) {
        setVisibility(View.VISIBLE);
        startAnimal(duration);
    }

    public void release() {
        try {
            if (img_gift_icon != null) {
                img_gift_icon.clearAnimation();
                img_gift_icon.setImageBitmap(null);
            }
            removeAllViews();
            setVisibility(View.GONE);
            if (gift_icon_bitmap != null && !gift_icon_bitmap.isRecycled()) {
                gift_icon_bitmap.recycle();
                gift_icon_bitmap = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
