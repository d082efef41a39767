/*
 * Plays a queue of animations one at a time, in an SVGAImageView or, for plain image URLs, through
 * a ChatGiftAnimation. initAnimator must run first: it creates the parser and the queue, and until
 * it does every start method returns at once. The start methods append a SvgBean to the queue and
 * call parseSVGA, which plays the head entry from a cached file, a URL, the assets or a loaded
 * bitmap. When the head finishes or fails it is removed and parseSVGA runs again, so the queue
 * drains in order. The shared tag field drops a request equal to the one last enqueued.
 */
package com.mm.michat.zego.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.FastCallBack;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SvgUtils {

    /**
     * Key of the last enqueued request, the picture string joined with the second argument; a
     * start call with the same key is ignored. It is reset to an empty string when a playback
     * finishes, so the same gift can be queued again after that.
     */
    private String tag;
    private Context context;
    private SVGAImageView svgaImage;
    /**
     * Pending animations, where index 0 is the entry playing or loading; it is removed only when
     * that entry finishes or fails. Null before initAnimator and after clearSvgUtil.
     */
    private ArrayList<SvgBean> stringList;
    private SVGAParser parser;
    private OnEnterListener listener;
    /**
     * Used only for entries whose URL has no svga extension and starts with http; without it such
     * entries are skipped.
     */
    private ChatGiftAnimation chatGiftAnimation;

    public SvgUtils(Context context, SVGAImageView svgaImage) {
        this.context = context;
        this.svgaImage = svgaImage;

    }

    public SvgUtils(Context context, SVGAImageView svgaImage, ChatGiftAnimation chatGiftAnimation) {
        this.context = context;
        this.svgaImage = svgaImage;
        this.chatGiftAnimation = chatGiftAnimation;
    }

    /**
     * Must be called before the start methods. The parser and queue are created even when
     * svgaImage is null, but then no finish callback is registered.
     */
    public void initAnimator() {
        parser = new SVGAParser(context);
        stringList = new ArrayList<>();
        if (svgaImage == null) {
            return;
        }
        svgaImage.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                Log.e("setCallback", "onPause");

            }

            @Override
            public void onFinished() {


                // Drops the finished head entry and plays the next one, or stops the view when
                // nothing is left. Clearing tag lets a repeat of the request that just finished be
                // queued again.
                tag = "";
                if (stringList != null && stringList.size() > 0) {
                    stringList.remove(0);
                    if (stringList != null && stringList.size() > 0) {
                        parseSVGA();
                    } else {
                        stopSVGA();
                    }
                } else {
                    stopSVGA();
                }


            }

            @Override
            public void onRepeat() {
                // stopSVGA stops the view only when the queue is empty, so a repeat while entries
                // remain leaves the view as it is.
                stopSVGA();
            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }


    /**
     * Enqueues with type "2" and calls parseSVGA whatever the queue length, so if another entry is
     * playing, the head is decoded and started again; tag is neither checked nor set.
     */
    public void startAnimatorNoTag(String giftPic, String userId) {

        if (stringList == null) {
            return;
        }

        stringList.add(stringList.size(), new SvgBean(giftPic, userId, "2"));
        parseSVGA();

    }

    /**
     * Queues a gift with type "2". parseSVGA is called only when the new entry is the only one,
     * because otherwise onFinished will reach it: with one entry playing, a second call leaves
     * size 2 and waits.
     */
    public void startAnimator(String giftPic, String userId) {
        if (stringList == null) {
            return;
        }
        if (!TextUtils.isEmpty(tag) && tag.equals(giftPic + userId)) {
            return;
        }

        stringList.add(stringList.size(), new SvgBean(giftPic, userId, "2"));


        if (stringList.size() == 1) {
            parseSVGA();
        }


        tag = giftPic + userId;
    }


    /**
     * Same queueing with type "3", which parseSVGA reports to the listener. Returns true only when
     * the request matches tag and is dropped; returns false when it is queued or when initAnimator
     * has not run.
     */
    public boolean startMessageAnimator(String svgPic, String updataMsgBean) {
        if (stringList == null) {
            return false;
        }
        if (!TextUtils.isEmpty(tag) && tag.equals(svgPic + updataMsgBean)) {
            return true;
        }

        stringList.add(stringList.size(), new SvgBean(svgPic, updataMsgBean, "3"));


        if (stringList.size() == 1) {
            parseSVGA();
        }


        tag = svgPic + updataMsgBean;
        return false;
    }

    /**
     * Queues the caller's bean as given, so its own type decides listener notification; tag is
     * still built from giftPic and userId, not from the bean.
     */
    public void startAnimator(String giftPic, String userId, SvgBean bean) {

        if (stringList == null) {
            return;
        }
        if (!TextUtils.isEmpty(tag) && tag.equals(giftPic + userId)) {
            return;
        }

        stringList.add(stringList.size(), bean);


        if (stringList.size() == 1) {
            parseSVGA();
        }


        tag = giftPic + userId;
    }



    /**
     * Same as startAnimator with a picture and an id: type "2", checked against tag and parsed
     * only when the queue was empty.
     */
    public void startGiftAnimator(String url, String s) {

        if (stringList == null) {
            return;
        }
        if (!TextUtils.isEmpty(tag) && tag.equals(url + s)) {
            return;
        }
        stringList.add(stringList.size(), new SvgBean(url, s, "2"));


        if (stringList.size() == 1) {
            parseSVGA();
        }


        tag = url + s;
    }


    /**
     * The view is stopped only if it is animating and the queue is empty. A ChatGiftAnimation is
     * stopped only while a callback is attached, and the callback is cleared so its finish handler
     * cannot advance the queue.
     */
    private void stopSVGA() {
        if (svgaImage != null && svgaImage.isAnimating()) {
            if (stringList != null && stringList.size() == 0) {
                svgaImage.stopAnimation();
            }
        }

        if (chatGiftAnimation != null && chatGiftAnimation.m_viewCallBack != null) {
            chatGiftAnimation.stop();
            chatGiftAnimation.m_viewCallBack = null;
        }
    }


    private void parseSVGA() {
        if (stringList != null && stringList.size() > 0) {
            try {
                // The head is read but not removed; each completion path below removes it before
                // playing the next entry.
                final SvgBean bean = stringList.get(0);

                final String svga_url = bean.getSvga_url();


                if ("svga".equals(FileUtil.getExtensionName(svga_url))) {


                    // Local cache path: for an http URL only the last path segment is kept, so a
                    // URL ending in /fx/rose.svga maps to LIVE_MOUNTS_PATH + "rose.svga". Any
                    // other value is treated as a name and gets ".svga" appended.
                    String mkdirPath = "";
                    if (svga_url.startsWith("http")
                            || svga_url.startsWith("https")) {
                        String substring = svga_url.substring(svga_url.lastIndexOf("/") + 1);
                        mkdirPath = FileUtil.LIVE_MOUNTS_PATH + substring;
                    } else {
                        mkdirPath = FileUtil.LIVE_MOUNTS_PATH + svga_url + ".svga";
                    }


                    if (FileUtil.isFileExists(mkdirPath)) {
                        // The file name doubles as the cache key passed to the parser.
                        final String substring = mkdirPath.substring(mkdirPath.lastIndexOf("/") + 1);
                        FileInputStream fileInputStream = null;

                        fileInputStream = new FileInputStream(mkdirPath);

                        final String finalLocalMountUrl = mkdirPath;
                        parser.decodeFromInputStream(fileInputStream, substring, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {

                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                if (svgaImage == null) {
                                    return;
                                }
                                svgaImage.setImageDrawable(drawable);
                                svgaImage.startAnimation();


                                // Only types "1" and "3" reach the listener; type "2" gift entries
                                // play without notification.
                                if (listener != null && !StringUtil.isEmpty(bean.getType())) {

                                    if (bean.getType().equals("1") ||
                                            bean.getType().equals("3")){
                                        listener.onEnter(bean);
                                    }

                                }



                            }

                            @Override
                            public void onError() {

                                if (listener != null && !StringUtil.isEmpty(bean.getType())) {

                                    if (bean.getType().equals("1") ||
                                            bean.getType().equals("3")){
                                        listener.onError(bean);
                                    }

                                }


                                // A cached file that fails to decode is deleted, so a later http
                                // entry for it falls to the URL branch and is fetched again.
                                FileUtil.deleteFile(new File(finalLocalMountUrl));


                                removeCatch();
                            }
                        }, true);
                    } else {

                        // Reached when no cached copy exists. A value that is not a valid URL
                        // makes the URL constructor throw, and the catch at the end skips the
                        // entry.
                        parser.decodeFromURL(new URL(svga_url), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                if (svgaImage == null) {
                                    return;
                                }
                                svgaImage.setImageDrawable(drawable);
                                svgaImage.startAnimation();


                                if (listener != null && !StringUtil.isEmpty(bean.getType())) {

                                    if (bean.getType().equals("1") ||
                                            bean.getType().equals("3")){
                                        listener.onEnter(bean);
                                    }

                                }
                            }

                            @Override
                            public void onError() {

                                if (listener != null && !StringUtil.isEmpty(bean.getType())) {

                                    if (bean.getType().equals("1") ||
                                            bean.getType().equals("3")){
                                        listener.onError(bean);
                                    }

                                }

                                removeCatch();
                            }
                        });
                    }


                } else {
                    // Http URLs without the svga extension are loaded as bitmaps and shown by
                    // chatGiftAnimation; the queue then advances from that view's finish callback,
                    // not from the SVGA view.
                    if (svga_url.startsWith("http")) {
                        Glide.with(context)
                                .load(svga_url)
                                .asBitmap()
                                .listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        // A failed image load skips the entry.
                                        removeCatch();


                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                        // Returning false lets Glide go on and deliver the bitmap
                                        // to the target below.
                                        return false;
                                    }
                                })
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                        if (chatGiftAnimation == null) {
                                            removeCatch();
                                            return;
                                        }
                                        chatGiftAnimation.setGiftResource(resource);
                                        chatGiftAnimation.m_viewCallBack = new FastCallBack() {

                                            @Override
                                            public void callback(int actionId, Object obj) {
                                                // 1: gift animation finished on screen
                                                if (actionId == 1) {
                                                    // The gift view is stopped and its callback cleared
                                                    // before the head is dropped and the next entry
                                                    // parsed.
                                                    chatGiftAnimation.stop();
                                                    chatGiftAnimation.m_viewCallBack = null;
                                                    tag = "";
                                                    if (stringList != null && stringList.size() > 0) {
                                                        stringList.remove(0);

                                                        parseSVGA();
                                                    }
                                                }
                                            }
                                        };
                                        chatGiftAnimation.start(true);
                                    }
                                });
                    } else {

                        // Any other value is an asset name, with ".svga" appended.
                        parser.decodeFromAssets(svga_url + ".svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                if (svgaImage == null) {
                                    return;
                                }
                                svgaImage.setImageDrawable(drawable);
                                svgaImage.startAnimation();
                                if (listener != null && !StringUtil.isEmpty(bean.getType())) {

                                    if (bean.getType().equals("1") ||
                                            bean.getType().equals("3")){
                                        listener.onEnter(bean);
                                    }

                                }

                            }

                            @Override
                            public void onError() {

                                // Unlike the other error paths, this one also stops the view when
                                // the queue is already empty.
                                if (stringList != null && stringList.size() > 0) {
                                    stringList.remove(0);
                                    parseSVGA();

                                } else {
                                    stopSVGA();
                                }
                            }
                        });

                    }
                }
            } catch (Exception e) {
                // Any exception while starting an entry, such as an unreadable file or a malformed
                // URL, skips it and moves on.
                removeCatch();
            }


        } else {
            stopSVGA();
        }
    }

    /**
     * Drops the head and plays the next entry; with an empty queue it does nothing and leaves the
     * view as it is.
     */
    private void removeCatch() {
        if (stringList != null && stringList.size() > 0) {
            stringList.remove(0);
            parseSVGA();
        }
    }

    /**
     * Also nulls the queue and the parser, so later start calls return at once until initAnimator
     * runs again.
     */
    public void clearSvgUtil() {
        stopSVGA();
        if (stringList != null) {
            stringList.clear();
            stringList = null;
        }

        this.parser = null;
    }

    /**
     * Keeps the queue object, so start calls go on working afterwards.
     */
    public void clearSvgList() {
        stopSVGA();
        if (stringList != null) {

            stringList.clear();
        }
    }

    public void setOnEnterListener(OnEnterListener listener) {
        this.listener = listener;
    }

    /**
     * Called only for entries of type "1" or "3": onEnter after the animation starts, onError when
     * decoding from a cached file or a URL fails.
     */
    public interface OnEnterListener {
        void onEnter(SvgBean bean);

        void onError(SvgBean bean);
    }
}
