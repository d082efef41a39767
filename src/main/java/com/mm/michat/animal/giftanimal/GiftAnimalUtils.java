/*
 * Queues incoming gift messages and plays full-screen gift animations over the app's top activity.
 * addGiftData drops each message while ZegoLiveActivity or ZegoLiveActivityK1 is on top. Otherwise
 * it turns the message into a GiftAnimalBean and appends it to the shared static list: image gifts
 * first load and crop their bitmap through Glide, while svga gifts are added at once. The first
 * queued bean starts a repeating timer whose task posts to a main-looper Handler. On each tick the
 * Handler plays the head of the queue, or stops the timer and releases every view once the queue
 * is empty or the app is in the background.
 */
package com.mm.michat.animal.giftanimal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.BitmapDeleteNoUseSpaceUtil;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GiftAnimalUtils {
    /**
     * Log tag, the simple class name.
     */
    public static String TAG = GiftAnimalUtils.class.getSimpleName();;
    /**
     * Static, so it is shared by every instance; null means no timer is running, which startTimer
     * checks and stopTimer restores.
     */
    private static Timer mGiftClearTimer;
    /**
     * Period between queue checks in milliseconds, so at most one gift starts every 10 seconds.
     */
    private static final int mGiftClearTimerInterval = 10 * 1000;
    /**
     * FIFO queue of pending gifts. Main-thread code adds and removes entries, while the timer
     * thread only reads its size to choose a message.
     */
    public static List<GiftAnimalBean> giftAnimalBeanArrayList = new ArrayList<>();
    /**
     * Refreshed from the application's top activity on every startAnimal call and read through
     * get() there.
     */
    WeakReference<Activity> m_Context;
    /**
     * The fields up to giftSvgAnimal hold only the view last created of each kind; each start
     * method overwrites its field. Only giftSvgAnimal is read back, for reuse and for
     * downloadSuccess.
     */
    ClotersGiftAnimal clotersGiftAnimal = null;
    GiftInfoSubAnimal giftInfoSubAnimal = null;
    HourseGiftAnimal hourseGiftAnimal = null;
    CarGiftAnimal carGiftAnimal = null;
    FlowerGiftAnimal flowerGiftAnimal = null;
    JewelryGiftAnimal jewelryGiftAnimal = null;
    GiftSvgAnimal giftSvgAnimal = null;
    /**
     * Created lazily by getInstance on its first call.
     */
    public static GiftAnimalUtils giftAnimalUtils = null;
    /**
     * Every view added by a start method is recorded here, so closeAnimal can release them all
     * together.
     */
    List<FrameLayout> animals = new ArrayList<>();


    /**
     * Returns the shared instance, creating it if the static field is null.
     */
    public static GiftAnimalUtils getInstance() {
        if (giftAnimalUtils == null) {
            giftAnimalUtils = new GiftAnimalUtils();
        }
        return giftAnimalUtils;
    }


    /**
     * Builds a bean from the message and queues it; a null message is ignored, and exceptions
     * thrown before the asynchronous load are caught and printed.
     */
    public void addGiftData(final GiftMessageInfo giftMessageInfo, final boolean isSelf){
        try {
            String className = ZegoLiveActivity.class.getName();
            Log.i(TAG,"className = "+className);
            Log.i(TAG,"getTopActivity = "+AppUtil.getTopActivity(MiChatApplication.getContext()));
            // getTopActivity is compared by class name; a gift that arrives while either activity
            // is on top is discarded, not deferred.
            if (AppUtil.getTopActivity(MiChatApplication.getContext()).equals(className)||AppUtil.getTopActivity(MiChatApplication.getContext()).equals(ZegoLiveActivityK1.class.getName())){
                Log.i(TAG,"addGiftData return");
                return;
            }
            if (giftMessageInfo != null){
                // An empty svga_url selects the bitmap path; any other value selects the svga
                // path, which needs no image.
                if (TextUtils.isEmpty(giftMessageInfo.svga_url)) {
                    // The bean is queued only inside this callback, so image gifts enter the queue
                    // in the order their loads complete.
                    Glide.with(MiChatApplication.getContext()).load(giftMessageInfo.getGifturl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation animation) {
                            Log.i(TAG, "addGiftData bitmap.isrelcy()  =" + bitmap.isRecycled());
                            // The list is public and static, so it is rebuilt here if something
                            // has set it to null.
                            if (giftAnimalBeanArrayList == null)
                                giftAnimalBeanArrayList = new ArrayList<>();
                            GiftAnimalBean giftAnimalBean = new GiftAnimalBean();
                            giftAnimalBean.setGift_icon_bitmap(BitmapDeleteNoUseSpaceUtil.ImageCrop(bitmap, false));
                            // Maps animType "1" car, "2" jewelry, "3" flower, "4" hourse, "5"
                            // clothers; any other string falls back to flower.
                            if (giftMessageInfo.animType.equals("1")) {
                                giftAnimalBean.setTimGiftType(TIMGiftType.car);
                            } else if (giftMessageInfo.animType.equals("2")) {
                                giftAnimalBean.setTimGiftType(TIMGiftType.jewelry);
                            } else if (giftMessageInfo.animType.equals("3")) {
                                giftAnimalBean.setTimGiftType(TIMGiftType.flower);
                            } else if (giftMessageInfo.animType.equals("4")) {
                                giftAnimalBean.setTimGiftType(TIMGiftType.hourse);
                            } else if (giftMessageInfo.animType.equals("5")) {
                                giftAnimalBean.setTimGiftType(TIMGiftType.clothers);
                            } else  {
                                giftAnimalBean.setTimGiftType(TIMGiftType.flower);
                            }
                            giftAnimalBean.setUserId(giftMessageInfo.getUserid());
                            giftAnimalBean.setGiftName(giftMessageInfo.getName());
                            giftAnimalBean.setGiftNum(giftMessageInfo.getCount());
                            giftAnimalBean.setSelf(isSelf);
                            giftAnimalBeanArrayList.add(giftAnimalBean);
                            //判断定时器
                            if (giftAnimalBeanArrayList.size() == 1) {
                                //如果在后台，等回到前台再执行动效关闭和定时器
                                if (Foreground.get().isForeground()) {
                                    // When the app is in the background nothing starts here;
                                    // backgroundToFont starts the timer later.
                                    startTimer();
                                }

                            }
                        }
                    });
                }else {
                    // The svga branch runs synchronously, so this bean is queued before the method
                    // returns.
                    if (giftAnimalBeanArrayList == null)
                        giftAnimalBeanArrayList = new ArrayList<>();
                    GiftAnimalBean giftAnimalBean = new GiftAnimalBean();
                    giftAnimalBean.setTimGiftType(TIMGiftType.svg);
                    giftAnimalBean.setUserId(giftMessageInfo.getUserid());
                    giftAnimalBean.setGiftName(giftMessageInfo.getName());
                    giftAnimalBean.setGiftNum(giftMessageInfo.getCount());
                    giftAnimalBean.setSelf(isSelf);
                    giftAnimalBean.setSvga_url(giftMessageInfo.getSvga_url());
                    giftAnimalBeanArrayList.add(giftAnimalBean);
                    //判断定时器
                    if (giftAnimalBeanArrayList.size() == 1) {
                        //如果在后台，等回到前台再执行动效关闭和定时器
                        if (Foreground.get().isForeground()) {
                            startTimer();
                        }
                    }
                }


            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restarts queue processing if gifts are still waiting and the app is in the foreground;
     * startTimer does nothing if a timer already exists.
     */
    public void backgroundToFont() {
        if (giftAnimalBeanArrayList.size() > 0){
            //如果在后台，等回到前台再执行动效关闭和定时器
            if (Foreground.get().isForeground()) {
                startTimer();
            }
        }
    }

    /**
     * Plays at most one gift per call: the loop takes the first element and breaks. An empty queue
     * does nothing, and so does a call made while the app is in the background.
     */
    void dispose_anmiam_gift_queue() {
        //在后台时不处理队列
        if (!Foreground.get().isForeground()) {
            return;
        }
        for (Iterator<GiftAnimalBean> iterator = giftAnimalBeanArrayList.iterator(); iterator.hasNext(); ) {
            GiftAnimalBean info = iterator.next();
            // The bean is removed before it plays, so a gift whose animation fails or finds no
            // activity is dropped rather than retried.
            iterator.remove();
            //判断是否要启动是那种类型的动画
            startAnimal(info);
            break;
        }

    }


    /**
     * If a timer already exists, this returns and keeps the repeating task already scheduled.
     */
    private void startTimer() {
        if (mGiftClearTimer != null) {
            return;
        }
        mGiftClearTimer = new Timer();
        // First run after 100 ms, then every 10 s. Example: gifts A and B are queued and the app
        // stays in the foreground. A plays at 0.1 s and B at 10.1 s. At 20.1 s the queue is empty,
        // so the timer stops and all views are closed.
        mGiftClearTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "giftAnimalBeanArrayList size = " + giftAnimalBeanArrayList.size());
                // This runs on the Timer's thread, so it only decides which message to send; the
                // view work happens on the main looper.
                if (Foreground.get().isForeground()) {
                    if (giftAnimalBeanArrayList.size() > 0) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    //如果进入后台了就直接关闭定时器
                    mHandler.sendEmptyMessage(2);
                }

            }
        }, 100, mGiftClearTimerInterval);
    }

    /**
     * Cancels the Timer and clears the field, so the next startTimer creates a new one.
     */
    void stopTimer() {
        if (mGiftClearTimer != null) {
            mGiftClearTimer.cancel();
            mGiftClearTimer = null;
        }
    }

    /**
     * Message codes: 0 plays the next gift, 1 means the queue is empty and 2 means the app went to
     * the background. Codes 1 and 2 take the same action. Views from earlier gifts stay in animals
     * until one of them closes everything.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dispose_anmiam_gift_queue();
                    break;
                case 1:
                    stopTimer();
                    closeAnimal();
                    break;
                case 2:
                    stopTimer();
                    closeAnimal();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };



    /**
     * Looks up the current top activity and returns if it is gone. A bean dropped this way is
     * lost, because dispose_anmiam_gift_queue has already removed it.
     */
    public void startAnimal(GiftAnimalBean timGiftType) {
        try{
            m_Context = MiChatApplication.getContext().getTopActivity();
            if (m_Context == null||m_Context.get() == null){
                return;
            }
            if (timGiftType != null){
                // The type checks are independent ifs, but a bean holds one type, so at most one
                // type-specific view starts. A null type throws inside the try and is printed, so
                // no view starts for that bean.
                if (timGiftType.getTimGiftType().equals(TIMGiftType.clothers)){
                    //衣服
                    startClothersAnimal(m_Context.get(),timGiftType.getGift_icon_bitmap());
                }

                if (timGiftType.getTimGiftType().equals(TIMGiftType.hourse)){
                    //马
                    startHourseAnimal(m_Context.get(),timGiftType.getGift_icon_bitmap());
                }

                if (timGiftType.getTimGiftType().equals(TIMGiftType.car)){
                    //车
                    startCarAnimal(m_Context.get(),timGiftType.getGift_icon_bitmap());
                }

                if (timGiftType.getTimGiftType().equals(TIMGiftType.flower)){
                    //花
                    startFlowerAnimal(m_Context.get(),timGiftType.getGift_icon_bitmap());
                }

                if (timGiftType.getTimGiftType().equals(TIMGiftType.jewelry)){
                    //首饰
                    startJewelryAnimal(m_Context.get(),timGiftType.getGift_icon_bitmap());
                }

                if (timGiftType.getTimGiftType().equals(TIMGiftType.svg)){
                    //svg
                    startSvgAnimal(m_Context.get(),timGiftType);
                }

                /**
                 * 无论什么礼物，都统一作为框框显示
                 * */
                startCommonAnimal(m_Context.get(),timGiftType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Releases every tracked view and then empties the list. Of the fields, only giftSvgAnimal is
     * reset, so the next svg gift builds a new view.
     */
    public void closeAnimal(){
        try {
            if (animals != null && animals.size() > 0){
                for (int i = 0; i<animals.size();i++){
                    FrameLayout animal = animals.get(i);
                    if (animal == null){
                        continue;
                    }
                    try{
                        // Each view is released through its own class's release. The inner try
                        // keeps one failing view from stopping the release of the rest.
                        if (animal instanceof ClotersGiftAnimal){
                            ((ClotersGiftAnimal) animal).release();
                        }else if (animal instanceof GiftInfoSubAnimal){
                            ((GiftInfoSubAnimal) animal).release();
                        }else if (animal instanceof HourseGiftAnimal){
                            ((HourseGiftAnimal) animal).release();
                        }else if (animal instanceof CarGiftAnimal){
                            ((CarGiftAnimal) animal).release();
                        }else if (animal instanceof FlowerGiftAnimal){
                            ((FlowerGiftAnimal) animal).release();
                        }else if (animal instanceof JewelryGiftAnimal){
                            ((JewelryGiftAnimal) animal).release();
                        }else if (animal instanceof GiftSvgAnimal){
                            ((GiftSvgAnimal) animal).release();
                            giftSvgAnimal = null;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The list is cleared only when it was non-empty, after every entry has been
                // visited.
                animals.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 珠宝
     *
     * @param bitmap
     */
    void startJewelryAnimal(Activity activity, Bitmap bitmap) {
        // The 50 and 60 arguments are passed to init as they stand, unlike the single-argument
        // init of the other type views.
        jewelryGiftAnimal = new JewelryGiftAnimal(activity);
        jewelryGiftAnimal.init(bitmap, 50, 60);
        jewelryGiftAnimal.start(3000);
        if (animals != null){
            animals.add(jewelryGiftAnimal);
        }
        // -1 is MATCH_PARENT for both width and height, so the view covers the activity's whole
        // content area. The other start methods add their views the same way.
        activity.addContentView(jewelryGiftAnimal, new FrameLayout.LayoutParams(-1, -1));

    }

    /**
     * 鲜花
     *
     * @param bitmap
     */
    void startFlowerAnimal(Activity activity, Bitmap bitmap) {

        //添加动画背景
        flowerGiftAnimal = new FlowerGiftAnimal(activity);
        // Each call replaces the field with a new view; the previous view stays reachable only
        // through animals.
        flowerGiftAnimal.init(bitmap);
        flowerGiftAnimal.start(3000);
        if (animals != null){
            animals.add(flowerGiftAnimal);
        }

        activity.addContentView(flowerGiftAnimal, new FrameLayout.LayoutParams(-1, -1));

    }


    /**
     * 马
     *
     * @param bitmap
     */
    void startHourseAnimal(Activity activity, Bitmap bitmap) {
        // Same pattern as the other type views: create, init with the cropped bitmap, start with
        // 3000, record, then attach.
        hourseGiftAnimal = new HourseGiftAnimal(activity);
        hourseGiftAnimal.init(bitmap);
        hourseGiftAnimal.start(3000);
        if (animals != null){
            animals.add(hourseGiftAnimal);
        }
        activity.addContentView(hourseGiftAnimal, new FrameLayout.LayoutParams(-1, -1));

    }

    /**
     * 汽车
     *
     * @param bitmap
     */
    void startCarAnimal(Activity activity, Bitmap bitmap) {
        // The car view follows the same order, so it is recorded in animals before it is attached
        // to the activity.
        carGiftAnimal = new CarGiftAnimal(activity);
        carGiftAnimal.init(bitmap);
        carGiftAnimal.start(3000);
        if (animals != null){
            animals.add(carGiftAnimal);
        }
        activity.addContentView(carGiftAnimal, new FrameLayout.LayoutParams(-1, -1));

    }

    /**
     * 衣服
     *
     * @param bitmap
     */
    void startClothersAnimal(Activity activity, Bitmap bitmap) {

        // Gifts mapped from animType "5" reach this view.
        clotersGiftAnimal = new ClotersGiftAnimal(activity);
        clotersGiftAnimal.init(bitmap);
        clotersGiftAnimal.start(3000);
        if (animals != null){
            animals.add(clotersGiftAnimal);
        }
        activity.addContentView(clotersGiftAnimal, new FrameLayout.LayoutParams(-1, -1));

    }

    /**
     * 新的礼物表单，里面主要是礼物的头像和文字描述
     *
     * @param giftAnimalBean
     */
    void startCommonAnimal(Activity activity, GiftAnimalBean giftAnimalBean) {
        // Unlike the type views, init takes the whole bean, with the numbers 60, 60 and -1 passed
        // as they stand.
        giftInfoSubAnimal = new GiftInfoSubAnimal(activity);
        giftInfoSubAnimal.init(giftAnimalBean, 60, 60, -1);
        giftInfoSubAnimal.start(3000);
        if (animals != null){
            animals.add(giftInfoSubAnimal);
        }
        activity.addContentView(giftInfoSubAnimal, new FrameLayout.LayoutParams(-1, -1));

    }




    void startSvgAnimal(Activity activity, GiftAnimalBean giftAnimalBean) {
        // Once created, the svg view is reused and restarted without init on the new bean until
        // closeAnimal resets the field. It is added to animals so closeAnimal releases it.
        if (giftSvgAnimal == null) {
            giftSvgAnimal = new GiftSvgAnimal(activity);
            giftSvgAnimal.init(giftAnimalBean);
            giftSvgAnimal.start();
            if (animals != null){
                animals.add(giftSvgAnimal);
            }
            activity.addContentView(giftSvgAnimal, new FrameLayout.LayoutParams(-1, -1));
        }else {
            giftSvgAnimal.start();
        }
    }

    /**
     * Forwards the downloaded file's url and path to the current svg view. It does nothing when no
     * svg view exists, for example after closeAnimal has reset the field.
     */
    public void downloadSuccess(String svga_url,String svga_path){
        if (giftSvgAnimal!=null) {
            giftSvgAnimal.downloadStart(svga_url,svga_path);
        }
    }

    /**
     * Clears only the field and does not release the view. The view is still listed in animals, so
     * closeAnimal still releases it, and the next svg gift builds a new view.
     */
    public void releaseSvg() {
        giftSvgAnimal = null;
    }
}
