/*
 * Plays an SVGA gift animation and, once it enters, slides in a bottom bar from the left with the
 * sender, the gift name and the gift icon, then pops up a running "xN" count. init must run first:
 * it inflates the layout, sets up SvgUtils, works out the bar, icon and count positions and builds
 * the count animation. start decrypts the SVGA URL and then either plays the cached file or queues
 * the URL in LiveUtils.mountsList for the mounts service. The count TextView's tag holds the next
 * number to show, and each count pop arms a 5-second MyHandler timer whose firing calls release.
 */
package com.mm.michat.animal.giftanimal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoEx;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.BitmapDeleteNoUseSpaceUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.MeasureViewUtils;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//svga礼物动画，附带底部礼物条渐入动画
public class GiftSvgAnimal extends FrameLayout {


    /**
     * Posts the delayed release message; it is created in init, so startNumGift needs init to have
     * run.
     */
    private MyHandler myHandler;

    String TAG = GiftSvgAnimal.class.getSimpleName();
    public Context m_context;
    RelativeLayout gift_bottom_layout;//礼物位置的layout
    ImageView gift_icon;//礼物icon
    StrokeTextView txt_giftNum;//数量


    TextView send_user;
    TextView gift_name;
    ImageView user_icon;


    float gift_icon_translate_end_x;
    float gift_icon_translate_end_y;
    float gift_layout_translate_end_x;
    float gift_layout_translate_end_y;
    float gift_num_x;
    float gift_num_y;

    GiftAnimalBean giftBean;

    SvgUtils mSvgUtil;

    private ScaleAnimation numAnim;

    /**
     * Upper bounds passed to BitmapDeleteNoUseSpaceUtil.setImageIconSize when init sizes the gift
     * icon.
     */
    private int iconMaxWidht = 60;
    private int iconMaxHeight = 60;
    /**
     * Inset rate for getWardWdith; -1 makes it fall back to 33 percent.
     */
    private int wradRate = -1;

    public GiftSvgAnimal(Context context) {
        this(context, null);
    }

    public GiftSvgAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.m_context = context;
    }

    public void init(GiftAnimalBean bean) {
        this.giftBean = bean;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gift_svg_layout, this, true);
        SVGAImageView mRootView = (SVGAImageView) findViewById(R.id.iv_svg);
        mSvgUtil = new SvgUtils(m_context, mRootView);
        mSvgUtil.initAnimator();
        gift_bottom_layout = (RelativeLayout) findViewById(R.id.gift_bottom_layout);
        gift_icon = (ImageView) findViewById(R.id.gift_icon);
        txt_giftNum = (StrokeTextView) findViewById(R.id.giftNum);
        send_user = (TextView) findViewById(R.id.send_user);
        gift_name = (TextView) findViewById(R.id.gift_name);
        user_icon = (ImageView) findViewById(R.id.user_icon);
        if (bean != null) {
            // Sender name and avatar come from the local user-info cache; with no entry, the raw
            // user id is shown and the avatar keeps its layout default.
            OtherUserInfoEx otherUserInfoEx = OtherUserInfoDB.getOtherUserInfoEx(bean.getUserId());
            if (otherUserInfoEx != null) {
                send_user.setText(otherUserInfoEx.nickname);
                Glide.with(getContext()).load(otherUserInfoEx.headpho).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.head_default).into(user_icon);
            } else {
                send_user.setText(bean.getUserId());
            }

            // The label prefix depends on isSelf: one text for gifts this user sent, another for
            // gifts received.
            if (bean.isSelf()) {
                gift_name.setText("已送出 " + bean.getGiftName());
            } else {
                gift_name.setText("已接收  " + bean.getGiftName());
            }

            gift_icon.setImageBitmap(bean.getGift_icon_bitmap());
        }

        // The icon is sized first because initLocation needs its measured width and height; if
        // sizing returns null, no positions are computed and all translate targets stay 0.
        SubAnimalIconLocation animalIconLocation = BitmapDeleteNoUseSpaceUtil.setImageIconSize(m_context, gift_icon, iconMaxWidht, iconMaxHeight);
        if (animalIconLocation != null) {
            initLocation(animalIconLocation.width, animalIconLocation.height, wradRate);
        }
        // The handler reaches the view only through a WeakReference, so a pending release message
        // does not keep the view alive.
        myHandler = new MyHandler(new WeakReference<GiftSvgAnimal>(GiftSvgAnimal.this));
        // Count pop: scales from half size to full size around the view's centre in 200 ms.
        numAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        numAnim.setDuration(200);
        numAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Every pop start arms another 5-second release; startNumGift removes the earlier
                // message first, so the timer runs from the latest pop.
                if (myHandler != null) {
                    myHandler.sendEmptyMessageDelayed(0, 5000);
                }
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
     * Requires init. The stored SVGA URL is encrypted and is decrypted with the app user and app
     * id; an empty result returns before the view is made visible.
     */
    public void start() {

        String url = AesUtils2.decrypt(giftBean.getSvga_url(), MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);

        if (TextUtils.isEmpty(url)) return;
        setVisibility(View.VISIBLE);
        // The bottom bar appears only once SvgUtils reports entry, and it then slides in over 2500
        // ms; load errors are ignored.
        mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
            @Override
            public void onEnter(SvgBean bean) {
                gift_bottom_layout.setVisibility(View.VISIBLE);
                startCommonBottomGiftAnimation(2500);
            }

            @Override
            public void onError(SvgBean bean) {

            }
        });
        // The cache file name is the URL's last path segment, so a URL ending in /x/gift.svga is
        // looked up as LIVE_MOUNTS_PATH + gift.svga.
        if (FileUtil.isFileExists(FileUtil.LIVE_MOUNTS_PATH + url.substring(url.lastIndexOf("/") + 1))) {
            // When the cached file plays, the count is bumped only if it is already showing, and
            // the method returns.
            boolean flag = mSvgUtil.startMessageAnimator(giftBean.getGiftName(), url);
            if (flag) {
                if (txt_giftNum.getTag() != null) {
                    startNumGift();
                }
                return;
            }
        } else {
            // An uncached URL is queued with priority "3" and no SvgBean; the gift name fills the
            // userId argument, so the duplicate check compares entries' user ids with the gift
            // name.
            toMountsService(giftBean.getGiftName(), url, "3", null);
        }
    }

    /**
     * Passes both strings straight to SvgUtils.startMessageAnimator; does nothing before init has
     * created mSvgUtil.
     */
    public void downloadStart(String url, String localUrl) {
        if (mSvgUtil != null) {
            mSvgUtil.startMessageAnimator(url, localUrl);
        }
    }

    /**
     * 将svga加入待处理列表，未在列表中的url交给坐骑服务处理
     */
    private void toMountsService(String userId, String svgaUrl, String priority, SvgBean svgBean) {
        // Both flags are set independently while every entry is scanned, so a URL match and a
        // user-id match may come from different entries.
        boolean exists = false;
        boolean isHasUserId = false;
        if (LiveUtils.mountsList.size() > 0) {
            for (int i = 0; i < LiveUtils.mountsList.size(); i++) {
                if (LiveUtils.mountsList.get(i).getSvga_url().equals(svgaUrl)) {
                    exists = true;
                }
                if (LiveUtils.mountsList.get(i).getUser_id().equals(userId)) {
                    isHasUserId = true;
                }
            }
        }
        // Only a URL not yet queued starts the mounts service, with a one-element list; a queued
        // URL under a new user id is just added to the list, and a queued URL with a known user id
        // changes nothing.
        if (!exists) {
            List<String> mounts = new ArrayList<>();
            // Only priority "1" entries keep the SvgBean; every other priority uses the
            // four-argument constructor.
            LiveUtils.mountsList.add(priority.equals("1")
                    ? new TempMountsBean(svgaUrl, System.currentTimeMillis(), userId, priority, svgBean)
                    : new TempMountsBean(svgaUrl, System.currentTimeMillis(), userId, priority));
            mounts.add(svgaUrl);
            HomeIntentManager.navtoLiveMountsService(getContext(), mounts );
        } else if (!isHasUserId) {
            LiveUtils.mountsList.add(priority.equals("1")
                    ? new TempMountsBean(svgaUrl, System.currentTimeMillis(), userId, priority, svgBean)
                    : new TempMountsBean(svgaUrl, System.currentTimeMillis(), userId, priority));
        }
    }

    /** 初始化位置信息 */
    void initLocation(int iconWdith, int iconHeight, int wardRate) {
        // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the bar reports its natural
        // content size before any layout pass.
        MeasureViewUtils.measureView(gift_bottom_layout);
        gift_bottom_layout.measure(0, 0);
        gift_layout_width = gift_bottom_layout.getMeasuredWidth();
        gift_layout_heigth = gift_bottom_layout.getMeasuredHeight();

        this.gift_icon_width = iconWdith;
        this.gift_icon_height = iconHeight;

        MeasureViewUtils.measureView(txt_giftNum);
        txt_giftNum.measure(0, 0);

        gift_num_width = txt_giftNum.getMeasuredWidth();
        gift_num_height = txt_giftNum.getMeasuredHeight();

        // The bar rests at x = 20 and at y = 70 percent of the screen height.
        this.gift_layout_translate_end_y = get_gift_bottom_layout_y();
        this.gift_layout_translate_end_x = gift_bottom_layout_left;

        // Both operands are int, so the halving truncates before it widens to float: a bar 45 high
        // and an icon 30 high give 7, not 7.5.
        float b = (gift_layout_heigth - gift_icon_height) / 2;//y轴偏移
        // The icon ends at the bar's right edge minus an inset: bar width 300, icon width 60 and
        // rate 33 give 20 + 300 - 19.8 = 300.2.
        this.gift_icon_translate_end_x = gift_bottom_layout_left + gift_layout_width - getWardWdith(gift_icon_width, wardRate); //x轴终点
        this.gift_icon_translate_end_y = get_gift_bottom_layout_y() + b;//y 轴终点
        Log.i(TAG,   " b  =  " + b);
        if (gift_icon_translate_end_x + gift_icon_width < gift_layout_width) {//数量放在布局layout位置
            this.gift_num_x = gift_bottom_layout_left + gift_layout_width + gift_num_offset_x;//数量间隔
        } else {//数量放在礼物icon位置
            // The count sits 20 to the right of the icon's end; with the example above that is
            // 300.2 + 60 + 20 = 380.2.
            this.gift_num_x = gift_icon_translate_end_x + gift_icon_width + gift_num_offset_x;//数量间隔
        }

        // The count is centred vertically in the bar, with the same truncating int halving.
        float b1 = (gift_layout_heigth - gift_num_height) / 2;//y轴偏移
        this.gift_num_y = get_gift_bottom_layout_y() + b1;
        showCommonBottomGiftNumLocation(gift_num_x, gift_num_y);
    }

    //底部礼物条位置参数
    float gift_bottom_layout_left = (float) 20;
    /**
     * Fraction of the screen height that get_gift_bottom_layout_y uses as the bar's y.
     */
    double gift_bottom_layout_scale = 0.7;
    /**
     * Gap added after the icon's end when the count is placed.
     */
    float gift_num_offset_x = 20.0F;

    /** icon内间隔比率 */
    float getWardWdith(int gift_icon_width, int wardRate) {
        // Negative rates fall back to 33 and rates above 100 are capped, so the inset never
        // exceeds the icon width.
        if (wardRate < 0) {
            wardRate = 33;
        }
        if (wardRate > 100) wardRate = 100;
        BigDecimal b2 = new BigDecimal(Double.toString(gift_icon_width));
        // wardRate / 100f is rounded HALF_UP to two decimals before the multiply; for example, 33
        // gives 0.33, and 0.33 × 60 = 19.8.
        BigDecimal b1 = new BigDecimal(wardRate / 100f);
        double wardScale = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        BigDecimal b3 = new BigDecimal(Double.toString(wardScale));
        float wardW = b3.multiply(b2).floatValue();
        return wardW;
    }

    /** gift_bottom_layout位置y坐标 */
    float get_gift_bottom_layout_y() {
        // BigDecimals built from decimal strings keep the product exact until the float
        // conversion: a screen height of 1920 gives 1344.0.
        BigDecimal b1 = new BigDecimal(Double.toString(DimenUtil.getScreenHeight(m_context)));
        BigDecimal b2 = new BigDecimal(Double.toString(gift_bottom_layout_scale));
        float gift_bottom_layout_y = b2.multiply(b1).floatValue();

        return gift_bottom_layout_y;
    }

    /** 通用底部礼物 入场动画 */
    void startCommonBottomGiftAnimation(long duration) {
        // TranslateAnimation values are offsets from the bar's laid-out position: the bar moves
        // from one bar width to the left across to 20, at the fixed y from
        // get_gift_bottom_layout_y.
        TranslateAnimation anim = new TranslateAnimation(0 - gift_layout_width, gift_bottom_layout_left,
                get_gift_bottom_layout_y(), get_gift_bottom_layout_y());

        // fillAfter keeps the bar drawn at the end offset, because the view itself is never moved.
        anim.setFillAfter(true);
        anim.setDuration(duration);
        gift_bottom_layout.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only after the bar arrives does the icon slide in, the count appear and the tag
                // become 1; a non-null tag is what makes start treat a repeat gift as a count
                // bump.
                txt_giftNum.setVisibility(View.VISIBLE);
                gift_icon.setVisibility(View.VISIBLE);
                startCommonBottomGiftIconAnimation(duration_gift_icon);
                txt_giftNum.setTag(1);
                // Shows "x1" and advances the tag to 2.
                showGiftNumAnimal(txt_giftNum);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 礼物icon入场动画时长
     */
    long duration_gift_icon = 500;

    /**
     * Slides the icon from one icon width to the left across to gift_icon_translate_end_x at the
     * fixed icon y, and fillAfter holds it there; the bar's end listener runs it for
     * duration_gift_icon (500 ms).
     */
    void startCommonBottomGiftIconAnimation(long duration) {
        TranslateAnimation anim = new TranslateAnimation(0 - gift_icon_width, gift_icon_translate_end_x,
                gift_icon_translate_end_y, gift_icon_translate_end_y);


        anim.setFillAfter(true);
        anim.setDuration(duration);
        gift_icon.startAnimation(anim);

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
     * 通用礼物 数量动画
     *
     * @param view
     */
    public void startCommonBottomGiftNumAnimation(View view) {

        // Pops the count from 1.5 times its size back to normal with an overshoot; the pop is
        // shorter when more gifts are still to be counted.
        ObjectAnimator animX = ObjectAnimator.ofFloat(txt_giftNum, "scaleX", 1.5f, 1.0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(txt_giftNum, "scaleY", 1.5f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        setGiftNumAnimalInteval(set);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(animX, animY);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /** 设置数量动画执行区间 */
    void setGiftNumAnimalInteval(AnimatorSet set) {

        // The backlog is the gift total minus the next number to show; the tag must already be set
        // by the bar entrance, because the cast unboxes it.
        long wardNum = giftBean.getGiftNum() - ((int) txt_giftNum.getTag());

        // Larger backlogs pop faster: for example, 25 pending gives 150 ms and 120 pending gives
        // 100 ms.
        if (wardNum < 10) {
            set.setDuration(200);
        } else if (wardNum >= 10 && wardNum < 30) {
            set.setDuration(150);
        } else if (wardNum >= 30 && wardNum < 100) {
            set.setDuration(120);
        } else {
            set.setDuration(100);
        }
    }

    /**
     * 数量显示动画
     *
     * @param view
     */
    void showGiftNumAnimal(View view) {
        try {
            // The tag is shown, the pop starts (re-arming the release timer) and the tag advances,
            // so tag 3 shows "x3" and leaves 4; exceptions are swallowed.
            Integer tag = (Integer) txt_giftNum.getTag();
            txt_giftNum.setText("x" + tag);
            view.startAnimation(numAnim);
            txt_giftNum.setTag(++tag);
        } catch (Exception e) {

        }

    }

    void showCommonBottomGiftNumLocation(float x, float y) {
        txt_giftNum.setX(x);
        txt_giftNum.setY(y);
    }

    //底部礼物条显示区Layout
    int gift_layout_width = 0;
    int gift_layout_heigth = 0;

    int gift_icon_width = 0;
    int gift_icon_height = 0;

    int gift_num_width = 0;
    int gift_num_height = 0;

    /**
     * Stops the SVGA, drops every child view and hides this view; the icon bitmap is recycled only
     * while still live, and the bean's reference is then cleared, so a second call skips it. Any
     * exception is printed and swallowed.
     */
    public void release() {
        try {
            if (mSvgUtil!=null) {
                mSvgUtil.clearSvgUtil();
            }
            removeAllViews();
            setVisibility(View.GONE);
            if (giftBean.getGift_icon_bitmap() != null && !giftBean.getGift_icon_bitmap().isRecycled()) {
                giftBean.getGift_icon_bitmap().recycle();
                giftBean.setGift_icon_bitmap(null);
            }
            gift_icon.setImageBitmap(null);
            GiftAnimalUtils.getInstance().releaseSvg();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Counts a repeat of the same gift: cancels the pending release, raises the total and shows
     * the next number, whose pop re-arms the 5-second timer. Needs init and a finished bar
     * entrance so the tag is set.
     */
    public void startNumGift() {
        myHandler.removeMessages(0);
        giftBean.setGiftNum(giftBean.getGiftNum() + 1);
        showGiftNumAnimal(txt_giftNum);
    }
    /**
     * Static, so it holds no implicit reference to the view; the view is reached only through the
     * WeakReference.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GiftSvgAnimal> mWeakReference;

        private MyHandler(WeakReference<GiftSvgAnimal> weakReference) {
            mWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                //超时后释放动画
                GiftSvgAnimal svgAnimal = mWeakReference.get();
                svgAnimal.release();
            } catch (Exception e) {
            }
        }
    }
}
