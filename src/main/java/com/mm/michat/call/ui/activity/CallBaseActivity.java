/*
 * Base screen for calls that reads the call parameters from the launching Intent and plays gift
 * effects over the call UI. Three EventBus handlers run on the main thread: one adds a full-screen
 * gift animation overlay, one plays an SVGA special gift (downloading the file first if it is not
 * cached), and one counts gift long-presses in preferences. The overlay add and remove steps share
 * mGiftAnimationView, which each animation's end callback points at its own view before removal.
 */
package com.mm.michat.call.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.FastCallBack;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The SVGA handler builds its helper only once iv_svg and chat_gift_anim are non-null, and the
 * long-press tip is hidden only when sendGiftView is non-null; none of the three is assigned in
 * this class.
 */
public abstract class CallBaseActivity extends MichatBaseActivity {
    public static String special_gift_userid;
    public ChatGiftAnimation chat_gift_anim;
    public SVGAImageView iv_svg;
    protected String AcceptUserInfo = "";
    protected String MakeUserInfo = "";
    protected CallControl callControl;
    protected ChatGiftAnimation chatGiftAnimation;
    protected int mCallType;
    /**
     * mHostId and mCallId are static, so the values from the most recent getIntentData call are
     * shared by every instance and readable from other classes.
     */
    protected static String mHostId;
    public static int mCallId;
    protected List<String> callNumbers = null;
    public SendGiftsViewPager2 sendGiftView;
    public String FriendID = "";
    /**
     * Set from the event's animation type: 1 means the gift was sent, any other value means it was
     * received.
     */
    boolean isSend = true;
    private SvgUtils mSvgUtil;
    /**
     * The overlay view that removeGiftAnimationView will detach; null when there is nothing to
     * remove.
     */
    private View mGiftAnimationView;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Missing extras leave the string fields and callNumbers null, while CallType defaults to
        // 1 and CallId to 0.
        mHostId = intent.getStringExtra("HostId");
        AcceptUserInfo = intent.getStringExtra("AcceptUserInfo");
        MakeUserInfo = intent.getStringExtra("MakeUserInfo");
        mCallType = intent.getIntExtra("CallType", 1);
        mCallId = intent.getIntExtra("CallId", 0);
        FriendID = intent.getStringExtra("FriendID");
        callNumbers = intent.getStringArrayListExtra("CallNumbers");
    }

    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    protected void initView() {
        setImmersive(getResources().getColor(android.R.color.transparent), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation event) {
        Log.i("CallBaseActivity", "onEventBus");
        int tag = event.getAnimationType();
        String count = event.getCount();
        String className = event.getClassName();
        Bitmap bitmap = event.getBitmap();
        // Gift events reach every subscriber, so only the activity whose class name matches the
        // event's target handles it; a null bitmap is ignored.
        if (!className.equals(this.getClass().getName())) return;
        if (bitmap == null) return;

        // An empty count is played as a single gift.
        if (TextUtils.isEmpty(count)) {
            count = "1";
        }
        if (tag == 1) {
            isSend = true;
        } else {
            isSend = false;
        }
        // A count of "1" or "0" plays one ChatGiftAnimation; "5" builds a GiftAnimationView that
        // animates five copies of the bitmap.
        if (Integer.parseInt(count) <= 1) {
            final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(this);
            chatGiftAnimation.setGiftResource(event.getBitmap());
            chatGiftAnimation.m_viewCallBack = new FastCallBack() {
                @Override
                public void callback(int nType, Object extra) {
                    // Type 1 is the end-of-animation signal that triggers removal of this overlay.
                    if (nType == 1) {
                        mGiftAnimationView = chatGiftAnimation;
                        removeGiftAnimationView();
                    }
                }
            };
            // Copies isSend into a final local so a later event that changes the field cannot
            // alter this animation's direction.
            final boolean send = isSend;
            // Starting is posted so it runs after the view has been added to the content view on a
            // later pass of the main loop.
            chatGiftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    chatGiftAnimation.start(send);
                }
            });
            // The most recent animation view is tracked; each end callback points the field at its
            // own view before removeGiftAnimationView removes it.
            mGiftAnimationView = chatGiftAnimation;
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final GiftAnimationView giftAnimationView = new GiftAnimationView(this, bitmap, Integer.parseInt(count), isSend);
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
                    giftAnimationView.start();
                }
            });
            mGiftAnimationView = giftAnimationView;
            addContentView(giftAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.PlaySpecialGiftAnimation event) {
        if (event != null) {
            try {
                // The helper is created once; if construction or initAnimator throws, it stays
                // null and the event falls through to the branch that hides both views.
                if (mSvgUtil == null && iv_svg != null && chat_gift_anim != null) {
                    mSvgUtil = new SvgUtils(CallBaseActivity.this, iv_svg, chat_gift_anim);
                    mSvgUtil.initAnimator();
                }
            } catch (Exception ignore) {
                mSvgUtil = null;
            }
            if (mSvgUtil != null && !TextUtils.isEmpty(event.getSvg_url())) {
                String url = event.getSvg_url();
                // A URL that does not start with "http" is decrypted with AesUtils2 using the
                // current user and the app id before use.
                if (!url.startsWith("http")) {
                    url = AesUtils2.decrypt(url, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                }
                iv_svg.setVisibility(View.VISIBLE);
                chat_gift_anim.setVisibility(View.VISIBLE);
                // The cache file name is the last path segment, e.g. ".../gifts/car.svga" becomes
                // LIVE_MOUNTS_PATH + "car.svga"; downLoadMounts derives the same path, so a
                // finished download is found as a cache hit next time.
                String name = url.substring(url.lastIndexOf("/") + 1);
                String savePath = FileUtil.LIVE_MOUNTS_PATH + name;
                if (FileUtil.isFileExists(savePath)) {
                    mSvgUtil.startAnimatorNoTag(event.getUserid(), url);
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        downLoadMounts(event.getUserid(), url);
                    }
                }
            } else {
                iv_svg.setVisibility(View.GONE);
                chat_gift_anim.setVisibility(View.GONE);
                KLog.d("聊天页面特效礼物播放失败");
            }
        }

    }

    /**
     * Downloads the SVGA file to the cache path and plays it once complete; on a failed download
     * or an exception it deletes any partial file so a later event does not treat it as cached.
     */
    private void downLoadMounts(final String user_id, final String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        String savePath = FileUtil.LIVE_MOUNTS_PATH + name;
        File mountFile = new File(savePath);
        try {
            FileDownloader downloader = new FileDownloader(url, new FileDownloader.DownloaderCallback() {
                @Override
                public void downloading(int percentage) {

                }

                @Override
                public void downloadFailed(int errorCode) {
                    if (mountFile != null && mountFile.exists()) {
                        mountFile.delete();
                    }
                }

                @Override
                public void downloadComplete(String savePath) {
                    mSvgUtil.startAnimatorNoTag(user_id, url);
                }
            }, true);
            downloader.setSavePath(savePath);
            downloader.downFile();
        } catch (Exception e) {
            if (mountFile != null && mountFile.exists()) {
                mountFile.delete();
            }
        }
    }

    /**
     * 礼物长按事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftLongClickEvent event) {
        try {
            if (event != null && event.getGiftBean() != null) {
                // The long-press counter is stored in the system settings preferences and
                // incremented on every long-press of a gift.
                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                int click = spUtil.getInt("gift_longclick_tips", 0);
                spUtil.put("gift_longclick_tips", click + 1);
                // With a stored count of 0, 1, 2 the presses store 1, 2, 3; the third press and
                // every later one hide the tip if the gift panel is visible.
                if (click + 1 >= 3) {
                    //长按提示停止显示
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
     * Detaches the view's end callback before removing it from the window's content frame, then
     * clears the field so a second call does nothing.
     */
    private void removeGiftAnimationView() {
        if (mGiftAnimationView != null) {
            if (mGiftAnimationView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
            } else {
                ((GiftAnimationView) mGiftAnimationView).setAnimationListener(null);
            }
            ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(mGiftAnimationView);
            mGiftAnimationView = null;
        }
    }
}
