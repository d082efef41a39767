/*
 * Plays queued bullet-chat banners one at a time inside a RelativeLayout. Each banner slides in,
 * stays for a while, then slides out, all driven by a main-looper Handler that moves through
 * numbered messages: 1 picks the next message, 6 waits for its pictures to load, 5 slides it in, 3
 * slides it out, and 7 waits before going back to 1. The fields isLoading, isStart and isTemp,
 * with the ok_ picture flags, are shared between these steps and keep two banners from
 * overlapping. initBulletChat must attach a layout before anything is shown, and destroy detaches
 * it and stops all pending steps.
 */
package com.mm.michat.zego.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.ugc.ScreenUtils;
import com.mm.michat.R;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.widgets.giftAnimal.GiftCountTextView;

public class BulletChatUtils {

    String TAG = getClass().getSimpleName();

    /**
     * Single shared instance, so one queue and one set of flags serve whichever layout was
     * attached last.
     */
    private static volatile BulletChatUtils bulletChatUtils;
    /**
     * Pending messages; the peeked message is the one being loaded or shown, and it is dequeued
     * only after its slide-out ends or when it is discarded as stale.
     */
    private BulletChatQueue queue = new BulletChatQueue();

    private RelativeLayout relativeLayout;
    private ImageView iv_background;
    private ImageView iv_left;
    private TextView tv_bulletchat;
    private ImageView iv_gift;
    private GiftCountTextView tv_number;

    /**
     * Durations in milliseconds, converted from the per-message seconds in initData; a message
     * that leaves one blank keeps the previous message's value.
     */
    private int inTime;
    private int showTime;
    private int outTime;
    //标记是否正在加载图片
    private boolean isLoading = false;
    //标记是否执行动画
    private boolean isStart = false;

    //标记两次动画之间是否存在间隙
    private boolean isTemp = false;
    /**
     * Measured in showFirst and reused by showSecond, so the slide-out distance matches the
     * slide-in distance.
     */
    private int screenWidth;

    //动画过程中页面隐藏
    private boolean isHide = false;
    /**
     * Holds the running slide animation so destroy can cancel it.
     */
    private ObjectAnimator animator;
    private SqrtInterpolator mGetIntoInterpolator = new SqrtInterpolator();
    private IndexInterpolator mLeaveInterpolator = new IndexInterpolator();
    public static BulletChatUtils getInstance(){
        if(bulletChatUtils == null){
            synchronized (BulletChatUtils.class){
                if(bulletChatUtils == null){
                    bulletChatUtils = new BulletChatUtils();
                }
            }
        }
        return bulletChatUtils;
    }

    /***
     *
     * 在主线程中
     * 执行动画
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Every case runs on the main thread, so the flag checks and view changes here cannot
            // race with the animator and Glide callbacks.
            switch (msg.what){
                case 1:
                    //如果没有在执行动画，有需要改变数据
                    if(!isStart&&queue.QueueLength()>0&&null != relativeLayout && !isTemp){

                        // 在第一个结束之后，第二紧接着执行的时候，两次动画之间必须有间隔
                        if(isLoading) {
                            // Pictures for the peeked message are still loading; message 6 will
                            // carry on the chain, so an extra message 1 from add is dropped here.
                            break;
                        }

                        // msg_time is in seconds, while currentTimeMillis is in milliseconds, so
                        // it is scaled by 1000 below.
                        long msgTime = Long.parseLong(String.valueOf(queue.QueuePeek().getMsg_time()));
                        long millis =  System.currentTimeMillis();
                        long lll = millis - msgTime*1000; // 5分钟
                        // l is the message's age in whole seconds, because lll/1000 is integer
                        // division; for example, a message sent 90,500 ms ago gives l = 90.
                        long l = (long) Math.ceil(lll/1000);

                        // Messages younger than 300 seconds are shown; older ones are dropped, and
                        // message 1 is posted again to try the next one.
                        if(l < 5*60){
                            initData(queue.QueuePeek());
                        } else {
                            queue.deQueue();
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                    break;
                // Posted by initBulletChat, which waits 2 s before the first check of the queue.
                case 2:
                    //检测消息
                    mHandler.sendEmptyMessageDelayed(1,2*1000);
                    break;
                case 3:
                    //如果没有在执行动画
                    if(!isStart&&queue.QueueLength()>0&&null != relativeLayout && !isHide){
                        // The message must still be queued and the slide-in must not have been
                        // cancelled (isHide) before the slide-out can start.
                        showSecond();
                    }
                    break;
                // Click on the banner: this opens the anchor of the peeked message, unless
                // setBanJump(true) turned jumping off.
                case 4:
                    //跳转逻辑
                    if(banJump){
                        return;
                    }

                    if(queue.QueueLength()>0) {

                        if(null==relativeLayout){
                            return;
                        }

                        // Both live-activity types switch to that anchor by user id, and a blank
                        // id is only logged.
                        if(relativeLayout.getContext() instanceof BaseLiveActivity){
                            BaseLiveActivity l = (BaseLiveActivity) relativeLayout.getContext();
                            if (!TextUtils.isEmpty(queue.QueuePeek().getUserid())){
                                l.toOtherSideAnchor(queue.QueuePeek().getUserid());
                            }else {
                                Log.e(TAG," liveListInfo.anchor   null ");
                            }
                        }

                        if(relativeLayout.getContext() instanceof BaseLiveActivityK1){
                            BaseLiveActivityK1 l = (BaseLiveActivityK1) relativeLayout.getContext();
                            if (!TextUtils.isEmpty(queue.QueuePeek().getUserid())){
                                l.toOtherSideAnchor(queue.QueuePeek().getUserid());
                            }else {
                                Log.e(TAG," liveListInfo.anchor   null ");
                            }
                        }

                        // Other gift activities open a new play screen; any blank room id, user
                        // id, avatar, sex or nickname cancels the jump.
                        if(relativeLayout.getContext() instanceof GiftBaseActivity){

                            LiveListInfo liveListInfo = new LiveListInfo();
                            if(!StringUtil.isEmpty(queue.QueuePeek().getRoom_id())){
                                liveListInfo.room_id = queue.QueuePeek().getRoom_id();
                            }else {
                                return;
                            }
                            if(!StringUtil.isEmpty(queue.QueuePeek().getUserid())){
                                liveListInfo.anchor = queue.QueuePeek().getUserid();
                            }else {
                                return;
                            }
                            if(!StringUtil.isEmpty(queue.QueuePeek().getHeadpho())){
                                liveListInfo.header = queue.QueuePeek().getHeadpho();
                            }else {
                                return;
                            }
                            if(!StringUtil.isEmpty(queue.QueuePeek().getSex())){
                                liveListInfo.sex = queue.QueuePeek().getSex();
                            }else {
                                return;
                            }
                            if(!StringUtil.isEmpty(queue.QueuePeek().getNick_name())){
                                liveListInfo.nick_name = queue.QueuePeek().getNick_name();
                            }else {
                                return;
                            }
                            LiveIntentManager.navToStartPublishPlayActivity(relativeLayout.getContext(),liveListInfo,false);
                        }
                    }
                    break;
                case 5:
                    showFirst();
                    break;
                case 6:
                    //检测图片加载状态状态
                    if(queue.QueueLength()>0&&null != relativeLayout&&isLoading){
                        // Gift types "1" and "4" also need the gift icon, so three flags must be
                        // set; other types need only the background and the avatar.
                        if("1".equals(queue.QueuePeek().getType())||"4".equals(queue.QueuePeek().getType())){
                            //礼物
                            if(ok_back && ok_left && ok_right){
                                // Flags are cleared before the slide-in so the next message starts
                                // with all pictures marked as not loaded.
                                ok_back = false;
                                ok_left = false;
                                ok_right = false;
                                isLoading = false;
                                mHandler.sendEmptyMessage(5);
                            }
                        }else {
                            if(ok_back && ok_left){
                                ok_back = false;
                                ok_left = false;
                                isLoading = false;
                                mHandler.sendEmptyMessage(5);
                            }
                        }
                    }
                    break;
                // Gap of stopTime ms after a banner leaves, before the next message is picked.
                case 7:
                    /***
                     * 连续动画之间的间隔，一般为 1000ms
                     */
                    //检测消息
                    mHandler.sendEmptyMessageDelayed(1,stopTime);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    private int stopTime = 1000;

    /**
     * Set by the Glide callbacks or by initData when a picture has no URL; message 6 checks them
     * until every needed one is true.
     */
    private boolean ok_back = false;
    private boolean ok_left = false;
    private boolean ok_right = false;
    /**
     * Loads url into view and records completion under mark (1 background, 2 avatar, 3 gift); a
     * null view or a finishing activity returns without setting any flag.
     */
    private void loadPic(final ImageView view, String url, int err, final int mark) {
        if(null == view){
            return;
        }

        Context context = view.getContext();
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
            // Memory cache is skipped, so each banner asks Glide again and always reaches the
            // listener, which is what advances the chain.
            Glide.with(context).load(url)
                    .error(err)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // mark picks the flag: 1 background, 2 avatar, 3 gift. A finished
                            // load, successful or failed, sets a flag and posts message 6.
                            if(mark == 1){
                                ok_back = true;
                            }else if(mark == 2){
                                ok_left = true;
                            }else if(mark == 3){
                                ok_right = true;
                            }
                            mHandler.sendEmptyMessage(6);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if(mark == 1){
                                ok_back = true;
                            }else if(mark == 2){
                                ok_left = true;
                            }else if(mark == 3){
                                ok_right = true;
                            }
                            mHandler.sendEmptyMessage(6);
                            return false;
                        }
                    })
                    .into(view);

        }
    }

    /**
     * Fills the banner views from msg and starts the picture loads; the layout stays hidden until
     * message 5 slides it in.
     */
    private void initData(BullectChatBean.TextBean msg) {
        isLoading = true;
        //隐藏第一个
        relativeLayout.setVisibility(View.GONE);

        // Times are decimal seconds; for example, "2.5" gives 2500 ms.
        if(!StringUtil.isEmpty(msg.getShow_time())){
            //显示时间
            showTime = (int)(Double.valueOf(msg.getShow_time())*1000);
        }

        if(!StringUtil.isEmpty(msg.getIn_time())){
            //进入时间
            inTime = (int)(Double.valueOf(msg.getIn_time())*1000);
        }

        if(!StringUtil.isEmpty(msg.getOut_time())){
            //离开时间
            outTime = (int)(Double.valueOf(msg.getOut_time())*1000);
        }

        //显示文本
        if(!StringUtil.isEmpty(msg.getTitle())){
            tv_bulletchat.setText(Html.fromHtml(msg.getTitle()));
        }

        // Gift banners show the icon and the "x" count; text banners hide them in case the
        // previous banner was a gift.
        if("1".equals(queue.QueuePeek().getType())||"4".equals(queue.QueuePeek().getType())){
            //礼物
            iv_gift.setVisibility(View.VISIBLE);
            tv_number.setVisibility(View.VISIBLE);

            //礼物数量
            if(!StringUtil.isEmpty(msg.getGift_num())){
                tv_number.setText("x"+msg.getGift_num());
            }

            if(!StringUtil.isEmpty(msg.getGift_img())){
                String pho = msg.getGift_img();
                loadPic(iv_gift,pho,R.drawable.gif_init,3);
            }else {
                // No gift URL, so the gift flag is marked done at once and message 6 does not wait
                // for it.
                ok_right = true;
            }
        }else {
            //文本
            if(iv_gift.getVisibility() == View.VISIBLE){
                //隐藏礼物
                iv_gift.setVisibility(View.GONE);
            }

            if(tv_number.getVisibility() == View.VISIBLE){
                //隐藏数量
                tv_number.setVisibility(View.GONE);
            }
        }

        //背景
        if(!StringUtil.isEmpty(msg.getImg())){
            String pho = msg.getImg();
            loadPic(iv_background,pho,R.drawable.bc_bg,1);
        }else {
            ok_back = true;
        }

        //头像
        if(!StringUtil.isEmpty(msg.getIcon_img())){
            String pho = msg.getIcon_img();
            loadPic(iv_left,pho,R.drawable.gif_init,2);
        }else {
            ok_left = true;
        }

        // Covers the case where every picture was skipped, so message 6 finds all flags set
        // without any callback.
        mHandler.sendEmptyMessage(6);
    }

    /**
     * Adding a message only asks message 1 to run; it has no effect while a banner is loading or
     * on screen.
     */
    public void add(BullectChatBean.TextBean msg){
        // 有消息的时候开启接龙模式
        queue.enQueue(msg);

        mHandler.sendEmptyMessage(1);
    }


    /**
     * BulletChat在页面显示时触发，初始化
     * @param relativeLayout
     */
    public void initBulletChat(RelativeLayout relativeLayout) {
        Log.e(TAG," initBulletChatUtils ");

        // A new page starts with jumping allowed, even if an earlier page had turned it off.
        banJump = false;

        this.relativeLayout = relativeLayout;

        initChildView();

        // Starts the chain through message 2 instead of showing at once.
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 获取BulletChat内部组件
     */
    private void initChildView() {
        iv_background = (ImageView) relativeLayout.findViewById(R.id.iv_background);
        iv_left = (ImageView) relativeLayout.findViewById(R.id.iv_left);
        tv_bulletchat = (TextView) relativeLayout.findViewById(R.id.tv_bulletchat);
        iv_gift = (ImageView) relativeLayout.findViewById(R.id.iv_gift);
        tv_number = (GiftCountTextView) relativeLayout.findViewById(R.id.tv_number);
    }


    /**
     * Slides the banner from its resting place to one screen width off the left, using the
     * accelerating interpolator.
     */
    private void showSecond() {

        animator = ObjectAnimator.ofFloat(relativeLayout, "translationX", 0, -screenWidth);
        animator.setDuration(outTime);
        animator.setInterpolator(mLeaveInterpolator);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing isTemp here lets message 1 run again once this slide-out has ended.
                isStart = true;
                isTemp = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dequeues the banner that was just shown and hides its gift views so the next
                // banner starts plain; posting 7 then schedules the next pick.
                isStart = false;

                if(null != relativeLayout){
                    //隐藏
                    relativeLayout.setVisibility(View.GONE);
                }

                if (queue.QueueLength() > 0){
                    if("1".equals(queue.QueuePeek().getType())||"4".equals(queue.QueuePeek().getType())){
                        //礼物
                        if(null != relativeLayout && relativeLayout.getChildCount() > 0){
                            //隐藏礼物
                            iv_gift.setVisibility(View.GONE);
                            tv_number.setVisibility(View.GONE);
                        }
                    }

                    queue.deQueue();
                }

                //执行下一个
                mHandler.sendEmptyMessage(7);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Click is attached again on each slide so a tap during either phase jumps to the message
        // on screen.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(4);
            }
        });
        relativeLayout.setVisibility(View.VISIBLE);
        animator.start();
    }

    /**
     * Slides the banner in from one screen width off the right to rest at 0, then posts message 3
     * after showTime ms.
     */
    private void showFirst() {
        if(null == relativeLayout){
            return;
        }
        screenWidth = ScreenUtils.getScreenWidth(relativeLayout.getContext());
        animator = ObjectAnimator.ofFloat(relativeLayout, "translationX", screenWidth, 0);

        animator.setDuration(inTime);
        animator.setInterpolator(mGetIntoInterpolator);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isStart = true;
                isHide = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isStart = false;
                // isTemp blocks message 1 while the banner sits on screen, between the end of
                // slide-in and the start of slide-out.
                isTemp = true;
                mHandler.sendEmptyMessageDelayed(3,showTime);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //动画被取消时标记为隐藏
                isHide = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(4);
            }
        });
        relativeLayout.setVisibility(View.VISIBLE);
        animator.start();
    }

    /**
     * BulletChat页面关闭时销毁动画,清理消息
     */
    public void destroy(boolean do_clear) {

        Log.e(TAG," destroy initBulletChatUtils ");

        // Drops pending steps of the chain, including a delayed slide-out or next pick.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if(animator != null){
            //执行移除动画
            animator.pause();
            // Listeners are removed before cancel, so the end callbacks do not dequeue or post new
            // messages after destroy.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        if(null != relativeLayout){
            relativeLayout.clearAnimation();
            relativeLayout.setVisibility(View.GONE);
        }

        // Flags are reset so the next initBulletChat starts a new chain from message 2.
        isTemp = false;
        isStart = false;
        ok_back = false;
        ok_left = false;
        ok_right = false;
        isLoading = false;
        relativeLayout = null;

        if(null != queue){
            // Removes the message that was loading or on screen, so it is not replayed on the next
            // page; do_clear also drops the rest of the queue.
            if(queue.QueueLength()>0){
                queue.deQueue();
            }

            if(do_clear){
                //清空队列
                queue.clear();
            }
        }
    }

    /**
     * ***
     * 入场减速
     */
    public class SqrtInterpolator extends LinearInterpolator{

        @Override
        public float getInterpolation(float input) {
            // Fifth root of the square root, that is, input to the power 1/32, so the banner
            // covers most of the distance at once; for example, 0.5 maps to about 0.979.
            return (float) Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(input)))));
        }
    }


    /***
     * 离场 加速
     */
    public class IndexInterpolator extends LinearInterpolator {
        @Override
        public float getInterpolation(float input) {
            // input to the power 7 keeps the banner near its place and then speeds it off; for
            // example, 0.5 maps to 0.0078.
            return input * input * input * input * input * input * input;
        }
    }

    /**
     * When true, message 4 ignores banner clicks; initBulletChat sets it back to false.
     */
    private boolean banJump = false;

    //是否禁止跳转
    public void setBanJump(boolean banJump) {
        this.banJump = banJump;
    }
}
