/*
 * Activity base that plays gift animations on the main thread when EventBus gift events arrive. A
 * combo-gift event is handled only by the activity whose class name it carries. It adds a
 * full-screen ChatGiftAnimation (count 1 or less) or GiftAnimationView (count above 1) to the
 * content view, tracks it in mGiftAnimationView, and removes it when its end callback fires. A
 * special-gift event builds one SvgUtils around iv_svg and chat_gift_anim, which subclasses must
 * set first. It then resolves the SVGA address, decrypting it when it is not http, and plays the
 * file from the local mounts folder, downloading it first through downLoadMounts when missing. The
 * lifecycle overrides only call super.
 */
package com.mm.michat.common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.FastCallBack;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GiftBaseActivity extends MichatBaseActivity {

    /**
     * Both views must be set by the subclass before an SvgUtils can be built for special gifts.
     */
    public SVGAImageView iv_svg;
    public ChatGiftAnimation chat_gift_anim;
    public static String special_gift_userid;

    /**
     * 连送动画
     */
    // 当前动画对象
    private View mGiftAnimationView;
    protected ChatGiftAnimation chatGiftAnimation;

    /**
     * Set from each combo event (type 1 gives true) and passed to the animation it starts.
     */
    boolean isSend = true;

    /**
     * Left empty, so subclasses do their own view setup.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //礼物连送动画
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation event) {

        int animationType = event.getAnimationType();
        String type = event.getCount();
        String className = event.getClassName();
        Bitmap animationBitmap = event.getBitmap();

        // Events reach every subscribed activity; all but the one named in the event ignore it.
        if (!className.equals(this.getClass().getName())) {
            return;
        }
        if (animationBitmap == null) {
            return;
        }
        // A missing count is treated as "1", so it plays the single animation.
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }

        if (animationType == 1) {
            isSend = true;
        } else {
            isSend = false;
        }
        // For example, a count of "0" or "1" picks ChatGiftAnimation, while "5" builds a
        // GiftAnimationView with count 5.
        if (Integer.parseInt(type) <= 1) {
            final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(GiftBaseActivity.this);
            chatGiftAnimation.setGiftResource(event.getBitmap());
            chatGiftAnimation.m_viewCallBack = new FastCallBack() {
                @Override
                public void callback(int checkType, Object obj) {
                    if (checkType == 1) {
                        // 动画播放完毕
                        mGiftAnimationView = chatGiftAnimation;
                        removeGiftAnimationView();
                    }
                }
            };
            // Copied into a final local so a later event that changes isSend cannot affect this
            // start, which runs later.
            final boolean send = isSend;
            // Posting delays start until after addContentView has attached the view.
            chatGiftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    chatGiftAnimation.start(send);
                }
            });

            // Only the newest view is tracked; an older one still running stays on screen and
            // removes itself through its own callback.
            mGiftAnimationView = chatGiftAnimation;
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else {
            final GiftAnimationView giftAnimationView = new GiftAnimationView(this, animationBitmap, Integer.parseInt(type), isSend);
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
            addContentView(giftAnimationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * 移除当前正在执行的动画
     */
    private void removeGiftAnimationView() {
        if (mGiftAnimationView != null) {
            // Clearing the listener stops it from firing again after the view is detached. Any
            // view that is not a ChatGiftAnimation is cast to GiftAnimationView.
            if (mGiftAnimationView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
            } else {
                ((GiftAnimationView) mGiftAnimationView).setAnimationListener(null);
            }
            ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(mGiftAnimationView);
            mGiftAnimationView = null;
        }
    }

    /**
     * 礼物特效动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.PlaySpecialGiftAnimation event) {
        if (event != null) {
            try {
                // The SvgUtils is built once and cached. If building it fails, it is reset to null
                // so the next event tries again.
                if (mSvgUtil == null && iv_svg != null && chat_gift_anim != null) {
                    mSvgUtil = new SvgUtils(this, iv_svg, chat_gift_anim);
                    mSvgUtil.initAnimator();
                }
            } catch (Exception e) {
                mSvgUtil = null;
            }

            if (mSvgUtil != null && !TextUtils.isEmpty(event.getSvg_url())) {
                iv_svg.setVisibility(View.VISIBLE);
                chat_gift_anim.setVisibility(View.VISIBLE);
                String typeStr = event.getSvg_url();
                if (!typeStr.startsWith("http")) { // 非http地址需先解密
                    typeStr = AesUtils2.decrypt(typeStr, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                }

                // Decryption can yield an empty string, and then nothing plays.
                if (TextUtils.isEmpty(typeStr)) {
                    KLog.e("礼物连击特效播放失败");
                    return;
                }
                // The cache file name is the part of the URL after the last "/", so ".../car.svga"
                // maps to LIVE_MOUNTS_PATH + "car.svga".
                if (FileUtil.isFileExists(FileUtil.LIVE_MOUNTS_PATH + typeStr.substring(typeStr.lastIndexOf("/") + 1))) {
                    mSvgUtil.startAnimatorNoTag(event.getUserid(), typeStr);
                } else {
                    // Always true here, since the empty case returned above.
                    if (!TextUtils.isEmpty(typeStr)) {
                        downLoadMounts(mSvgUtil, event.getUserid(), typeStr);
                    }
                }
            } else {
                // With no player or no address, both views are hidden.
                iv_svg.setVisibility(View.GONE);
                chat_gift_anim.setVisibility(View.GONE);
                KLog.d("聊天页面特效礼物播放失败");
            }
        }
    }

    // 下载座驾
    private SvgUtils mSvgUtil;

    /**
     * Saves to the same path the cache check uses, so later events play from disk. Both a failed
     * download and a setup exception delete the partial file.
     */
    public static void downLoadMounts(final SvgUtils mSvgUtil, final String user_id, final String url) {
        String filePath = FileUtil.LIVE_MOUNTS_PATH + url.substring(url.lastIndexOf("/") + 1);
        try {

            final File mountFile = new File(filePath);
            FileDownloader pager = new FileDownloader(url, new FileDownloader.DownloaderCallback() {

                @Override
                public void downloading(int totalSize) {
                }

                @Override
                public void downloadFailed(int errorType) {
                    // 下载失败
                    if (mountFile != null && mountFile.exists()) {
                        mountFile.delete();
                    }
                }

                @Override
                public void downloadComplete(String path) {

                    if (mSvgUtil != null) {
                        // Plays with the captured SvgUtils once the file is saved, passing the URL
                        // just as the cached path does.
                        mSvgUtil.startAnimatorNoTag(user_id, url);
                    }
                }
            }, true);
            // The save path must be set before downFile starts the download.
            pager.setSavePath(filePath);
            pager.downFile();
        } catch (Exception e) {
            final File mountFile = new File(filePath);
            if (mountFile != null && mountFile.exists()) {
                mountFile.delete();
            }
        }
    }
}
