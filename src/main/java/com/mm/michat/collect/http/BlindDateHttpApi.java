/*
 * Sends the live-room, mic-link, member-list, profile-post and earnings requests to the server and
 * turns each reply into a typed result for a ReqCallback. Every request method takes a POST
 * builder from MichatOkHttpUtils.post() and passes it, together with a URL that LiveCase resolves
 * against MiChatApplication.HOST, to the inherited addCommonParams. It then appends its own form
 * fields and runs the call asynchronously through a StringCallback. Replies go through
 * parseResponseResult: a success usually maps the whole body with gson into a bean, a server
 * failure passes errno and content to onFail, and a network error reports -1 with the exception
 * text. Some calls read or reset static state held elsewhere, such as
 * BaseLiveActivityK1.btnStarting and LiveUtils.enterType, and several failure replies that carry
 * gotourl open that page through PaseJsonData.parseWebViewTag.
 */
package com.mm.michat.collect.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.bean.AddMarriageBean;
import com.mm.michat.collect.bean.BlindChatCheckBean;
import com.mm.michat.collect.bean.BlindDateEndBean;
import com.mm.michat.collect.bean.BlindDateListBean;
import com.mm.michat.collect.bean.BlindMemberListBean;
import com.mm.michat.collect.bean.CallCheckBean;
import com.mm.michat.collect.bean.InviteMicCheckBean;
import com.mm.michat.collect.bean.LinkRenewBean;
import com.mm.michat.collect.bean.LinkRewardBean;
import com.mm.michat.collect.bean.LoveRankListBean;
import com.mm.michat.collect.bean.MarriageDetailInfoBean;
import com.mm.michat.collect.bean.MarriageSquareBean;
import com.mm.michat.collect.bean.MineGroupDataBean;
import com.mm.michat.collect.bean.MineRoomDataBean;
import com.mm.michat.collect.bean.NewVipListBean;
import com.mm.michat.collect.bean.RecommendLiveBean;
import com.mm.michat.collect.bean.RequestMicListBean;
import com.mm.michat.collect.bean.ScreenConditionBean;
import com.mm.michat.collect.bean.SingleDogListBean;
import com.mm.michat.collect.bean.StartBlindDateBean;
import com.mm.michat.collect.bean.UserInviteDialogBean;
import com.mm.michat.common.api.LiveCase;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds no per-request state of its own. The gson instance and the addCommonParams and
 * parseResponseResult helpers used by every method are inherited from BaseHttpService, so one
 * shared instance serves all callers.
 */
public class BlindDateHttpApi extends BaseHttpService {
    /**
     * Holds the lazily created shared instance. The field is public and non-final, so any code can
     * read or reassign it directly without going through getInstance.
     */
    public static BlindDateHttpApi liveHttpApi;

    /**
     * The first null check skips the lock once an instance exists. The second check, made inside
     * the class lock, lets a thread that was waiting for the lock reuse the instance built by the
     * thread ahead of it instead of creating another.
     */
    public static BlindDateHttpApi getInstance() {
        if (liveHttpApi == null) {
            synchronized (BlindDateHttpApi.class) {
                if (liveHttpApi == null) {
                    liveHttpApi = new BlindDateHttpApi();
                }
            }
        }
        return liveHttpApi;
    }

    /**
     * 开启相亲房
     * <p/>
     * type 0表示正常开播 1表示私密房 2表示付费开播
     */
    public void startLive(final String room_id, final String stream_id, final String type, final ReqCallback<AnchorCreateRoomInfo> callback) {
        // Only builds and enqueues the request, so the method returns before either callback runs.
        // Both room_id and type are captured by the callback for the log line written when the
        // reply arrives.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().startLive(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("stream_id",stream_id)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        // Transport failures, such as a timeout or no connection, never reach
                        // parseResponseResult. They are reported as errno -1 with the exception's
                        // toString as the message.
                        KLog.w("exception=" + e.toString());
                        // The static start flag in BaseLiveActivityK1 is cleared before onFail
                        // runs, so a caller that checks it inside its failure handler already sees
                        // false.
                        BaseLiveActivityK1.btnStarting = false;
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        // The flag is also cleared for every server reply, success or not, before
                        // the reply is parsed. As a result, each completed request releases the
                        // flag exactly once, whichever branch follows.
                        BaseLiveActivityK1.btnStarting = false;
                        // The parameters and the raw reply are written to the SD log before any
                        // parsing, so the entry exists even when parsing or mapping fails
                        // afterwards.
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "startLive:参数---room_id:"+room_id+"---type:"+type+"\n"+"服务器返回："+response);
                        // parseResponseResult is called before the try, so only the success check
                        // and the gson mapping below it are covered by the catch.
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess()) {
                                // The whole response body is mapped, not just its data node, so
                                // AnchorCreateRoomInfo must declare fields at the top level of the
                                // reply.
                                callback.onSuccess(gson.fromJson(response, AnchorCreateRoomInfo.class));
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A mapping failure is reported as -1 with an empty message. This
                            // matches the errno that onError uses, so the caller cannot tell the
                            // two apart by code alone.
                            callback.onFail(-1, "");
                        }

                    }
                });
    }


    /**
     * 关闭相亲房
     */
    public void endLive(String room_id, final ReqCallback<BlindDateEndBean> callback) {
        // Sends only room_id on top of the common parameters. The reply is logged in full before
        // parsing.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().endLive(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "endLive--response"+response);
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess()) {
                                // The full reply body becomes the BlindDateEndBean passed to
                                // onSuccess.
                                callback.onSuccess(gson.fromJson(response, BlindDateEndBean.class));
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A gson or parsing failure inside the try ends here as -1 with an
                            // empty message.
                            callback.onFail(-1, "");
                        }

                    }
                });
    }

    /**
     * 修改房间类型
     */
    public void changeRoomType(final String room_id, String type, final ReqCallback<Integer> callback) {
        // Unlike the other calls, the success value is not a parsed bean but the errno of the
        // reply.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().changeRoomType(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess()) {
                                // The caller receives only the success errno. For example, a
                                // successful reply whose errno parses as 0 yields onSuccess(0).
                                callback.onSuccess(result.getErrno());
                            } else {
                                // On failure, the whole raw response string, not the content
                                // field, is passed as the message. Callers that show this text
                                // will therefore display JSON.
                                callback.onFail(result.getErrno(),response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // result is always assigned here, because parseResponseResult ran
                            // before the try. The catch can therefore reuse its errno and content.
                            callback.onFail(result.getErrno(), result.getContent());
                        }

                    }
                });
    }
    /**
     * 相亲房列表
     */
    public void liveList(String key, String type, int pagenum, final ReqCallback<BlindDateListBean> callback) {
        // pagenum is turned into text by concatenation, for example 3 becomes "3". The other two
        // values are passed through unchanged.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().liveList(MiChatApplication.HOST))
                .addParams("key",key)//key 房间id或者主播id
                .addParams("type", type)//0 关注 1 热门 2 新秀 3 视频
                .addParams("pagenum",pagenum+"")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess()) {
                                callback.onSuccess(gson.fromJson(response, BlindDateListBean.class));
                            } else {
                                // As in changeRoomType, a server failure hands the raw response
                                // text to onFail instead of the content field.
                                callback.onFail(result.getErrno(), response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A mapping failure still reports the server's errno and content, not
                            // -1.
                            callback.onFail(result.getErrno(), result.getContent());
                        }

                    }
                });
    }

    /**
     * 加入直播间
     */
    public void joinLiveRoom(String room_id, String anchor, final ReqCallback<LiveMemberJoin> callback) {
        // The type field is read from the static LiveUtils.enterType while the request is built.
        // Any change to it after this point does not affect this request.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().joinRoom(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor", anchor)
                .addParams("type", LiveUtils.enterType)//普通入口进入 上传0  收费入口进入上传1
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        // enterType is reset to "0" after a transport error, so the next join
                        // sends the default entry type unless a caller sets it again.
                        LiveUtils.enterType = "0";
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        // This log line reads enterType before it is reset on the next line. It
                        // therefore shows the current static value, not necessarily the one that
                        // was sent.
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "joinLiveRoom:参数---room_id:"+room_id+"---anchor:"+anchor+"---enterType:"+LiveUtils.enterType+"\n"+"服务器返回："+response);
                        // Every reply also resets enterType to "0", so the value lasts for one
                        // join request at most.
                        LiveUtils.enterType = "0";
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess()) {
                                callback.onSuccess(gson.fromJson(response, LiveMemberJoin.class));
                            } else {
                                // errno -100 is the only code whose failure message is taken from
                                // the top-level room_id field of the reply instead of content.
                                if(result.getErrno()==-100)
                                {
                                    // If the reply has no room_id field, get returns null and
                                    // getAsString throws. The catch below then reports the same
                                    // errno with the content field.
                                    callback.onFail(result.getErrno(),(result.getJsonResp().get("room_id").getAsString()));
                                }else {
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This covers both a gson mapping failure on success and the missing
                            // room_id case for errno -100.
                            callback.onFail(result.getErrno(), result.getContent());
                        }

                    }
                });
    }

    /**
     * 离开直播间
     */
    public void exitLiveRoom( String anchor,String room_id, final ReqCallback<String> callback) {
        // Note the parameter order: anchor comes before room_id here, the reverse of joinLiveRoom,
        // while both still map to the same form keys.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().leaveRoom(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor", anchor)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // Parsing happens inside the try here, unlike the start, end and join
                            // calls.
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The success value is the raw response text, unparsed, so callers
                                // must read any fields themselves.
                                callback.onSuccess(response);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            // An exception in parsing or in the callback is only printed here, and
                            // neither onSuccess nor onFail is invoked afterwards.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 申请上麦
     */
    public void linkApply(final String room_id, final String anchor, final int type, final ReqCallback<ResponseResult> callback) {
        // The sex field is read from UserSession when the request is built. The type value is the
        // int argument turned into text, for example 1 becomes "1".
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().linkApply(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor", anchor)
                .addParams("type", type+"")//type:1表示红娘点击 0表示随机主动上传
                .addParams("sex", UserSession.getUserSex())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // The log calls UserSession.getUserSex() again when the reply arrives,
                            // so it reflects the session value at that time.
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "linkApply:参数---room_id:"+room_id+"---anchor:"+anchor+"---type:"+type+"---sex:"+UserSession.getUserSex()+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The parsed ResponseResult itself is passed on, so callers read
                                // errno, content or data from it directly.
                                callback.onSuccess(result);
                            } else {
                                // The failure branch is chosen by a plain substring search of the
                                // raw reply text. gotourl is tested first, so a reply containing
                                // both keys takes the gotourl path.
                                if(response.contains("gotourl")){
                                    try{
                                        // The data node's gotourl value is URL-decoded and opened
                                        // with the application's base context. When this succeeds,
                                        // no callback runs on this path; only a lookup or decode
                                        // exception reaches onFail with -1.
                                        String url = EncodeUtil.urlDecode(result.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                                        PaseJsonData.parseWebViewTag(url, MiChatApplication.getContext().getBaseContext());
                                    }catch (Exception e){
                                        callback.onFail(-1,"解析数据错误");
                                    }
                                }else if(response.contains("face_name")){
                                    // The face_name value has the literal text "face_name="
                                    // removed before it is opened. For example, a value of
                                    // face_name=xyz becomes xyz. Unlike the gotourl path, this
                                    // path also calls onFail with the server's errno and content.
                                    String url = result.getJsonData().getAsJsonObject().get("face_name").getAsString().replace("face_name=","");
                                    PaseJsonData.parseWebViewTag(url, MiChatApplication.getContext().getBaseContext());
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                                else{
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Anything thrown outside the inner try, including a missing face_name
                            // node, ends here as -1 with an empty message.
                            callback.onFail(-1, "");
                        }
                    }
                });
    }

    /**
     * 申请上麦列表
     */
    public void linkApplyList( String room_id, String anchor,String sex, final ReqCallback<RequestMicListBean> callback) {
        // The sex argument is sent as given. The current user's session sex is not used here.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().linkApplyList(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor", anchor)
                .addParams("sex", sex)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The full reply body becomes the RequestMicListBean passed to the
                                // caller.
                                callback.onSuccess(gson.fromJson(response, RequestMicListBean.class));
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            // A failure inside the try is only printed, with no callback
                            // afterwards.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 同意上麦
     */
    public void linkStart(final String room_id, final String anchor, String stream_id,String sex, final ReqCallback<StartBlindDateBean> callback) {
        // Sends room, anchor, stream and sex. All four values are captured for the log line and
        // for the error log written from the catch.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().linkStart(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor", anchor)
                .addParams("stream_id", stream_id)
                .addParams("sex", sex)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // The request parameters and raw reply are logged before parsing, so a
                            // later mapping failure still leaves the reply on record.
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "link_start:参数---room_id:"+room_id+"---anchor:"+anchor+"---stream_id:"+stream_id+"---sex:"+sex+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The full body is mapped into StartBlindDateBean on success.
                                callback.onSuccess(gson.fromJson(response, StartBlindDateBean.class));
                            } else {
                                    // A failure reply that contains gotourl opens the decoded
                                    // address. Unlike linkApply, it then also passes that address
                                    // to onFail as the message.
                                    if(response.contains("gotourl")){
                                        try{
                                            String url = EncodeUtil.urlDecode(result.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                                            PaseJsonData.parseWebViewTag(url, MiChatApplication.getContext().getBaseContext());
                                            // The message here is the decoded URL, not the
                                            // server's content text, so callers that display the
                                            // message will show the address.
                                            callback.onFail(result.getErrno(), url);
                                        }catch (Exception e){
                                            // Raised when the data node is not an object, lacks
                                            // gotourl, or decoding or opening fails. These cases
                                            // are reported as -1 with a fixed message.
                                            callback.onFail(-1,"解析数据错误");
                                        }
                                    }else{
                                        callback.onFail(result.getErrno(), result.getContent());
                                    }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Outer failures get a fixed user-facing message, and a second log
                            // entry is written that adds the exception message to the parameters
                            // and reply.
                            callback.onFail(-1, "上麦异常，请退出重试");
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "link_start:报错参数---room_id:"+room_id+"---anchor:"+anchor+"---stream_id:"+stream_id+"---sex:"+sex+"\n"+"服务器返回："+response+"\n"+"错误信息："+e.getMessage());
                        }
                    }
                });
    }

    /**
     * end 挂麦 下麦 拒绝上麦
     */
    public void linkOver(final String room_id, String anchor, String stream_id, final String type, final ReqCallback<ResponseResult> callback) {
        // new_type is only a log label. The form field below still sends the original type.
        String new_type;
        // The test is written as "2".equals(type), so a null type takes the else label instead of
        // throwing. For example, "2" gets the first suffix, and "1", "3" and null all get the
        // second.
        if("2".equals(type)){
            new_type = type+" 红娘踢用户下麦";
        }else{
            new_type = type+" 主动下麦";
        }
        // The callbacks capture this copy so that both the error log and the response log show the
        // same label.
        final String finalNew_type = new_type;
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().linkOver(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor",anchor)
                .addParams("stream_id", stream_id)
                .addParams("type", type)//1=挂麦 2=别人下麦  3 拒绝上麦
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        // Unlike most methods, a transport error here is also written to the SD
                        // log, together with the parameters and the exception text.
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "link_over:参数---room_id:"+room_id+"---anchor:"+anchor+"---stream_id:"+stream_id+"---type:"+ finalNew_type+"\n"+"服务器返回："+e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "link_over:参数---room_id:"+room_id+"---anchor:"+anchor+"---stream_id:"+stream_id+"---type:"+ finalNew_type+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The parsed ResponseResult is passed on unchanged.
                                callback.onSuccess(result);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            // Exceptions are only printed, so the caller gets no callback in that
                            // case.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * end 加入单身狗名单
     */
    public void joinSingleDog(String anchor, String type, final ReqCallback<ResponseResult> callback) {
        // Sends only anchor and type. No room id is part of this request.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().joinSingleDog(MiChatApplication.HOST))
                .addParams("anchor",anchor)
                .addParams("type", type)// 1=加入单身狗 2=移除
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // Success hands back the parsed ResponseResult, so callers check
                                // its fields themselves.
                                callback.onSuccess(result);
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
     * 单身狗列表
     */
    public void singleDogList(String anchor, String room_id, int pagenum, String type,String sex, final ReqCallback<SingleDogListBean> callback) {
        // pagenum becomes text by concatenation. The remaining filters are sent exactly as passed,
        // including nulls.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().singleDogList(MiChatApplication.HOST))
                .addParams("anchor", anchor)
                .addParams("room_id", room_id)
                .addParams("pagenum", pagenum+"")
                .addParams("type", type)// 0=查去重过的列表，否则查完整列表 =1男狗列表 =2女狗列表
                .addParams("sex", sex)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The whole body is mapped into SingleDogListBean.
                                callback.onSuccess(gson.fromJson(response, SingleDogListBean.class));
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
     * 单身狗列表
     */
    public void singleDogOutList(String anchor, String room_id, int pagenum, String type,String sex, final ReqCallback<SingleDogListBean> callback) {
        // Posts to the same singleDogList URL as singleDogList, with identical fields plus a fixed
        // out_list of "1". That extra field is the only difference in the request.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().singleDogList(MiChatApplication.HOST))
                .addParams("anchor", anchor)
                .addParams("room_id", room_id)
                .addParams("pagenum", pagenum+"")
                .addParams("type", type)// 0=查去重过的列表，否则查完整列表 =1男狗列表 =2女狗列表
                .addParams("sex", sex)
                .addParams("out_list", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The reply is mapped into the same bean type as singleDogList, so
                                // both lists share one model.
                                callback.onSuccess(gson.fromJson(response, SingleDogListBean.class));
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
     * 邀请上麦
     */
    public void linkInvite( String anchor,String room_id, String to_userid, String sex, final ReqCallback<ResponseResult> callback) {
        // The invited user goes in to_userid, together with the room, the anchor and the sex
        // passed in.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().linkInvite(MiChatApplication.HOST))
                .addParams("anchor",anchor)
                .addParams("room_id",room_id)
                .addParams("to_userid",to_userid)
                .addParams("sex",sex)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // Parameters and reply are logged before parsing.
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "link_invite:参数---room_id:"+room_id+"---anchor:"+anchor+"---to_userid:"+to_userid+"---sex:"+sex+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(result);
                            } else {
                                // A short centered toast with the server content is shown before
                                // onFail runs. A caller that also shows the message will therefore
                                // display it twice.
                                ToastUtil.showShortToastCenter(result.getContent());
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取最新成员信息
     */
    public void newMemberList(int pagenum, String room_id, String type, String anchor, final ReqCallback<BlindMemberListBean> callback) {
        // pagenum is converted to text. The type value is passed through as given.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().newMemberList(MiChatApplication.HOST))
                .addParams("pagenum", pagenum+"")
                .addParams("room_id",room_id)
                .addParams("type",type)
                .addParams("anchor",anchor)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The full body is mapped into BlindMemberListBean.
                                callback.onSuccess(gson.fromJson(response, BlindMemberListBean.class));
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
     * 获取排行榜信息
     */
    public void rankList(String anchor, String room_id, String user_id, int page_num, final ReqCallback<LoveRankListBean> callback) {
        // The page field is named page_num here, whereas most other list calls use pagenum.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().rankList(MiChatApplication.HOST))
                .addParams("anchor",anchor)
                .addParams("room_id",room_id)
                .addParams("user_id",user_id)
                .addParams("page_num",page_num+"")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The full body becomes LoveRankListBean.
                                callback.onSuccess(gson.fromJson(response, LoveRankListBean.class));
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
     * 获取推荐列表
     */
    public void recommendList(final ReqCallback<RecommendLiveBean> callback) {
        // Sends only the common parameters, with no request-specific fields.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().recommendList(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The full body becomes RecommendLiveBean.
                                callback.onSuccess(gson.fromJson(response, RecommendLiveBean.class));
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
     * 视频电话
     */
    public void callCheck( String to_user_id, final ReqCallback<CallCheckBean> callback) {
        // Sends only the target user id on top of the common parameters.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().callCheck(MiChatApplication.HOST))
                .addParams("to_user_id",to_user_id)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The whole reply is mapped into CallCheckBean.
                                callback.onSuccess(gson.fromJson(response, CallCheckBean.class));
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
     * Checks whether an invite to the mic applies for the given room. A null or empty anchor is
     * replaced by "520" before sending, so the request always carries a non-empty anchor.
     */
    public void linkInviteCheck(String anchor, String room_id, final ReqCallback<InviteMicCheckBean> callback) {
        if(TextUtils.isEmpty(anchor)){
            anchor = "520";
        }
        // The possibly replaced anchor is stored in a final variable so that the request uses the
        // adjusted value.
        final String finalAnchor = anchor;
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().linkInviteCheck(MiChatApplication.HOST))
                .addParams("anchor", finalAnchor)
                .addParams("room_id",room_id)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // Only room_id and the reply are logged; the anchor that was sent is
                            // not part of the log line.
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "linkInviteCheck:参数---room_id:"+room_id+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The whole reply becomes InviteMicCheckBean.
                                callback.onSuccess(gson.fromJson(response, InviteMicCheckBean.class));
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
     * Sends only the common parameters and returns the reply mapped into UserInviteDialogBean.
     */
    public void userInvite(final ReqCallback<UserInviteDialogBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().userInvite(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // The log tag used here is the class name rather than the tag the
                            // other calls share.
                            WriteLogFileUtil.writeMessageLogToSD("BlindDateHttpApi", "userInvite: " + response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(gson.fromJson(response, UserInviteDialogBean.class));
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
     * Posts to the same URL as linkOver with type "3", and puts room_id into the stream_id field
     * as well as the room_id field.
     */
    public void rejectInvite(String room_id, String anchor, final ReqCallback<ResponseResult> callback) {
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().linkOver(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor",anchor)
                .addParams("stream_id", room_id)
                .addParams("type", "3")
                .build().connTimeOut(2000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // The log line repeats room_id as the stream id and prints type 3,
                            // matching the fields actually sent.
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "rejectInvite:参数---room_id:"+room_id+"---anchor:"+anchor+"---stream_id:"+room_id+"---type:3\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // A second ResponseResult is built from the raw text by gson,
                                // rather than passing on the instance from parseResponseResult.
                                // Its fields therefore depend on how gson maps that class.
                                callback.onSuccess(gson.fromJson(response, ResponseResult.class));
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
     * Reports a status for a room with a man and a woman user. in_back is sent as text, for
     * example 1 becomes "1".
     */
    public void updateDatingStatus(String room_id,String anchor_id,String man_user_id,String woman_user_id,
                                   int in_back,final ReqCallback<ResponseResult> callback) {
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().updateDatingStatus(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor",anchor_id)
                .addParams("man_user_id", man_user_id)
                .addParams("woman_user_id", woman_user_id)
                .addParams("in_back", in_back+"")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "updateDatingStatus:参数---room_id:"+room_id+"---anchor:"+anchor_id+"---man_user_id:"+man_user_id+"---woman_user_id:"+woman_user_id+"---in_back:"+in_back+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // As in rejectInvite, the success value is a fresh ResponseResult
                                // mapped by gson from the raw reply.
                                callback.onSuccess(gson.fromJson(response, ResponseResult.class));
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
     * Uses the updateDatingStatus URL, but sends mic_status with a fixed type of "2" in place of
     * in_back. The server tells the two calls apart only by these fields.
     */
    public void updateMicStatus(String room_id,String anchor_id,String man_user_id,String woman_user_id,
                                int mic_status,final ReqCallback<ResponseResult> callback) {
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().updateDatingStatus(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor",anchor_id)
                .addParams("man_user_id", man_user_id)
                .addParams("woman_user_id", woman_user_id)
                .addParams("mic_status", mic_status+"")
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // The log records mic_status, not type, so the fixed "2" does not
                            // appear in the entry.
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "updateMicStatus:参数---room_id:"+room_id+"---anchor:"+anchor_id+"---man_user_id:"+man_user_id+"---woman_user_id:"+woman_user_id+"---mic_status:"+mic_status+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(gson.fromJson(response, ResponseResult.class));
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
     * All five values are sent as given, including the caller-chosen type.
     */
    public void linkRenew(String room_id,String anchor_id,String stream_id,String userid,String type,final ReqCallback<LinkRenewBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().linkRenew(MiChatApplication.HOST))
                .addParams("room_id",room_id)
                .addParams("anchor",anchor_id)
                .addParams("stream_id", stream_id)
                .addParams("userid", userid)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // Parameters and reply are logged before parsing.
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "续麦:参数---room_id:"+room_id+"---anchor:"+anchor_id+"---stream_id:"+stream_id+"---userid:"+userid+"---type:"+ type+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(gson.fromJson(response, LinkRenewBean.class));
                            } else {
                                // Uses the same gotourl handling as linkStart: the decoded address
                                // is opened and also passed to onFail as the message.
                                if(response.contains("gotourl")){
                                    try{
                                        String url = EncodeUtil.urlDecode(result.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                                        PaseJsonData.parseWebViewTag(url, MiChatApplication.getContext().getBaseContext());
                                        callback.onFail(result.getErrno(), url);
                                    }catch (Exception e){
                                        // A missing gotourl, a non-object data node or a decoding
                                        // failure is reported as -1 with a fixed message.
                                        callback.onFail(-1,"解析数据错误");
                                    }
                                }else{
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions outside the inner try, such as a mapping failure on
                            // success, are only printed and produce no callback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The type field is fixed to "receive", so only the user id varies between calls.
     */
    public void linkReward(String userid,final ReqCallback<LinkRewardBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().linkReward(MiChatApplication.HOST))
                .addParams("userid",userid)
                .addParams("type","receive")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            // The raw reply is sent as an analytics event through UmengUtils
                            // before it is logged or parsed. This happens on success and failure
                            // alike.
                            UmengUtils.getInstance().umeng_blind_point(UmengUtils.BLIND_MIC_ENVELOPES,response);
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "领取上麦红包:参数---userid:"+userid+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The whole body becomes LinkRewardBean.
                                callback.onSuccess(gson.fromJson(response, LinkRewardBean.class));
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
     * 发布相亲角
     */
    public void addMarriageInfo(PersonalInfo personalInfo, Map<String,File> fileMap, final ReqCallback<AddMarriageBean> callback) {
        // Every profile field is read from personalInfo while the request is built, so
        // personalInfo must not be null. The files in fileMap are attached under the attachment[]
        // key.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().addBlind(MiChatApplication.HOST))
                .addParams("birthday", personalInfo.birthday)
                .addParams("height", personalInfo.height)
                .addParams("hometown", personalInfo.hometown)
                .addParams("area", personalInfo.area)
                .addParams("label", personalInfo.label)
                .addParams("marital_status", personalInfo.marital_status)
                .addParams("marry_time", personalInfo.marry_time)
                .addParams("income", personalInfo.income)
                .addParams("have_house", personalInfo.have_house)
                .addParams("have_car", personalInfo.have_car)
                .addParams("introduce", personalInfo.introduce)
                .addParams("reg_age", personalInfo.reg_age)
                .addParams("reg_height", personalInfo.reg_height)
                .addParams("reg_area", personalInfo.reg_area)
                .addParams("requirement", personalInfo.requirement)
                .addParams("education", personalInfo.education)
                .addParams("work", personalInfo.work)
                .addParams("reg_car", personalInfo.reg_car)
                .addParams("reg_house", personalInfo.reg_house)
                .addParams("reg_income", personalInfo.reg_income)
                .files("attachment[]", fileMap)
                .build()
                .readTimeOut(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            // fileMap.size() is evaluated inside the try. A null fileMap therefore
                            // throws here and is swallowed by the empty catch, with no callback.
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "发布相亲角:fileMap："+fileMap.size()+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            // A success also requires a data node. A successful reply without data
                            // is reported through onFail with its errno and content.
                            if (result.isSuccess()&&result.getJsonData()!=null) {
                                callback.onSuccess(gson.fromJson(response, AddMarriageBean.class));
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }

                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 获取相亲角
     */
    public void getBlindList(String type,final int page, final ReqCallback<MarriageSquareBean> callback) {
        // The seven search filters are read from the user-session preferences on every call. A
        // filter saved before the call is therefore used by this request.
        SPUtil sp = new SPUtil(UserSession.SP_USER_SESSION);
        String search_area = sp.getString("search_area");
        String search_height = sp.getString("search_height");
        String search_age = sp.getString("search_age");
        String search_study = sp.getString("search_study");
        String search_income = sp.getString("search_income");
        String search_car = sp.getString("search_car");
        String search_room = sp.getString("search_room");
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().getBlindList(MiChatApplication.HOST))
                .addParams("search_area", search_area)
                .addParams("search_height", search_height)
                .addParams("search_age", search_age)
                .addParams("search_study", search_study)
                .addParams("search_income", search_income)
                .addParams("search_car", search_car)
                .addParams("search_room", search_room)
                .addParams("type", type)
                .addParams("page", page+"")
                .addParams("new_square", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        // Parsing runs before the try, so the catch below can always reuse result
                        // for its failure report.
                        ResponseResult result = parseResponseResult(response);
                        try {
                            if (result.isSuccess()&&result.getJsonData()!=null) {
                                // The full body is mapped into MarriageSquareBean only when the
                                // reply succeeds and has a data node.
                                callback.onSuccess(gson.fromJson(response, MarriageSquareBean.class));
                            } else {
                                // For errno -1 the data JSON, written out as text, becomes the
                                // failure message when data is not JSON null; otherwise content is used.
                                if(result.getErrno()==-1){
                                    // When errno is -1 but data is missing, getJsonData() is null
                                    // and isJsonNull throws. The catch then reports onFail(-1,
                                    // content), the same outcome as the JSON-null case.
                                    if(!result.getJsonData().isJsonNull()){
                                        callback.onFail(result.getErrno(), result.getJsonData().toString());
                                    }else{
                                        callback.onFail(result.getErrno(), result.getContent());
                                    }
                                }else{
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Mapping failures and the missing-data case above both end here with
                            // the server's errno and content.
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 获取相亲角
     */
    public void getBlindList(String type,final UserlistReqParam userlistReqParam, final ReqCallback<UserlistReqParam> callback) {
        // Sends no search filters, only the type and userlistReqParam.pagenum. The caller's own
        // userlistReqParam object is filled in place and returned.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().getBlindList(MiChatApplication.HOST))
                .addParams("type", type)
                .addParams("page", userlistReqParam.pagenum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult result = parseResponseResult(response);
                            try {
                                if (result.isSuccess()&&result.getJsonData()!=null) {
                                    // Only the data node is mapped, as a list of UserlistInfo,
                                    // using a TypeToken so that gson keeps the element type.
                                    List<UserlistInfo> list=gson.fromJson(result.getJsonData(), new TypeToken<List<UserlistInfo>>() {}.getType());
                                    // The list replaces any earlier dataList in the same param
                                    // object, so a reused object holds only the latest page.
                                    userlistReqParam.dataList=list;
                                    // Each top-level field is copied only when it is present and
                                    // not JSON null. A missing field leaves the value from an
                                    // earlier call in place.
                                    if(result.getJsonResp()!=null){
                                        if(result.getJsonResp().has("lasttime")&&!result.getJsonResp().get("lasttime").isJsonNull()){
                                            // lasttime is read as a long; the fields below it are
                                            // read as an int or as strings.
                                            userlistReqParam.lasttime=result.getJsonResp().get("lasttime").getAsLong();

                                        }
                                        if(result.getJsonResp().has("have_upload")&&!result.getJsonResp().get("have_upload").isJsonNull()){
                                            userlistReqParam.have_upload=result.getJsonResp().get("have_upload").getAsInt();
                                        }
                                        if(result.getJsonResp().has("authr_status")&&!result.getJsonResp().get("authr_status").isJsonNull()){
                                            userlistReqParam.authr_status=result.getJsonResp().get("authr_status").getAsString();
                                        }
                                        if(result.getJsonResp().has("img")&&!result.getJsonResp().get("img").isJsonNull()){
                                            userlistReqParam.img=result.getJsonResp().get("img").getAsString();
                                        }

                                        if(result.getJsonResp().has("square_head_jump")&&!result.getJsonResp().get("square_head_jump").isJsonNull()){
                                            userlistReqParam.square_head_jump=result.getJsonResp().get("square_head_jump").getAsString();
                                        }
                                    }


                                    // The same object that was passed in is returned, now holding
                                    // the list and any top-level fields found.
                                    callback.onSuccess(userlistReqParam);
                                } else {
                                    // For errno -1 the data JSON as text becomes the failure
                                    // message when data is not JSON null; otherwise, and for every
                                    // other errno, the content field is used.
                                    if(result.getErrno()==-1){
                                        // If errno is -1 while data is missing, the null check
                                        // throws, and the catch reports the content field with
                                        // errno -1.
                                        if(!result.getJsonData().isJsonNull()){
                                            callback.onFail(result.getErrno(), result.getJsonData().toString());
                                        }else{
                                            callback.onFail(result.getErrno(), result.getContent());
                                        }
                                    }else{
                                        callback.onFail(result.getErrno(), result.getContent());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception, including a wrong JSON type for one of the
                                // optional fields, ends here with the server's errno and content.
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                    }
                });
    }


    /**
     * 获取相亲角详情
     */
    public void queryMarriageDetail(String blind_id, final ReqCallback<MarriageDetailInfoBean> callback) {
        // Sends only the record id on top of the common parameters.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().getBlindInfo(MiChatApplication.HOST))
                .addParams("blind_id", blind_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            // A success without a data node is routed to onFail.
                            if (result.isSuccess()&&result.getJsonData()!=null) {
                                callback.onSuccess(gson.fromJson(response, MarriageDetailInfoBean.class));
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }

                        } catch (Exception e) {
                            // A failure here is only logged, and the caller receives no callback.
                            KLog.e("???","???");
                        }
                    }
                });
    }

    /**
     * 获取新人榜信息
     */
    public void queryNewVipList(final ReqCallback<NewVipListBean> callback) {
        // The edition field is read from the static LiveUtils.newVidEdition when the request is
        // built.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().getNewVipList(MiChatApplication.HOST))
                .addParams("edition", LiveUtils.newVidEdition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()&&result.getJsonData()!=null) {
                                // The full body becomes NewVipListBean.
                                callback.onSuccess(gson.fromJson(response, NewVipListBean.class));
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }

                        } catch (Exception e) {
                            // Exceptions are only logged, with no callback.
                            KLog.e("???","");
                        }
                    }
                });
    }

    /**
     * 获取直属女主播的处境间的流水本
     */
    public void getMyRoomInfo(String start_date,String end_date, final ReqCallback<MineRoomDataBean> callback) {
        // Both range bounds are sent as the caller formats them; no conversion is done here.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().getMyRoomInfo(MiChatApplication.HOST))
                .addParams("start_date", start_date)
                .addParams("end_date", end_date)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()&&result.getJsonData()!=null) {
                                // The full body becomes MineRoomDataBean when data is present.
                                callback.onSuccess(gson.fromJson(response, MineRoomDataBean.class));
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            KLog.e("???","");
                            // Failures inside the try are reported with errno 0 and an empty
                            // message, unlike the -1 that onError uses.
                            callback.onFail(0,"");
                        }
                    }
                });
    }

    /**
     * 获取公会女主播的公会的流水本
     */
    public void getUnionInfo(String start_date,String end_date, final ReqCallback<MineGroupDataBean> callback) {
        // Takes the same range fields as getMyRoomInfo but uses the getUnionInfo URL.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().getUnionInfo(MiChatApplication.HOST))
                .addParams("start_date", start_date)
                .addParams("end_date", end_date)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()&&result.getJsonData()!=null) {
                                // The full body becomes MineGroupDataBean when data is present.
                                callback.onSuccess(gson.fromJson(response, MineGroupDataBean.class));
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            // Mapping failures are reported as errno 0 with an empty message.
                            callback.onFail(0,"");
                        }
                    }
                });
    }

    /**
     * 获得出单筛选条件
     */
    public void getBlindScreenCondition(final ReqCallback<ScreenConditionBean> callback) {
        // Sends only the common parameters to the getBlindParam URL.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().getBlindParam(MiChatApplication.HOST))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()&&result.getJsonData()!=null) {
                                // The full body becomes ScreenConditionBean when data is present.
                                callback.onSuccess(gson.fromJson(response, ScreenConditionBean.class));
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            // Any exception is reported as errno 0 with an empty message.
                            callback.onFail(0,"");
                        }
                    }
                });
    }

    /**
     * 相亲角私聊价格判断
     */
    public void blindChat(String to_user_id, final int type, final ReqCallback<BlindChatCheckBean> callback) {
        // The type is sent as text, for example 1 becomes "1".
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().blindChat(MiChatApplication.HOST))
                .addParams("to_user_id", to_user_id)
                .addParams("type", type+"")
                .build()
                .readTimeOut(60 * 1000)
                .connTimeOut(60 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        try {
                            // Parameters and reply are logged before parsing.
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "相亲角私聊:参数---to_user_id:"+to_user_id+"---type:"+type+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(gson.fromJson(response, BlindChatCheckBean.class));
                            } else {
                                // Uses the same gotourl handling as linkStart and linkRenew: the
                                // decoded address is opened and passed to onFail as the message.
                                if(response.contains("gotourl")){
                                    try{
                                        String url = EncodeUtil.urlDecode(result.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                                        PaseJsonData.parseWebViewTag(url, MiChatApplication.getContext().getBaseContext());
                                        callback.onFail(result.getErrno(), url);
                                    }catch (Exception e){
                                        callback.onFail(-1,"解析数据错误");
                                    }
                                }else{
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions outside the inner try, such as a mapping failure on
                            // success, are only logged, and no callback runs.
                            KLog.e("???","");
                        }
                    }
                });
    }

    /**
     * 请求发送短信提醒
     */
    public void applySendMsg( String to_user_id,final ReqCallback<ResponseResult> callback) {
        // Sends only the target user id on top of the common parameters.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().msgNotice(MiChatApplication.HOST))
                .addParams("to_user_id",to_user_id)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response,long id) {
                        try {
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "请求发送短信提醒:参数---to_user_id:"+to_user_id+"\n"+"服务器返回："+response);
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                // The parsed ResponseResult is passed on unchanged.
                                callback.onSuccess(result);
                            } else {
                                // As in linkApply, opening the gotourl page calls no callback when
                                // it succeeds. Only a lookup or decode exception reaches onFail
                                // with -1.
                                if(response.contains("gotourl")){
                                    try{
                                        String url = EncodeUtil.urlDecode(result.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                                        PaseJsonData.parseWebViewTag(url, MiChatApplication.getContext().getBaseContext());
                                    }catch (Exception e){
                                        callback.onFail(-1,"解析数据错误");
                                    }
                                }else{
                                    callback.onFail(result.getErrno(), result.getContent());
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions outside the inner try are only printed, so the caller
                            // receives no callback.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
