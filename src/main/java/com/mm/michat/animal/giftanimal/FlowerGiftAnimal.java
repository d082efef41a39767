package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

//鲜花礼物：礼物icon在中间由小放大并淡出
public class FlowerGiftAnimal extends FrameLayout {
    public Context m_context;

    //控件
    public ImageView img_close;
    private FrameLayout gift_bg;
    public ImageView img_gift_icon;

    private Bitmap gift_icon_bitmap = null;
    boolean isTouch = false;

    public FlowerGiftAnimal(Context context) {
        this(context, null);
    }

    public FlowerGiftAnimal(Context context, AttributeSet attrs) {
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

    /** 中心放大：0.2 倍弹到 1.5 倍，最后 30% 时间淡出 */
    void startAnimal(long duration) {
        ScaleAnimation scale = new ScaleAnimation(0.2f, 1.5f, 0.2f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration((long) (duration * 0.7));
        scale.setInterpolator(new OvershootInterpolator());
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset((long) (duration * 0.7));
        fade.setDuration((long) (duration * 0.3));
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        set.addAnimation(fade);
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
