/*
 * Static helpers shared by the live-streaming and blind-date rooms: Glide image loading into
 * ImageViews, room heartbeat control, SharedPreferences-backed switches and cached JSON, level and
 * fan-medal badge rendering, and many factory methods that fill a Bundle and show a dialog under a
 * fixed tag. Much of the state sits in public static fields that other screens read and write,
 * such as enterType, inBlindRoom, the timestamp behind isAllowClick and the invite timestamps.
 * updateRefreshTime stores a JSON payload together with its save time, and isUserCache later
 * decides from that time whether the payload is still fresh. Several popup helpers run the same
 * checks on application flags and the top activity before using the top activity's
 * FragmentManager. The instant-message helpers build a one-to-one ChatService and send a
 * CustomMessage, mostly ignoring the result.
 */
package com.mm.michat.liveroom.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.service.LiveTakeTwoTimer;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.collect.bean.BlindUserInfoBean;
import com.mm.michat.collect.bean.MarriageDetailInfoBean;
import com.mm.michat.collect.bean.MarriageSquareBean;
import com.mm.michat.collect.bean.ReceiveOnMicIMBean;
import com.mm.michat.collect.bean.UserInviteDialogBean;
import com.mm.michat.collect.dialog.BlindDateTipsDialog;
import com.mm.michat.collect.dialog.CenterCommonDialog;
import com.mm.michat.collect.dialog.CheckOnMicSingleDialog;
import com.mm.michat.collect.dialog.InviteLoveDialog;
import com.mm.michat.collect.dialog.InviteOnMicDialog;
import com.mm.michat.collect.dialog.JoinSingleDialog;
import com.mm.michat.collect.dialog.LoveRankListDialog;
import com.mm.michat.collect.dialog.MicEnvelopesSuccessDialog;
import com.mm.michat.collect.dialog.NearListTipDialog;
import com.mm.michat.collect.dialog.OnMicTimeOutDialog;
import com.mm.michat.collect.dialog.RequestLoveListDialog;
import com.mm.michat.collect.dialog.RequestOnMicDialog;
import com.mm.michat.collect.dialog.ShowVioletDialog;
import com.mm.michat.collect.dialog.SingleDogTeamDialog;
import com.mm.michat.collect.dialog.SingleDogTeamSBDialog;
import com.mm.michat.collect.dialog.TipOnMicDialog;
import com.mm.michat.collect.dialog.UserInfoDialog;
import com.mm.michat.collect.dialog.WithGirlInviteDialog;
import com.mm.michat.collect.fragment.RoomFragmentK1;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.dialog.FragmentforPkRankList;
import com.mm.michat.liveroom.fragment.wishlist.FragmentforWishlistLiver;
import com.mm.michat.liveroom.fragment.wishlist.FragmentforWishlistViewer;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.turntable.FragmentforTurntableMain;
import com.mm.michat.liveroom.ui.NoLiveAnchorActivity;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.glide.GlideX;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.dialog.AnchorChallengeDialog;
import com.mm.michat.zego.dialog.BuyFirstPunchDialog;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.ChallengeDescDialog;
import com.mm.michat.zego.dialog.ChallengeGiftDialog;
import com.mm.michat.zego.dialog.ChallengeSuccessDialog;
import com.mm.michat.zego.dialog.FansPropBagDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.LiveLabelDialog;
import com.mm.michat.zego.dialog.LiveMenuDialog;
import com.mm.michat.zego.dialog.LiveStickersDialog;
import com.mm.michat.zego.dialog.LiveUserMenuDialog;
import com.mm.michat.zego.dialog.LuckTurntableDialog;
import com.mm.michat.zego.dialog.MakeFriendConditionDialog;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.dialog.PerfectHeadDialog;
import com.mm.michat.zego.dialog.StickersGravityDialog;
import com.mm.michat.zego.dialog.UpdateHeadDialog;
import com.mm.michat.zego.dialog.UserUpgradeDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenLiveBoxEntity;
import com.mm.michat.zego.model.UserUpgradeEntity;
import com.mm.michat.zego.ui.BuyMountsActivity;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.TIMConversationType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LiveUtils {
    /**
     * Time in milliseconds of the previous isAllowClick call, refused or not; it starts at 0 so
     * the first call passes, and clearLastClickTime puts it back to 0.
     */
    private static long lastClickTime;
    /**
     * Gap of 1000 ms that isAllowClick needs since its previous call; the test is strictly greater
     * than, so a call exactly 1000 ms later is still refused.
     */
    private static int spaceTime = 1000;

    /**
     * Entry source read by other screens; it starts as "0", and the confirm path of the dialog
     * opened by showInviteDialog sets it to "1" just before opening the room.
     */
    public static String enterType = "0";
    public static String newVidEdition = "1";
    public static String anchor_status = "";
    /**
     * When true, showInviteDialog, showMakeFriendDialog, showPerfectDataDialog,
     * showCheckHeadDialog and showGoMicDialog all return without showing anything.
     */
    public static boolean inBlindRoom;
    public static boolean isJoinExclusive;
    public static String privateCallUserId;
    /**
     * Created once when the class loads and never replaced or cleared in this class, so whatever
     * is put into it stays for the life of the process.
     */
    public static List<TempMountsBean> mountsList = new ArrayList<>();

    /**
     * The five QUERY_*_TIME strings are preference keys for the time a cached payload was saved;
     * isUserCache and updateRefreshTime pair each one with the key that holds the matching JSON,
     * such as LIVE_ACTIVITY_JSON or LIVE_GIFT_JSON.
     */
    public static final String QUERY_BLIND_ACTIVITY_TIME_ANCHOR = "query_blind_activity_time_anchor";
    public static final String QUERY_GIFT_TIME = "query_gift_time"; //直播礼物列表
    public static final String QUERY_ACTIVITY_TIME = "query_activity_time";
    public static final String QUERY_BLIND_GIFT_TIME = "query_blind_gift_time"; //相亲礼物列表
    public static final String QUERY_BLIND_ACTIVITY_TIME = "query_blind_activity_time";
    public static String KNAPSACK_TYPE = "knapsack";
    public static String LIVE_ACTIVITY_JSON = "live_activity_json";
    public static String LIVE_BLIND_ACTIVITY_JSON = "live_blind_activity_json";
    public static String LIVE_BLIND_ACTIVITY_JSON_ANCHOR = "live_blind_activity_json_anchor";
    /**
     * Both windows are 3 * 60 * 1000 = 180000 ms; isUserCache takes its window from
     * MiChatApplication.liveRefreshTime instead, so changing these fields does not change that
     * check.
     */
    public static long blindRefreshListTime = 3 * 60 * 1000;
    public static long liveRefreshTime = 3 * 60 * 1000;
    /**
     * Key prefixes for the cover version and title; saveLiveCover and getLiveCover append the
     * current user id, so each logged-in user keeps separate values in the same preferences file.
     */
    public static String SP_LIVE_COVER_VERSION = "liveVersion";
    public static String SP_LIVE_COVER_TITLE = "liveTitle";
    /**
     * Digit sprites indexed by one decimal digit from 0 to 9; the medal code splits a level string
     * into characters and looks each one up here, so "12" shows level1 followed by level2.
     */
    private static int[] grades = {
        R.drawable.level0,R.drawable.level1,R.drawable.level2,R.drawable.level3,R.drawable.level4,
        R.drawable.level5,R.drawable.level6,R.drawable.level7,R.drawable.level8,R.drawable.level9
    };
    //直播加载图片
    public static void showHeadIcon(String url, ImageView target) {
        // Loads a remote image with high priority, no fade, the default placeholder, no memory
        // cache and only the transformed result kept on disk. Glide.with throws for an activity
        // that is already destroyed, and the catch keeps that from reaching the caller.
        try {
            Glide.with(target.getContext())
                .load(url)
                .placeholder(R.drawable.shanlian_default)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showHeadIcon, this keeps both source and result on disk and uses the memory cache; on
     * failure it shows ToolsUtils.defaultHead(userId), so the same userId always gets the same
     * fallback avatar.
     */
    public static void showHeadIconWithCache(String url, ImageView target,String userId) {
        try {
            Glide.with(target.getContext())
                .load(url)
                .placeholder(R.drawable.shanlian_default)
                .error(ToolsUtils.defaultHead(userId)).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BlurTransformation gets radius 8 and sampling 25; the sampling factor shrinks the bitmap
     * before blurring, so a large factor gives a very soft image from little work.
     */
    public static void showHeadIconWithBlur(String url, ImageView target) {
        try {
            Glide.with(target.getContext())
                .load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new BlurTransformation(target.getContext(), 8, 25))
                .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The per-user default head is used both while loading and on error, so an empty or failing
     * URL still shows a consistent avatar for that userId.
     */
    public static void showHeadIcon(String url, ImageView target, String userId) {
        try {
            Glide.with(target.getContext()).load(url).placeholder(ToolsUtils.defaultHead(userId)).diskCacheStrategy(DiskCacheStrategy.RESULT).error(ToolsUtils.defaultHead(userId)).dontAnimate().into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same Glide settings as the two-argument showHeadIcon: high priority, default placeholder, no
     * animation, no memory cache and only the result cached on disk.
     */
    public static void showNormalIcon(String url, ImageView target) {
        try {
            Glide.with(target.getContext())
                .load(url)
                .placeholder(R.drawable.shanlian_default)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存资源icon
    public static void saveBitmapToLocal(String url, ImageView target, int mountId) {
        // Asks GlideX for a locally saved bitmap for this URL and mountId and sets it directly;
        // when it returns null the view keeps what it already showed.
        try {
            Bitmap bitmapCache = GlideX.saveBitmapLabelToLocal(url, mountId, target);
            if (bitmapCache != null) {
                target.setImageBitmap(bitmapCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showHeadIcon but with no placeholder, so the view keeps its current content until the
     * new image is ready.
     */
    public static void showHeadWithoutLoad(String url, ImageView target) {
        try {
            Glide.with(target.getContext())
                .load(url)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument showHeadWithoutLoad, but a failed load shows the default head
     * chosen for userId.
     */
    public static void showHeadWithoutLoad(String url, ImageView target, String userId) {
        try {
            Glide.with(target.getContext())
                .load(url)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(ToolsUtils.defaultHead(userId))
                .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transforms run in the order given, so the image is center-cropped to the view first and its
     * corners are then rounded by GlideRoundTransform with radius 6.
     */
    public static void showRoundHeadIcon(String url, ImageView target) {
        try {
            Glide.with(target.getContext()).load(url)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)
                .transform(new CenterCrop(target.getContext()),
                new GlideRoundTransform(target.getContext(), 6))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounded variant whose radius comes from the caller, with the per-user default head as both
     * placeholder and error image.
     */
    public static void showRoundHeadIcon(String url, ImageView target, int radius, String userId) {
        try {
            Glide.with(target.getContext()).load(url).placeholder(ToolsUtils.defaultHead(userId)).transform(new CenterCrop(target.getContext()), new GlideRoundTransform(target.getContext(), radius)).diskCacheStrategy(DiskCacheStrategy.RESULT).error(ToolsUtils.defaultHead(userId)).dontAnimate().into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a drawable resource id instead of a URL, cropped and then rounded with the given
     * radius.
     */
    public static void showRoundHeadIcon(int id, ImageView target, int radius) {
        try {

            Glide.with(target.getContext())
                .load(id)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true)
                .transform(new CenterCrop(target.getContext()),
                new GlideRoundTransform(target.getContext(), radius))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds a local file image with radius 6 and shows the default drawable when the file cannot
     * be loaded.
     */
    public static void showRoundHeadIcon(File file, ImageView target) {
        try {
            Glide.with(target.getContext()).
                load(file).error(R.drawable.shanlian_default).
                priority(Priority.HIGH).
                dontAnimate()
                .skipMemoryCache(true).
                transform(new CenterCrop(target.getContext()),
                new GlideRoundTransform(target.getContext(), 6)).
                diskCacheStrategy(DiskCacheStrategy.RESULT).
                into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a local file with the default placeholder, high priority and no animation, without
     * using the memory cache.
     */
    public static void showHeadIcon(File file, ImageView target) {
        try {
            Glide.with(target.getContext()).
                load(file).placeholder(R.drawable.shanlian_default).
                priority(Priority.HIGH).
                dontAnimate().
                skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.RESULT).
                into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //高斯背景
    public static void setGaussBackground(String url, ImageView target) {
        // Builds a dimmed blurred backdrop: blur with radius 4 and sampling 3, then a brightness
        // filter of -0.2 to darken it. Unlike most loaders here it keeps the memory cache and
        // stores both source and result on disk.
        try {
            Glide.with(target.getContext())
                .load(url)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new BlurTransformation(target.getContext(), 4, 3), new BrightnessFilterTransformation(target.getContext(), -0.2f))
                .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blurred background with radius 8 and sampling 3, the default drawable on error and no memory
     * cache.
     */
    public static void setLinkBackground(String url, ImageView target) {
        try {
            Glide.with(target.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.shanlian_default).bitmapTransform(new BlurTransformation(target.getContext(), 8, 3)).into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //直播间 心跳
    public static void startLiveHeartService(String userId, String roomId) {
        // Starts the shared heartbeat with heart type 1; the three start methods differ only in
        // the type value (1, 2 or 3) and whether a streamId is set, and each hands its object to
        // the LiveTakeTwoTimer singleton.
        LiveTakeTwoHeart liveHeart = new LiveTakeTwoHeart();
        liveHeart.type = 1;
        liveHeart.roomId = roomId;
        liveHeart.userId = userId;
        LiveTakeTwoTimer.getInstance().startLiveTakeHeartTimer(liveHeart);
    }

    /**
     * Heartbeat of type 2 with room and user but no stream id.
     */
    public static void startLiveHeartBlindService(String userId, String roomId) {
        LiveTakeTwoHeart liveHeart = new LiveTakeTwoHeart();
        liveHeart.type = 2;
        liveHeart.roomId = roomId;
        liveHeart.userId = userId;
        LiveTakeTwoTimer.getInstance().startLiveTakeHeartTimer(liveHeart);
    }

    /**
     * Heartbeat of type 3, the only one that also carries the streamId.
     */
    public static void startLiveHeartBlindService(String userId, String roomId, String streamId) {
        LiveTakeTwoHeart liveHeart = new LiveTakeTwoHeart();
        liveHeart.type = 3;
        liveHeart.roomId = roomId;
        liveHeart.userId = userId;
        liveHeart.streamId = streamId;
        LiveTakeTwoTimer.getInstance().startLiveTakeHeartTimer(liveHeart);
    }

    /**
     * The timer is stopped before its heart data is cleared; any exception from either call is
     * swallowed.
     */
    public static void stopLiveHeartService() {
        try {
            LiveTakeTwoTimer.getInstance().stopHeartTimer();
            LiveTakeTwoTimer.getInstance().clearHeart();
        } catch (Exception e) {

        }
    }

    /**
     * Downloads the cover, encodes it to bytes and copies them to FileUtil.LIVE_COVER_PATH; a
     * failed load writes nothing, so an earlier file at that path stays as it was.
     */
    public static void downloadCover(Context context, String url) {
        try {
            // SimpleTarget(800, 800) asks Glide to fit the decoded bitmap within 800 by 800 pixels
            // before toBytes encodes it.
            Glide.with(context).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>(800, 800) {
                @Override
                public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                    FileUtil.copy(FileUtil.LIVE_COVER_PATH, resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same download as the two-argument overload, but after the bytes are written it stores
     * resultVersion under SP_LIVE_COVER_VERSION for the current user; because this happens only on
     * success, a failed download leaves the stored version unchanged.
     */
    public static void downloadCover(final Context context, String url, final String resultVersion) {
        try {
            Glide.with(context).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>(800, 800) {
                @Override
                public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                    FileUtil.copy(FileUtil.LIVE_COVER_PATH, resource);
                    saveLiveCover(context, resultVersion, SP_LIVE_COVER_VERSION);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes value under key plus the current user id in the preferences file named after the
     * package; commit writes synchronously before returning.
     */
    public static void saveLiveCover(Context context, String value, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key + UserSession.getUserid(), value);
        editor.commit();
    }

    /**
     * Reads the per-user value written by saveLiveCover, giving "" when this user has nothing
     * saved under key.
     */
    public static String getLiveCover(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(key + UserSession.getUserid(), "");
    }

    /**
     * Keys for the PK and mic switches; unlike the cover keys they carry no user id, so one stored
     * value applies to every account on the device.
     */
    public static String SP_ENABLE_LIVE_PK = "enable_live_pk";
    public static String SP_ENABLE_LIVE_MICRO = "enable_live_micro";
    public static String SP_BEFORE_LIVE_MICRO = "before_live_mirco";

    /**
     * Stores the PK switch; getEnableLivePK reads true when this was never called.
     */
    public static void saveEnableLivePK(Context context, boolean livePKenable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_ENABLE_LIVE_PK, livePKenable);
        editor.commit();
    }

    public static boolean getEnableLivePK(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SP_ENABLE_LIVE_PK, true);
    }

    /**
     * Stores the mic switch under SP_ENABLE_LIVE_MICRO; getEnableLiveMicro reads true when nothing
     * was stored.
     */
    public static void saveEnableLiveMirco(Context context, boolean liveMircoenable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_ENABLE_LIVE_MICRO, liveMircoenable);
        editor.commit();
    }

    public static boolean getEnableLiveMicro(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SP_ENABLE_LIVE_MICRO, true);
    }

    /**
     * Stored under SP_BEFORE_LIVE_MICRO, separate from the current mic switch; getBeforeLiveMirco
     * reads true when nothing was stored.
     */
    public static void saveBeforeLiveMirco(Context context, boolean liveMircoenable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_BEFORE_LIVE_MICRO, liveMircoenable);
        editor.commit();
    }

    public static boolean getBeforeLiveMirco(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SP_BEFORE_LIVE_MICRO, true);
    }

    /**
     * Two-button confirm dialog with content as its message: the right button dismisses and opens
     * the room in liveListInfo through navToStartPublishPlayActivity with false, the left button
     * only dismisses.
     */
    public static void gotoRoomDialog(final Context context, String content, final LiveListInfo liveListInfo) {
        try {
            new CustomDialogSytle1(context, R.style.CustomDialog, content, new CustomDialogSytle1.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        LiveIntentManager.navToStartPublishPlayActivity(context, liveListInfo, false);
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setLeftText("取消").setRightText("去直播间").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects JSON with optional "content" and "data" fields. When "data" is present and parses to
     * a LiveListInfo, content becomes the confirm dialog text; when "data" is present but parses
     * to null, nothing is shown. Without "data", a non-empty content is shown as a toast, so
     * {"content":"x"} only toasts x. Malformed JSON is caught and shows nothing.
     */
    public static void gotoLiveRoom(final Context context, String json) {
        try {
            String content = "";
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("content")) {
                content = jsonObject.getString("content");
            }
            if (jsonObject.has("data")) {
                LiveListInfo liveListInfo = GsonUtil.parseJsonWithGson(jsonObject.getString("data"), LiveListInfo.class);
                if (liveListInfo != null) {
                    gotoRoomDialog(context, content, liveListInfo);
                }
            } else {
                if (!TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToastCenter(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the system parameter JSON cached under GET_SYS_PARAM in the settings preferences and
     * returns config.show_live_protocol, or "" when the cache does not parse or has no config
     * block.
     */
    public static String geLiveProtocolUrl() {
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        String sys_param = spUtil.getString(HttpApi.Setting.GET_SYS_PARAM, "");
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(sys_param);
        if (sysParamBean == null) {
            return "";
        }
        if (sysParamBean.config == null) {
            return "";
        }
        return sysParamBean.config.show_live_protocol;
    }

    /**
     * Loads the gift image as a Bitmap through the application context, so the request does not
     * depend on any activity. Once the bitmap arrives it posts a GiftsAnimation event with the
     * current top activity name, the count as text and the bitmap; mode 2 marks the user's own
     * gift and 1 anyone else's. A null bean returns at once.
     */
    public static void showGiftAnimal(final ChatEntity.GiftdataBean liveGiftBean, final boolean isSelf) {

        if (liveGiftBean == null) {
            return;
        }
        try {
            Glide.with(MiChatApplication.getContext()).load(liveGiftBean.getGifturl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    String topActivity = AppUtil.getTopActivity(MiChatApplication.getContext());
                    if (isSelf) {
                        EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(topActivity, "" + liveGiftBean.getCount(), resource, 2));
                    } else {
                        EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(topActivity, "" + liveGiftBean.getCount(), resource, 1));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断相机是否可用
    public static boolean isCameraUseable() {
        // Opens the default camera, reads its parameters and writes them back, and reports false
        // if any step throws. Camera.open returns null when there is no back-facing camera, so
        // getParameters then throws and the result is false. The camera is released whenever it
        // was opened.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * Divides as floats and rounds to two places half up: 1 and 3 give 0.33, 2 and 3 give 0.67. A
     * zero num gives an infinite or NaN float, and the BigDecimal constructor throws
     * NumberFormatException for that, which is not caught here.
     */
    public static double deciMal(int where, int num) {
        BigDecimal bigDecimal = new BigDecimal(((float) where) / num).setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * 设置数字颜色
     */
    public static SpannableStringBuilder setNumColor(String string, String color) {
        // Adds a separate one-character ForegroundColorSpan for each ASCII digit, so "Lv12 x3"
        // gets spans at indexes 2, 3 and 6. Color.parseColor runs once per digit and throws
        // IllegalArgumentException for a bad color string, so an invalid color only fails when the
        // text contains a digit.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c >= '0' && c <= '9') {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
                spannableStringBuilder.setSpan(colorSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 判断是否间隔时间段操作
     */
    public static boolean isAllowClick() {
        // Returns true only when more than spaceTime ms have passed since the previous call, and
        // records the current time on every call, refused or not. After a call at t, calls at
        // t+600 and t+1200 are both refused, since each one restarts the gap, while a single call
        // at t+1001 would pass. All dialog helpers that call this share the field, so opening one
        // blocks another for a second.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) > spaceTime) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Resets the timestamp so that the next isAllowClick call passes at once.
     */
    public static void clearLastClickTime() {
        lastClickTime = 0;
    }

    /**
     * Fills the level badge, guard icon and fan medal in one pass. An empty userLevel returns
     * before any view is touched; otherwise it must parse as an int, or NumberFormatException
     * escapes to the caller. Guard "16" shows the silver icon, "17" the gold one, and any other
     * value hides the icon. The medal block is shown only when both nickname and level are
     * non-empty.
     */
    public static void initUserLevelView(Context context, String userLevel, String guard, LinearLayout layoutUserLevel, TextView tvUserLevel, ImageView ivGuard, FrameLayout flMedalsLayout, View bgMedals, ImageView ivMedals, LinearLayout llMedalsLevel, TextView tvMedalsName, String nickname, String level) {
        if (TextUtils.isEmpty(userLevel))
            return;
        layoutUserLevel.setBackgroundResource(getLevelBg(Integer.parseInt(userLevel)));
        tvUserLevel.setText(userLevel);
        if ("16".equals(guard)) {
            ivGuard.setImageResource(R.drawable.icon_guard_silver);
            ivGuard.setVisibility(View.VISIBLE);
        } else if ("17".equals(guard)) {
            ivGuard.setImageResource(R.drawable.icon_guard_gold);
            ivGuard.setVisibility(View.VISIBLE);
        } else {
            ivGuard.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(nickname)||TextUtils.isEmpty(level)) {
            flMedalsLayout.setVisibility(View.GONE);
        } else {
            flMedalsLayout.setVisibility(View.VISIBLE);
            // level must consist of decimal digits only: each character indexes grades, so "12"
            // adds the level1 and level2 sprites, and a sign or letter throws. The parsed value
            // selects the medal art, 12 giving medal_11 and bg_medal3.
            int fl = Integer.parseInt(level);
            // Removes the old digit views first so a reused row does not keep sprites from an
            // earlier binding.
            llMedalsLevel.removeAllViews();
            char[] numberChar = level.toCharArray();
            for (int i = 0; i < numberChar.length; i++) {
                int digit = Integer.parseInt(numberChar[i] + "");
                int imgGrade = grades[digit];
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(imgGrade);
                llMedalsLevel.addView(imageView);
            }
            bgMedals.setBackgroundResource(getFansMedalsBg(fl));
            ivMedals.setImageResource(getFansMedals(fl));
            tvMedalsName.setText(nickname);
        }
    }
    /**
     * Sets only the level background and number, with the same empty check and parse rule as the
     * longer overload.
     */
    public static void initUserLevelView(String userLevel, LinearLayout layoutUserLevel, TextView tvUserLevel) {
        if (TextUtils.isEmpty(userLevel))
            return;
        layoutUserLevel.setBackgroundResource(getLevelBg(Integer.parseInt(userLevel)));
        tvUserLevel.setText(userLevel);
    }
    /**
     * Shows the fan medal whenever nickname is non-empty. An empty level leaves fl at 0, so the
     * level-0 art is used and the digit row is neither cleared nor refilled; a non-empty level
     * follows the same digit-sprite rule as initUserLevelView.
     */
    public static void initFansMedalView(Context context,FrameLayout flMedalsLayout, View bgMedals, ImageView ivMedals, LinearLayout llMedalsLevel, TextView tvMedalsName, String nickname, String level) {
        if (TextUtils.isEmpty(nickname)) {
            flMedalsLayout.setVisibility(View.GONE);
        } else {
            flMedalsLayout.setVisibility(View.VISIBLE);
            int fl = 0;
            if (!TextUtils.isEmpty(level)){
                fl = Integer.parseInt(level);
                llMedalsLevel.removeAllViews();
                char[] numberChar = level.toCharArray();
                for (int i = 0; i < numberChar.length; i++) {
                    int digit = Integer.parseInt(numberChar[i] + "");
                    int imgGrade = grades[digit];
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(imgGrade);
                    llMedalsLevel.addView(imageView);
                }
            }

            bgMedals.setBackgroundResource(getFansMedalsBg(fl));
            ivMedals.setImageResource(getFansMedals(fl));
            tvMedalsName.setText(nickname);
        }
    }
    /**
     * True only for "16" or "17"; null or any other value gives false.
     */
    public static boolean isGuard(String guard) {
        if ("16".equals(guard) || "17".equals(guard)) {
            return true;
        }
        return false;
    }

    //获取虚拟按键的高度
    public static int getVirtualBarHeight(Context context) {
        // Calls Display.getRealMetrics by reflection to get the full physical height and subtracts
        // the height available to the app, so 2340 px real and 2214 px usable give 126. Any
        // reflection failure leaves the result at 0.
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Looks up the platform dimen navigation_bar_height; when the id is 0, getDimensionPixelSize
     * throws Resources.NotFoundException, which is not caught here.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    /**
     * Uses the platform status_bar_height dimen. When the id is missing or the size is not
     * positive, it falls back to 20 dp in pixels, 60 px at 3x density; it returns 0 only when the
     * lookup throws.
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                height = context.getResources().getDimensionPixelSize(resId);
            }
            if (height <= 0) {
                return DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            return 0;
        }
        return height;
    }


    /**
     * Challenge web dialog with the URL under "web_url", gated by isAllowClick; a failing show is
     * caught and printed, and then nothing appears.
     */
    public static void showAnchorChallengeDialog(FragmentManager manager, String url) {
        try {
            if (isAllowClick()) {
                AnchorChallengeDialog anchorChallengeDialog = new AnchorChallengeDialog();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                anchorChallengeDialog.setArguments(bundle);
                anchorChallengeDialog.show(manager, "anchor_challenge");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turntable web dialog with URL, anchor and room ids, shown without the isAllowClick gate.
     */
    public static void showLuckTurntableDialog(FragmentManager manager, String url, String anchor_id, String room_id) {
        try {
            LuckTurntableDialog anchorChallengeDialog = new LuckTurntableDialog();
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putString("anchor_id", anchor_id);
            bundle.putString("room_id", room_id);
            anchorChallengeDialog.setArguments(bundle);
            anchorChallengeDialog.show(manager, "luck_turntable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcaster wish list; the isAllowClick gate stops a second copy from being added under the
     * same tag within one second.
     */
    public static void showWishListLiverDialog(FragmentManager manager, String anchor_id, String room_id) {
        try {
            if (isAllowClick()) {
                FragmentforWishlistLiver fragmentforWishlistLiver = new FragmentforWishlistLiver();
                Bundle args = new Bundle();
                args.putString("anchor_id", anchor_id);
                args.putString("room_id", room_id);
                fragmentforWishlistLiver.setArguments(args);
                fragmentforWishlistLiver.show(manager, "luck_wishlist_liver");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Viewer wish list, which also passes the anchor name, behind the same gate.
     */
    public static void showWishListViewerDialog(FragmentManager manager, String anchorId, String anchorName, String room_id) {
        try {
            if (isAllowClick()) {
                FragmentforWishlistViewer fragmentforWishlistLiver = new FragmentforWishlistViewer();
                Bundle args = new Bundle();
                args.putString("anchor_id", anchorId);
                args.putString("anchor_name", anchorName);
                args.putString("room_id", room_id);
                fragmentforWishlistLiver.setArguments(args);
                fragmentforWishlistLiver.show(manager, "luck_wishlist_viewer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local turntable dialog with anchor and room ids, shown without the isAllowClick gate.
     */
    public static void showLuckTurntableLocal(FragmentManager manager, String anchor_id, String room_id
    ) {
        try {
            FragmentforTurntableMain turntableDialog = new FragmentforTurntableMain();
            Bundle bundle = new Bundle();
            bundle.putString("anchor_id", anchor_id);
            bundle.putString("room_id", room_id);
            turntableDialog.setArguments(bundle);
            turntableDialog.show(manager, "luckturntable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is put under "treasure_chest_mark" as a String ArrayList; the cast needs an
     * ArrayList, any other List throws ClassCastException, and the catch swallows it so no dialog
     * appears.
     */
    public static void showAnchorChallengeDescDialog(FragmentManager manager, List<String> list) {
        try {
            if (isAllowClick()) {
                ChallengeDescDialog challengeDescDialog = new ChallengeDescDialog();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("treasure_chest_mark", (ArrayList<String>) list);
                challengeDescDialog.setArguments(bundle);
                challengeDescDialog.show(manager, "anchor_challenge_desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Label dialog for a room; the LiveLabelBean goes into the bundle as a Serializable under
     * "label".
     */
    public static void showLiveLabelDialog(FragmentManager manager, String anchor_id, String room_id, LiveLabelBean list) {
        try {
            if (isAllowClick()) {
                LiveLabelDialog liveLabelDialog = new LiveLabelDialog();
                Bundle bundle = new Bundle();
                bundle.putString("anchor_id", anchor_id);
                bundle.putString("room_id", room_id);
                bundle.putSerializable("label", list);
                liveLabelDialog.setArguments(bundle);
                liveLabelDialog.show(manager, "live_label");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PK ranking dialog opened on the tab given by tabIndex, which is stored as "pageIndex".
     */
    public static void showLivePkRankListDialog(FragmentManager manager, String anchor_id, String room_id, int tabIndex) {
        try {
            if (isAllowClick()) {
                FragmentforPkRankList rankListDialog = new FragmentforPkRankList();
                Bundle bundle = new Bundle();
                bundle.putString("anchor_id", anchor_id);
                bundle.putString("room_id", room_id);
                bundle.putInt("pageIndex", tabIndex);
                rankListDialog.setArguments(bundle);
                rankListDialog.show(manager, "PkRankList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Box gift dialog; the list must be an ArrayList of Parcelables for the cast, and the dialog
     * uses the same tag, "anchor_challenge_desc", as the description dialog.
     */
    public static void showBoxGiftDialog(FragmentManager manager, List<OpenLiveBoxEntity.DataBean> list) {
        try {
            if (isAllowClick()) {
                ChallengeGiftDialog challengeGiftDialog = new ChallengeGiftDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("box_gift", (ArrayList<? extends Parcelable>) list);
                challengeGiftDialog.setArguments(bundle);
                challengeGiftDialog.show(manager, "anchor_challenge_desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the dialog with a transaction committed by commitAllowingStateLoss instead of show, so
     * it is added even after the host has saved its state, at the cost that it is not part of the
     * saved state.
     */
    public static void showFirstPunchSuccessDialog(FragmentManager manager, List<LiveActivityEntity.FirstPunchListBean> list) {
        try {
            if (isAllowClick()) {
                BuyFirstPunchDialog firstPunchSuccessDialog = new BuyFirstPunchDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("box_gift", (ArrayList<? extends Parcelable>) list);
                firstPunchSuccessDialog.setArguments(bundle);
                manager.beginTransaction().add(firstPunchSuccessDialog, "first_punch_success").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Centre tips dialog with a fixed title; the cancel button is shown only when cancelText is
     * non-empty. If show throws, for example because the manager has already saved its state, the
     * catch builds a new dialog with the same arguments and adds it with commitAllowingStateLoss.
     * In both paths the listener is attached after the dialog is handed to the manager, and only
     * when it is non-null.
     */
    public static void showTipsDialog(FragmentManager manager, String content, String sureText, String cancelText, CenterTipsDialog.OnClickListener onClickListener) {
        try {
            boolean showCancel = !TextUtils.isEmpty(cancelText);
            Bundle bundle = new Bundle();
            bundle.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
            bundle.putString(CenterTipsDialog.CONTENT_KEY, content);
            bundle.putBoolean(CenterTipsDialog.CANCEL_KEY, showCancel);
            bundle.putString(CenterTipsDialog.SURE_TEXT, sureText);
            bundle.putString(CenterTipsDialog.CANCEL_TEXT, cancelText);
            CenterTipsDialog challengeSuccessDialog = new CenterTipsDialog();
            challengeSuccessDialog.setArguments(bundle);
            challengeSuccessDialog.show(manager, "center_tips");
            if (onClickListener != null) {
                challengeSuccessDialog.setOnClickListener(onClickListener);
            }
        } catch (Exception e) {
            boolean showCancel = !TextUtils.isEmpty(cancelText);
            Bundle bundle = new Bundle();
            bundle.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
            bundle.putString(CenterTipsDialog.CONTENT_KEY, content);
            bundle.putBoolean(CenterTipsDialog.CANCEL_KEY, showCancel);
            bundle.putString(CenterTipsDialog.SURE_TEXT, sureText);
            bundle.putString(CenterTipsDialog.CANCEL_TEXT, cancelText);
            CenterTipsDialog challengeSuccessDialog = new CenterTipsDialog();
            challengeSuccessDialog.setArguments(bundle);
            manager.beginTransaction().add(challengeSuccessDialog, "center_tips").commitAllowingStateLoss();
            if (onClickListener != null) {
                challengeSuccessDialog.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Same arguments as showTipsDialog with a different fixed title, but a failing show is
     * swallowed with no fallback, so nothing appears.
     */
    public static void showAreaTipsDialog(FragmentManager manager, String content, String sureText, String cancelText, CenterTipsDialog.OnClickListener onClickListener) {
        try {
            boolean showCancel = !TextUtils.isEmpty(cancelText);
            Bundle bundle = new Bundle();
            bundle.putString(CenterTipsDialog.TITLE_KEY, "很遗憾");
            bundle.putString(CenterTipsDialog.CONTENT_KEY, content);
            bundle.putBoolean(CenterTipsDialog.CANCEL_KEY, showCancel);
            bundle.putString(CenterTipsDialog.SURE_TEXT, sureText);
            bundle.putString(CenterTipsDialog.CANCEL_TEXT, cancelText);
            CenterTipsDialog challengeSuccessDialog = new CenterTipsDialog();
            challengeSuccessDialog.setArguments(bundle);
            challengeSuccessDialog.show(manager, "center_tips");
            if (onClickListener != null) {
                challengeSuccessDialog.setOnClickListener(onClickListener);
            }
        } catch (Exception e) {

        }
    }

    /**
     * CenterCommonDialog with a title chosen by the caller; it uses the same "center_tips" tag as
     * the tips dialogs, so findFragmentByTag cannot tell them apart.
     */
    public static void showCommonTipsDialog(FragmentManager manager, String title, String content, String sureText, String cancelText, CenterCommonDialog.OnClickListener onClickListener) {
        try {
            boolean showCancel = !TextUtils.isEmpty(cancelText);
            Bundle bundle = new Bundle();
            bundle.putString(CenterCommonDialog.TITLE_KEY, title);
            bundle.putString(CenterCommonDialog.CONTENT_KEY, content);
            bundle.putBoolean(CenterCommonDialog.CANCEL_KEY, showCancel);
            bundle.putString(CenterCommonDialog.SURE_TEXT, sureText);
            bundle.putString(CenterCommonDialog.CANCEL_TEXT, cancelText);
            CenterCommonDialog challengeSuccessDialog = new CenterCommonDialog();
            challengeSuccessDialog.setArguments(bundle);
            challengeSuccessDialog.show(manager, "center_tips");
            if (onClickListener != null) {
                challengeSuccessDialog.setOnClickListener(onClickListener);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Leaves out the title key and always enables the cancel button, using a default label when
     * cancelText is empty; there is no try, so a failing show reaches the caller.
     */
    public static void showTipsDialogNoTitle(FragmentManager manager, String content, String sureText, String cancelText, CenterTipsDialog.OnClickListener onClickListener) {
        boolean showCancel = true;
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = "取消";
        }
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.CONTENT_KEY, content);
        bundle.putBoolean(CenterTipsDialog.CANCEL_KEY, showCancel);
        bundle.putString(CenterTipsDialog.SURE_TEXT, sureText);
        bundle.putString(CenterTipsDialog.CANCEL_TEXT, cancelText);
        CenterTipsDialog challengeSuccessDialog = new CenterTipsDialog();
        challengeSuccessDialog.setArguments(bundle);
        challengeSuccessDialog.show(manager, "center_tips");
        if (onClickListener != null) {
            challengeSuccessDialog.setOnClickListener(onClickListener);
        }
    }

    /**
     * Live menu, passing isAnchor to the dialog, gated by isAllowClick.
     */
    public static void showMenuDialog(FragmentManager manager, boolean isAnchor) {
        try {
            if (isAllowClick()) {
                LiveMenuDialog dialog = new LiveMenuDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAnchor", isAnchor);
                dialog.setArguments(bundle);
                dialog.show(manager, "live_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Viewer menu; the two flags are passed as "isShowLinkReq" and "isShowUnreader", and the
     * isAllowClick gate applies.
     */
    public static void showUserMenuDialog(FragmentManager manager, boolean isShowLinkReq, boolean isShowUnreader) {
        try {
            if (isAllowClick()) {
                LiveUserMenuDialog dialog = new LiveUserMenuDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowLinkReq", isShowLinkReq);
                bundle.putBoolean("isShowUnreader", isShowUnreader);
                dialog.setArguments(bundle);
                dialog.show(manager, "live_user_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Challenge success dialog with the checkpoints text, not gated by isAllowClick.
     */
    public static void showChallengeSuccessDialog(FragmentManager manager, String content) {
        try {
            ChallengeSuccessDialog challengeSuccessDialog = new ChallengeSuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putString("checkpoints", content);
            challengeSuccessDialog.setArguments(bundle);
            challengeSuccessDialog.show(manager, "challenge_success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fan prop bag dialog with image URL, count and name strings passed as given.
     */
    public static void showFansPropBagDialog(FragmentManager manager, String gift_img, String gift_count, String gift_name) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("gift_img", gift_img);
            bundle.putString("gift_count", gift_count);
            bundle.putString("gift_name", gift_name);
            FansPropBagDialog fansPropBagDialog = new FansPropBagDialog();
            fansPropBagDialog.setArguments(bundle);
            fansPropBagDialog.show(manager, "fans_prop_bag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lucky bag dialog; gift_name goes under "type", and the listener is attached after show and
     * only when non-null.
     */
    public static void goLuckDialog(FragmentManager manager, String gift_count, String gift_name, GoLuckDialog.OnClickListener onClickListener) {
        try {
            Bundle bundle = new Bundle();
            GoLuckDialog goLuckDialog = new GoLuckDialog();
            bundle.putString("count", gift_count);
            bundle.putString("type", gift_name);
            goLuckDialog.setArguments(bundle);
            goLuckDialog.show(manager, "go_lucky_bag");
            if (onClickListener != null) {
                goLuckDialog.setOnClickListener(onClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upgrade dialog that receives the Parcelable entity under "data".
     */
    public static void showUserUpgrade(FragmentManager manager, UserUpgradeEntity userUpgradeEntity) {
        try {
            Bundle bundle = new Bundle();
            UserUpgradeDialog userUpgradeDialog = new UserUpgradeDialog();
            bundle.putParcelable("data", userUpgradeEntity);
            userUpgradeDialog.setArguments(bundle);
            userUpgradeDialog.show(manager, "user_upgrade");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the dialog that was shown, or null when building or showing it threw; dataList must
     * be an ArrayList for the cast.
     */
    public static OnLiveBoxDialog onLineBoxDialog(FragmentManager manager, String chest_id, List<OnlineBoxContentEntity> dataList, int box_time) {
        OnLiveBoxDialog liveBoxDialog = null;
        try {
            Bundle bundle = new Bundle();
            OnLiveBoxDialog onLiveBoxDialog = new OnLiveBoxDialog();
            bundle.putString("chest_id", chest_id);
            bundle.putInt("box_time", box_time);
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) dataList);
            onLiveBoxDialog.setArguments(bundle);
            onLiveBoxDialog.show(manager, "online_box");
            liveBoxDialog = onLiveBoxDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveBoxDialog;
    }

    /**
     * Sticker chooser with an empty argument bundle; the item listener is set before show.
     */
    public static void chooseStickersDialog(FragmentManager manager, LiveStickersDialog.OnItemClickListener onItemClickListener) {
        try {
            Bundle bundle = new Bundle();
            LiveStickersDialog stickersDialog = new LiveStickersDialog();
            stickersDialog.setArguments(bundle);
            stickersDialog.setOnItemClickListener(onItemClickListener);
            stickersDialog.show(manager, "choose_stickers");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticker position chooser with the current position; it uses the same "choose_stickers" tag
     * as chooseStickersDialog.
     */
    public static void chooseStickersGravityDialog(FragmentManager manager, int position, StickersGravityDialog.OnItemClickListener onItemClickListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            StickersGravityDialog stickersGravityDialog = new StickersGravityDialog();
            stickersGravityDialog.setArguments(bundle);
            stickersGravityDialog.setOnItemClickListener(onItemClickListener);
            stickersGravityDialog.show(manager, "choose_stickers");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Love request list for the given room and anchor, shown without a click gate.
     */
    public static void showRequestLoveDialog(FragmentManager manager, String room_id, String anchor_id) {
        try {
            Bundle bundle = new Bundle();
            RequestLoveListDialog requestLoveListDialog = new RequestLoveListDialog();
            bundle.putString("room_id", room_id);
            bundle.putString("anchor_id", anchor_id);
            requestLoveListDialog.setArguments(bundle);
            requestLoveListDialog.show(manager, "request_love");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On-mic request dialog with isReceive, price and link time as arguments; the listener is set
     * before show and only when non-null.
     */
    public static void showRequestOnMicDialog(boolean isReceive, int on_mic_price, int on_mic_link_time, FragmentManager manager, RequestOnMicDialog.OnClickListener onClickListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReceive", isReceive);
            bundle.putInt("on_mic_price", on_mic_price);
            bundle.putInt("on_mic_link_time", on_mic_link_time);
            RequestOnMicDialog requestOnMicDialog = new RequestOnMicDialog();
            requestOnMicDialog.setArguments(bundle);
            if (onClickListener != null) {
                requestOnMicDialog.setOnClickListener(onClickListener);
            }
            requestOnMicDialog.show(manager, "request_mic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag ends with toUserId, so checks for different users are separate fragments, while a
     * repeat for the same user gets the same tag; toUserId itself is not put into the bundle.
     */
    public static void checkOnMicSingleDialog(FragmentManager manager, String toUserId, String head, String name, String sex, CheckOnMicSingleDialog.OnClickListener onClickListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("head", head);
            bundle.putString("name", name);
            bundle.putString("sex", sex);
            CheckOnMicSingleDialog checkOnMicSingleDialog = new CheckOnMicSingleDialog();
            checkOnMicSingleDialog.setArguments(bundle);
            if (onClickListener != null) {
                checkOnMicSingleDialog.setOnClickListener(onClickListener);
            }
            checkOnMicSingleDialog.show(manager, "check_mic" + toUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single team dialog with anchor and room ids and the hideInvite flag.
     */
    public static void showSingleDogDialog(FragmentManager manager, String anchor_id, String room_id, boolean hideInvite) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("anchor_id", anchor_id);
            bundle.putString("room_id", room_id);
            bundle.putBoolean("hideInvite", hideInvite);
            SingleDogTeamDialog singleDogTeamDialog = new SingleDogTeamDialog();
            singleDogTeamDialog.setArguments(bundle);
            singleDogTeamDialog.show(manager, "single_dog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * anchor_notice_status is stored under "count" and have_guest under "sex"; this dialog uses
     * the same "single_dog" tag as showSingleDogDialog.
     */
    public static void showOnLineCountDialog(FragmentManager manager, String anchor_id, String room_id, int anchor_notice_status, int have_guest) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("anchor_id", anchor_id);
            bundle.putString("room_id", room_id);
            bundle.putInt("count", anchor_notice_status);
            bundle.putInt("sex", have_guest);
            SingleDogTeamSBDialog singleDogTeamDialog = new SingleDogTeamSBDialog();
            singleDogTeamDialog.setArguments(bundle);
            singleDogTeamDialog.show(manager, "single_dog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the anchor and room ids, anchorNickName is stored as "user_name" and anchorHeader as
     * "user_id".
     */
    public static void showLoveRankDialog(FragmentManager manager, String anchor_id, String anchorNickName, String room_id, String anchorHeader) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("anchor_id", anchor_id);
            bundle.putString("user_name", anchorNickName);
            bundle.putString("room_id", room_id);
            bundle.putString("user_id", anchorHeader);
            LoveRankListDialog loveRankListDialog = new LoveRankListDialog();
            loveRankListDialog.setArguments(bundle);
            loveRankListDialog.show(manager, "love_rank");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the invite dialog for liveListInfo; if show throws, a second instance is added with
     * commitAllowingStateLoss, and a failure there is swallowed. showInviteDialog looks up the
     * "invite_love" tag before calling this so two copies are not stacked.
     */
    public static void showInviteLoveDialog(FragmentManager manager, LiveListInfo liveListInfo, InviteLoveDialog.OnClickItemListener onClickItemListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable("liveListInfo", liveListInfo);
            InviteLoveDialog inviteLoveDialog = new InviteLoveDialog();
            inviteLoveDialog.setOnClickItemListener(onClickItemListener);
            inviteLoveDialog.setArguments(bundle);
            inviteLoveDialog.show(manager, "invite_love");
        } catch (Exception e) {
            try {
                Bundle bundle = new Bundle();
                bundle.putParcelable("liveListInfo", liveListInfo);
                InviteLoveDialog inviteLoveDialog = new InviteLoveDialog();
                inviteLoveDialog.setOnClickItemListener(onClickItemListener);
                inviteLoveDialog.setArguments(bundle);
                manager.beginTransaction().add(inviteLoveDialog, "invite_love").commitAllowingStateLoss();
            } catch (Exception e1) {

            }

        }
    }

    /**
     * Same two-step show as showInviteLoveDialog, using WithGirlInviteDialog under its own tag.
     */
    public static void showWithGirlInviteDialog(FragmentManager manager, LiveListInfo liveListInfo, WithGirlInviteDialog.OnClickItemListener onClickItemListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable("liveListInfo", liveListInfo);
            WithGirlInviteDialog inviteLoveDialog = new WithGirlInviteDialog();
            inviteLoveDialog.setOnClickItemListener(onClickItemListener);
            inviteLoveDialog.setArguments(bundle);
            inviteLoveDialog.show(manager, "invite_love_with_girl");
        } catch (Exception e) {
            try {
                Bundle bundle = new Bundle();
                bundle.putParcelable("liveListInfo", liveListInfo);
                WithGirlInviteDialog inviteLoveDialog = new WithGirlInviteDialog();
                inviteLoveDialog.setOnClickItemListener(onClickItemListener);
                inviteLoveDialog.setArguments(bundle);
                manager.beginTransaction().add(inviteLoveDialog, "invite_love_with_girl").commitAllowingStateLoss();
            } catch (Exception e1) {

            }

        }
    }

    /**
     * Timeout dialog whose tag ends with messageId, so each message gets its own fragment; the
     * fallback repeats the whole setup and adds it with commitAllowingStateLoss.
     */
    public static void showOnMicTimeOutDialog(FragmentManager manager, String price, String time, String messageId, String lastTime, String userName, int type, OnMicTimeOutDialog.OnClickListener onClickListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("price", price);
            bundle.putString("time", time);
            bundle.putString("lastTime", lastTime);
            bundle.putString("user_name", userName);
            bundle.putInt("type", type);
            OnMicTimeOutDialog onMicTimeOutDialog = new OnMicTimeOutDialog();
            onMicTimeOutDialog.setOnClickListener(onClickListener);
            onMicTimeOutDialog.setArguments(bundle);
            onMicTimeOutDialog.show(manager, "mic_time_out" + messageId);
        } catch (Exception e) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("price", price);
                bundle.putString("time", time);
                bundle.putString("lastTime", lastTime);
                bundle.putString("user_name", userName);
                bundle.putInt("type", type);
                OnMicTimeOutDialog onMicTimeOutDialog = new OnMicTimeOutDialog();
                onMicTimeOutDialog.setOnClickListener(onClickListener);
                onMicTimeOutDialog.setArguments(bundle);
                manager.beginTransaction().add(onMicTimeOutDialog, "mic_time_out" + messageId).commitAllowingStateLoss();
            } catch (Exception e1) {

            }
        }
    }

    /**
     * Uses OnMicTimeOutDialog with type 4 and the quick gift info string under a fixed tag, with
     * the same commitAllowingStateLoss fallback.
     */
    public static void showQuickGiftDialog(FragmentManager manager, String giftInfo, OnMicTimeOutDialog.OnClickListener onClickListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("quick_gift_info", giftInfo);
            bundle.putInt("type", 4);
            OnMicTimeOutDialog giftDialog = new OnMicTimeOutDialog();
            giftDialog.setOnClickListener(onClickListener);
            giftDialog.setArguments(bundle);
            giftDialog.show(manager, "quick_gift_info");
        } catch (Exception e) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("quick_gift_info", giftInfo);
                bundle.putInt("type", 4);
                OnMicTimeOutDialog giftDialog = new OnMicTimeOutDialog();
                giftDialog.setOnClickListener(onClickListener);
                giftDialog.setArguments(bundle);
                manager.beginTransaction().add(giftDialog, "quick_gift_info").commitAllowingStateLoss();
            } catch (Exception e1) {

            }
        }
    }

    /**
     * Uses OnMicTimeOutDialog with type 5 and a single description under "desc1", with the same
     * fallback.
     */
    public static void showNoMsgPrivateDialog(FragmentManager manager, String desc, OnMicTimeOutDialog.OnClickListener onClickListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("desc1", desc);
            bundle.putInt("type", 5);
            OnMicTimeOutDialog onMicTimeOutDialog = new OnMicTimeOutDialog();
            onMicTimeOutDialog.setOnClickListener(onClickListener);
            onMicTimeOutDialog.setArguments(bundle);
            onMicTimeOutDialog.show(manager, "no_msg_private");
        } catch (Exception e) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("desc1", desc);
                bundle.putInt("type", 5);
                OnMicTimeOutDialog onMicTimeOutDialog = new OnMicTimeOutDialog();
                onMicTimeOutDialog.setOnClickListener(onClickListener);
                onMicTimeOutDialog.setArguments(bundle);
                manager.beginTransaction().add(onMicTimeOutDialog, "no_msg_private").commitAllowingStateLoss();
            } catch (Exception e1) {

            }
        }
    }


    /**
     * Blind-date tips dialog with two content lines and two button texts; errors from show are
     * only printed.
     */
    public static void showVideoTipsDialog(FragmentManager manager, String content, String content2, String sureText, String cancelText, BlindDateTipsDialog.OnClickListener onClickListener) {
        try {
            Bundle bundle = new Bundle();
            BlindDateTipsDialog tipDialog = new BlindDateTipsDialog();
            bundle.putString(BlindDateTipsDialog.CONTENT_KEY1, content);
            bundle.putString(BlindDateTipsDialog.CONTENT_KEY2, content2);
            bundle.putString(BlindDateTipsDialog.SURE_TEXT, sureText);
            bundle.putString(BlindDateTipsDialog.CANCEL_TEXT, cancelText);
            tipDialog.setArguments(bundle);
            if (onClickListener != null) {
                tipDialog.setOnClickListener(onClickListener);
            }
            tipDialog.show(manager, "video_tips");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //相亲弹框
    public static InviteOnMicDialog showInviteOnMicDialog(Context context, String RoomId, String Anchor, String userId, String nickName, String headPho, String price, int blindTime) {
        // Builds a plain Dialog in the bottom style with a fixed argument 6 plus the room, anchor,
        // user and price details, shows it and returns it; returns null when construction or show
        // threw.
        try {
            InviteOnMicDialog dialog = new InviteOnMicDialog(context, R.style.BottomDialogEx, 6, RoomId, Anchor, userId, nickName, headPho, price, blindTime);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bottom user info dialog, skipped when NoDoubleClickUtils.isDoubleClick(666) reports a
     * repeat.
     */
    public static void showUserInfoDialog(Context context, String nickName, String where, String msg) {
        try {
            if (!NoDoubleClickUtils.isDoubleClick(666)) {
                UserInfoDialog userInfoDialog = new UserInfoDialog(context, R.style.BottomDialogEx, nickName, where, msg);
                userInfoDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Join dialog carrying the user info Parcelable and a type int; the listener is set before
     * show.
     */
    public static void showJoinSingleDialog(FragmentManager manager, BlindUserInfoBean blindUserInfoBean, int type, JoinSingleDialog.OnClickListener onClickListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable("user_info", blindUserInfoBean);
            bundle.putInt("type", type);
            JoinSingleDialog joinSingleDialog = new JoinSingleDialog();
            joinSingleDialog.setOnClickListener(onClickListener);
            joinSingleDialog.setArguments(bundle);
            joinSingleDialog.show(manager, "join_single");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提示用户修改头像
    public static void showUpdateHeadPop(FragmentManager manager, String headUrl, UpdateHeadDialog.OnClickListener onClickListener) {
        // Head update prompt with the suggested image URL under "img_beauty"; it uses the same
        // "perfect_head" tag as showCheckHeadDialog and showGoMicDialog.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("img_beauty", headUrl);
            UpdateHeadDialog popDialog = new UpdateHeadDialog();
            popDialog.setOnClickListener(onClickListener);
            popDialog.setArguments(bundle);
            popDialog.show(manager, "perfect_head");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mic envelope dialog; messageInfo is passed as raw text and isReceive as "is_receive".
     */
    public static void showMicEnvelopesDialog(FragmentManager manager, String messageInfo, boolean isReceive, MicEnvelopesSuccessDialog.OnClickListener onClickListener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("mic_envelopes", messageInfo);
            bundle.putBoolean("is_receive", isReceive);
            MicEnvelopesSuccessDialog micEnvelopesSuccessDialog = new MicEnvelopesSuccessDialog();
            micEnvelopesSuccessDialog.setOnClickListener(onClickListener);
            micEnvelopesSuccessDialog.setArguments(bundle);
            micEnvelopesSuccessDialog.show(manager, "mic_envelopes");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Process-wide flag read by isAwait; only 0 and 1 are ever stored, by cancelAwait and
     * ascAwait, and access is not synchronized.
     */
    private static int await = 0;

    public static boolean isAwait() {
        return await != 0;
    }

    public static void ascAwait() {
        await = 1;
    }

    public static void cancelAwait() {
        await = 0;
    }

    /**
     * 跳转推荐页面
     */
    public static void navToRecommendActivity(Context context, String watch_num, String anchor_id, String anchor_name, String anchor_head, boolean isAttention, String errMsg) {
        // Opens the recommendation screen with anchor id, name, head URL, viewer count, follow
        // state and error message as extras; no NEW_TASK flag is added, so context should be an
        // Activity.
        Intent intent = new Intent(context, RecommendAnchorActivity.class);
        intent.putExtra("anchor_id", anchor_id);
        intent.putExtra("anchor_name", anchor_name);
        intent.putExtra("anchor_head", anchor_head);
        intent.putExtra("watch_num", watch_num);
        intent.putExtra("is_attention", isAttention);
        intent.putExtra("errMsg", errMsg);
        context.startActivity(intent);
    }

    /**
     * Same extras as navToRecommendActivity except the error message, opening the no-live screen.
     */
    public static void navToNoLiveActivity(Context context, String watch_num, String anchor_id, String anchor_name, String anchor_head, boolean isAttention) {
        Intent intent = new Intent(context, NoLiveAnchorActivity.class);
        intent.putExtra("anchor_id", anchor_id);
        intent.putExtra("anchor_name", anchor_name);
        intent.putExtra("anchor_head", anchor_head);
        intent.putExtra("watch_num", watch_num);
        intent.putExtra("is_attention", isAttention);
        context.startActivity(intent);
    }

    //坐骑商店
    public static void navToMountShopActivity(Context context) {
        // Opens the mount shop with no extras.
        Intent intent = new Intent(context, MountsShopActivity.class);
        context.startActivity(intent);
    }

    //坐骑商店
    public static void navToMountShopActivity(Context context, int index) {
        // Opens the mount shop with the tab index stored under "index".
        Intent intent = new Intent(context, MountsShopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Does nothing when productId is empty; otherwise passes the product id and puts amount under
     * the key "key".
     */
    public static void navToBuyMountActivity(Context context, String productId, String amount) {
        if (!TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(context, BuyMountsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("productid", productId);
            bundle.putString("key", amount);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Cuts off text from the last dot: "a.b.mp4" gives "a.b", "photo" comes back unchanged, ".cfg"
     * gives "", and null or "" are returned as they are.
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }


    /**
     * Animates the view's rotation between two angles over 600 ms with deceleration, for example 0
     * to 180 to flip an arrow; the update listener holds the view until the animation ends.
     */
    public static void rotationExpandIcon(final View view, float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(600);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setRotation((float) animator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * Sends an empty CustomMessage one-to-one to the user; both callbacks are empty and errors
     * while creating the service are swallowed.
     */
    public static void sendJoinRoomMsg(String sendToUserId) {
        ChatService chatService = null;
        try {
            chatService = new ChatService(sendToUserId, TIMConversationType.C2C);
            chatService.sendMessage(new CustomMessage(), new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                }

                @Override
                public void onFail(final int errCode, final String errMsg) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows counts above 10000 in units of ten thousand with two decimals: "12345" gives 1.2345,
     * shown as "1.23" plus the unit character. "10000" gives exactly 1.0, which is not greater
     * than 1, so the text is returned as is. Empty input gives "", and text that parseInt cannot
     * read is returned unchanged.
     */
    public static String number2Text(String number) {
        String result = number;
        try {
            if (TextUtils.isEmpty(number)) {
                result = "";
            } else {
                double num = Integer.parseInt(number) / 10000.0;
                if (num > 1) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    return df.format(num) + "万";
                } else {
                    result = number;
                }
            }

        } catch (Exception e) {
            result = number;
        }
        return result;
    }

    /**
     * Decides whether the JSON cached for key can still be used: false when no JSON is stored for
     * it, which includes any key outside the five QUERY_* keys, otherwise true only when the time
     * saved by updateRefreshTime is less than MiChatApplication.liveRefreshTime ago.
     */
    public static boolean isUserCache(String key) {
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        //上次刷新时间
        long lastRefreshTime = spUtil.getLong(key);
        String json_result = "";
        if (QUERY_ACTIVITY_TIME.equals(key)) {
            json_result = spUtil.getString(LIVE_ACTIVITY_JSON);
        } else if (QUERY_GIFT_TIME.equals(key)) {
            json_result = spUtil.getString(LIVE_GIFT_JSON);
        } else if (QUERY_BLIND_GIFT_TIME.equals(key)) {
            json_result = spUtil.getString(LIVE_BLIND_GIFT_JSON);
        } else if (QUERY_BLIND_ACTIVITY_TIME.equals(key)) {
            json_result = spUtil.getString(LIVE_BLIND_ACTIVITY_JSON);
        } else if (QUERY_BLIND_ACTIVITY_TIME_ANCHOR.equals(key)) {
            json_result = spUtil.getString(LIVE_BLIND_ACTIVITY_JSON_ANCHOR);
        }
        if (TextUtils.isEmpty(json_result)) {
            return false;
        } else {
            // With a window of 180000 ms, a payload saved 120000 ms ago counts as fresh and one
            // saved 200000 ms ago as stale.
            if (System.currentTimeMillis() - lastRefreshTime < MiChatApplication.liveRefreshTime) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Keys for the two cached gift lists, built from the gift list API path plus the gift mode
     * constant; isUserCache and updateRefreshTime use them for the two gift QUERY keys.
     */
    public static String LIVE_GIFT_JSON = HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_LIVE;
    public static String LIVE_BLIND_GIFT_JSON = HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_LIVE_BLIND;

    //缓存处理
    public static void updateRefreshTime(String key, String json_result) {
        // Stores the current time under key for any key, but writes json_result only for the five
        // QUERY_* keys; for any other key isUserCache finds no JSON and reports false.
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        spUtil.put(key, System.currentTimeMillis());
        if (QUERY_ACTIVITY_TIME.equals(key)) {
            spUtil.put(LIVE_ACTIVITY_JSON, json_result);
        } else if (QUERY_GIFT_TIME.equals(key)) {
            spUtil.put(LIVE_GIFT_JSON, json_result);
        } else if (QUERY_BLIND_GIFT_TIME.equals(key)) {
            spUtil.put(LIVE_BLIND_GIFT_JSON, json_result);
        } else if (QUERY_BLIND_ACTIVITY_TIME.equals(key)) {
            spUtil.put(LIVE_BLIND_ACTIVITY_JSON, json_result);
        } else if (QUERY_BLIND_ACTIVITY_TIME_ANCHOR.equals(key)) {
            spUtil.put(LIVE_BLIND_ACTIVITY_JSON_ANCHOR, json_result);
        }
    }

    /**
     * Returns the string stored under key; pass a JSON key such as LIVE_GIFT_JSON rather than a
     * QUERY_* time key to get the cached payload.
     */
    public static String getRoomData(String key) {
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        String json_result = spUtil.getString(key);
        return json_result;
    }

    /**
     * Records sendToUserId as RoomFragmentK1.retryToUserId before sending, so a failed send leaves
     * the retry state pointing at this user, and a success clears both retryToUserId and
     * retryMessage. The bean passed in is changed in place: its user id becomes the current user
     * and its ext becomes "agree_on_mic".
     */
    public static void agreeOnMicRequest(ReceiveOnMicIMBean data, String sendToUserId) {
        ChatService chatService = null;
        try {
            RoomFragmentK1.retryToUserId = sendToUserId;
            data.setUserId(UserSession.getUserid());
            data.setExt("agree_on_mic");
            chatService = new ChatService(sendToUserId, TIMConversationType.C2C);
            chatService.sendMessage(new CustomMessage(data), new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    RoomFragmentK1.retryToUserId = "";
                    RoomFragmentK1.retryMessage = null;
                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "同意对方的上麦请求发送成功");
                }

                @Override
                public void onFail(final int errCode, final String errMsg) {
                    // On failure the retry fields are kept, the error code and message go to the
                    // log file, and a toast is shown.
                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "同意对方的上麦请求error:" + errCode + "----message:" + errMsg);
                    ToastUtil.showShortToastCenter("网络异常，同意请求发送失败");
                }
            });
        } catch (Exception e) {

        }
    }

    //已经在麦上
    public static void noticeAlreadyOnMic(String toUserId) {
        // Sends the "already_on_mic" message one-to-one; both callbacks are empty.
        ChatService chatService = null;
        try {
            chatService = new ChatService(toUserId, TIMConversationType.C2C);
            chatService.sendMessage(new CustomMessage("already_on_mic"), new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                }

                @Override
                public void onFail(final int errCode, final String errMsg) {

                }
            });
        } catch (Exception e) {

        }
    }

    //取消上麦
    public static void noticeCancelMic(String toUserId) {
        // Sends the "cancel_on_mic" message one-to-one; both callbacks are empty.
        ChatService chatService = null;
        try {
            chatService = new ChatService(toUserId, TIMConversationType.C2C);
            chatService.sendMessage(new CustomMessage("cancel_on_mic"), new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                }

                @Override
                public void onFail(final int errCode, final String errMsg) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Sends a CustomMessage whose info is set from type, with no result handling.
     */
    public static void feedBackMessage(int type, String sendToUserId) {
        ChatService chatService = null;
        try {
            chatService = new ChatService(sendToUserId, TIMConversationType.C2C);
            CustomMessage customMessage = new CustomMessage();
            customMessage.setMessageInfo(type);
            chatService.sendMessage(customMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                }

                @Override
                public void onFail(final int errCode, final String errMsg) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Overload that also passes sviptype into the message info.
     */
    public static void feedBackMessage(int type, String sendToUserId, int sviptype) {
        ChatService chatService = null;
        try {
            chatService = new ChatService(sendToUserId, TIMConversationType.C2C);
            CustomMessage customMessage = new CustomMessage();
            customMessage.setMessageInfo(type, sviptype);
            chatService.sendMessage(customMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                }

                @Override
                public void onFail(final int errCode, final String errMsg) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Looks for a running service whose class name equals className exactly, so the fully
     * qualified name is needed; a missing ActivityManager or an empty list gives false. Since
     * Android 8.0 getRunningServices only reports the caller's own services.
     */
    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> serviceList= am.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the non-empty parts with " | ", placing it only between items: age "25", height "170"
     * and an empty profession give "25岁 | 170cm", and all empty gives "".
     */
    public static String getBlindDateInfo(String age, String height, String profession) {
        List<String> data = new ArrayList<>();
        if (!TextUtils.isEmpty(age)) {
            data.add(age+"岁");
        }
        if (!TextUtils.isEmpty(height)) {
            data.add(height+"cm");
        }
        if (!TextUtils.isEmpty(profession)) {
            data.add(profession);
        }
        StringBuilder info = new StringBuilder();
        for (int i=0; i<data.size(); i++) {
            info.append(data.get(i));
            if (i!=data.size()-1) info.append(" | ");
        }
        return info.toString();
    }

    /**
     * Type "2" selects the first label and its background; any other value, including null,
     * selects the second. The container is made visible in both cases.
     */
    public static void initAnchorIdentity(String type, TextView siGuard, LinearLayout llSiGuard) {
        if ("2".equals(type)) {//红娘
            siGuard.setText("红娘");
            llSiGuard.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker);
        } else {//月老
            siGuard.setText("月老");
            llSiGuard.setBackgroundResource(R.drawable.blinddate_userinfo_matchmaker2);
        }
        llSiGuard.setVisibility(View.VISIBLE);
    }

    /**
     * Text-only counterpart of initAnchorIdentity with the same "2"-or-else rule.
     */
    public static String getIdentity(String type) {
        if ("2".equals(type)) {
            return "红娘";
        } else {
            return "月老";
        }
    }

    /**
     * showInviteTime holds when the last usable invite reply arrived and drives the 30-minute
     * throttle; backgroundInviteTime is set to 0 each time such a reply is handled.
     */
    public static long showInviteTime = 0;
    public static long backgroundInviteTime = 0;

    /**
     * Shows at most one room invite per 30 minutes. It returns early in app check mode, for a
     * broadcaster, for a non-zero call status, when either room flag or inBlindRoom is set, or
     * when the top activity is the splash, quick info or sex choice screen. Otherwise it asks the
     * server for an invite and shows the dialog on the top activity.
     */
    public static void showInviteDialog() {
        if ("1".equals(MiChatApplication.isappcheck) || LiveConstants.isHost || MiChatApplication.call_status != 0 || BaseLiveActivityK1.isGirl || BaseLiveActivityK1.isUser
                || LiveUtils.inBlindRoom) {
            return;
        }
        String curActivity = AppUtil.getTopActivity(MiChatApplication.getContext());
        if ((!TextUtils.isEmpty(curActivity) && (curActivity.contains("SplashActivity2") || curActivity.contains("QuickInfo"))) || curActivity.contains("ChooseSexActivity")) {
            KLog.e("?????","启动页不要弹");
            return;
        }
        // 30 * 60 * 1000 = 1800000 ms. showInviteTime is updated only after a usable reply, so
        // server errors or an empty room id let the very next call try again.
        if (System.currentTimeMillis() - showInviteTime > 30 * 60 * 1000) {
            BlindDateHttpApi.getInstance().userInvite(new ReqCallback<UserInviteDialogBean>() {
                @Override
                public void onSuccess(UserInviteDialogBean data) {
                    try {
                        // A non-zero errno, missing data or an empty room id returns before the
                        // timestamp is updated.
                        if (data.getErrno() != 0) {
                            return;
                        }
                        UserInviteDialogBean.DataBean dataBean = data.getData();
                        if (dataBean == null) return;
                        if (TextUtils.isEmpty(dataBean.getRoom_id())) return;
                        final String gotoUrl = data.getData().getGotoUrl();
                        // The top context must be an AppCompatActivity; otherwise the cast throws,
                        // the surrounding catch drops the invite and the timestamp is not updated.
                        final FragmentManager manager = ((AppCompatActivity)ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager();
                        // When an invite is already on screen no new one is added, but the
                        // timestamp below is still updated, so the 30 minutes restart either way.
                        if (manager.findFragmentByTag("invite_love") == null) {
                            // Copies the server fields into a new LiveListInfo; is_on_mic is
                            // derived as have_guest == 0, while have_guest is also kept as it
                            // came.
                            final LiveListInfo liveListInfo = new LiveListInfo();
                            String nickname = dataBean.getNickname();
                            String room_id = dataBean.getRoom_id();
                            String anchor_id = dataBean.getAnchor_id();
                            liveListInfo.nick_name = nickname;
                            liveListInfo.room_id = room_id;
                            liveListInfo.header = dataBean.getHeadpho();
                            liveListInfo.anchor = anchor_id;
                            liveListInfo.usernum = dataBean.getAnchor_usernum();
                            liveListInfo.sex = dataBean.getSex();
                            liveListInfo.price = dataBean.getPrice();
                            liveListInfo.is_on_mic = dataBean.getHave_guest() == 0;
                            liveListInfo.type = dataBean.getType();
                            liveListInfo.have_guest = dataBean.getHave_guest();
                            LiveUtils.showInviteLoveDialog(manager, liveListInfo, new InviteLoveDialog.OnClickItemListener() {
                                @Override
                                public void onSure(InviteLoveDialog inviteLoveDialog, boolean isUnbound) {
                                    // When the login check returns true the tap ends here and the
                                    // dialog stays open.
                                    if (AppUtil.checkUserLoginStatus(((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()), "blind_request_mic")) {
                                        return;
                                    }
                                    // The goto URL is followed only when it is non-empty and the
                                    // dialog is not unbound; otherwise the dialog closes,
                                    // enterType becomes "1" and the blind-date room opens from the
                                    // top activity.
                                    if (!TextUtils.isEmpty(gotoUrl) && !isUnbound) {
                                        PaseJsonData.parseWebViewTag(gotoUrl, MiChatApplication.getContext().getBaseContext());
                                        return;
                                    } else {
                                        inviteLoveDialog.dismiss();
                                        LiveUtils.enterType = "1"; //邀约弹框进入直播间
                                        LiveIntentManager.navToStartXiangqinPlayActivity(((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()), liveListInfo, false);
                                        // After navigating, the top activity is finished when it
                                        // is a ZegoLiveActivity.
                                        WeakReference<Activity> activity = MiChatApplication.getContext().getTopActivity();
                                        if (activity != null && activity.get() instanceof ZegoLiveActivity) {
                                            activity.get().finish();
                                        }
                                    }
                                }
                            });
                        }
                        showInviteTime = System.currentTimeMillis();
                        LiveUtils.backgroundInviteTime = 0;
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
        }
    }

    /**
     * Same checks as showInviteDialog, then shows the make-friend dialog with an optional title
     * and description; confirming opens the profile editor with true. Any failure, including a top
     * context that is not an AppCompatActivity, is swallowed.
     */
    public static void showMakeFriendDialog(String nickname, String level) {
        if ("1".equals(MiChatApplication.isappcheck) || LiveConstants.isHost || MiChatApplication.call_status != 0
            || BaseLiveActivityK1.isGirl || BaseLiveActivityK1.isUser
            || LiveUtils.inBlindRoom) {
            return;
        }
        String curActivity = AppUtil.getTopActivity(MiChatApplication.getContext());
        if ((!TextUtils.isEmpty(curActivity) && (curActivity.contains("SplashActivity2") || curActivity.contains("QuickInfo"))) || curActivity.contains("ChooseSexActivity")) {
            KLog.e("?????","启动页不要弹");
            return;
        }
        try {
            FragmentManager manager = ((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager();
            final Bundle bundle = new Bundle();
            final MakeFriendConditionDialog challengeSuccessDialog = new MakeFriendConditionDialog();
            if (!TextUtils.isEmpty(nickname)) {
                bundle.putString("title", nickname);
            }
            if (!TextUtils.isEmpty(level)) {
                bundle.putString("desc", level);
            }
            challengeSuccessDialog.setArguments(bundle);
            challengeSuccessDialog.setOnClickListener(new MakeFriendConditionDialog.OnClickListener() {
                @Override
                public void onSure() {
                    UserIntentManager.navToSetUserInfo(((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()), true);
                }

                @Override
                public void onCancel() {

                }
            });
            challengeSuccessDialog.show(manager, "make_friend");
        } catch (Exception e) {
        }
    }

    /**
     * Uses the application flag checks but not the top-activity check, and takes the
     * FragmentManager from the caller; isGoH selects which of two fixed titles is shown.
     */
    public static void showPerfectDataDialog(FragmentManager manager, boolean isGoH, MarriageSquareBean.Authen_Metadata meta_data) {
        if ("1".equals(MiChatApplication.isappcheck) || LiveConstants.isHost || MiChatApplication.call_status != 0
                || BaseLiveActivityK1.isGirl || BaseLiveActivityK1.isUser || LiveUtils.inBlindRoom) {
            return;
        }

        try {
            final Bundle bundle = new Bundle();
            final MakeFriendConditionDialog challengeSuccessDialog = new MakeFriendConditionDialog();
            if (isGoH)
                bundle.putString("title", "完善本人头像和资料");
            else
                bundle.putString("title", "完善个人资料");
            bundle.putString("desc", "请完善本人头像和资料，才会更容易获得对方的关注");
            challengeSuccessDialog.setArguments(bundle);
            challengeSuccessDialog.setOnClickListener(new MakeFriendConditionDialog.OnClickListener() {
                @Override
                public void onSure() {
                    UserIntentManager.navToSetUserInfo(((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()), true);
                }

                @Override
                public void onCancel() {

                }
            });
            challengeSuccessDialog.show(manager, "square_perfect_data");
        } catch (Exception e) {
        }
    }

    /**
     * No checks at all: shows the near list tip on the top activity with an empty bundle and the
     * caller's listener.
     */
    public static void showNearTipsDialog(NearListTipDialog.OnClickListener onClickListener) {
        try {
            FragmentManager manager = ((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager();
            final Bundle bundle = new Bundle();
            final NearListTipDialog challengeSuccessDialog = new NearListTipDialog();

            challengeSuccessDialog.setArguments(bundle);
            challengeSuccessDialog.setOnClickListener(onClickListener);
            challengeSuccessDialog.show(manager, "near_tip");
        } catch (Exception e) {
        }
    }

    /**
     * Same checks as showInviteDialog; confirming opens the profile editor with false, while the
     * make-friend dialogs pass true.
     */
    public static void showCheckHeadDialog() {
        if ("1".equals(MiChatApplication.isappcheck) || LiveConstants.isHost || MiChatApplication.call_status != 0
                || BaseLiveActivityK1.isGirl || BaseLiveActivityK1.isUser
                || LiveUtils.inBlindRoom) {
            return;
        }
        String curActivity = AppUtil.getTopActivity(MiChatApplication.getContext());
        if ((!TextUtils.isEmpty(curActivity) && (curActivity.contains("SplashActivity2") || curActivity.contains("QuickInfo"))) || curActivity.contains("ChooseSexActivity")) {
            KLog.e("?????","启动页不要弹");
            return;
        }

        try {
            FragmentManager manager = ((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager();
            final PerfectHeadDialog challengeSuccessDialog = new PerfectHeadDialog();
            challengeSuccessDialog.setOnClickListener(new PerfectHeadDialog.OnClickListener() {
                @Override
                public void onSure() {
                    UserIntentManager.navToSetUserInfo(((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()), false);
                }

                @Override
                public void onCancel() {

                }
            });
            challengeSuccessDialog.show(manager, "perfect_head");
        } catch (Exception e) {
        }
    }

    // 上麦弹框
    public static void showGoMicDialog(String nickname) {
        // After the usual checks, NoDoubleClickUtils with a 5 * 1000 ms window suppresses repeats;
        // the nickname argument goes into the bundle under "json", and the confirm callback is
        // empty.
        if ("1".equals(MiChatApplication.isappcheck) || LiveConstants.isHost
                || MiChatApplication.call_status != 0
            || BaseLiveActivityK1.isGirl || BaseLiveActivityK1.isUser
            || LiveUtils.inBlindRoom) {
            return;
        }

        String curActivity = AppUtil.getTopActivity(MiChatApplication.getContext());
        if ((!TextUtils.isEmpty(curActivity) && (curActivity.contains("SplashActivity2") || curActivity.contains("QuickInfo"))) || curActivity.contains("ChooseSexActivity")) {
            KLog.e("?????","启动页不要弹");
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick(996, 5 *1000)) {
            KLog.e("???","多次弹框");
            return;
        }

        try {
            FragmentManager manager = ((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager();
            final Bundle bundle = new Bundle();
            bundle.putString("json", nickname);
            final TipOnMicDialog challengeSuccessDialog = new TipOnMicDialog();

            challengeSuccessDialog.setArguments(bundle);
            challengeSuccessDialog.setOnClickListener(new TipOnMicDialog.OnClickListener() {
                @Override
                public void onSure() {
                }
            });
            challengeSuccessDialog.show(manager, "perfect_head");
        } catch (Exception e) {
        }
    }

    /**
     * Shows the VIP info Parcelable on the top activity with no checks; all three listener
     * callbacks are empty.
     */
    public static void showVioletDialog(MarriageDetailInfoBean.VipInfoDTO vipInfoDTO) {
        try {
            FragmentManager manager = ((AppCompatActivity) ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putParcelable("violet_info", vipInfoDTO);
            ShowVioletDialog dialog = new ShowVioletDialog();
            dialog.setArguments(bundle);
            dialog.setOnClickListener(new ShowVioletDialog.OnClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show(manager, "show_violet");
        } catch (Exception e) {
        }
    }

    // 被隐藏后亲密度未满
    public static boolean banMessage() {
        // When the hidden-attention flag is set, shows a toast quoting RoomFragmentK1.friend_fee,
        // or 1000 when that is 0, and returns true; otherwise returns false with no side effect.
        if (MyselfUserInfoforXianqinActivity.hide_attention) {
            ToastUtil.showShortToastCenter("亲密度未达到" +(RoomFragmentK1.friend_fee!=0?RoomFragmentK1.friend_fee:1000)+"，无法使用该功能");
            return true;
        }
        return false;
    }

    /**
     * 根据yyyy-MM-dd格式的生日计算年龄
     */
    public static String getAge(String time) {
        // Counts whole years from a yyyy-MM-dd birthday to today: the year difference drops by one
        // when the current month is before the birth month, or is the same month with an earlier
        // day. Birth month 5 day 20 seen on month 5 day 10 subtracts one, seen on day 20 it does
        // not. Empty input returns "", and input that does not parse is returned unchanged.
        try {
            if (TextUtils.isEmpty(time)) return "";
            Calendar cal = Calendar.getInstance();
            if (cal.before(time)) {
                return time;
            }

            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH);
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = simpleDateFormat.parse(time);
            cal.setTime(date);

            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH);
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            int age = yearNow - yearBirth;
            if(monthNow <= monthBirth) {
                if(monthNow == monthBirth) {
                    if(dayOfMonthNow < dayOfMonthBirth) age --;
                } else {
                    age --;
                }
            }
            return age + "";
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * 判断相机是否可用
     */
    public static boolean checkCameraEnable() {
        // Opens the default camera, or the first camera index that opens when that returns null;
        // reads the supported preview sizes and starts a preview. The result is true only when all
        // of that succeeds, and finally releases the camera whenever one was opened.
        Camera camera = null;
        boolean isCameraEnable = false;
        try {
            camera = Camera.open();
            int sdkVersion = Build.VERSION.SDK_INT;
            if (camera == null && sdkVersion >= 9) {
                // no rear camera, try the other
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    boolean openSuccess = false;
                    Log.d("相亲接口", "Trying to open camera with new open(" + i + ")");
                    try {
                        camera = Camera.open(i);
                        openSuccess = true;
                    } catch (RuntimeException e) {
                        Log.e("相亲接口", "Camera #" + i
                                + "failed to open: " + e.getLocalizedMessage());
                    }
                    // Stops at the first index that opens, so later cameras are not tried.
                    if (openSuccess) {
                        break;
                    }
                }
            }
            // a null camera here fails like any other error and ends as unavailable
            boolean hasPreviewSizes = camera.getParameters().getSupportedPreviewSizes() != null;
            Log.d("相亲接口", "startPreview");
            camera.startPreview();
            // Assigned only after startPreview returns, so a preview failure leaves the result
            // false even when preview sizes were found.
            isCameraEnable = hasPreviewSizes;
        } catch (Exception e) {
            Log.e("相亲接口", "Camera is not available (in use or does not exist): "
                    + e.getLocalizedMessage());
        } finally {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
        return isCameraEnable;
    }

    /**
     * 粉丝勋章
     */
    public static int getFansMedals(int level) {
        // Maps fan level to medal art in bands: 0, 1–5, 6–10, 11–15, 16–20, 21–25, and 26 and up.
        // Negative values land in the 1–5 band because only the zero test comes before level<6.
        int bgId;
        if (level==0) {
            bgId = R.drawable.medal_0;
        } else if (level<6) {
            bgId = R.drawable.medal_1;
        } else if (level<11) {
            bgId = R.drawable.medal_6;
        } else if (level<16) {
            bgId = R.drawable.medal_11;
        } else if (level<21) {
            bgId = R.drawable.medal_16;
        } else if (level<26) {
            bgId = R.drawable.medal_21;
        } else {
            bgId = R.drawable.medal_26;
        }
        return bgId;
    }
    /**
     * Background art with the same bands as getFansMedals, numbered 0 to 6, so level 12 gives
     * bg_medal3.
     */
    public static int getFansMedalsBg(int level) {
        int bgId;
        if (level==0) {
            bgId = R.drawable.bg_medal0;
        } else if (level<6) {
            bgId = R.drawable.bg_medal1;
        } else if (level<11) {
            bgId = R.drawable.bg_medal2;
        } else if (level<16) {
            bgId = R.drawable.bg_medal3;
        } else if (level<21) {
            bgId = R.drawable.bg_medal4;
        } else if (level<26) {
            bgId = R.drawable.bg_medal5;
        } else {
            bgId = R.drawable.bg_medal6;
        }
        return bgId;
    }
    /**
     * 获取用户经验等级背景
     */
    public static int getLevelBg(int level) {
        // Experience level background in bands of ten up to 50–59; 60 and above, including values
        // over 70, use the last drawable, and negative values use the first.
        int bgId;
        if (level<=9) {
            bgId = R.drawable.level_bg_0_9;
        } else if (level<=19) {
            bgId = R.drawable.level_bg_10_19;
        } else if (level<=29) {
            bgId = R.drawable.level_bg_20_29;
        } else if (level<=39) {
            bgId = R.drawable.level_bg_30_39;
        } else if (level<=49) {
            bgId = R.drawable.level_bg_40_49;
        } else if (level <= 59) {
            bgId = R.drawable.level_bg_50_59;
        } else {
            bgId = R.drawable.level_bg_60_70;
        }
        return bgId;
    }
    /**
     * Level icon with the same ten-wide bands as getLevelBg, except that 50 and above share the
     * last icon.
     */
    public static int getLevelIcon(int level) {
        int bgId;
        if (level<=9) {
            bgId = R.drawable.icon_star;
        } else if (level<=19) {
            bgId = R.drawable.icon_moon;
        } else if (level<=29) {
            bgId = R.drawable.icon_sun;
        } else if (level<=39) {
            bgId = R.drawable.icon_crown_three;
        } else if (level<=49) {
            bgId = R.drawable.icon_crown_four;
        } else {
            bgId = R.drawable.icon_crown_five;
        }
        return bgId;
    }
}
