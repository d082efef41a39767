/*
 * Sends the home screen's HTTP requests: recommended, searched and random user lists, the trends
 * feed, follow lists, rankings, relationship visibility, chat pinning and the topic list. Most
 * public methods start a POST with MichatOkHttpUtils.post(), pass it through the inherited
 * addCommonParams together with a URL built by an API singleton from MiChatApplication.HOST, add
 * their own fields and run it asynchronously with a StringCallback. A response body goes through
 * parseResponseResult. On success the inherited gson turns the data element into model objects,
 * which are usually written back into the caller's request object and passed to
 * ReqCallback.onSuccess. The other outcomes are reported through onFail with a code and a message.
 * Request objects therefore carry both input and paging state from one call to the next.
 */
package com.mm.michat.home.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.bean.TopicListBean;
import com.mm.michat.common.api.FriendApi;
import com.mm.michat.common.api.LiveCase;
import com.mm.michat.common.api.TrendsApi;
import com.mm.michat.common.api.UserApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.home.params.UserRankReqParam;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.entity.NewManReportBean;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.StringUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.List;

import okhttp3.Call;

/**
 * Holds no state of its own besides TAG. Methods can be called in any order. Results arrive
 * asynchronously, and most methods write into the request object they were given. If two calls are
 * in flight with the same object, both responses write to it and the later one wins.
 */
public class HomeService extends BaseHttpService {
    private static final String TAG="HomeService";


    /**
     * 获取推荐列表
     * @param mbaseReqParam
     * @param callback
     */
    public void getUserList(final UserlistReqParam mbaseReqParam, final ReqCallback<UserlistReqParam> callback) {
        // Each location field is turned into text here. Every field then takes the same path: an
        // empty value becomes an empty string; otherwise the encrypted text replaces it, but only
        // if encryption returns something non-empty. If encryption returns empty, the plain text
        // is kept.
        String strLat= String.valueOf(mbaseReqParam.latitude);
        String strLng= String.valueOf(mbaseReqParam.longitude);
        String strProvince= String.valueOf(mbaseReqParam.province);
        String strCity= String.valueOf(mbaseReqParam.city);
        String strDistrict= String.valueOf(mbaseReqParam.district);
        String strStreet= String.valueOf(mbaseReqParam.street);


        // jm tells the server whether encrypted values were sent. It starts at "0", and only the
        // latitude branch can change it to "1"; the other five fields never touch it. Example:
        // latitude encrypts to a non-empty string but city encryption returns empty. The request
        // then carries jm "1", an encrypted latitude and the city in plain text.
        String jm="0";
        if(StringUtil.isEmpty(strLat)){
            strLat="";
        }else {
            // Encryption takes MiChatApplication.TUSER and TLSConfiguration.MICHAT_APP_ID as its
            // extra inputs. An empty result keeps the plain latitude and leaves jm at "0".
            String encryptedStr = AesUtils2.encrypt(strLat, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(encryptedStr)) {
                strLat=encryptedStr;
                jm="1";
            }
        }
        if(StringUtil.isEmpty(strLng)){
            strLng="";
        }else {
            String encryptedStr = AesUtils2.encrypt(strLng, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(encryptedStr)) {
                strLng=encryptedStr;
            }
        }
        if(StringUtil.isEmpty(strProvince)){
            strProvince="";
        }else {
            String encryptedStr =  AesUtils2.encrypt(strProvince, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(!StringUtil.isEmpty(encryptedStr)){
                strProvince=encryptedStr;
            }
        }
        if(StringUtil.isEmpty(strCity)){
            strCity="";
        }else {
            String encryptedStr = AesUtils2.encrypt(strCity, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(encryptedStr)) {
                strCity=encryptedStr;
            }
        }
        if(StringUtil.isEmpty(strDistrict)){
            strDistrict="";
        }else {
            String encryptedStr = AesUtils2.encrypt(strDistrict, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(encryptedStr)) {
                strDistrict=encryptedStr;
            }
        }
        if(StringUtil.isEmpty(strStreet)){
            strStreet="";
        }else {
            String encryptedStr = AesUtils2.encrypt(strStreet, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if (!StringUtil.isEmpty(encryptedStr)) {
                strStreet=encryptedStr;
            }
        }
        // Blind-date filters go out as age, area and mode. tab, lasttime and adFlexible are
        // converted to text. lasttime is the cursor that the previous response wrote back into
        // this object, so calling again with the same object sends the cursor the server last
        // returned.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_USER_LIST(MiChatApplication.HOST))
                .addParams("latitude", strLat)
                .addParams("longitude", strLng)
                .addParams("province", strProvince)
                .addParams("city", strCity)
                .addParams("district", strDistrict)
                .addParams("street", strStreet)
                .addParams("age", mbaseReqParam.blind_age)
                .addParams("area", mbaseReqParam.blind_area)
                .addParams("mode", mbaseReqParam.blind_search)
                .addParams("jm", jm)
                .addParams("tab", String.valueOf(mbaseReqParam.tab))
                .addParams("lasttime", String.valueOf(mbaseReqParam.lasttime))
                .addParams("adFlexible", String.valueOf(mbaseReqParam.adFlexible))
                .addParams("pagenum", mbaseReqParam.pagenum)
                .build()
                .execute(new StringCallback() {

                    // Transport failures are mapped as follows. A message containing "489" is
                    // reported as code 101. Any other failure, including a null or empty message,
                    // is reported as -2. Either way the message is the exception text. Example: a
                    // message such as "code 489" gives onFail(101, e.toString()).
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        String errmsg = e.getMessage();
                        if (!StringUtil.isEmpty(errmsg) && errmsg.contains("489")) {
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        // parseResponseResult runs before the try, so an exception it raises is
                        // not caught by this catch. Everything after it, including the Gson
                        // parsing, is covered by the catch below.
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {

                                // The data element is deserialized as a JSON array of UserlistInfo
                                // and replaces dataList wholesale. The caller therefore sees only
                                // the items from this response, not an accumulated list.
                                List<UserlistInfo> mbalist=gson.fromJson(resulp.getJsonData(),new TypeToken<List<UserlistInfo>>(){}.getType());
                                mbaseReqParam.dataList = mbalist;
                                // lasttime is updated only when the top-level response has a
                                // lasttime key whose value is not JSON null. Otherwise the
                                // previous cursor stays, and the next request sends it again.
                                if(resulp.getJsonResp()!=null&&resulp.getJsonResp().has("lasttime")&&!resulp.getJsonResp().get("lasttime").isJsonNull()){
                                    mbaseReqParam.lasttime = resulp.getJsonResp().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(mbaseReqParam);
                            }else{
                                // errno -1 carries its message in data
                                if(resulp.getErrno() == -1){
                                    // For errno -1, the JSON text of data becomes the message if
                                    // data is not JSON null; if it is JSON null, content is used.
                                    // If data is absent altogether, this call throws, and the
                                    // catch below still reports errno and content.
                                    if(!resulp.getJsonData().isJsonNull()){
                                        callback.onFail(resulp.getErrno(),resulp.getJsonData().toString());
                                    }else{
                                        callback.onFail(resulp.getErrno(), resulp.getContent());
                                    }
                                }
                                else {
                                    callback.onFail(resulp.getErrno(), resulp.getContent());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception raised while parsing, such as a data element that is
                            // not an array or a non-numeric lasttime, ends in onFail with the
                            // server's errno and content rather than escaping the callback.
                            e.printStackTrace();
                            callback.onFail(resulp.getErrno(), resulp.getContent());
                        }
                    }
                });
    }



    /**
     * Hits the same user-list endpoint as getUserList, but sends the coordinates unencrypted with
     * no jm flag. It adds the label, age, area, auth and vip filters and fixes mode to "search".
     * The response handling mirrors getUserList: it replaces dataList and advances lasttime on the
     * request object.
     */
    public void getSearchUserList(final UserlistReqParam mbaseReqParam, final String label, final String age, final String area, final String auth, final String vip, final ReqCallback<UserlistReqParam> callback) {




        // tab is passed as it stands here, while getUserList converts it with String.valueOf.
        // lasttime is again taken from the request object, so paging continues from the previous
        // response.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_USER_LIST(MiChatApplication.HOST))
                .addParams("latitude", String.valueOf(mbaseReqParam.latitude))
                .addParams("longitude",String.valueOf(mbaseReqParam.longitude))
                .addParams("tab", mbaseReqParam.tab)
                .addParams("lasttime",String.valueOf(mbaseReqParam.lasttime))
                .addParams("label",label)
                .addParams("age",age)
                .addParams("area",area)
                .addParams("auth",auth)
                .addParams("vip",vip)
                .addParams("mode","search")
                .build()
                .execute(new StringCallback() {

                    // The same error mapping as getUserList applies: "489" in the message gives
                    // 101, and anything else gives -2.
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        String errmsg = e.getMessage();
                        if (!StringUtil.isEmpty(errmsg) && errmsg.contains("489")) {
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {

                                // dataList is replaced with the parsed page. lasttime advances
                                // only when the response carries a non-null value.
                                List<UserlistInfo> mbalist=gson.fromJson(resulp.getJsonData(),new TypeToken<List<UserlistInfo>>(){}.getType());
                                mbaseReqParam.dataList = mbalist;
                                if(resulp.getJsonResp()!=null&&resulp.getJsonResp().has("lasttime")&&!resulp.getJsonResp().get("lasttime").isJsonNull()){
                                    mbaseReqParam.lasttime = resulp.getJsonResp().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(mbaseReqParam);
                            }else{
                                // errno -1 carries its message in data
                                if(resulp.getErrno() == -1){
                                    // For errno -1, the JSON text of data is passed as the
                                    // message. All other errors use errno and content.
                                    if(!resulp.getJsonData().isJsonNull()){
                                        callback.onFail(resulp.getErrno(),resulp.getJsonData().toString());
                                    }
                                }
                                else {
                                    callback.onFail(resulp.getErrno(), resulp.getContent());
                                }
                            }
                        } catch (Exception e) {
                            // Parse exceptions report the server's errno and content.
                            e.printStackTrace();
                            callback.onFail(resulp.getErrno(), resulp.getContent());
                        }
                    }
                });
    }


    /**
     * 获取推荐列表
     * @param mbaseReqParam
     * @param callback
     */
    public void getRandsendUsers(final UserlistReqParam mbaseReqParam, final ReqCallback<UserlistReqParam> callback) {
        // Uses the same endpoint with only the coordinates, tab and lasttime: no mode, filters or
        // page number. Here onError always reports -1. Every path that does not return from the
        // success branch, including a caught exception, reaches the single onFail after the try.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_USER_LIST(MiChatApplication.HOST))
                .addParams("latitude", String.valueOf(mbaseReqParam.latitude))
                .addParams("longitude",String.valueOf(mbaseReqParam.longitude))
                .addParams("tab", mbaseReqParam.tab)
                .addParams("lasttime",String.valueOf(mbaseReqParam.lasttime))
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
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {

                                List<UserlistInfo> mbalist=gson.fromJson(resulp.getJsonData(),new TypeToken<List<UserlistInfo>>(){}.getType());
                                mbaseReqParam.dataList = mbalist;
                                if(resulp.getJsonResp()!=null&&resulp.getJsonResp().has("lasttime")&&!resulp.getJsonResp().get("lasttime").isJsonNull()){
                                    mbaseReqParam.lasttime = resulp.getJsonResp().get("lasttime").getAsLong();
                                }
                                // The return after onSuccess is what stops the onFail below from
                                // running as well.
                                callback.onSuccess(mbaseReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            // The exception is only printed. Control then falls through to the
                            // onFail below, which reports errno and content.
                            e.printStackTrace();
                        }
                        callback.onFail(resulp.getErrno(), resulp.getContent());
                    }
                });
    }
    /**
     * The coordinates come from the application-wide MiChatApplication.strLatitude and
     * strLongitude, not from the request object. pagenum and theme_id are concatenated onto an
     * empty string, so a number becomes its digits and a null reference becomes the text "null".
     */
    public void getTrendsList(UserTrendsReqParam mParam, ReqCallback<UserTrendsReqParam> callback) {
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().GET_TRENDS_LIST(MiChatApplication.HOST))
                .addParams("latitude", String.valueOf(MiChatApplication.strLatitude))
                .addParams("longitude",String.valueOf(MiChatApplication.strLongitude))
                .addParams("type", mParam.type)
                .addParams("pagenum", "" + mParam.pagenum)
                .addParams("theme_id", "" + mParam.theme_id)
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
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {
                                // The trends list is parsed first but stored in dataList only
                                // after the theme fields. If theme parsing throws, dataList keeps
                                // whatever the previous call left there.
                                List<TrendsModel> mbalist=gson.fromJson(resulp.getJsonData(),new TypeToken<List<TrendsModel>>(){}.getType());

                                // theme_list is replaced only when the key exists, so an earlier
                                // call's list stays on the request object when the key is absent.
                                // If the value is JSON null or not an array, getAsJsonArray throws
                                // and the catch turns this into onFail.
                                if (resulp.getJsonResp().has("theme_list") && resulp.getJsonResp().get("theme_list") != null ) {

                                    JsonElement themeListElement = resulp.getJsonResp().get("theme_list");
                                    if (themeListElement != null) {
                                        mParam.theme_list = gson.fromJson(themeListElement.getAsJsonArray(), new TypeToken<List<TopicListBean.DataDTO>>() {
                                        }.getType());
                                    }
                                }
                                // theme_info and theme_jump_info are reset to null whenever the
                                // key is missing or its value is not a JSON object. Unlike
                                // theme_list, they never carry over from an earlier response.
                                if (resulp.getJsonResp().has("theme_info") && (resulp.getJsonResp().get("theme_info") instanceof JsonObject)
                                        && resulp.getJsonResp().get("theme_info").getAsJsonObject() != null) {
                                    mParam.theme_info = gson.fromJson(resulp.getJsonResp().get("theme_info").getAsJsonObject(), TopicListBean.DataDTO.class);
                                } else {
                                    mParam.theme_info = null;
                                }
                                if (resulp.getJsonResp().has("theme_jump_info") && (resulp.getJsonResp().get("theme_jump_info") instanceof JsonObject)
                                        && resulp.getJsonResp().get("theme_jump_info").getAsJsonObject() != null) {
                                    mParam.theme_jump_info = gson.fromJson(resulp.getJsonResp().get("theme_jump_info").getAsJsonObject(), NewManReportBean.class);
                                } else {
                                    mParam.theme_jump_info = null;
                                }
                                mParam.dataList = mbalist;
                                // pagenum is overwritten with the server's value whenever the key
                                // is present. A JSON null or non-numeric value makes getAsInt
                                // throw, which ends in onFail.
                                if(resulp.getJsonResp()!=null&&resulp.getJsonResp().has("pagenum")){
                                    mParam.pagenum = resulp.getJsonResp().get("pagenum").getAsInt();
                                }
                                if (resulp.getJsonResp()!=null&&resulp.getJsonResp().has("is_rec")) {
                                    // When is_rec is absent it defaults to 0, so a value from an
                                    // earlier response never survives one that lacks the key.
                                    mParam.is_rec = resulp.getJsonResp().get("is_rec").getAsInt();
                                } else {
                                    mParam.is_rec = 0;
                                }
                                callback.onSuccess(mParam);
                                return;
                            }
                        } catch (Exception e) {
                            // Parse errors return here so that the final onFail below does not run
                            // a second time.
                            e.printStackTrace();
                            callback.onFail(resulp.getErrno(), resulp.getContent());
                            return;
                        }
                        // Reached when the response is not a success or has no data element.
                        callback.onFail(resulp.getErrno(), resulp.getContent());
                    }
                });
    }

    /**
     * Posts pagenum, type and lasttime to the follow-list endpoint and stores the AllListInfo
     * items in alldataList. The response's lasttime is read as an int into pagenum; the request
     * object's lasttime field is not changed here.
     */
    public void getFriendList(final AllListReqParam mbaseReqParam, final ReqCallback<AllListReqParam> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_FOLLOW_LIST(MiChatApplication.HOST))
                .addParams("pagenum", String.valueOf(mbaseReqParam.pagenum))
                .addParams("type", String.valueOf(mbaseReqParam.type))
                .addParams("lasttime", String.valueOf(mbaseReqParam.lasttime))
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
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {
                                List<AllListInfo> mbalist=gson.fromJson(resulp.getJsonData(),new TypeToken<List<AllListInfo>>(){}.getType());
                                // alldataList is replaced, not appended to, so the caller holds
                                // only this response's items.
                                mbaseReqParam.alldataList = mbalist;
                                if(resulp.getJsonResp()!=null&&resulp.getJsonResp().has("lasttime")){
                                    mbaseReqParam.pagenum = resulp.getJsonResp().get("lasttime").getAsInt();
                                }
                                callback.onSuccess(mbaseReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(resulp.getErrno(), resulp.getContent());
                    }
                });
    }

    /**
     * Same endpoint, fields and response handling as getFriendList. What varies the request is
     * only the type, pagenum and lasttime the caller has set on the request object.
     */
    public void getFollowList(final AllListReqParam mbaseReqParam, final ReqCallback<AllListReqParam> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_FOLLOW_LIST(MiChatApplication.HOST))
                .addParams("pagenum", String.valueOf(mbaseReqParam.pagenum))
                .addParams("type", String.valueOf(mbaseReqParam.type))
                .addParams("lasttime", String.valueOf(mbaseReqParam.lasttime))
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
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {
                                List<AllListInfo> mbalist=gson.fromJson(resulp.getJsonData(),new TypeToken<List<AllListInfo>>(){}.getType());
                                // Items land in alldataList, and the response's lasttime, read as
                                // an int, is stored into pagenum for the next call.
                                mbaseReqParam.alldataList = mbalist;
                                if(resulp.getJsonResp()!=null&&resulp.getJsonResp().has("lasttime")){
                                    mbaseReqParam.pagenum = resulp.getJsonResp().get("lasttime").getAsInt();
                                }
                                callback.onSuccess(mbaseReqParam);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(resulp.getErrno(), resulp.getContent());
                    }
                });
    }

    /**
     * Sends datatype, timetype and pagenum. It answers with a newly created UserRankReqParam
     * rather than the object passed in, so the caller's object is only read, never written.
     */
    public void getRankList(final UserRankReqParam mbaseReqParam, final ReqCallback<UserRankReqParam> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_RANK_LIST(MiChatApplication.HOST))
                .addParams("datatype", mbaseReqParam.datatype)
                .addParams("timetype", mbaseReqParam.timetype)
                .addParams("pagenum", String.valueOf(mbaseReqParam.pagenum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        e.getMessage();
                        // Transport errors always report -1 here, with no "489" mapping.
                        callback.onFail(-1, e.toString());
                    }
                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {
                                // The same data array is deserialized twice, once as RankModel and
                                // once as LoveRankModel, and both lists are set on the result
                                // object, so the caller can read either.
                                UserRankReqParam data = new UserRankReqParam();
                                List<RankModel> mbalist=gson.fromJson(resulp.getJsonData(),new TypeToken<List<RankModel>>(){}.getType());
                                List<LoveRankModel> mbalist2=gson.fromJson(resulp.getJsonData(),new TypeToken<List<LoveRankModel>>(){}.getType());
                                JsonObject resp = resulp.getJsonResp();
                                // self_data is parsed into SelfRankBean only when it is a JSON
                                // object. A missing or null value leaves the field at its default
                                // on the new object.
                                JsonElement dataInfo = resp.get("self_data");
                                if (dataInfo!=null&&dataInfo.isJsonObject()){
                                    data.self_data=gson.fromJson(dataInfo,SelfRankBean.class);
                                }
                                if (resp.has("see_level")){
                                    // getAsString throws if see_level is a JSON object or JSON
                                    // null, and the catch then reports onFail(-1, ...).
                                    data.see_level=resp.get("see_level").getAsString();
                                }
                                data.rankModelList=mbalist;
                                data.loveRankModelList=mbalist2;
                                callback.onSuccess(data);
                                return;
                            }
                        } catch (Exception e) {
                            // Parse failures report -1 with the exception text, not the server's
                            // errno, and return before the fallback below.
                            e.printStackTrace();
                            callback.onFail(-1, e.toString());
                            return;
                        }

                        // Non-success responses, and success without data, report the server's
                        // errno and content.
                        callback.onFail(resulp.getErrno(), resulp.getContent());
                    }
                });
    }


    /**
     * 显示/隐藏关系
     * @param userid
     * @param friendly
     * @param callback
     */
    public void setFriendshipShowOrHide(String userid, String friendly, final ReqCallback<String> callback) {
        // Sends the target userid and the friendly value. On success, resulp.getContent() is
        // handed back as the String result; no model is parsed.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_FREDND_SHIP_SHOW_OR_HIDE(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("friendly", friendly)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        String errmsg = e.getMessage();
                        // As in getUserList, "489" in the message gives 101, and anything else
                        // gives -2.
                        if (!StringUtil.isEmpty(errmsg) && errmsg.contains("489")) {
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {
                                // Success needs both a success flag and a non-null data element,
                                // even though only content is returned.
                                callback.onSuccess(resulp.getContent());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-2, e.toString());
                        }

                        // For a response that did not succeed, errno -1 with data present uses the
                        // data's JSON text as the message. Every other case uses errno and
                        // content.
                        if(resulp.getErrno() == -1 && resulp.getJsonData() != null){
                            callback.onFail(resulp.getErrno(),resulp.getJsonData().toString());
                        }
                        else {
                            callback.onFail(resulp.getErrno(), resulp.getContent());
                        }
                    }
                });
    }


    /**
     *  私聊置顶
     * @param userid
     * @param is_top
     * @param callback
     */
    public void setMsgTop(String userid, String is_top, final ReqCallback<String> callback) {
        // Sends userid and is_top. Response handling matches setFriendshipShowOrHide, but
        // transport errors always report -2 without checking the message for "489".
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().SET_MSG_TOP(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("is_top", is_top)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        e.getMessage();
                        callback.onFail(-2, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {
                                // The result is resulp.getContent(), with no parsing into a model.
                                callback.onSuccess(resulp.getContent());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-2, e.toString());
                        }

                        // errno -1 with data present turns the data's JSON text into the message.
                        // Other codes fall back to errno and content.
                        if(resulp.getErrno() == -1 && resulp.getJsonData() != null){
                            callback.onFail(resulp.getErrno(),resulp.getJsonData().toString());
                        }
                        else {
                            callback.onFail(resulp.getErrno(), resulp.getContent());
                        }
                    }
                });
    }

    public void StartMacch(){

    }







    /**
     * 推荐 可能喜欢的用户
     * @param mbaseReqParam
     * @param callback
     */
    public void getFollowRecomm(final UserlistReqParam mbaseReqParam, final ReqCallback<UserlistReqParam> callback) {
        // Posts pagenum and the request object's coordinates to the recommendation endpoint. The
        // parsed UserlistInfo items replace dataList on that object.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_FOLLOW_RECOMM(MiChatApplication.HOST))
                .addParams("pagenum", mbaseReqParam.pagenum)
                .addParams("longitude",String.valueOf(mbaseReqParam.longitude))
                .addParams("latitude",String.valueOf(mbaseReqParam.latitude))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        String errmsg = e.getMessage();
                        // A message containing "489" maps to 101, and any other failure maps to
                        // -2.
                        if (!StringUtil.isEmpty(errmsg) && errmsg.contains("489")) {
                            callback.onFail(101, e.toString());
                        } else {
                            callback.onFail(-2, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult resulp=parseResponseResult(response);
                        try {
                            if (resulp.isSuccess() && resulp.getJsonData() != null) {

                                List<UserlistInfo> mbalist=gson.fromJson(resulp.getJsonData(),new TypeToken<List<UserlistInfo>>(){}.getType());
                                mbaseReqParam.dataList = mbalist;
                                if(resulp.getJsonResp()!=null&&resulp.getJsonResp().has("lasttime")){
                                    // This branch checks only that the lasttime key exists, not
                                    // that its value is non-null. A JSON null value makes
                                    // getAsLong throw, and the catch then reports errno and
                                    // content.
                                    mbaseReqParam.lasttime = resulp.getJsonResp().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(mbaseReqParam);
                            }else{
                                // errno -1 carries its message in data
                                if(resulp.getErrno() == -1){
                                    if(!resulp.getJsonData().isJsonNull()){
                                        // With errno -1, the JSON text of data is passed as the
                                        // message, as in getSearchUserList.
                                        callback.onFail(resulp.getErrno(),resulp.getJsonData().toString());
                                    }
                                }
                                else {
                                    callback.onFail(resulp.getErrno(), resulp.getContent());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse exceptions, including a data element that is absent or not an
                            // array, are reported with the server's errno and content.
                            callback.onFail(resulp.getErrno(), resulp.getContent());
                        }
                    }
                });
    }


    public void queryTopicList(final ReqCallback<TopicListBean> callback) {
        // Posts only the common parameters to the theme-list endpoint.
        addCommonParams(MichatOkHttpUtils.post(), LiveCase.getInstance().getThemeList(MiChatApplication.HOST)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                try {
                    // Parsing sits inside the try, so a malformed response is reported as a
                    // failure rather than propagating out of onResponse.
                    ResponseResult resulp=parseResponseResult(response);
                    // Success is judged from parseResponseResult, but the whole response string,
                    // not just its data element, is deserialized into TopicListBean.
                    if (resulp.isSuccess() && resulp.getJsonData() != null) {
                        TopicListBean data1 = gson.fromJson(response, TopicListBean.class);
                        callback.onSuccess(data1);
                        return;
                    }
                    callback.onFail(resulp.getErrno(), resulp.getContent());
                } catch (Exception e) {
                    KLog.e("???","");
                    // Any exception, from parseResponseResult or from Gson, is reported as -1 with
                    // the exception text.
                    callback.onFail(-1, e.toString());
                }
            }
        });
    }



}
