package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.params.OtherUserInfoEx;
import com.mm.michat.utils.BitmapDeleteNoUseSpaceUtil;

/**
 * The gift bar every gift gets: sender avatar and name, "已送出/已接收 gift", the gift icon and a
 * count that pops from x1 up to the number sent. The bar slides in from the left.
 */
public class GiftInfoSubAnimal extends FrameLayout {
    public Context m_context;

    private View gift_bottom_layout;
    private ImageView user_icon;
    private TextView send_user;
    private TextView gift_name;
    private ImageView gift_icon;
    private StrokeTextView txt_giftNum;

    private GiftAnimalBean giftBean;
    /** Time between two count steps (ms). */
    private long numInterval = 200;
    private int shownNum = 0;

    public GiftInfoSubAnimal(Context context) {
        this(context, null);
    }

    public GiftInfoSubAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.m_context = context;
    }

    /**
     * @param iconMaxWidth  largest icon width (dp)
     * @param iconMaxHeight largest icon height (dp)
     * @param numIntervalMs time between count steps in ms; below 0 the default 200
     */
    void init(GiftAnimalBean bean, int iconMaxWidth, int iconMaxHeight, int numIntervalMs) {
        this.giftBean = bean;
        if (numIntervalMs >= 0) {
            numInterval = numIntervalMs;
        }
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gift_info_sub_animal_layout, this, true);
        gift_bottom_layout = findViewById(R.id.gift_bottom_layout);
        user_icon = (ImageView) findViewById(R.id.user_icon);
        send_user = (TextView) findViewById(R.id.send_user);
        gift_name = (TextView) findViewById(R.id.gift_name);
        gift_icon = (ImageView) findViewById(R.id.gift_icon);
        txt_giftNum = (StrokeTextView) findViewById(R.id.giftNum);
        if (bean == null) {
            return;
        }
        OtherUserInfoEx sender = OtherUserInfoDB.getOtherUserInfoEx(bean.getUserId());
        if (sender != null) {
            send_user.setText(sender.nickname);
            Glide.with(getContext()).load(sender.headpho).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.head_default).into(user_icon);
        } else {
            send_user.setText(bean.getUserId());
        }
        gift_name.setText((bean.isSelf() ? "已送出 " : "已接收  ") + bean.getGiftName());
        if (bean.getGift_icon_bitmap() != null && !bean.getGift_icon_bitmap().isRecycled()) {
            gift_icon.setImageBitmap(bean.getGift_icon_bitmap());
            BitmapDeleteNoUseSpaceUtil.setImageIconSize(m_context, gift_icon, iconMaxWidth, iconMaxHeight);
        }
        txt_giftNum.setVisibility(View.INVISIBLE);
    }

    /** Slides the bar in over a third of duration, then counts up. */
    public void start(long duration) {
        setVisibility(View.VISIBLE);
        if (gift_bottom_layout == null) {
            return;
        }
        float width = getResources().getDisplayMetrics().widthPixels;
        TranslateAnimation anim = new TranslateAnimation(-width, 0, 0, 0);
        anim.setDuration(duration / 3);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shownNum = 0;
                txt_giftNum.setVisibility(View.VISIBLE);
                post(countRunnable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        gift_bottom_layout.startAnimation(anim);
    }

    /** Shows the next count with a pop until the number sent is reached. */
    private final Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            if (giftBean == null || txt_giftNum == null) {
                return;
            }
            int total = Math.max(1, giftBean.getGiftNum());
            // Big numbers jump so the count ends in about 20 steps.
            int step = Math.max(1, total / 20);
            shownNum = Math.min(total, shownNum + step);
            txt_giftNum.setText("x" + shownNum);
            ScaleAnimation pop = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(Math.min(200, Math.max(50, numInterval)));
            pop.setInterpolator(new OvershootInterpolator());
            txt_giftNum.startAnimation(pop);
            if (shownNum < total) {
                postDelayed(this, numInterval);
            }
        }
    };

    public void release() {
        try {
            removeCallbacks(countRunnable);
            if (gift_bottom_layout != null) {
                Animation slide = gift_bottom_layout.getAnimation();
                if (slide != null) {
                    slide.setAnimationListener(null);
                }
                gift_bottom_layout.clearAnimation();
            }
            removeAllViews();
            setVisibility(View.GONE);
            // The gift bitmap belongs to the animation of the gift's type, which recycles it.
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
