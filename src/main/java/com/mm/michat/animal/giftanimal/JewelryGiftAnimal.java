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
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

//珠宝礼物：礼物icon按给定大小在中间放大并闪烁
public class JewelryGiftAnimal extends FrameLayout {
    public Context m_context;

    //控件
    public ImageView img_close;
    private FrameLayout gift_bg;
    public ImageView img_gift_icon;

    private Bitmap gift_icon_bitmap = null;
    boolean isTouch = false;

    public JewelryGiftAnimal(Context context) {
        this(context, null);
    }

    public JewelryGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.m_context = context;
    }

    /**
     * Must run before start or release: finds the views. The bitmap is owned here and recycled by
     * release.
     */
    void init(Bitmap bitmap, int iconWidthDp, int iconHeightDp) {
        this.gift_icon_bitmap = bitmap;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hourse_gift_animal_layout, this, true);
        img_gift_icon = (ImageView) findViewById(R.id.img_gift_icon);
        gift_bg = (FrameLayout) findViewById(R.id.gift_bg);
        img_gift_icon.setImageBitmap(bitmap);
        img_gift_icon.setVisibility(View.VISIBLE);
        // The icon is drawn at the given size (dp).
        float density = getResources().getDisplayMetrics().density;
        android.view.ViewGroup.LayoutParams params = img_gift_icon.getLayoutParams();
        if (params != null) {
            params.width = (int) (iconWidthDp * density);
            params.height = (int) (iconHeightDp * density);
            img_gift_icon.setLayoutParams(params);
        }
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

    /** 放大到 2 倍后闪烁 */
    void startAnimal(long duration) {
        ScaleAnimation scale = new ScaleAnimation(0.5f, 2f, 0.5f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration / 2);
        scale.setFillAfter(true);
        AlphaAnimation blink = new AlphaAnimation(1f, 0.4f);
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
