/*
 * Sends a live-room gift through GiftsService and turns the server's reply into effects across the
 * app. On success it may start QuickSendServer to deliver a custom gift message. It builds a
 * LiveSendGiftEvent with combo-hit fields and posts it, plus a RefreshOtherUserInfoEvent, on
 * EventBus. It also clears cached gift lists for knapsack modes, sets a balance flag and calls any
 * callback set through setSendCallback. The handlers read giftNum, giftFrom, layoutType and
 * callback when the response arrives, not when sendGift is called. giftNum returns to 1 after
 * every response, while giftFrom is kept.
 */
package com.mm.michat.zego.sendgift;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.qqtheme.framework.util.FileUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LiveSendGift {

    String TAG = this.getClass().getSimpleName();
    String timetype = "";
    Context mContext;
    String userid;
    int layoutType = 0;
    String count = "1";
    String imMode;
    /**
     * Read by the success handler: 0 or less suppresses the custom gift message. It is reset to 1
     * after every response.
     */
    int giftNum = 1;
    /**
     * When set to 1, every later success event is marked as lucky mode; nothing in this class
     * resets it.
     */
    int giftFrom = 0;
    String room_id = "";
    private GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
    CommonCallback callback;

    public static LiveSendGift sInstance;

    /**
     * Lazily created shared instance, so all callers share the fields above.
     */
    public static LiveSendGift getInstance() {
        if (sInstance == null) {
            synchronized (LiveSendGift.class) {
                if (sInstance == null)
                    sInstance = new LiveSendGift();
            }
        }
        return sInstance;
    }

    GiftsService giftsService = null;

    /**
     * Every call overwrites the shared fields. The response handlers use the final parameters,
     * including imMode, so each response reflects its own call.
     */
    public void sendGift(String sendFrom, String interact_id, final Context context, final GiftsListsInfo.GiftBean giftBean, final String userid, final String imMode
            , String room_id, final int gift_count) {
        this.userid = userid;
        this.imMode = imMode;
        this.mContext = context;
        this.giftBean = giftBean;
        this.room_id = room_id;

        if (giftsService == null)
            giftsService = new GiftsService();

        // The trace id is the user id followed directly by the current time in milliseconds, so
        // user 42 at 1234 ms gives 421234.
        String tranceId = UserSession.getUserid() + (System.currentTimeMillis());
        giftsService.sendLiveGift(sendFrom, interact_id, userid, giftBean.id, gift_count + "", String.valueOf(giftBean.multClick), imMode, timetype, room_id, tranceId, new ReqCallback<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean data) {
                        try {
                            UserSession.setLevel(data.level);
                            // The custom message is started only when the server sets send_msg to
                            // "1". It carries type 3 and layoutType as a string in the isPrivate
                            // extra.
                            if ("1".equals(data.send_msg))//是否发送礼物消息
                            {
                                if (giftBean != null && giftNum > 0) {
                                    serverSendCustomIM(context, giftBean.url, gift_count, giftBean.id, giftBean.name, userid, 3, giftBean.anim_type, layoutType + "");
                                }
                            }
                            String desc = giftBean.desc;
                            if (!TextUtils.isEmpty(desc)) {
                                desc = FileUtils.getNameExcludeExtension(desc);
                            }

                            LiveSendGiftEvent event = new LiveSendGiftEvent(giftBean.url, gift_count, giftBean.id, giftBean.name, userid, giftBean.anim_type, data, giftBean.mark, desc, giftBean.svg_url, true);
                            // Lucky mode turns on when desc is exactly "make_love"; this check
                            // uses the raw desc, not the processed one.
                            event.setIs_luck_mode("make_love".equals(giftBean.desc));

                            if (giftBean.clicknum > 0) {//是否可以连击
                                // Combo fields are cleared only when both the sent count and
                                // multClick are below clicknum. With clicknum 10, a count of 1 and
                                // multClick 3, they are cleared; with multClick 10, the double-hit
                                // animation and counts 10/10 are used.
                                if (gift_count < giftBean.clicknum && giftBean.multClick < giftBean.clicknum) {
                                    event.currentDoubleCount = 0;
                                    event.needDoubleCount = 0;
                                    event.svg_url = "";
                                } else {
                                    event.currentDoubleCount = giftBean.multClick;
                                    event.needDoubleCount = giftBean.clicknum;
                                    event.svg_url = giftBean.double_hit_svga_url;
                                }
                            } else {
                                // Gifts with clicknum 0 or less get zero combo counts but keep the
                                // svg_url passed to the constructor.
                                event.currentDoubleCount = 0;
                                event.needDoubleCount = 0;
                            }
                            if (giftFrom == 1) {
                                event.is_luck_mode = true;
                            }
                            event.giftModel = imMode;
                            EventBus.getDefault().post(event);
                            UserSession.setUpdateExpStatus(true);
                            EventBus.getDefault().post(new RefreshOtherUserInfoEvent(data));
                            // Knapsack sends empty the cached gift lists for both message and live
                            // modes.
                            if (AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK.equals(imMode) || AppConstants.IMMODE_TYPE_LIVE_KNAPSACK.equals(imMode)) {
                                //清除消息礼物和直播礼物的缓存数据
                                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, "");
                                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_LIVE, "");
                            }

                            // Set after every successful send, knapsack or not.
                            new SPUtil(UserConstants.SP_SETTING).put("GET_GIFTS_BALANCE", true);
                            if (callback != null) {
                                callback.onSuccess("", event);
                            }
                            giftNum = 1;

                        } catch (Exception ex) {
                            // giftNum is reset even if building the event throws, so a count never
                            // carries into the next send.
                            giftNum = 1;
                            Log.e(TAG, "sendGift onSuccess error", ex);
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        giftNum = 1;
                        Log.i(TAG, "sendGift error = " + errCode + " message = " + errMsg);
                        // -1 gets a fixed network toast. For any other code, nothing is shown when
                        // errMsg is null.
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                        } else if (errMsg != null) {
                            // Code 502 parses errMsg with the caller's context and other codes
                            // with the application context. Only code 103 shows the server's own
                            // text.
                            if (errCode == 502) {
                                PaseJsonData.parseWebViewTag(errMsg, context);
                            } else
                                PaseJsonData.parseWebViewTag(errMsg, MiChatApplication.getContext());
                            if (errCode == 103) {
                                ToastUtil.showShortToastCenter(errMsg);
                            } else {
                                ToastUtil.showShortToastCenter("礼物赠送失败");
                            }
                        }

                    }
                }

        );
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftFrom(int giftFrom) {
        this.giftFrom = giftFrom;
    }

    public void serverSendCustomIM(Context context, String url, int num, String id, String name, String userId, final int type, String animType, String isPrivate) {
        try {

            // Each argument travels as an Intent extra, and any exception while starting the
            // service is only logged.
            Intent serviceIntent = new Intent(context, QuickSendServer.class);
            serviceIntent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
            serviceIntent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, url);
            serviceIntent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, num);
            serviceIntent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, id);
            serviceIntent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, name);
            serviceIntent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, animType);
            serviceIntent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_PRIVATE, isPrivate);
            serviceIntent.putExtra(QuickSendServer.SERVICE_USER_ID, userId);

            context.startService(serviceIntent);
        } catch (Exception e) {
            KLog.e("serverSendCustomIM,e:" + e.getMessage());
        }
    }

    /**
     * Holds one callback at a time: each call replaces the previous one, which then receives the
     * event from later successful sends.
     */
    public void setSendCallback(CommonCallback sendCallback) {
        this.callback = sendCallback;
    }
}
