/*
 * Shared base for call screens that play gift effects and drive the screen from the proximity
 * sensor. Gift, special-gift and long-press events arrive over EventBus on the main thread. Each
 * handler first checks that the event belongs to this screen or that the views it needs exist,
 * then adds or shows views over the content. Plain gift animations are added as full-size overlays
 * and removed through removeGiftAnimationView when their own end callback fires; the shared
 * mGiftAnimationView field names the overlay to remove. Full-screen SVGA effects play from a local
 * file or after a download, and subclasses call registerSensorManage and unregisterSensorManage in
 * pairs.
 */
package com.mm.michat.trtc.base;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.FastCallBack;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.trtc.utils.Utils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ScreenManagerUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Module:   TRTCBaseActivity
 * <p>
 * Function: 聊天基本处理类
 * <p>
 */
public abstract class TRTCBaseActivity extends MichatBaseActivity implements SensorEventListener {
    private static final String TAG = "TRTCBaseActivity";
    /**
     * Static, so one value is shared by every instance of every subclass and outlives any single
     * screen; onDestroy resets it to null.
     */
    public static String special_gift_userid;
    /**
     * Names the overlay that removeGiftAnimationView detaches. Each new gift overwrites it, so
     * each end callback points it back at its own view before removal.
     */
    private View mGiftAnimationView;
    public ChatGiftAnimation chat_gift_anim;
    public SVGAImageView iv_svg;
    /**
     * Created lazily on the first special gift, once a subclass has set iv_svg and chat_gift_anim.
     * It stays null if creation throws, and then special gifts only hide both views.
     */
    private SvgUtils mSvgUtil;
    private SensorManager mSenserManager;
    public SendGiftsViewPager2 sendGiftView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the task manager's single-instance entry
        // matches the activity's lifetime.
        ActivityTaskManager.getInstance().putSingleInstanceActivity(this);
    }

    @Override
    @TargetApi(21)
    protected void onDestroy() {
        super.onDestroy();
        special_gift_userid = null;
        ActivityTaskManager.getInstance().removeSingleInstanceActivity(this);
    }

    /**
     * Direction flag for gift animations. It is true only when the event's animation type is 1,
     * and it is passed to the animation as its send flag.
     */
    boolean isSend = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation event) {
        Log.i("CallBaseActivity", "onEventBus");
        int animationType = event.getAnimationType();
        String count = event.getCount();
        String className = event.getClassName();
        Bitmap giftBitmap = event.getBitmap();
        // Every open subclass receives the event, so only the activity whose class name matches
        // plays it.
        if (!className.equals(getClass().getName()))
            return;

        if (giftBitmap == null) return;

        // An empty count means one gift. For example, "" becomes "1" and takes the single
        // ChatGiftAnimation branch, while "5" builds a GiftAnimationView for 5 gifts.
        if (TextUtils.isEmpty(count)) count = "1";
        if (animationType == 1) isSend = true;
        else isSend = false;
        if (Integer.parseInt(count) <= 1) {
            final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(TRTCBaseActivity.this);
            chatGiftAnimation.setGiftResource(event.getBitmap());
            // View id 1 marks the end of the animation. The callback points the shared field back
            // at this view, so the right overlay is removed even if a later gift replaced the
            // field meanwhile.
            chatGiftAnimation.m_viewCallBack = new FastCallBack() {
                @Override
                public void callback(int whichView, Object msg) {
                    if (whichView == 1) {
                        mGiftAnimationView = chatGiftAnimation;
                        removeGiftAnimationView();
                    }
                }
            };
            // Copied to a final local so the posted runnable uses this event's flag, not a value a
            // later event writes into the field.
            final boolean send = isSend;
            // Start is posted so it runs after addContentView below has attached the view and it
            // has been laid out.
            chatGiftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    chatGiftAnimation.start(send);
                }
            });
            mGiftAnimationView = chatGiftAnimation;
            // -1 is MATCH_PARENT, so the overlay covers the whole content area.
            this.addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(-1, -1));
        } else {
            GiftAnimationView giftAnimationView = new GiftAnimationView(this,
                    giftBitmap, Integer.parseInt(count), isSend);
            giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    mGiftAnimationView = giftAnimationView;
                    removeGiftAnimationView();
                }
            });

            giftAnimationView.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimationView.start();//动画开始
                }
            });
            mGiftAnimationView = giftAnimationView;
            this.addContentView(giftAnimationView, new FrameLayout.LayoutParams(-1, -1));
        }
    }


    /**
     * 全屏特效礼物播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.PlaySpecialGiftAnimation special) {
        if (special != null) {//特效礼物播放
            try {
                // Needs both effect views from the subclass; if initAnimator throws, mSvgUtil is
                // reset to null.
                if (mSvgUtil == null && iv_svg != null && chat_gift_anim != null) {
                    mSvgUtil = new SvgUtils(this, iv_svg, chat_gift_anim);
                    mSvgUtil.initAnimator();
                }
            } catch (Exception e) {
                mSvgUtil = null;
            }
            if (mSvgUtil != null && !TextUtils.isEmpty(special.getSvg_url())) {
                String svgurl = special.getSvg_url();
                // Values that do not start with http are decrypted with AesUtils2 using
                // application values before they are used as a path or URL.
                if (!svgurl.startsWith("http")) {
                    svgurl = AesUtils2.decrypt(svgurl, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                }
                iv_svg.setVisibility(View.VISIBLE);
                chat_gift_anim.setVisibility(View.VISIBLE);
                // A value that already exists as a file plays at once; otherwise it is downloaded
                // first and played on completion.
                if(FileUtil.isFileExists(svgurl)){
                    mSvgUtil.startAnimatorNoTag(special.getUserid(), svgurl);
                }else{
                    if (!TextUtils.isEmpty(svgurl)) {
                        downLoadMounts(special.getUserid(),svgurl);
                    }
                }
            } else {
                // Reached when the effect helper is missing or the event carries no URL; hides
                // both effect views so nothing stays visible.
                iv_svg.setVisibility(View.GONE);
                chat_gift_anim.setVisibility(View.GONE);
                KLog.d("聊天页面特效礼物播放失败");
            }
        }
    }

    private void downLoadMounts(String user_id, final String url) {
        // Save path is the mounts folder plus the URL's last path segment. For example,
        // .../a/b/car.svga is saved as LIVE_MOUNTS_PATH + "car.svga".
        String path = FileUtil.LIVE_MOUNTS_PATH + url.substring(url.lastIndexOf("/") + 1);
        final File mountFile = new File(path);
        try {
            FileDownloader downloader = new FileDownloader(url, new FileDownloader.DownloaderCallback() {
                @Override
                public void downloading(int pos) {

                }

                @Override
                public void downloadFailed(int errcode) {
                    // On a failed download, or when setup throws below, any partial file at the
                    // save path is deleted.
                    if (mountFile != null && mountFile.exists()) {
                        mountFile.delete();
                    }
                }

                @Override
                public void downloadComplete(String fullPath) {
                    // Starts the effect once the file is saved, using the mSvgUtil the caller
                    // already created.
                    mSvgUtil.startAnimatorNoTag(user_id, url);
                }
            }, true);
            downloader.setSavePath(path);
            downloader.downFile();
        } catch (Exception e) {
            if (mountFile != null && mountFile.exists()) {
                mountFile.delete();
            }
        }
    }

    /**
     * 礼物长按次数达到3次后隐藏长按提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftLongClickEvent giftBean) {
        try {
            if (giftBean != null && giftBean.getGiftBean() != null) {
                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                // The counter persists in the system settings prefs and each event adds one.
                // Starting from 0, the third event brings it to 3 and hides the hint.
                int tips = spUtil.getInt("gift_longclick_tips", 0);
                tips++;
                spUtil.put("gift_longclick_tips", tips);
                if (tips >= 3) {
                    // The hint is hidden only while the gift panel is visible. The count still
                    // grows otherwise, so a later event at 4 or more hides it.
                    if (sendGiftView != null && sendGiftView.getVisibility() == View.VISIBLE) {
                        sendGiftView.setLongClickTips(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移出view
     */
    private void removeGiftAnimationView() {
        if (mGiftAnimationView != null) {//GiftAnimationView
            // Clears the end callback or listener before removal so the detached view no longer
            // refers to this activity.
            if (mGiftAnimationView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
            } else {
                ((GiftAnimationView) mGiftAnimationView).setAnimationListener(null);
            }
            // addContentView places overlays under android.R.id.content, so they are removed from
            // that group.
            ViewGroup viewGroup = (ViewGroup) this.getWindow().findViewById(android.R.id.content);
            viewGroup.removeView(mGiftAnimationView);//移出View
            mGiftAnimationView = null;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed for both down and up events, so the default back handling never
        // runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of 1.0 or more counts as far. For example, 5.0 turns the screen on at the
            // current luminance, and 0.0 turns it off.
            if (event.values[0] >= 1.0) {//有效距离远离了屏幕，点亮屏幕
                ScreenManagerUtil.turnOnScreen(this, Utils.getCurLuminance(this));
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                ScreenManagerUtil.turnOffScreen(this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    public void registerSensorManage() {
        try {
            // Registers for the default proximity sensor at normal delay; any failure is only
            // logged. Pair each call with unregisterSensorManage.
            mSenserManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterSensorManage() {
        try {
            // The null check covers the case where registration never ran.
            if (mSenserManager != null) mSenserManager.unregisterListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出提示dialog
     */
    public void showServerHintDialog(String msg) {
        // An empty message shows no dialog.
        if (StringUtil.isEmpty(msg)) return;
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setTitle("提示");
        alertDialog.setMsg(msg);
        alertDialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous listener closes the dialog it belongs to.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
