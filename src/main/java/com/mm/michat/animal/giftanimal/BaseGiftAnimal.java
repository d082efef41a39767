package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

//礼物icon动画的公共部分：视图、icon、关闭按钮和释放；子类只写自己的动画
public abstract class BaseGiftAnimal extends FrameLayout {
    public Context m_context;

    //控件
    public ImageView img_close;
    private FrameLayout gift_bg;
    public ImageView img_gift_icon;

    private Bitmap gift_icon_bitmap = null;
    boolean isTouch = false;

    public BaseGiftAnimal(Context context, AttributeSet attrs) {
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

    /**
     * A touch shows or hides the close button. The view takes no touch, so only the down event
     * comes here and the touch goes on to the screen below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouch = !isTouch;
            img_close.setVisibility(isTouch ? View.VISIBLE : View.GONE);
        }
        return super.onTouchEvent(event);
    }

    /** The gift's own animation of img_gift_icon over the given time. */
    abstract void startAnimal(long duration);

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
