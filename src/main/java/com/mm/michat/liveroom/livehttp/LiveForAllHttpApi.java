/*
 * Wraps the live-room HTTP endpoints as asynchronous calls that report back through ReqCallback.
 * Each request method takes a POST form builder from MichatOkHttpUtils, lets the inherited
 * addCommonParams attach the shared parameters and the endpoint URL that LiveCase (or TrendsApi,
 * once) builds from MiChatApplication.HOST, adds its own fields and executes with a
 * StringCallback. In most methods a transport error becomes onFail(-1, exception text). The body
 * is then either checked through parseResponseResult and isSuccess, handed on raw, or mapped by
 * Gson straight into an entity. Several list calls write results and the next page cursor back
 * into the caller's parameter object, which carries paging state between calls.
 */
package com.mm.michat.liveroom.livehttp;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.LiveCase;
import com.mm.michat.common.api.TrendsApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.collect.bean.ServiceAgreementBean;
import com.mm.michat.common.entity.luckwheel.LuckWheelEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelListRollEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryAwardListEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryMyListEntity;
import com.mm.michat.common.event.LuckWheelResultEvent;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.builder.PostFormBuilder;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.home.entity.TrendNoticeBean;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.fragment.wishlist.WishListViewerBean;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;
import com.mm.michat.liveroom.model.LiveOldListBean;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LivePkRankListBean;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.mm.michat.liveroom.model.LiveRefreshListBean;
import com.mm.michat.liveroom.model.LiveRemoveMemberReqParam;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.JifenExchangeBean;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.model.AdminNameListEntity;
import com.mm.michat.zego.model.EnvelopesDetailEntity;
import com.mm.michat.zego.model.FansRankEntity;
import com.mm.michat.zego.model.LevelExplainEntity;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.model.LiveGuardDetailEntity;
import com.mm.michat.zego.model.LiveMountsEntity;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.model.MineMedalEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.model.OpenLiveBoxEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.model.RobEnvelopesEntity;
import com.mm.michat.zego.model.SendRedEnvelopesEntity;
import com.mm.michat.zego.model.TrendDetailEntity;
import com.mm.michat.zego.model.UploadLiveResultEntity;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-request fields of its own: each call builds its own form and its own anonymous
 * StringCallback, so concurrent calls share only the singleton and what BaseHttpService provides,
 * such as the gson instance used for mapping.
 */
public class LiveForAllHttpApi extends BaseHttpService {
    /**
     * Tag used for the logcat and SD-file logging in getLiveOnlineMemberList and for the log line
     * in auchor_pk_end.
     */
    private static final String TAG = "LiveForAllHttpApi";

    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed object published by another thread. The field is public, so code elsewhere can
     * also read or replace it directly.
     */
    public static volatile LiveForAllHttpApi liveHttpApi = null;
    /**
     * Lazily creates the single instance with double-checked locking: the outer null check skips
     * the lock once the instance exists, and the check inside the lock stops two threads that both
     * saw null from each constructing one.
     */
    public static LiveForAllHttpApi getInstance() {
        if (liveHttpApi == null) {
            synchronized (LiveForAllHttpApi.class) {
                if (liveHttpApi == null) {
                    liveHttpApi = new LiveForAllHttpApi();
                }
            }
        }
        return liveHttpApi;
    }


    /**
     * 创建视频拉流房间
     *
     * @param roomId        视频房间的roomid
     * @param streamId      流id
     * @param callback      回调
     */
    public void createLiveRoom( final String roomId , final String streamId , final String stickers_content
        , final String stickers_gravity, final String stickers_bg, ReqCallback<String> callback) {
        // Delegates to the seven-argument overload with an empty ignore_notice, so both overloads
        // post the same form fields to the same create-room endpoint and share the same response
        // handling.
        createLiveRoom(roomId,streamId,stickers_content,stickers_gravity,stickers_bg,"",callback);

    }
    /**
     * Posts the room, stream and sticker fields to LiveCase's create-room endpoint. On success the
     * caller receives the whole raw JSON body rather than just its content, so it must parse any
     * fields it needs itself; on a server error it receives the server errno and content.
     */
    public void createLiveRoom( final String roomId , final String streamId , final String stickers_content
            , final String stickers_gravity, final String stickers_bg, final String ignore_notice, final ReqCallback<String> callback) {
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveCreateRoom(MiChatApplication.HOST))
                .addParams("room_id",roomId)
                .addParams("stream_id",streamId)
                .addParams("stickers_content",stickers_content)
                .addParams("stickers_gravity",stickers_gravity)
                .addParams("stickers_bg",stickers_bg)
                .addParams("ignore_notice",ignore_notice)
                .build().execute(new StringCallback() {
            // Network or transport failure: the code -1 marks the failure as local, distinct from
            // any errno the server would have sent.
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                try {
                    // If parsing or a callback method throws inside this try, the catch only
                    // prints the stack trace, so the caller then receives neither onSuccess nor
                    // onFail; the same pattern recurs in the other handlers whose catch has no
                    // onFail call.
                    ResponseResult responseResult = parseResponseResult(response);
                    if (responseResult.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 创建相亲拉流房间
     *
     * @param roomId        视频房间的roomid
     * @param streamId      流id
     * @param callback      回调
     */
    public void createXiangqinLiveRoom(final String roomId , final String streamId , final String stickers_content
            , final String stickers_gravity, final String stickers_bg , final String ignore_notice, final ReqCallback<String> callback) {
        // Same form fields and response handling as createLiveRoom, sent to the
        // createLiveXiangqinRoom endpoint; there is no shorter overload, so every parameter,
        // including ignore_notice, must be supplied by the caller.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().createLiveXiangqinRoom(MiChatApplication.HOST))
                .addParams("room_id",roomId)
                .addParams("stream_id",streamId)
                .addParams("stickers_content",stickers_content)
                .addParams("stickers_gravity",stickers_gravity)
                .addParams("stickers_bg",stickers_bg)
                .addParams("ignore_notice",ignore_notice)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try {
                    ResponseResult responseResult = parseResponseResult(response);
                    if (responseResult.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 观众加入房间
     *
     * @param anchor        主播id
     * @param roomid        room_id
     * @param callback      回调
     */
    public void joinLiveRoom(final String anchor , final String roomid , ReqCallback<String> callback) {
        // Joins a room as a viewer by anchor and room id. Success hands over the raw JSON body;
        // most failures report errno and content, with one special case below.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveJoinRoom(MiChatApplication.HOST))
            .addParams("anchor",anchor)
            .addParams("room_id",roomid)
            .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try {
                    ResponseResult responseResult = parseResponseResult(response);
                    if (responseResult.isSuccess()) {
                        callback.onSuccess(response);
                    } else if(responseResult.getErrno() == -100){
                        callback.onFail(responseResult.getErrno(), responseResult.getJsonResp().get("room_id").getAsString());
                    }else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 退出视频拉流房间
     *
     * @param anchor        主播id
     * @param roomid        room_id
     * @param callback      回调
     */
    public void exitLiveRoom(final String anchor , final String roomid , ReqCallback<String> callback) {
        // Leaves the viewing room through the liveExitRoom endpoint and returns the raw body on
        // success. liveExit further down posts the same two fields to a different endpoint and
        // returns only the content string on success.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveExitRoom(MiChatApplication.HOST))
                .addParams("room_id",roomid)
                .addParams("anchor",anchor)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                try {
                    ResponseResult responseResult = parseResponseResult(response);
                    if (responseResult.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 上传封面
     *
     * @param coverPhoto     封面照片
     * @param title         直播间标题
     * @param callback      回调
     */
    public void upLoadLiveCoverPhoto(final File coverPhoto , final String title , final String stickers_content
            , final int stickers_gravity  ,  final ReqCallback<UploadLiveResultEntity> callback) {
        // Two request shapes share one endpoint: with a file the cover is uploaded as multipart
        // field attachment[] together with type "0"; without one only title and sticker fields are
        // sent and no type field at all. stickers_gravity is an int turned into text by
        // concatenation, so 2 goes out as "2".
        if (coverPhoto != null){
            PostFormBuilder builder = MichatOkHttpUtils.post();
            addCommonParams(builder, LiveCase.getInstance().liveAddCover(MiChatApplication.HOST))
                    .addFile("attachment[]", coverPhoto.getName(), coverPhoto)
                    .addParams("title",title)
                    .addParams("type","0")
                    .addParams("stickers_content",stickers_content)
                    .addParams("stickers_gravity",""+stickers_gravity)
                    .build().execute(new StringCallback() {
                public void onError(Call call, Exception e, long id) {
                    KLog.w("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }

                public void onResponse(String response, long id) {
                    try {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            // On success the whole body, not just its data element, is mapped into
                            // UploadLiveResultEntity, so the entity's fields must match the
                            // top-level JSON keys.
                            callback.onSuccess(gson.fromJson(response, UploadLiveResultEntity.class));
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            // No file supplied: same fields minus attachment[] and type. The response handling
            // below is identical to the upload branch.
            PostFormBuilder builder = MichatOkHttpUtils.post();
            addCommonParams(builder, LiveCase.getInstance().liveAddCover(MiChatApplication.HOST))
                    .addParams("title",title)
                    .addParams("stickers_content",stickers_content)
                    .addParams("stickers_gravity",""+stickers_gravity)
                    .build().execute(new StringCallback() {
                public void onError(Call call, Exception e, long id) {
                    KLog.w("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }

                public void onResponse(String response, long id) {
                    try {
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(gson.fromJson(response, UploadLiveResultEntity.class));
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }
    /**
     *
     * 默认以 type 为 1 获取背景列表
     * @param callback      回调
     */
    public void getLiveCoverPhoto(ReqCallback<String> callback) {
        // The fixed type "1" is the only thing this overload adds; the request and response
        // handling come from the two-argument overload.
        String type = "1";
        getLiveCoverPhoto(type,callback);
    }
    /**
     *
     * 获取背景列表
     * @param type          类型
     * @param callback      回调
     */
    public void getLiveCoverPhoto(final String type ,  final ReqCallback<String> callback) {
        // Uses the cover endpoint as a lookup keyed only by type, with no scene field. On success
        // the raw body is passed on, so the caller parses the list itself.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveAddCover(MiChatApplication.HOST))
                .addParams("type",type)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                try {
                    ResponseResult result = parseResponseResult(response);
                    if (result.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     *
     * 直播间公告信息
     * @param callback      回调
     */
    public void getLiveAddCover(String scene ,String type , ReqCallback<ServiceAgreementBean> callback) {
        // Unlike its neighbours, this maps the body straight into ServiceAgreementBean with a
        // fresh Gson and never consults errno or isSuccess, so any body Gson can map counts as
        // success. Gson returns null for an empty body, which is the case turned into onFail(-1);
        // malformed JSON throws into the catch and no callback runs. Its onError also skips the
        // KLog warning the other methods write.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveAddCover(MiChatApplication.HOST))
                .addParams("scene",scene)
                .addParams("type",type)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try {
                    ServiceAgreementBean agreementBean = new Gson().fromJson(response, ServiceAgreementBean.class);
                    if(agreementBean!=null){
                        callback.onSuccess(agreementBean);
                    }else {
                        callback.onFail(-1, "网络错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     *
     * 检查用户是否符合开启直播间的条件，errno 为 -3 时也视为成功
     * @param callback      回调
     */
    public void checkCondition(ReqCallback<String> callback) {
        // Queries the shared cover endpoint with scene "1" and type "3". Because a success and
        // errno -3 both produce onSuccess with the raw body, the caller must read errno from that
        // body if it needs to tell the two apart.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveAddCover(MiChatApplication.HOST))
                .addParams("scene","1")
                .addParams("type","3")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                try {
                    ResponseResult result = parseResponseResult(response);
                    if (result.isSuccess() || result.getErrno() == -3) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Fetches one page of the live list. liveListReqParam is both input and output: its pagenum is
     * sent, and on success its alldataList, pagenum, is_empty and carousel_info are overwritten
     * from the response before that same object is handed to onSuccess. The isAnchor int is sent
     * as text, so 1 becomes "1".
     */
    public void getLiveHostList(String type, LiveListReqParam liveListReqParam, int isAnchor, ReqCallback<LiveListReqParam> callback) {
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveGetList(MiChatApplication.HOST))
                .addParams("pagenum",""+liveListReqParam.pagenum)
                .addParams("is_anchor",""+isAnchor)
                .addParams("type",type)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                // parseResponseResult runs before the try, so an exception from it escapes this
                // handler instead of reaching the fail path at the end.
                ResponseResult result = parseResponseResult(response);
                try {
                    // Success needs both an ok status and a non-null data element; any other reply
                    // falls through to the onFail after the try with the server errno and content.
                    if (result.isSuccess() && result.getJsonData() != null) {

                        // The data element is read as a JSON array of LiveListInfo; the TypeToken
                        // keeps the element type so Gson builds LiveListInfo objects rather than
                        // generic maps.
                        List<LiveListInfo> alldataList = gson.fromJson(result.getJsonData(), new TypeToken<List<LiveListInfo>>() {
                        }.getType());
                        liveListReqParam.alldataList = alldataList;
                        if(result.getJsonResp() != null && result.getJsonResp().has("lasttime")){
                            // lasttime becomes the next request's pagenum, acting as a cursor: if
                            // a reply carries lasttime 40, the next call with this object sends
                            // pagenum 40. Without lasttime the old pagenum stays, so reusing the
                            // object requests the same page again.
                            liveListReqParam.pagenum = result.getJsonResp().get("lasttime").getAsInt();
                        }
                        if(result.getJsonResp() != null && result.getJsonResp().has("is_empty")){
                            liveListReqParam.is_empty = result.getJsonResp().get("is_empty").getAsInt();
                        }
                        if(result.getJsonResp() != null && result.getJsonResp().has("carousel_info")){
                            // carousel_info must be a JSON object; getAsJsonObject throws
                            // otherwise, which makes the whole call end in onFail even though the
                            // list was already copied.
                            liveListReqParam.carousel_info = gson.fromJson(result.getJsonResp().get("carousel_info").getAsJsonObject(), LiveListReqParam.CarouselInfo.class);
                        }
                        // url_auth is mirrored into the system-settings preferences on each
                        // successful page: a non-empty value is stored as is, while an empty or
                        // missing value overwrites any earlier stored value with an empty string.
                        if(result.getJsonResp() != null && result.getJsonResp().has("url_auth")){
                            String urlAuth = result.getJsonResp().get("url_auth").getAsString();
                            if (!TextUtils.isEmpty(urlAuth)){
                                SPUtil spUtil=new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                                spUtil.put("url_auth",urlAuth);
                            }else {
                                SPUtil spUtil=new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                                spUtil.put("url_auth","");
                            }
                        }else {
                            SPUtil spUtil=new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                            spUtil.put("url_auth","");
                        }
                        callback.onSuccess(liveListReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a non-success status, on null data, or after an exception in the
                // parse steps above; the object passed in may already be partly updated in that
                // last case.
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }


    //直播间被移除成员列表
    public void getLiveRemoveMemberList(LiveRemoveMemberReqParam removeMemberReqParam , String anchor , String roomid , String is_anchor, ReqCallback<LiveRemoveMemberReqParam> callback) {
        // Pages through removed or muted members of a room. is_anchor is sent under the form name
        // type. On success the passed object's alldataList is replaced and its pagenum advanced
        // from lasttime, as in getLiveHostList, and that same object is returned.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveRemoveList(MiChatApplication.HOST))
                .addParams("pagenum",""+removeMemberReqParam.pagenum)
                .addParams("room_id",roomid)
                .addParams("anchor",anchor)
                .addParams("type",is_anchor)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        List<LiveNoSpeakAndRemoveInfo> alldataList = gson.fromJson(result.getJsonData(), new TypeToken<List<LiveNoSpeakAndRemoveInfo>>() {
                        }.getType());
                        removeMemberReqParam.alldataList = alldataList;
                        if(result.getJsonResp() != null && result.getJsonResp().has("lasttime")){
                            removeMemberReqParam.pagenum = result.getJsonResp().get("lasttime").getAsInt();
                        }
                        callback.onSuccess(removeMemberReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    //解除直播间成员禁言 或移除禁言
    public void liveRevokeRemoveMember(final String anchor , final String roomid , final String type, String revokeuid , ReqCallback<String> callback) {
        PostFormBuilder builder =MichatOkHttpUtils.post();
        // Sends the target as revoke_uid together with room, anchor and type. Success yields only
        // the content string of the response, not the raw body.
        addCommonParams(builder, LiveCase.getInstance().liveRevokeRemoveMember(MiChatApplication.HOST))
                .addParams("revoke_uid",revokeuid)
                .addParams("room_id",roomid)
                .addParams("anchor",anchor)
                .addParams("type",type)
                .build().execute( new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try {
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()) {
                        callback.onSuccess(result.getContent());
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //直播间成员禁言或踢出
    public void liveRemoveMember(final String anchor , final String roomid , final String type, String removeuid,String reason , ReqCallback<ResponseResult> callback) {
        PostFormBuilder builder = MichatOkHttpUtils.post();
        // Sends remove_uid, reason and type with the room fields. Success returns the parsed
        // ResponseResult itself, so the caller can read errno and content without reparsing the
        // body.
        addCommonParams(builder, LiveCase.getInstance().liveRemoveMember(MiChatApplication.HOST))
                .addParams("room_id",roomid)
                .addParams("anchor",anchor)
                .addParams("remove_uid",removeuid)
                .addParams("reason",reason)
                .addParams("type",type)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                try {
                    ResponseResult result = parseResponseResult(response);
                    if (result.isSuccess()) {
                        callback.onSuccess(result);
                    }else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //直播间拉流观众贡献榜单
    public void getLiveDevoteList(DevoteTopMemberInfoReqParam devoteTopMemberInfo , String anchor , String roomid ,  ReqCallback<DevoteTopMemberInfoReqParam> callback) {
        PostFormBuilder builder = MichatOkHttpUtils.post();
        // Only the passed object's pagenum is read. On success a new DevoteTopMemberInfoReqParam
        // is built from the whole body, so fields the caller set on the original, including its
        // paging state, are not carried into the result unless the body repeats them.
        addCommonParams(builder, LiveCase.getInstance().liveDevoteList(MiChatApplication.HOST))
                .addParams("pagenum",""+devoteTopMemberInfo.pagenum)
                .addParams("room_id",roomid)
                .addParams("anchor",anchor)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        callback.onSuccess(gson.fromJson(response, DevoteTopMemberInfoReqParam.class));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    //直播间排行榜

    public void getLiveRankList(LiveRankReqParam liveRankReqParam , ReqCallback<LiveRankReqParam> callback) {
        PostFormBuilder builder = MichatOkHttpUtils.post();
        // Sends page, data type, time type, anchor and room id from the param object. The reply is
        // mapped into a new LiveRankReqParam without looking at errno, so server-side failures
        // also arrive through onSuccess; onFail runs only if Gson or the callback throws.
        addCommonParams(builder, LiveCase.getInstance().liveRankList(MiChatApplication.HOST))
                .addParams("pagenum",""+liveRankReqParam.getPage_num())
                .addParams("datatype",liveRankReqParam.getDatatype())
                .addParams("timetype",liveRankReqParam.getTimetype())
                .addParams("anchor",liveRankReqParam.getAnchor())
                .addParams("room_id",liveRankReqParam.getRoom_id())
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, LiveRankReqParam.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    //直播间明星榜单
    public void getStarRankList(DevoteTopMemberInfoReqParam devoteTopMemberInfo, ReqCallback<DevoteTopMemberInfoReqParam> callback) {
        PostFormBuilder builder = MichatOkHttpUtils.post();
        // Unlike getLiveDevoteList, this fills the passed object in place: the list from data,
        // total from sum_money, my_ranking from the my_ranking object and pagenum from lasttime,
        // then returns the same object.
        addCommonParams(builder, LiveCase.getInstance().starRankList(MiChatApplication.HOST))
                .addParams("pagenum",""+devoteTopMemberInfo.pagenum)
                .addParams("datatype",devoteTopMemberInfo.getDatatype())
                .addParams("timetype",devoteTopMemberInfo.getTimetype())
                .addParams("anchor",devoteTopMemberInfo.getAnchor())
                .addParams("room_id",devoteTopMemberInfo.getRoom_id())
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        List<DevoteTopMemberInfo> alldataList = gson.fromJson(result.getJsonData(), new TypeToken<List<DevoteTopMemberInfo>>() {
                        }.getType());
                        devoteTopMemberInfo.alldataList = alldataList;
                        if(result.getJsonResp() != null && result.getJsonResp().has("sum_money")){
                            // sum_money is kept as text, so no number parsing or rounding happens
                            // here; the caller formats it.
                            devoteTopMemberInfo.total = result.getJsonResp().get("sum_money").getAsString();
                        }
                        // my_ranking is mapped from the nested object into a single
                        // DevoteTopMemberInfo; if the key is absent Gson yields null for it.
                        devoteTopMemberInfo.my_ranking = gson.fromJson(result.getJsonResp().getAsJsonObject("my_ranking"), DevoteTopMemberInfo.class);
                        if(result.getJsonResp() != null && result.getJsonResp().has("lasttime")){
                            devoteTopMemberInfo.pagenum = result.getJsonResp().get("lasttime").getAsInt();
                        }
                        callback.onSuccess(devoteTopMemberInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }


    /**
     * 获取红包信息
     */
    public void getRedEnvelopes(RedEnvelopesEntity redEnvelopesEntity, ReqCallback<RedEnvelopesEntity> callBack) {
        PostFormBuilder builder = MichatOkHttpUtils.post();
        // The envelope id travels as hongbaoid, room as roomid and user as userid, without the
        // underscores used by other room calls. Transport errors and parse exceptions are also
        // appended to the envelopes log file through WriteLogFileUtil.
        addCommonParams(builder, LiveCase.getInstance().getRedEnvelopes(MiChatApplication.HOST))
                .addParams("userid",redEnvelopesEntity.getUser_id())
                .addParams("roomid",redEnvelopesEntity.getRoom_id())
                .addParams("hongbaoid",redEnvelopesEntity.getEnvelopes_id())
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                WriteLogFileUtil.writeMessageLogToSD("envelopes", e.getMessage());
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        // The data object is first mapped into DataBean, then its price_option and
                        // hongbao arrays are parsed again with explicit TypeTokens and set on it,
                        // so those two lists get their element types from the tokens given here:
                        // Integer for prices and HongbaoBean for envelopes.
                        redEnvelopesEntity.setData(gson.fromJson(result.getJsonResp().getAsJsonObject("data"), RedEnvelopesEntity.DataBean.class));
                        RedEnvelopesEntity.DataBean data = redEnvelopesEntity.getData();
                        data.setPrice_option(gson.fromJson(result.getJsonResp().getAsJsonObject("data").getAsJsonArray("price_option"), new TypeToken<List<Integer>>() {}.getType()));
                        data.setHongbao(gson.fromJson(result.getJsonResp().getAsJsonObject("data").getAsJsonArray("hongbao"), new TypeToken<List<RedEnvelopesEntity.DataBean.HongbaoBean>>() {}.getType()));
                        // The caller's own entity is returned, now carrying the new DataBean; its
                        // request fields stay as the caller set them.
                        callBack.onSuccess(redEnvelopesEntity);
                        return;
                    }
                } catch (Exception e) {
                    WriteLogFileUtil.writeMessageLogToSD("envelopes", e.getMessage());
                    e.printStackTrace();
                }
                callBack.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * 发红包
     */
    public void sendRedEnvelopes(SendRedEnvelopesEntity sendRedEnvelopesEntity, ReqCallback<SendRedEnvelopesEntity> callBack) {
        PostFormBuilder builder = MichatOkHttpUtils.post();
        // Posts total, count, user, room, countdown and send type from the entity, each as the
        // string the entity already holds.
        addCommonParams(builder, LiveCase.getInstance().sendRedEnvelopes(MiChatApplication.HOST))
                .addParams("total",sendRedEnvelopesEntity.getTotal())
                .addParams("num",sendRedEnvelopesEntity.getNum())
                .addParams("userid",sendRedEnvelopesEntity.getUser_id())
                .addParams("roomid",sendRedEnvelopesEntity.getRoom_id())
                .addParams("countdown",sendRedEnvelopesEntity.getCount_down())
                .addParams("send_type",sendRedEnvelopesEntity.getSend_type())
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess()) {
                        // Success maps the whole body into a new SendRedEnvelopesEntity rather
                        // than updating the one passed in.
                        callBack.onSuccess(gson.fromJson(response, SendRedEnvelopesEntity.class));
                    } else if (response.contains("gotourl")) {
                        try {
                            String gotoUrl = EncodeUtil.urlDecode(result.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                            callBack.onFail(result.getErrno(),gotoUrl);
                        } catch (Exception e) {
                            callBack.onFail(-1,"解析数据错误");
                        }
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 抢红包
     */
    public void robRedEnvelopes(RobEnvelopesEntity robEnvelopesEntity, ReqCallback<RobEnvelopesEntity> callBack) {
        // The response goes straight into RobEnvelopesEntity whatever its errno, so the caller
        // must judge the outcome from the entity's own fields; onFail runs only when mapping or
        // the callback throws.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().robRedEnvelopes(MiChatApplication.HOST))
                .addParams("roomid",robEnvelopesEntity.getRoom_id())
                .addParams("hongbaoid",robEnvelopesEntity.getEnvelopes_id())
                .addParams("userid",robEnvelopesEntity.getUser_id())
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(gson.fromJson(response, RobEnvelopesEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 抢直播间宝箱
     */
    public void robLiveBox(String chestId , ReqCallback<OpenLiveBoxEntity> callBack) {
        // Same direct-mapping pattern as robRedEnvelopes, keyed only by chest_id and yielding
        // OpenLiveBoxEntity.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().robLiveBox(MiChatApplication.HOST))
                .addParams("chest_id",chestId)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(gson.fromJson(response, OpenLiveBoxEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 开启在线宝箱
     */
    public void openOnLineBox(String chestId , ReqCallback<OpenOnLineBoxEntity> callBack) {
        // Takes the same single chest_id field as robLiveBox but posts to a different endpoint and
        // maps into OpenOnLineBoxEntity, again without an errno check.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().openOnLineBox(MiChatApplication.HOST))
                .addParams("chest_id",chestId)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(gson.fromJson(response, OpenOnLineBoxEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 获取守护信息
     */
    public void getGuardInfo(String live_userid,String userid , ReqCallback<OpenGuardEntity> callBack) {
        // Sends live_userid and userid and maps the whole body into OpenGuardEntity regardless of
        // errno.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getGuardInfo(MiChatApplication.HOST))
                .addParams("live_userid",live_userid)
                .addParams("userid",userid)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(gson.fromJson(response, OpenGuardEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     * 开启免费礼物
     */
    public void openFreeGift(final String userid, ReqCallback<String> callBack) {
        // The raw body is passed to onSuccess without any status check, so the catch-to-onFail
        // path can only run if the callback itself throws.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().openFreeGift(MiChatApplication.HOST))
                .addParams("userid",userid)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 直播间守护者
     */
    public void getGuardRank(String anchor_id, String roomid , String userid, ReqCallback<LiveGuardDetailEntity> callBack) {
        // Posts anchor_id, roomid and userid and maps the whole body into LiveGuardDetailEntity
        // without an errno check.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getGuardRank(MiChatApplication.HOST))
                .addParams("anchor_id",anchor_id)
                .addParams("roomid",roomid)
                .addParams("userid",userid)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(gson.fromJson(response, LiveGuardDetailEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 个人等级
     */
    public void getUserLevel(ReqCallback<MineGradeEntity> callBack) {
        // Sends only the common parameters added by addCommonParams; the body becomes
        // MineGradeEntity whatever the errno.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getUserLevel(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(gson.fromJson(response, MineGradeEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 等级讲解列表
     */
    public void getLevelList(ReqCallback<LevelExplainEntity> callBack) {
        // Also sends only the common parameters and maps the body into LevelExplainEntity without
        // checking status.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getLevelList(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(gson.fromJson(response, LevelExplainEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 查询红包详情
     */
    public void queryEnvelopesDetail( String room_id, String user_id, String envelopes_id ,ReqCallback<EnvelopesDetailEntity> callBack) {
        // Uses the same roomid, userid and hongbaoid field names as getRedEnvelopes, but maps the
        // full body into EnvelopesDetailEntity without an errno check.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryEnvelopesDetail(MiChatApplication.HOST))
                .addParams("roomid",room_id)
                .addParams("userid",user_id)
                .addParams("hongbaoid",envelopes_id)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(gson.fromJson(response, EnvelopesDetailEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     * 查询管理员列表
     */
    public void queryAdminNameList(String anchor, ReqCallback<AdminNameListEntity> callBack) {
        // Sends only the anchor and maps the reply into AdminNameListEntity regardless of status.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryAdminNameList(MiChatApplication.HOST))
                .addParams("anchor",anchor)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(gson.fromJson(response, AdminNameListEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 操作管理员
     */
    public void operationAdmin(String anchor, String userid , String status ,ReqCallback<ResponseResult> callBack) {
        // status is forwarded as given. Every parsed reply, success or not, goes to onSuccess as a
        // ResponseResult, so the caller decides the outcome by its errno.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().operationAdmin(MiChatApplication.HOST))
                .addParams("anchor",anchor)
                .addParams("userid",userid)
                .addParams("status",status)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callBack.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 拉流端退出房间
     *
     * @param anchor         主播id
     * @param roomid         room_id
     * @param callback       回调
     */
    public void liveExit(final String anchor, final String roomid, ReqCallback<String> callback) {
        // Posts the same room_id and anchor fields as exitLiveRoom, but to the liveExit endpoint,
        // and returns only the content string on success rather than the raw body.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveExit(MiChatApplication.HOST))
                .addParams("room_id", roomid)
                .addParams("anchor", anchor)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                try {
                    ResponseResult result = parseResponseResult(response);
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getContent());
                    } else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //直播间在线榜单
    public void getLiveOnlineMemberList(LiveOnlineMemberEntityReqParam liveOnlineMemberInfo , String is_anchor , String anchor , String roomid ,  ReqCallback<LiveOnlineMemberEntityReqParam> callback) {
        // One call fills a whole room snapshot into the passed object: the member page plus chest,
        // count, vitality, PK, wish-list, hour-rank and label fields, each copied only when its
        // key is present. Fields whose keys are absent keep the values from earlier calls, except
        // hour_rank_reward and live_label, which are reset.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveOnlineMemberList(MiChatApplication.HOST))
                .addParams("pagenum",""+liveOnlineMemberInfo.pagenum)
                .addParams("room_id",roomid)
                .addParams("type",is_anchor)
                .addParams("anchor",anchor)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                // The full response is written both to logcat and to the SD log file before
                // parsing, so each snapshot is recorded even when parsing later fails.
                Log.i(TAG,"getLiveOnlineMemberList json = "+response);
                ResponseResult result = parseResponseResult(response);
                WriteLogFileUtil.writeFileToSD(TAG,"getLiveOnlineMemberList JSON  = " + response);
                try {
                    // Only an ok status with non-null data enters the copy; any other reply ends
                    // in onFail with errno and content.
                    if (result.isSuccess() && result.getJsonData() != null) {
                        List<LiveOnlineMemberEntity> alldataList = gson.fromJson(result.getJsonData(), new TypeToken<List<LiveOnlineMemberEntity>>() {
                        }.getType());
                        liveOnlineMemberInfo.alldataList = alldataList;

                        // The extra fields are read only when the top-level JSON object exists;
                        // the member list above is set either way.
                        if (result.getJsonResp() != null){
                            if (result.getJsonResp().has("treasure_chest_arr")) {
                                // treasure_chest_arr is parsed as a list of strings, so its
                                // elements must be JSON strings or numbers Gson can coerce.
                                liveOnlineMemberInfo.treasure_chest_arr= gson.fromJson(result.getJsonResp().get("treasure_chest_arr"), new TypeToken<List<String>>() {
                                }.getType());
                            }
                            if (result.getJsonResp().has("treasure_chest_image")) {
                                liveOnlineMemberInfo.treasure_chest_image = result.getJsonResp().get("treasure_chest_image").getAsString();
                            }
                            if (result.getJsonResp().has("sum_member")) {
                                // sum_member, look_num and get_prize are kept as strings, while
                                // current_order, guard_num and the two vitality values are parsed
                                // with getAsInt, which throws on non-numeric text and sends the
                                // whole response to onFail.
                                liveOnlineMemberInfo.total_online_member = result.getJsonResp().get("sum_member").getAsString();
                            }
                            if (result.getJsonResp().has("current_order")) {
                                liveOnlineMemberInfo.self_current_order = result.getJsonResp().get("current_order").getAsInt();
                            }
                            if (result.getJsonResp().has("look_num")) {
                                liveOnlineMemberInfo.look_num = result.getJsonResp().get("look_num").getAsString();
                            }
                            if (result.getJsonResp().has("get_prize")) {
                                liveOnlineMemberInfo.get_prize = result.getJsonResp().get("get_prize").getAsString();
                            }
                            if (result.getJsonResp().has("lasttime")) {
                                // lasttime becomes the cursor for the next page, as in
                                // getLiveHostList.
                                liveOnlineMemberInfo.pagenum = result.getJsonResp().get("lasttime").getAsInt();
                            }
                            if (result.getJsonResp().has("guard_num")) {
                                liveOnlineMemberInfo.guard_num = result.getJsonResp().get("guard_num").getAsInt();
                            }
                            if (result.getJsonResp().has("vitality_end")) {
                                liveOnlineMemberInfo.vitality_end = result.getJsonResp().get("vitality_end").getAsInt();
                            }
                            if (result.getJsonResp().has("vitality_sum")) {
                                liveOnlineMemberInfo.vitality_sum = result.getJsonResp().get("vitality_sum").getAsInt();
                            }
                            if (result.getJsonResp().has("treasure_chest_level")) {
                                liveOnlineMemberInfo.treasure_chest_level = result.getJsonResp().get("treasure_chest_level").getAsString();

                            }
                            if (result.getJsonResp().has("lasttime")) {
                                liveOnlineMemberInfo.pagenum = result.getJsonResp().get("lasttime").getAsInt();
                            }
                            if (result.getJsonResp().has("otherPkPrize")) {
                                // The two PK prize values and pkStatus are read as ints; a
                                // non-numeric value throws and the call ends in onFail.
                                liveOnlineMemberInfo.otherPkPrize = result.getJsonResp().get("otherPkPrize").getAsInt();
                            }
                            if (result.getJsonResp().has("pkPrize")) {
                                liveOnlineMemberInfo.pkPrize = result.getJsonResp().get("pkPrize").getAsInt();
                            }
                            if (result.getJsonResp().has("pkStatus")) {
                                liveOnlineMemberInfo.pkStatus = result.getJsonResp().get("pkStatus").getAsInt();
                            }
                            if (result.getJsonResp().has("pkStatus")) {
                                liveOnlineMemberInfo.pkStatus = result.getJsonResp().get("pkStatus").getAsInt();
                            }
                            // wish_list, pk_rank_data and other_pk_rank_data are read with
                            // getAsJsonArray, so each key must hold an array; a value of another
                            // type throws and the call fails.
                            if (result.getJsonResp().has("wish_list")) {
                                JsonArray jsonArray = result.getJsonResp().getAsJsonArray("wish_list");
                                liveOnlineMemberInfo.wish_list = gson.fromJson(jsonArray, new TypeToken<List<WishListViewerBean.WishGiftBean>>() {}.getType());
                            }
                            if (result.getJsonResp().has("pk_rank_data")) {
                                JsonArray jsonArray = result.getJsonResp().getAsJsonArray("pk_rank_data");
                                liveOnlineMemberInfo.pk_rank_data = gson.fromJson(jsonArray, new TypeToken<List<LiveOnlineMemberEntityReqParam.RankGuardBean>>() {}.getType());
                            }
                            if (result.getJsonResp().has("other_pk_rank_data")) {
                                JsonArray jsonArray = result.getJsonResp().getAsJsonArray("other_pk_rank_data");
                                liveOnlineMemberInfo.other_pk_rank_data = gson.fromJson(jsonArray, new TypeToken<List<LiveOnlineMemberEntityReqParam.RankGuardBean>>() {}.getType());
                            }
                            if (result.getJsonResp().has("hour_rank_reward")) {
                                JsonObject hourRankRewardJsonObject = result.getJsonResp().getAsJsonObject("hour_rank_reward");
                                liveOnlineMemberInfo.hour_rank_reward = gson.fromJson(hourRankRewardJsonObject, LiveOnlineMemberEntityReqParam.HourRankReward.class);
                            } else {
                                liveOnlineMemberInfo.hour_rank_reward = null;
                            }
                            if (result.getJsonResp().has("anchor_ranking")) {
                                liveOnlineMemberInfo.anchor_ranking= result.getJsonResp().get("anchor_ranking").getAsString();
                            }
                            // live_label accepts both a missing key and JSON null and maps each to
                            // an empty string, so after this step the field holds text rather than
                            // null.
                            if (result.getJsonResp().has("live_label") && !result.getJsonResp().get("live_label").isJsonNull()) {
                                liveOnlineMemberInfo.live_label= result.getJsonResp().get("live_label").getAsString();
                            } else {
                                liveOnlineMemberInfo.live_label= "";
                            }

                        }
                        callback.onSuccess(liveOnlineMemberInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception text goes to logcat before the method falls through to onFail.
                    Log.i(TAG,"getLiveOnlineMemberList exception  = "+ e.toString());
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Sends the version string ver to the keyword-intercept endpoint and hands the raw body to the
     * caller on success; a server failure yields errno and content.
     */
    public void getLiveMsgKeyword(String ver, ReqCallback<String> callback){
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveMsgKeywordIntercept(MiChatApplication.HOST))
                .addParams("ver", ver)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callback.onSuccess(response);
                    }else {
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //pk检测
    public void auchor_pk_check(String room_id, String stream_id , String to_room_id,String to_stream_id , String beInvite, int type, ReqCallback<String> callBack){
        // Sends both rooms' room and stream ids, beInvite and the int type as text. Success
        // returns the raw body; failure returns errno and content.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().livePkCheck(MiChatApplication.HOST))
                .addParams("room_id", room_id)
                .addParams("stream_id", stream_id)
                .addParams("to_room_id", to_room_id)
                .addParams("to_stream_id", to_stream_id)
                .addParams("beInvite", beInvite)
                .addParams("type", type+"")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callBack.onSuccess(response);
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //pk开始
    public void auchor_pk_start(String room_id, String stream_id, String to_room_id, String to_stream_id, String beInvite, ReqCallback<String> callBack){
        // Same room, stream, target and beInvite fields as auchor_pk_check but without type, sent
        // to the PK start endpoint.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().livePkStart(MiChatApplication.HOST))
                .addParams("room_id", room_id)
                .addParams("stream_id", stream_id)
                .addParams("to_room_id", to_room_id)
                .addParams("to_stream_id", to_stream_id)
                .addParams("beInvite", beInvite)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callBack.onSuccess(response);
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //pk结束
    public void auchor_pk_end(String room_id, String stream_id, String to_room_id, String to_stream_id, String invite, String beInvite, int overType, ReqCallback<String> callBack){
        // Adds invite and the int overType to the check fields; invite and beInvite are logged at
        // error level before the request.
        Log.e(TAG,"调用结束接口："+invite+"--------"+ beInvite);
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().livePkEnd(MiChatApplication.HOST))
                .addParams("room_id", room_id)
                .addParams("stream_id", stream_id)
                .addParams("to_room_id", to_room_id)
                .addParams("to_stream_id", to_stream_id)
                .addParams("invite", invite)
                .addParams("beInvite", beInvite)
                .addParams("overType", overType + "")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callBack.onSuccess(response);
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //连麦检测
    public void audience_link_check(String room_id, String stream_id, String anchor, ReqCallback<String> callBack){
        PostFormBuilder builder = MichatOkHttpUtils.post();
        // A failure may carry a gotourl inside data; it is handled as in sendRedEnvelopes, with
        // the decoded URL as the message, or onFail(-1) with a fixed parse-error message if the
        // field cannot be read.
        addCommonParams(builder, LiveCase.getInstance().liveLinkCheck(MiChatApplication.HOST))
                .addParams("room_id", room_id)
                .addParams("stream_id", stream_id)
                .addParams("anchor", anchor)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callBack.onSuccess(response);
                    }else if(!result.isSuccess()){
                        if (response.contains("gotourl")) {
                            try {
                                String gotoUrl = EncodeUtil.urlDecode(result.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                                callBack.onFail(result.getErrno(),gotoUrl);
                            } catch (Exception e) {
                                callBack.onFail(-1,"解析数据错误");
                            }
                        }else {
                            callBack.onFail(result.getErrno(), result.getContent());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //连麦开始
    public void audience_link_start(String room_id, String stream_id, String anchor, ReqCallback<String> callBack){
        PostFormBuilder builder = MichatOkHttpUtils.post();
        // Posts room, stream and anchor to the link start endpoint; success returns the raw body.
        addCommonParams(builder, LiveCase.getInstance().liveLinkStart(MiChatApplication.HOST))
                .addParams("room_id", room_id)
                .addParams("stream_id", stream_id)
                .addParams("anchor", anchor)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callBack.onSuccess(response);
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //连麦结束
    public void live_link_end(String room_id, String stream_id, String member, String anchor, int overType, ReqCallback<String> callBack){
        // Adds member and the int overType, sent as text, to the room, stream and anchor fields
        // for the link end endpoint.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveLinkEnd(MiChatApplication.HOST))
                .addParams("room_id", room_id)
                .addParams("stream_id", stream_id)
                .addParams("member", member)
                .addParams("anchor", anchor)
                .addParams("overType", overType + "")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callBack.onSuccess(response);
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //主播设置连麦选项
    public void live_link_swtich(int status, ReqCallback<String> callBack){
        // Both switch setters post to the same liveSet endpoint and differ only in the field name:
        // anchorLinkSwitch here, anchorPkSwitch in live_pk_swtich. Each request carries just one
        // switch, so status 0 sends anchorLinkSwitch=0 and leaves the PK field out.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveSet(MiChatApplication.HOST))
                .addParams("anchorLinkSwitch",status+"")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callBack.onSuccess(response);
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //主播设置Pk选项
    public void live_pk_swtich(int status, ReqCallback<String> callBack){
        // Sets only anchorPkSwitch on the shared liveSet endpoint; the link switch is not included
        // in this request.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveSet(MiChatApplication.HOST))
                .addParams("anchorPkSwitch",status+"")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callBack.onSuccess(response);
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * A null or empty userid is replaced by an empty string before it is added to the form. The
     * raw body is returned on success.
     */
    public void liveGetFollowStatus(String userid, ReqCallback<String> callBack){
        if(TextUtils.isEmpty(userid))
            userid = "";
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().liveGetFollowStatus(MiChatApplication.HOST))
                .addParams("userid",userid)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                try{
                    ResponseResult result = parseResponseResult(response);
                    if(result.isSuccess()){
                        callBack.onSuccess(response);
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     *查询粉丝团成员徽章
     */
    public void queryMineMedal(ReqCallback<MineMedalEntity> callback) {
        // Sends only the common parameters and maps the reply into MineMedalEntity regardless of
        // errno.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryMineMedal(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, MineMedalEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     *  更改粉丝团成员徽章状态
     */
    public void updateMineMedalState(String watchmanid,String authwear, ReqCallback<ResponseResult> callback) {
        // watchmanid and authwear are forwarded unchanged; the parsed ResponseResult reaches
        // onSuccess whatever its errno.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().updateMineMedalState(MiChatApplication.HOST))
                .addParams("watchmanid",watchmanid)
                .addParams("authwear",authwear)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     *  自动佩戴粉丝团徽章
     */
    public void autoWearMedal(ReqCallback<ResponseResult> callback) {
        // Sends only the common parameters; as with updateMineMedalState, every parsed reply goes
        // to onSuccess as a ResponseResult.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().autoWearMedal(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     *  修改粉丝团名字
     */
    public void changeFansMedalMedal(String name,String userid, ReqCallback<ResponseResult> callback) {
        // Posts name and userid; the caller receives the ResponseResult and must check its errno
        // to know whether the change was accepted.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().changeFansMedalMedal(MiChatApplication.HOST))
                .addParams("name",name)
                .addParams("userid",userid)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     *  查看粉丝团排行榜
     */
    public void queryFansRank(String live_userid, ReqCallback<FansRankEntity> callback) {
        // Sends live_userid and maps the body into FansRankEntity without a status check.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryFansRank(MiChatApplication.HOST))
                .addParams("live_userid",live_userid)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, FansRankEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }



    /**
     * 请求活动数据
     */
    public void queryLiveActivity(String room_id, String anchor_id, String edition, ReqCallback<LiveActivityEntity> callback ) {
        // identity is derived from the global LiveConstants.isHost: "1" when true, "0" otherwise,
        // so the flag must already reflect the current role when this is called.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryLiveActivity(MiChatApplication.HOST))
                .addParams("identity", LiveConstants.isHost ? "1" : "0")
                .addParams("room_id", room_id)
                .addParams("anchor_id", anchor_id)
                .addParams("edition", edition)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, LiveActivityEntity.class));
                    // The refresh time is recorded under query_activity_time only after onSuccess
                    // returns; if mapping or the callback throws, the time is not updated and
                    // onFail runs instead.
                    LiveUtils.updateRefreshTime("query_activity_time",response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }



    /**
     * 请求活动数据,盲盒
     */
    public void queryBlindActivity(String room_id, String anchor_id, String edition, ReqCallback<LiveActivityEntity> callback ) {
        // Same form as queryLiveActivity, posted to the blind-box activity endpoint, with identity
        // again taken from LiveConstants.isHost.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryBlindActivity(MiChatApplication.HOST))
                .addParams("room_id", room_id)
                .addParams("anchor_id", anchor_id)
                .addParams("edition", edition)
                .addParams("identity", LiveConstants.isHost ? "1" : "0")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, LiveActivityEntity.class));
                    // Host and viewer record their refresh times under separate keys, so a refresh
                    // in one role does not overwrite the time stored for the other here.
                    if(LiveConstants.isHost){
                        LiveUtils.updateRefreshTime("query_blind_activity_time_anchor",response);
                    }else {
                        LiveUtils.updateRefreshTime("query_blind_activity_time",response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     *  查看推荐主播
     */
    public void queryRecommendAnchor(LiveListReqParam liveListReqParam,ReqCallback<LiveListReqParam> callback) {
        // Sends only the common parameters. Only the data list is copied into the passed object;
        // its pagenum and other fields are neither sent nor updated.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryRecommend(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        List<LiveListInfo> alldataList = gson.fromJson(result.getJsonData(),
                                new TypeToken<List<LiveListInfo>>(){}.getType());
                        liveListReqParam.alldataList = alldataList;
                        callback.onSuccess(liveListReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(),result.getContent());
            }
        });
    }


    /**
     *  获取坐骑信息
     */
    public void getLiveMounts(int edition,ReqCallback<LiveMountsEntity> callback) {
        // Besides edition, which is an int sent as text, type "1" and mode "gift_effect" are fixed
        // in each request.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getLiveMounts(MiChatApplication.HOST))
                .addParams("edition",""+edition)
                .addParams("type","1")
                .addParams("mode","gift_effect")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, LiveMountsEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     *  坐骑商城请求
     */
    public void queryMountsShop(String mount_id,ReqCallback<MountShopEntity> callback) {
        // mount_id is sent under the form name productid; the body becomes MountShopEntity without
        // an errno check.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryMountsShop(MiChatApplication.HOST))
                .addParams("productid",mount_id)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, MountShopEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     *  我的坐骑
     */
    public void queryMineMounts(ReqCallback<MineMountsEntity> callback) {
        // Sends only the common parameters and maps the reply into MineMountsEntity.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryMineMounts(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, MineMountsEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     *  更改坐骑使用状态
     */
    public void updateMountsStatus(String mount_id,String status,String mode, ReqCallback<ResponseResult> callback) {
        // mount_id goes out as id and mode under the form name type; every parsed reply is passed
        // to onSuccess.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().updateMountsStatus(MiChatApplication.HOST))
                .addParams("id",mount_id)
                .addParams("status",status)
                .addParams("type",mode)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     *  删除坐骑
     */
    public void deleteMounts(String mount_id,String mode,ReqCallback<ResponseResult> callback) {
        // Uses the same id and type field mapping as updateMountsStatus, without a status field.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().deleteMounts(MiChatApplication.HOST))
                .addParams("id",mount_id)
                .addParams("type",mode)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     *  坐骑支付
     */
    public void payMount(String type ,String position, String mount_id,String pay_mode, ReqCallback<PayInfo> callback) {
        // Form names differ from argument names: type goes out as productid, position as pricesid
        // and mount_id as anotherid. pay_mode is sent as mode and also picks how the reply is
        // read, so it must not be null, since equals is called on it.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().payMount(MiChatApplication.HOST))
                .addParams("productid",type)
                .addParams("pricesid",position)
                .addParams("anotherid",mount_id)
                .addParams("mode",pay_mode)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        //支付宝的支付结果字段单独解析
                        PayInfo payInfo = new PayInfo();
                        // For alipay the fields are read one by one from the top level: data as a
                        // string, plus paymode, price and out_trade_no when present. Other modes
                        // map the data object itself into PayInfo and then take price from the top
                        // level, overriding any price inside data; a reply with data as an object
                        // and top-level price "6" yields a PayInfo with price "6".
                        if(pay_mode.equals("alipay")){
                            if (result.getJsonResp().has("data")){
                                payInfo.data = result.getJsonResp().get("data").getAsString();
                            }if (result.getJsonResp().has("paymode")){
                                payInfo.paymode = result.getJsonResp().get("paymode").getAsString();
                            }if (result.getJsonResp().has("price")){
                                payInfo.price = result.getJsonResp().get("price").getAsString();
                            }if (result.getJsonResp().has("out_trade_no")){
                                payInfo.out_trade_no = result.getJsonResp().get("out_trade_no").getAsString();
                            }
                            callback.onSuccess(payInfo);
                        }else {
                            payInfo = gson.fromJson(result.getJsonData(),PayInfo.class);
                            if (result.getJsonResp().has("price")) {
                                payInfo.price = result.getJsonResp().get("price").getAsString();
                            }
                            callback.onSuccess(payInfo);
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }
    /**
     *  积分兑换
     */
    public void payJifen(String type, String position,String mount_number, ReqCallback<JifenExchangeBean> callback) {
        // Uses the payMount endpoint with a fixed type add_mounts and no mode field. On success
        // the data object becomes JifenExchangeBean and the response errno is copied onto it, so
        // the caller can read both.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().payMount(MiChatApplication.HOST))
                .addParams("productid",type)
                .addParams("pricesid",position)
                .addParams("anotherid",mount_number)
                .addParams("type", "add_mounts")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        JifenExchangeBean payInfo = new JifenExchangeBean();
                        payInfo = gson.fromJson(result.getJsonData(),JifenExchangeBean.class);
                        payInfo.errno=result.getErrno();
                        callback.onSuccess(payInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }


    /**
     *  发现评论
     */
    public void addDiscussToTrend(String blogid, String content, ReqCallback<ResponseResult> callBack) {
        // Sends blogId and textContent. Success requires both isSuccess and errno 0; any other
        // reply becomes onFail with errno and content.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().addDiscussToTrend(MiChatApplication.HOST))
                .addParams("blogId",blogid)
                .addParams("textContent",content)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if(result.isSuccess()&&result.getErrno()==0){
                        callBack.onSuccess(result);
                    }else {
                        callBack.onFail(result.getErrno(), result.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }
    /**
     *  发现评论列表
     */
    public void queryTrendDiscuss(String blogid, String cid, ReqCallback<TrendDetailEntity> callback) {
        // Sends blogId and cid and maps the whole body into TrendDetailEntity without a status
        // check.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().queryTrendDiscuss(MiChatApplication.HOST))
                .addParams("blogId",blogid)
                .addParams("cid",cid)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, TrendDetailEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }
    /**
     *  获取动态内容
     */
    public void queryTrendDetail(String blogid, ReqCallback<TrendsModel> callback) {
        // Fetches one blog entry by blogid and maps its data object into TrendsModel.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, TrendsApi.getInstance().queryTrendDetail(MiChatApplication.HOST))
                .addParams("blogid",blogid)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long i) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    // Only an errno that is present and nonzero counts as failure; a missing errno
                    // is treated as success. A body without data ends in onFail. This
                    // method uses the TrendsApi endpoint, not LiveCase.
                    if (result.getJsonResp().has("errno") && result.getJsonResp().get("errno").getAsInt() != 0) {
                        callback.onFail(result.getErrno(),result.getContent());
                    }else {
                        if(result.getJsonResp().has("data")){
                            // getAsJsonObject throws if data is not an object, which lands in the
                            // catch and becomes onFail with errno and content.
                            TrendsModel trendsModel = gson.fromJson(result.getJsonResp().getAsJsonObject("data"), TrendsModel.class);
                            if (trendsModel != null) {
                                callback.onSuccess(trendsModel);
                            } else {
                                callback.onFail(result.getErrno(),result.getContent());
                            }
                        } else {
                            callback.onFail(result.getErrno(),result.getContent());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * userId is read from UserSession at call time rather than taken from the arguments. On
     * success only content is passed on; on failure the whole raw response, not just content, is
     * the fail message.
     */
    public void uploadMsg(String anchor_id, String roomId, String messageId, String message, ReqCallback<String> callBack) {
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder,LiveCase.getInstance().uploadLiveRoomMsg(MiChatApplication.HOST))
                .addParams("anchor_id", anchor_id)
                .addParams("roomId", roomId)
                .addParams("messageId", messageId)
                .addParams("message", message)
                .addParams("userId", UserSession.getUserid())
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess()) {
                        callBack.onSuccess(result.getContent());
                    }else {
                        callBack.onFail(result.getErrno(), response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 获取直播间聊天历史记录
     */
    public void getLiveMessage(String roomId, String start_time, ReqCallback<String> callBack) {
        // start_time is forwarded as given, with userId from UserSession; success and server
        // failure both hand over the raw body.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getLiveMessage(MiChatApplication.HOST))
                .addParams("roomId", roomId)
                .addParams("start_time", start_time)
                .addParams("userId", UserSession.getUserid())
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess()) {
                        callBack.onSuccess(response);
                    }else {
                        callBack.onFail(result.getErrno(), response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 查询直播间用户信息
     */
    public void queryLiveUserInfo(String roomid, String anchor_id, String user_id, ReqCallback<LiveCheckUserInfoEntity> callBack) {
        // scenetype is taken from StatisticsUtil's current scene at call time. Success maps the
        // whole body into LiveCheckUserInfoEntity; a server failure passes the raw body as the
        // message.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getLiveUserInfo(MiChatApplication.HOST))
                .addParams("room_id", roomid)
                .addParams("anchor", anchor_id)
                .addParams("userid", user_id)
                .addParams("scenetype", StatisticsUtil.getInstance().getScene())
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess()) {
                        callBack.onSuccess(gson.fromJson(response, LiveCheckUserInfoEntity.class));
                    }else {
                        callBack.onFail(result.getErrno(), response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 更新视频直播状态
     */
    public void updateLiveStatus(String anchor, String room_id, String errorcode, ZegoStreamInfo[] streamList) {
        // Builds stream_info by writing each stream ID followed by a comma, so streams s1 and s2
        // give "s1,s2," and a null or empty array gives an empty string.
        StringBuilder stream_info = new StringBuilder();
        if (streamList != null){
            for (int i=0 ; i<streamList.length ; i++){
                stream_info.append(streamList[i].streamID);
                stream_info.append(",");
            }
        }
        String anchorId;
        // Null or empty anchor and room id are replaced by empty strings; errorcode is passed as
        // given.
        if(TextUtils.isEmpty(anchor)){
            anchorId = "";
        }else {
            anchorId = anchor;
        }
        String roomId;
        if(TextUtils.isEmpty(room_id)){
            roomId = "";
        }else {
            roomId = room_id;
        }
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().updateLiveStatus(MiChatApplication.HOST))
                .addParams("anchor", anchorId)
                .addParams("room_id", roomId)
                .addParams("errorcode", errorcode)
                .addParams("stream_info", stream_info.toString())
                .build().execute(new StringCallback() {
            // Both handlers are empty and the method takes no callback, so neither a network error
            // nor the server's answer reaches any caller.
            public void onError(Call call, Exception e, long id) {

            }

            public void onResponse(String response, long id) {

            }
        });

    }


    /**
     * 刷新直播列表
     */
    public void noticeServiceList( final String type , final List<LiveOldListBean> old_list , ReqCallback<LiveRefreshListBean> callback) {
        // old_list is serialized with the inherited gson into one JSON text field. Success maps
        // the whole body into LiveRefreshListBean; a server failure passes the raw body as the
        // message.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().refreshLiveList(MiChatApplication.HOST))

                .addParams("type" , type)
                .addParams("old_list" , gson.toJson(old_list))
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess()) {
                        callback.onSuccess(gson.fromJson(response, LiveRefreshListBean.class));

                    } else {
                        callback.onFail(result.getErrno(), response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }


    /**
     * 请求幸运转盘信息
     */
    public void getLuckyWheelData(String anchor , String roomid , String data_type ,String yes_type, String wheel_type ,ReqCallback callBack) {
        // Delegates to the seven-argument overload with page 1.
        getLuckyWheelData(anchor,roomid,1,data_type,yes_type,wheel_type,callBack);

    }



    /**
     * 请求幸运转盘信息，按 source 解析为不同实体
     */
    public void getLuckyWheelData(String anchor , String roomid , int page , String data_type ,String yes_type, String wheel_type ,ReqCallback callBack) {
        // Null or empty anchor and roomid become empty strings before they are added to the form.
        if (TextUtils.isEmpty(anchor)){
            anchor = "";
        }
        if (TextUtils.isEmpty(roomid)){
            roomid = "";
        }
        PostFormBuilder builder = MichatOkHttpUtils.post();
        // page is added only for the my_list and luck_list sources, and before addCommonParams, so
        // it is the first field placed on this builder; other sources send no page.
        if (TextUtils.equals("my_list",data_type) || TextUtils.equals("luck_list",data_type)){
            builder.addParams("page", page + "");
        }
        // The form names shift from the argument names: data_type goes out as source, yes_type as
        // wheel_type and wheel_type as draw_type.
        addCommonParams(builder, LiveCase.getInstance().getLuckyWheel(MiChatApplication.HOST))
                .addParams("anchor_id" , anchor)
                .addParams("room_id" , roomid)
                .addParams("source" , data_type)
                .addParams("wheel_type" , yes_type)
                .addParams("draw_type" , wheel_type)
                .build().execute(new StringCallback() {
            // callBack may be null; both handlers check before use. The callback is a raw
            // ReqCallback so each source can deliver a different entity type.
            public void onError(Call call, Exception e, long id) {
                if(callBack != null)
                callBack.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                if(callBack != null) {
                    try {
                        // data_type picks the entity: lottery_draw gives LuckWheelLotteryEntity,
                        // get_list gives LuckWheelListRollEntity, luck_list gives
                        // LuckWheelLotteryAwardListEntity, my_list gives
                        // LuckWheelLotteryMyListEntity, and any other value gives LuckWheelEntity.
                        // No branch checks errno.
                        if (TextUtils.equals("lottery_draw",data_type)){
                            LuckWheelLotteryEntity luck = gson.fromJson(response, LuckWheelLotteryEntity.class);
                            // A draw result is also posted to the default EventBus as
                            // LuckWheelResultEvent before the callback runs, so subscribers
                            // elsewhere receive it as well as this caller.
                            EventBus.getDefault().post(new LuckWheelResultEvent(luck));
                            callBack.onSuccess(luck);

                        }else if (TextUtils.equals("get_list",data_type)){
                            LuckWheelListRollEntity listRollEntity = gson.fromJson(response, LuckWheelListRollEntity.class);
                            callBack.onSuccess(listRollEntity);

                        }else if (TextUtils.equals("luck_list",data_type)){
                            LuckWheelLotteryAwardListEntity listRollEntity = gson.fromJson(response, LuckWheelLotteryAwardListEntity.class);
                            callBack.onSuccess(listRollEntity);

                        }else if (TextUtils.equals("my_list",data_type)){
                            LuckWheelLotteryMyListEntity listRollEntity = gson.fromJson(response, LuckWheelLotteryMyListEntity.class);
                            callBack.onSuccess(listRollEntity);

                        }else {
                            LuckWheelEntity luckWheelE = gson.fromJson(response, LuckWheelEntity.class);
                            callBack.onSuccess(luckWheelE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Mapping and callback exceptions both become onFail(-1, exception text).
                        callBack.onFail(-1, e.toString());
                    }
                }
            }
        });
    }



    /**
     * 设置愿望单商品
     */
    public void setWishList( String anchor , String id_str , String expect_price , ReqCallback callBack) {

        // Only expect_price is normalised to an empty string; anchor and id_str are sent as given.
        // id_str goes out as data and expect_price as reward.
        if (TextUtils.isEmpty(expect_price)){
            expect_price = "";
        }
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().setWishList(MiChatApplication.HOST))
                .addParams("anchor" , anchor)
                .addParams("data" , id_str)
                .addParams("reward" , expect_price)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                if(callBack != null)
                    callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                if(callBack != null) {
                    try {
                        ResponseResult result = parseResponseResult(response);
                        if(result.isSuccess()){
                            // Success passes only the content string; a failure passes errno and
                            // content, while a thrown exception only prints its trace.
                            callBack.onSuccess(result.getContent());
                        }else {
                            callBack.onFail(result.getErrno(), result.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取愿望单商品
     */
    public void getWishList(String anchor, int type , ReqCallback callBack) {
        // type is an int sent as text. The body is mapped into WishListViewerBean with no errno
        // check; a mapping failure gives onFail with code 1 and a fixed message, unlike the -1
        // used for transport errors.
        if (TextUtils.isEmpty(anchor)){
            anchor = "";
        }
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getWishList(MiChatApplication.HOST))
                .addParams("anchor" , anchor)
                .addParams("type" , type + "")
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                if(callBack != null)
                    callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                if(callBack != null) {
                    try {
                        WishListViewerBean wishListViewerBean = gson.fromJson(response, WishListViewerBean.class);
                        callBack.onSuccess(wishListViewerBean);
                    } catch (Exception e) {
                        callBack.onFail(1,"操作失败");
                    }
                }
            }
        });
    }
    /**
     * 获取pk的排行榜
     */
    public void getPkRankList(String fromAnchor, String toAnchor, int page, String type, ReqCallback callBack) {
        // fromAnchor is sent under anchor and toAnchor under the form name room_id; both become
        // empty strings when null or empty. page is an int sent as text.
        if(TextUtils.isEmpty(fromAnchor)){
            fromAnchor = "";
        }
        if(TextUtils.isEmpty(toAnchor)){
            toAnchor = "";
        }
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getPkRankList(MiChatApplication.HOST))
                .addParams("anchor" , fromAnchor)
                .addParams("room_id" , toAnchor)
                .addParams("page" , page + "")
                .addParams("type" , type)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                if(callBack != null)
                    callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                if(callBack != null) {
                    try {
                        // The body is mapped into LivePkRankListBean with no errno check; a
                        // mapping failure gives onFail with code 1.
                        LivePkRankListBean livePkRankListBean = gson.fromJson(response, LivePkRankListBean.class);
                        callBack.onSuccess(livePkRankListBean);
                    } catch (Exception e) {
                        callBack.onFail(1,"操作失败");
                    }
                }
            }
        });
    }
    /**
     * 获取小时榜单
     */
    public void getHourRankList(String anchor, String timeType, String type, ReqCallback callBack) {
        // timeType goes out as time_type and type as data_type; the raw body is delivered without
        // a status check, so onFail arises only from transport errors or a throwing callback.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getHourRankList(MiChatApplication.HOST))
                .addParams("anchor" , anchor)
                .addParams("time_type" , timeType)
                .addParams("data_type" , type)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                if(callBack != null)
                    callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                if(callBack != null) {
                    try {
                        callBack.onSuccess(response);
                    } catch (Exception e) {
                        callBack.onFail(1,"操作失败");
                    }
                }
            }
        });
    }
    /**
     * 获取榜单奖励
     */
    public void getRanklistReward(String mount_id, ReqCallback callBack) {
        // mount_id is sent unchanged. Success passes the content string; server failures give
        // errno and content, and exceptions give code 1 with a fixed message.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getRanklistReward(MiChatApplication.HOST))
                .addParams("mount_id" , mount_id)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                if(callBack != null)
                    callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                if(callBack != null) {
                    try {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callBack.onSuccess(responseResult.getContent());
                        } else {
                            callBack.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    } catch (Exception e) {
                        callBack.onFail(1,"操作失败");
                    }
                }
            }
        });
    }

    /**
     * 获取直播间选项信息
     */
    public void getLiveLabelList(ReqCallback callBack) {
        // This overload and the next post to the same getLiveLabelList endpoint; this one sends
        // only the common fields, while the next adds live_label. Both deliver the raw body
        // without a status check.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getLiveLabelList(MiChatApplication.HOST))
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                if(callBack != null)
                    callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                if(callBack != null) {
                    try {
                        callBack.onSuccess(response);
                    } catch (Exception e) {
                        callBack.onFail(1,"操作失败");
                    }
                }
            }
        });
    }
    /**
     * 设置直播间选项
     */
    public void getLiveLabelList(String live_label, ReqCallback callBack) {
        // Same endpoint and handling as the no-argument overload, with the chosen live_label added
        // to the form.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getLiveLabelList(MiChatApplication.HOST))
                .addParams("live_label" , live_label)
                .build().execute(new StringCallback() {
            public void onError(Call call, Exception e, long id) {
                if(callBack != null)
                    callBack.onFail(-1, e.toString());
            }
            public void onResponse(String response, long id) {
                if(callBack != null) {
                    try {
                        callBack.onSuccess(response);
                    } catch (Exception e) {
                        callBack.onFail(1,"操作失败");
                    }
                }
            }
        });
    }

    /**
     * 获取通知列表
     */
    public void getNoticeList(final int pagenum , final ReqCallback<TrendNoticeBean> callback) {
        // pagenum is a plain int here, not a cursor object, so the caller tracks paging itself;
        // the whole body becomes TrendNoticeBean without an errno check.
        PostFormBuilder builder = MichatOkHttpUtils.post();
        addCommonParams(builder, LiveCase.getInstance().getNoticeList(MiChatApplication.HOST))
                .addParams("pagenum", ""+pagenum)
                .build().execute(new StringCallback() {

            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    callback.onSuccess(gson.fromJson(response, TrendNoticeBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }
}
