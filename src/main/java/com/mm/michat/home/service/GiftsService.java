/*
 * Wraps the app's gift-related HTTP endpoints: fetching gift lists and gift walls, sending gifts
 * in chat, live rooms and medal flows, and creating or deleting custom gifts. Each method builds a
 * POST through the inherited addCommonParams, using an endpoint URL taken from GiftApi or UserApi
 * for MiChatApplication.HOST, and runs it with a StringCallback. The response text goes through
 * parseResponseResult, and the outcome reaches the caller's ReqCallback as onSuccess or onFail.
 * Transport errors are reported with code -1. Fetching gifts by mode also caches the raw response
 * and timestamps in SPUtil preferences. The send methods share one failure path that can hand back
 * a decoded redirect URL instead of an error message.
 */
package com.mm.michat.home.service;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.common.api.GiftApi;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Holds no fields of its own. It relies on the inherited gson instance and parsing helpers, so
 * every method is a one-shot asynchronous request whose only output is the callback.
 */
public class GiftsService extends BaseHttpService {

    /**
     * 获取针对对方的礼物列表
     *
     * @param userid
     * @param pagenum
     * @param callback
     */
    public void getOtherGiftsList(String userid, final int pagenum, String lasttime, final ReqCallback<List<OtherUserInfoGifts>> callback) {

        // Posts the target user, page number and lasttime cursor to the gift-by-user endpoint. The
        // page number is sent as its decimal text, so page 2 becomes "2".
        addCommonParams(MichatOkHttpUtils.post(),
                GiftApi.getInstance().GET_GIFT_BYUSER(MiChatApplication.HOST)).
                addParams("userid", userid).
                addParams("pagenum", String.valueOf(pagenum)).
                addParams("lasttime", lasttime)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                // A network or HTTP-level exception never reaches the JSON parsing below. It is
                // logged and reported with the fixed code -1 and the exception's text.
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                // A success needs both a success flag and a non-null data element. A success reply
                // without data is routed to onFail with the server's errno and content.
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    List<OtherUserInfoGifts> othergiftList = new ArrayList<OtherUserInfoGifts>();
                    // Gson deserialises the data element into a list through a TypeToken, because
                    // a plain List class literal would lose the element type. Here the element
                    // type is OtherUserInfoGifts.
                    othergiftList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<OtherUserInfoGifts>>() {
                    }.getType());

                    String lastupdatetime = "";
                    if(responseResult.getJsonResp().has("lasttime")){
                        lastupdatetime = responseResult.getJsonResp().get("lasttime").getAsString();
                    }

                    // Only the parsed list is handed back. The lasttime value read just above is
                    // not passed to the callback.
                    callback.onSuccess(othergiftList);

                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });

    }

    /**
     * 获取针对对方的礼物列表
     *
     * @param userid
     * @param pagenum
     * @param callback
     */
    public void getOtherGiftsList(String userid, final int pagenum, String lasttime, String mode, String type, final ReqCallback<List<OtherUserInfoGifts>> callback) {

        // Same request and parsing as the four-argument overload, with mode and type added as
        // extra filters. The reply handling is identical, so a change to one overload's parsing
        // usually belongs in both.
        addCommonParams(MichatOkHttpUtils.post(),
                GiftApi.getInstance().GET_GIFT_BYUSER(MiChatApplication.HOST)).
                addParams("userid", userid).
                addParams("pagenum", String.valueOf(pagenum)).
                addParams("lasttime", lasttime).
                addParams("mode", mode).
                addParams("type", type).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                // The same rule applies here: success plus non-null data gives the Gson-parsed
                // list, and anything else gives onFail with the server's errno and content.
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    List<OtherUserInfoGifts> othergiftList = new ArrayList<OtherUserInfoGifts>();
                    othergiftList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<OtherUserInfoGifts>>() {
                    }.getType());

                    String lastupdatetime = "";
                    if(responseResult.getJsonResp().has("lasttime")){
                        lastupdatetime = responseResult.getJsonResp().get("lasttime").getAsString();
                    }

                    callback.onSuccess(othergiftList);

                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });

    }


    /****
     * 获取礼物墙详情
     ***/
    public void getOtherGiftWallList(String userid, final ReqCallback<String> callback) {

        // Asks the user API, not the gift API, for a user's gift wall. The caller gets the data
        // element re-serialised as a JSON string and must parse it itself.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().GET_GIFT_WALL(MiChatApplication.HOST)).
                addParams("userid", userid).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    // Calling toString on the data element gives its JSON text, for example an
                    // array stays in array form.
                    callback.onSuccess(responseResult.getJsonData().toString());
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 获取礼物分类列表
     *
     * @param lasttime
     * @param callback
     */

    public void getGiftsListByMode(String lasttime, final String mode, String userid, final ReqCallback<GiftsListsInfo> callback) {

        // Requests the gift catalogue for one mode. The mode value also keys the local caches
        // written on success, so callers must pass the same mode string when reading those caches
        // back.
        addCommonParams(MichatOkHttpUtils.post(),
                GiftApi.getInstance().GET_GIFTS_LIST_BYMODE(MiChatApplication.HOST)).
                addParams("mode", mode).
                addParams("userid", userid).
                addParams("lasttime", lasttime)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    GiftsListsInfo giftsListGson = new GiftsListsInfo();
                    // Parsing is done from the whole raw response, not from the data element, by
                    // GiftsListsInfo's own parser. The object created on the previous line is
                    // discarded.
                    giftsListGson = GiftsListsInfo.PaseJsonData(response);

                    // Caching happens only when parsing produced an object. If it returned null,
                    // nothing is stored, but onSuccess is still called with null below.
                    if (giftsListGson != null) {
                        SPUtil sp_other = new SPUtil(UserConstants.SP_SETTING);
                        // The raw response is cached under the endpoint key plus the mode. For
                        // example, mode "live" is stored under that endpoint constant followed by
                        // "live", so each mode keeps its own copy.
                        sp_other.put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, response);
                        // Records when this mode's list was last fetched, in epoch milliseconds,
                        // next to the cached response.
                        sp_other.put(SPUtil.LAST_GIFT_TIME + mode, System.currentTimeMillis());

                        String giftBaseUrl = giftsListGson.base;
                        // The gift base URL from the parsed list and a global fetch time go into
                        // the system-settings store. These keys are not per mode, so the last mode
                        // fetched wins.
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("gifttag_url", giftBaseUrl);
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(SPUtil.LAST_GIFT_TIME, System.currentTimeMillis());

                        // The two live-room modes also refresh their own timers through LiveUtils,
                        // under separate keys, so one mode's fetch does not reset the other's.
                        if (AppConstants.GIFTMODE_TYPE_LIVE.equals(mode)) {
                            LiveUtils.updateRefreshTime("query_gift_time", response);
                        }
                        if (AppConstants.GIFTMODE_TYPE_LIVE_BLIND.equals(mode)) {
                            LiveUtils.updateRefreshTime("query_blind_gift_time", response);
                        }


                    }

                    // The callback receives whatever the parser produced, which may be null when
                    // parsing failed even though the server reported success.
                    callback.onSuccess(giftsListGson);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 获取礼物分类列表
     *
     * @param timetype
     * @param callback
     */
    public void getGiftsListByMode2(String timetype, final String mode, String userid, String fromuserid, String type, final ReqCallback<GiftsListsInfo> callback) {

        // A variant of getGiftsListByMode that sends fromuserid, timetype and type instead of
        // lasttime. It shares the same endpoint and the same per-mode cache key.
        addCommonParams(MichatOkHttpUtils.post(),
                GiftApi.getInstance().GET_GIFTS_LIST_BYMODE(MiChatApplication.HOST)).
                addParams("mode", mode).
                addParams("userid", userid).
                addParams("fromuserid", fromuserid).
                addParams("timetype", timetype).
                addParams("type", type).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    // The raw response is cached before parsing, with no timestamp and no base-URL
                    // update. This overwrites the same key getGiftsListByMode uses for this mode.
                    SPUtil sp_other = new SPUtil(UserConstants.SP_SETTING);
                    sp_other.put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, response);

                    GiftsListsInfo giftsListGson = new GiftsListsInfo();
                    // As in getGiftsListByMode, the whole response text is parsed, and the empty
                    // object above is replaced by the parser's result.
                    giftsListGson = GiftsListsInfo.PaseJsonData(response);

                    // There is no null check, so a failed parse is delivered as onSuccess(null).
                    callback.onSuccess(giftsListGson);
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * 赠送礼物
     *  @param giftRecord  礼物流水
     * @param userid
     * @param giftid
     * @param count       礼物数量
     * @param timetype
     * @param callback
     */
    public void sendGift(String giftRecord, String userid, String giftid, String count, String immode, String timetype, final ReqCallback<SendGiftBean> callback) {
        // The shortest overload marks the send as a combo gift by passing continueFlag "1". It
        // then delegates down the chain to the full sendGift.
        sendGift(giftRecord, userid, giftid, count, "1", immode, timetype, callback);
    }

    /***
     * @param continueFlag 是否是连击礼物 "0","1"
     */
    public void sendGift(String giftRecord, String userid, String giftid, String count, String continueFlag, String immode, String timetype, final ReqCallback<SendGiftBean> callback) {
        // Delegates with an empty otherId. The full method then posts "otherid" as an empty
        // string.
        sendGift(giftRecord, userid, giftid, count, continueFlag, "", immode, timetype, callback);
    }

    /***
     * 赠送礼物
     *  @param giftRecord   礼物
     * @param userid
     * @param giftid        礼物id
     * @param count         礼物数量
     * @param continueFlag  是否是连击礼物 "0","1"
     * @param otherId       被赠送礼物用户的id
     * @param timetype      聊天还是礼物墙  房间
     * @param callback
     */
    public void sendGift(String giftRecord, String userid, String giftid, String count, String continueFlag,
                         String otherId, String immode, String timetype, final ReqCallback<SendGiftBean> callback) {

        // Posts one gift send. The giftRecord value identifies the send on the server side, and
        // continue tells it whether this is part of a combo ("0" or "1").
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().SEND_GIFT(MiChatApplication.HOST)).
                addParams("giftRecord", giftRecord).
                addParams("userid", userid).
                addParams("giftid", giftid).
                addParams("otherid", otherId).
                addParams("count", count).
                addParams("continue", continueFlag).
                addParams("immode", immode).
                addParams("timetype", timetype).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                // On success the data element is handed straight to Gson with no null check. Gson
                // returns null for a null element, so the caller may receive a null bean.
                if (responseResult.isSuccess()) {
                    SendGiftBean sendGiftBean = gson.fromJson(responseResult.getJsonData(), SendGiftBean.class);
                    callback.onSuccess(sendGiftBean);
                } else if (!responseResult.isSuccess()) {
                    // The check scans the raw response text for the substring "gotourl" anywhere,
                    // not just the key inside data. If the key is missing, the extraction below
                    // throws instead.
                    if (response.contains("gotourl")) {
                        try {
                            // Reads data.gotourl, URL-decodes it and passes it as the failure
                            // message alongside the server errno. The caller can then open that
                            // address rather than show an error.
                            String url = EncodeUtil.urlDecode(responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                            callback.onFail(responseResult.getErrno(), url);
                        } catch (Exception e) {
                            // Any failure while extracting the URL, such as data not being an
                            // object or gotourl being absent, collapses to code -1 with a fixed
                            // parse-error message.
                            callback.onFail(-1, "解析数据错误");
                        }
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                }
            }
        });
    }

    /***
     *  @param giftRecord   礼物流水
     * @param confirm
     * @param userid
     * @param giftid
     * @param count
     * @param immode
     * @param timetype
     * @param callback
     */

    public void affirmsendGift(String giftRecord, String confirm, String userid, String giftid, String count, String immode, String timetype, final ReqCallback<SendGiftBean> callback) {

        // Defaults multCount to "1" and delegates to the overload that sends it.
        affirmsendGift(giftRecord, confirm, userid, giftid, count, "1", immode, timetype, callback);
    }

    public void affirmsendGift(String giftRecord, String confirm, String userid, String giftid, String count, String multCount, String immode, String timetype, final ReqCallback<SendGiftBean> callback) {

        // Uses the same send endpoint as sendGift, but adds confirm and multCount and omits
        // otherid and continue. Success and failure handling match sendGift exactly.
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().SEND_GIFT(MiChatApplication.HOST)).
                addParams("giftRecord", giftRecord).
                addParams("userid", userid).
                addParams("giftid", giftid).
                addParams("count", count).
                addParams("multCount", multCount).
                addParams("immode", immode).
                addParams("timetype", timetype).
                addParams("confirm", confirm).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                // Success again feeds a possibly null data element to Gson, so the bean passed on
                // can be null.
                if (responseResult.isSuccess()) {
                    SendGiftBean sendGiftBean = gson.fromJson(responseResult.getJsonData(), SendGiftBean.class);
                    callback.onSuccess(sendGiftBean);
                } else if (!responseResult.isSuccess()) {
                    // Same redirect handling as sendGift. A decoded gotourl replaces the message,
                    // and an extraction error becomes -1 with the fixed message.
                    if (response.contains("gotourl")) {
                        try {
                            String url = EncodeUtil.urlDecode(responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                            callback.onFail(responseResult.getErrno(), url);
                        } catch (Exception e) {
                            callback.onFail(-1, "解析数据错误");
                        }
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                }
            }
        });
    }

    /***
     *直播间送礼物
     */
    public void sendLiveGift(String add_friend, String anchor_id, String userid,
                             String giftid, String count, String multCount,
                             String immode, String timetype, String room_id,
                             String giftRecord,
                             final ReqCallback<SendGiftBean> callback) {

        //添加other_id
        String other_id = "";
        // Works out which user the gift should also be linked to, starting from the anchor. The
        // result depends on static fields of BaseLiveActivityK1, so it reflects whoever that class
        // currently records as seated.
        try {
            other_id = anchor_id;
            // When the sender is the anchor, the target moves to a seated guest. The female slot
            // is checked first, then the male slot, and otherwise it stays on the anchor. Example:
            // userid "100", anchor_id "100", girlUserId "200" gives other_id "200".
            if (userid.equals(anchor_id)) {
                if (!TextUtils.isEmpty(BaseLiveActivityK1.girlUserId)) {
                    other_id = BaseLiveActivityK1.girlUserId;
                    KLog.e("????", "关联女嘉宾:" + other_id);
                } else if (!TextUtils.isEmpty(BaseLiveActivityK1.userUserId)) {
                    other_id = BaseLiveActivityK1.userUserId;
                    KLog.e("????", "关联男嘉宾:" + other_id);
                } else {
                    KLog.e("????", "没人上麦，关联红娘:" + anchor_id);
                }
            } else if (userid.equals(BaseLiveActivityK1.userUserId) ||
                    userid.equals(BaseLiveActivityK1.girlUserId)) {
                // A seated guest sending a gift keeps other_id as the anchor, because it was
                // already set before the checks. This branch only logs.
                KLog.e("????", "关联红娘:" + anchor_id);
            }
        } catch (Exception e) {
            // A null userid makes equals throw, and the catch then sends an empty other_id rather
            // than aborting the request.
            other_id = "";
        }
        // Posts other_id together with the anchor, room and friend-request flag, on the same send
        // endpoint as the chat gift methods.
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().SEND_GIFT(MiChatApplication.HOST)).
                addParams("other_id", other_id).
                addParams("add_friend", add_friend).
                addParams("giftRecord", giftRecord).
                addParams("anchor_id", anchor_id).addParams("userid", userid).
                addParams("giftid", giftid).addParams("count", count).addParams("multCount", multCount).
                addParams("immode", immode).addParams("timetype", timetype).
                addParams("room_id", room_id).
                build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                // Success and failure handling mirror sendGift: Gson parses the data element into
                // SendGiftBean, and a null element yields a null bean.
                if (responseResult.isSuccess()) {
                    SendGiftBean sendGiftBean = gson.fromJson(responseResult.getJsonData(), SendGiftBean.class);
                    callback.onSuccess(sendGiftBean);
                } else if (!responseResult.isSuccess()) {
                    // A raw response containing "gotourl" is turned into a decoded URL message. If
                    // extraction fails, the caller gets -1 with the fixed parse-error message.
                    if (response.contains("gotourl")) {
                        try {
                            String url = EncodeUtil.urlDecode(responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                            callback.onFail(responseResult.getErrno(), url);
                        } catch (Exception e) {
                            callback.onFail(-1, "解析数据错误");
                        }
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                }
            }
        });
    }

    /***本地送出礼物
     * @param userid
     * @param honorid
     */

    public void sendOnceGift(String userid, final String honorid, String multiGift, final ReqCallback<SendGiftBean> callback) {
        // Sends an honor or medal gift by honorid rather than giftid, with immode fixed to the
        // medal mode constant.
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().SEND_GIFT(MiChatApplication.HOST)).
                addParams("userid", userid).
                addParams("honorid", honorid).
                addParams("multi_gift", multiGift).
                addParams("immode", AppConstants.IMMODE_TYPE_MEDAL).
                addParams("giftRecord", UserSession.getUserid() + System.currentTimeMillis()).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                // Unlike the other send methods, transport errors here are not logged before being
                // reported as -1.
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult responseResult = parseResponseResult(response);
                if (responseResult.isSuccess()) {
                    SendGiftBean sendGiftBean = gson.fromJson(responseResult.getJsonData(), SendGiftBean.class);
                    // The request's honorid is stamped onto the result so the callback knows which
                    // honor was sent. As in sendGift, a success without data gives a null bean,
                    // which is passed on as it is.
                    if (sendGiftBean != null) {
                        sendGiftBean.honorid = honorid;
                    }
                    callback.onSuccess(sendGiftBean);
                } else if (!responseResult.isSuccess()) {
                    // Failures use the same gotourl extraction as the other send methods, so a
                    // redirect URL arrives as the failure message.
                    if (response.contains("gotourl")) {
                        try {
                            String url = EncodeUtil.urlDecode(responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                            callback.onFail(responseResult.getErrno(), url);
                        } catch (Exception e) {
                            callback.onFail(-1, "解析数据错误");
                        }
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                }
            }
        });
    }

    /**
     * 定制礼物（带图片）
     *
     * @param callback
     */
    public void addCustomGift(String mode, String name, int price, final int giftid, File imgfile, final ReqCallback<String> callback) {

        // A giftid of -1 is sent as an empty string, while any other value is sent as its decimal
        // text, for example 42 becomes "42".
        String strgiftid = giftid != -1 ? String.valueOf(giftid) : "";

        // Sends the custom gift's fields plus the image as a multipart part named "attachment",
        // using the file's own name. imgfile must be non-null because getName is called while
        // building the request.
        addCommonParams(MichatOkHttpUtils.post(),
                GiftApi.getInstance().ADD_CUSTOM_GIFT(MiChatApplication.HOST)).
                addParams("mode", mode).
                addParams("name", name).
                addParams("price", String.valueOf(price)).
                addParams("giftid", strgiftid).
                addFile("attachment", imgfile.getName(), imgfile).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        // Transport errors give a fixed customisation-failed message instead of
                        // the exception text.
                        callback.onFail(-1, "定制失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // On success the server's content text is returned. No data element is
                            // read.
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 定制礼物（不带图片）
     *
     * @param callback
     */
    public void addCustomGift(String mode, String name, int price, final int giftid, final ReqCallback<String> callback) {

        // Same -1-to-empty rule for giftid as the image overload.
        String strgiftid = giftid != -1 ? String.valueOf(giftid) : "";

        // Identical to the image overload except that no file part is attached.
        addCommonParams(MichatOkHttpUtils.post(),
                GiftApi.getInstance().ADD_CUSTOM_GIFT(MiChatApplication.HOST)).
                addParams("mode", mode).
                addParams("name", name).
                addParams("price", String.valueOf(price)).
                addParams("giftid", strgiftid).
                build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, "定制失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 删除定制礼物
     *
     * @param customgift_id
     * @param callback
     */
    public void deleteCustomGift(List<String> customgift_id, final ReqCallback<String> callback) {

        // Joins the ids with a comma after each one, so ["3","7"] first becomes "3,7,". The list
        // must be non-null or the loop throws.
        StringBuffer sBuffer = new StringBuffer();
        for (String customgift_id_item : customgift_id) {
            sBuffer.append(customgift_id_item);
            sBuffer.append(",");
        }

        String strcustomgift_ids = sBuffer.toString();
        // 去掉末尾多余的逗号
        if (!TextUtils.isEmpty(strcustomgift_ids) && strcustomgift_ids.length() > 0) {
            // Drops the single trailing comma, so "3,7," becomes "3,7". An empty list leaves the
            // empty string, which is still sent.
            strcustomgift_ids = strcustomgift_ids.substring(0, strcustomgift_ids.length() - 1);
        }

        // All ids go in one comma-separated "ids" parameter, so a single request deletes the whole
        // batch.
        addCommonParams(MichatOkHttpUtils.post(),
                GiftApi.getInstance().DELETE_CUSTOM_GIFT(MiChatApplication.HOST)).
                addParams("ids", strcustomgift_ids).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // On success the server's content text is passed back, and on failure
                            // its errno and content.
                            callback.onSuccess(responseResult.getContent());
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
}
