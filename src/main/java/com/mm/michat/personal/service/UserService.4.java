package com.mm.michat.personal.service;

import android.text.TextUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.UploadImagesCallback;
import com.mm.michat.common.api.AuthenApi;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.api.PhotoApi;
import com.mm.michat.common.api.TrendsApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.entity.AddTrendCallbackBean;
import com.mm.michat.personal.entity.IdCardVerifyStatus;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.EncodeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Photo, trend and identity-check requests for the user. Every call posts through addCommonParams
 * to a URL built from MiChatApplication.HOST. Each call reports back exactly once, through
 * onSuccess or onFail, except where a branch below says otherwise.
 */
public class UserService extends BaseHttpService {

    /**
     * Uploads one image and reports only the final outcome. The overload below also forwards
     * upload progress.
     */
    public void addMyPhoto(String islock, File file, ReqCallback<AddPhotoCallbackBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().ADD_PHOTO(MiChatApplication.HOST))
                .addParams("islock", islock)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        // -1 is the code for a request that got no usable server reply. The
                        // exception text is passed on as the message.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        // A reply the server marks as successful but that carries no data still
                        // goes to onFail. In that case it passes the errno and content from the
                        // reply.
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddPhotoCallbackBean actionResultBean =
                                    gson.fromJson(responseResult.getJsonData(), AddPhotoCallbackBean.class);
                            callback.onSuccess(actionResultBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * The same upload as above. Progress is reported with markId rather than the request id. This
     * lets a caller running several uploads at once match each update to its own image.
     */
    public void addMyPhoto(String islock, File file, final int markId, final UploadImagesCallback<AddPhotoCallbackBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().ADD_PHOTO(MiChatApplication.HOST))
                .addParams("islock", islock)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void inProgress(float progress, long total, long id) {
                        // The request's own id is dropped here. Only markId reaches the caller,
                        // unchanged for every progress tick of this upload.
                        callback.inProgress(progress, total, markId);
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("response=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddPhotoCallbackBean actionResultBean =
                                    gson.fromJson(responseResult.getJsonData(), AddPhotoCallbackBean.class);
                            callback.onSuccess(actionResultBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 设置头像
     */
    public void frontMyPhoto(String photoid, final ReqCallback<String> callback) {
        // On success the caller gets only the reply's content text, not the raw response.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().FRONT_PHONE(MiChatApplication.HOST))
                .addParams("photoid", photoid)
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
     * 删除个人图片
     */
    public void deleteMyPhoto(List<String> list, final ReqCallback<String> callback) {
        // Builds a comma-separated id list with no trailing comma. For example, ["12", "34"]
        // becomes "12,34," and then "12,34".
        StringBuffer sb = new StringBuffer();
        for (String id : list) {
            sb.append(id);
            sb.append(",");
        }
        String ids = sb.toString();
        // With an empty list, ids stays "" and the request is still sent with an empty ids field.
        if (!TextUtils.isEmpty(ids) && ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().DELETE_PHOTO(MiChatApplication.HOST))
                .addParams("ids", ids)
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
     * 解锁动态
     */
    public void UnlockTrends(String trendid,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().UNLOCK_TREND(MiChatApplication.HOST))
                .addParams("trendid",trendid)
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
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // Success hands over the whole raw response string, not just its
                            // content.
                            callback.onSuccess(response);
                        } else if (!responseResult.isSuccess()) {
                            // On failure the message depends on the data object. When it has
                            // "gotourl", the URL-decoded value of that field is given to onFail in
                            // place of the content text. The caller then receives a link rather
                            // than a readable message.
                            JsonObject obj = responseResult.getJsonData().getAsJsonObject();
                            if (!obj.isJsonNull()) {
                                if (obj.has("gotourl")) {
                                    String url = responseResult.getJsonData().getAsJsonObject().get("gotourl")
                                            .getAsString();
                                    // The link arrives URL-encoded and is decoded before it
                                    // reaches the caller.
                                    callback.onFail(responseResult.getErrno(), EncodeUtil.urlDecode(url));
                                }
                            } else {
                                // This branch runs only when the data object itself is JSON null.
                                callback.onFail(responseResult.getErrno(), responseResult.getContent());
                            }
                        }
                    }
                });
    }

    /**
     * 解锁私密图片
     */
    public void UnlockPhoto(String photoid, final ReqCallback<String> callback) {
        // Unlocks a photo by id. As with UnlockTrends, success passes the full raw response.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().UNLOCK_PHOTO(MiChatApplication.HOST))
                .addParams("photoid", photoid)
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
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 设为封面
     */
    public void coverPhoto(String photoid, String iscover, final ReqCallback<String> callback) {
        // photoid and iscover are sent exactly as given, with no check here on their values.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().COVER_PHOTO(MiChatApplication.HOST))
                .addParams("photoid", photoid)
                .addParams("iscover", iscover)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        // On success the caller gets the reply's content text.
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 发布动态（带主题和封面）
     */
    public void addMyTrends(String district, String lonANDlat, String address,String Province,
                            String City,String theme_id,String trendid, String Title, String viewmode, String price,
                            Map<String, File> photos, Map<String, File> cover,
                            final ReqCallback<AddTrendCallbackBean> callback) {
        // The four addMyTrends overloads all post to ADD_TRENDS with the same text fields. They
        // differ only in whether theme_id is sent and whether cover files go out under
        // "converfiles[]". The field names must stay as the server reads them.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("district", district)
                .addParams("lonandlat", lonANDlat)
                .addParams("address", address)
                .addParams("Province", Province)
                .addParams("City", City)
                .addParams("theme_id",theme_id)
                .addParams("trendid",trendid)
                .addParams("title", Title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .files("attachment[]", photos)
                .files("converfiles[]", cover)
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
                        ResponseResult responseResult = parseResponseResult(response);
                        // Only the parsed AddTrendCallbackBean reaches the caller.
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddTrendCallbackBean addTrendCallbackBean =
                                    gson.fromJson(responseResult.getJsonData(), AddTrendCallbackBean.class);
                            TrendsModel model = new TrendsModel();
                            model.trendid = addTrendCallbackBean.trendid;
                            model.dateline = addTrendCallbackBean.dateline;
                            callback.onSuccess(addTrendCallbackBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 发布动态（带封面）
     *
     * @param viewmode 访问模式
     */
    public void addMyTrends(String district, String lonANDlat, String address,String Province,
                            String City,String trendid, String Title, String viewmode, String price,
                            Map<String, File> photos, Map<String, File> cover,
                            final ReqCallback<AddTrendCallbackBean> callback) {
        // Same request as the overload above, but without theme_id.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("district", district)
                .addParams("lonandlat", lonANDlat)
                .addParams("address", address)
                .addParams("Province", Province)
                .addParams("City", City)
                .addParams("trendid",trendid)
                .addParams("title", Title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .files("attachment[]", photos)
                .files("converfiles[]", cover)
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
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddTrendCallbackBean addTrendCallbackBean =
                                    gson.fromJson(responseResult.getJsonData(), AddTrendCallbackBean.class);
                            TrendsModel model = new TrendsModel();
                            model.trendid = addTrendCallbackBean.trendid;
                            model.dateline = addTrendCallbackBean.dateline;
                            callback.onSuccess(addTrendCallbackBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 发布动态
     *
     * @param viewmode 访问模式
     */
    public void addMyTrends(String district, String lonANDlat, String address,String Province,
                            String City,String trendid, String Title, String viewmode, String price,
                            Map<String, File> photos, final ReqCallback<AddTrendCallbackBean> callback) {
        // Same request without theme_id and without any cover files. Only the photos go out, under
        // "attachment[]".
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("district", district)
                .addParams("lonandlat", lonANDlat)
                .addParams("address", address)
                .addParams("Province", Province)
                .addParams("City", City)
                .addParams("trendid",trendid)
                .addParams("title", Title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .files("attachment[]", photos)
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
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddTrendCallbackBean addTrendCallbackBean =
                                    gson.fromJson(responseResult.getJsonData(), AddTrendCallbackBean.class);
                            TrendsModel model = new TrendsModel();
                            model.trendid = addTrendCallbackBean.trendid;
                            model.dateline = addTrendCallbackBean.dateline;
                            callback.onSuccess(addTrendCallbackBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 发布动态（带主题）
     */
   public void addMyTrends(String district, String lonANDlat, String address,String Province,
                            String City,String theme_id,String trendid, String Title, String viewmode, String price,
                            Map<String, File> photos, final ReqCallback<AddTrendCallbackBean> callback) {
        // Same request with theme_id but without cover files.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().ADD_TRENDS(MiChatApplication.HOST))
                .addParams("district", district)
                .addParams("lonandlat", lonANDlat)
                .addParams("address", address)
                .addParams("Province", Province)
                .addParams("City", City)
                .addParams("theme_id",theme_id)
                .addParams("trendid",trendid)
                .addParams("title", Title)
                .addParams("viewmode", viewmode)
                .addParams("price", price)
                .files("attachment[]", photos)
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
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            AddTrendCallbackBean addTrendCallbackBean =
                                    gson.fromJson(responseResult.getJsonData(), AddTrendCallbackBean.class);
                            TrendsModel model = new TrendsModel();
                            model.trendid = addTrendCallbackBean.trendid;
                            model.dateline = addTrendCallbackBean.dateline;
                            callback.onSuccess(addTrendCallbackBean);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 上传身份认证图片
     */
    public void addMyIdentityVerify(String type, Map<String, File> picture1, Map<String, File> picture2,
                                    final ReqCallback<IdCardVerifyStatus> callback) {
        // The two pictures are sent under indexed names, so their order matters. picture1 goes out
        // as attachment[0] and picture2 as attachment[1].
        addCommonParams(MichatOkHttpUtils.post(), AuthenApi.getInstance().ADD_IDCARDVERIFY(MiChatApplication.HOST))
                .files("attachment[0]", picture1)
                .files("attachment[1]", picture2)
                .addParams("type", type)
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
                        ResponseResult responseResult = parseResponseResult(response);
                        // As elsewhere, a successful reply with no data goes to onFail.
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            IdCardVerifyStatus idCardVerifyStatus = new IdCardVerifyStatus();
                            idCardVerifyStatus =
                                    gson.fromJson(responseResult.getJsonData(), IdCardVerifyStatus.class);
                            callback.onSuccess(idCardVerifyStatus);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * 获取认证状态
     */
    public void getMyIdentityVerifyStatus(final ReqCallback<IdCardVerifyStatus> callback) {
        // Reads the current identity-check status. No parameters are sent beyond the common ones.
        addCommonParams(MichatOkHttpUtils.post(), AuthenApi.getInstance().GET_IDCARDVERIFYSTATUS(MiChatApplication.HOST))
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
                        ResponseResult responseResult = parseResponseResult(response);
                        // Unlike the upload above, success is not gated on the data being present.
                        // When the reply has no data, Gson returns null and the callback receives
                        // null.
                        if (responseResult.isSuccess()) {
                            IdCardVerifyStatus idCardVerifyStatus = new IdCardVerifyStatus();
                            idCardVerifyStatus =
                                    gson.fromJson(responseResult.getJsonData(), IdCardVerifyStatus.class);
                            callback.onSuccess(idCardVerifyStatus);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
    /**
     * Loads one page of a user's trends. pagenum is sent as its decimal string, with no range
     * check here. userid must not be null, because equals is called on it when the reply arrives.
     */
    public void getTrendsList(final String userid, int pagenum, final ReqCallback<List<TrendsModel>> callback) {
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().GET_TRENDSLIST_BYUSER(MiChatApplication.HOST))
                .addParams("userid", userid)
                .addParams("pagenum", String.valueOf(pagenum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // This method does not log the response, unlike the photo calls above.
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            List<TrendsModel> trendsModelsList = new ArrayList<>();
                            // The TypeToken keeps the element type. Without it, Gson would build a
                            // list of generic maps instead of TrendsModel objects.
                            trendsModelsList =
                                    gson.fromJson(responseResult.getJsonData(), new TypeToken<List<TrendsModel>>() {
                                    }.getType());
                            // Each item also gets its pictures and share fields re-serialized to
                            // JSON strings and stored beside the parsed objects. A missing field
                            // becomes the string "null", not a Java null.
                            for (TrendsModel item : trendsModelsList) {
                                String picturesJson = gson.toJson(item.pictures);
                                String shareJson = gson.toJson(item.share);
                                item.picturesJson = picturesJson;
                                item.shareJson = shareJson;
                                userid.equals(getUserId());
                            }
                            // The reply is stored locally only when the list belongs to the
                            // signed-in user. What is stored is the unparsed response, envelope
                            // included, tagged with GET_TRENDSLIST_BYUSER.
                            if (userid.equals(getUserId())) {
                                MyUserInfoForSelfModel myUserInfoForSelfModel = new MyUserInfoForSelfModel();
                                myUserInfoForSelfModel.type = HttpApi.Trends.GET_TRENDSLIST_BYUSER;
                                myUserInfoForSelfModel.responsejson = response;
                                myUserInfoForSelfModel.save();
                            }
                            callback.onSuccess(trendsModelsList);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * The same request as the overload above, with create sent as "type".
     */
    public void getTrendsList(String create, final String userid, int pagenum,
                              final ReqCallback<List<TrendsModel>> callback) {
        // The cache entry below carries the same GET_TRENDSLIST_BYUSER tag whatever create holds.
        // That tag alone does not tell the two request types apart.
        addCommonParams(MichatOkHttpUtils.post(), TrendsApi.getInstance().GET_TRENDSLIST_BYUSER(MiChatApplication.HOST))
                .addParams("type", create)
                .addParams("userid", userid)
                .addParams("pagenum", String.valueOf(pagenum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                            List<TrendsModel> trendsModelsList = new ArrayList<>();
                            trendsModelsList =
                                    gson.fromJson(responseResult.getJsonData(), new TypeToken<List<TrendsModel>>() {
                                    }.getType());
                            for (TrendsModel item : trendsModelsList) {
                                String picturesJson = gson.toJson(item.pictures);
                                String shareJson = gson.toJson(item.share);
                                item.picturesJson = picturesJson;
                                item.shareJson = shareJson;
                                userid.equals(getUserId());
                            }
                            // As in the overload above, userid must not be null at this point.
                            if (userid.equals(getUserId())) {
                                MyUserInfoForSelfModel myUserInfoForSelfModel = new MyUserInfoForSelfModel();
                                myUserInfoForSelfModel.type = HttpApi.Trends.GET_TRENDSLIST_BYUSER;
                                myUserInfoForSelfModel.responsejson = response;
                                myUserInfoForSelfModel.save();
                            }
                            callback.onSuccess(trendsModelsList);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * Deletes one trend by id.
     */
    public void deleteTrend(String trendid,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(),TrendsApi.getInstance().DELETE_TREND(MiChatApplication.HOST))
                .addParams("trendid",trendid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        // Success passes the raw response string rather than the content text, as
                        // in UnlockTrends and UnlockPhoto.
                        if (responseResult.isSuccess()){
                            callback.onSuccess(response);
                        }else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * cmd is forwarded unchanged. Its meaning is set by the server.
     */
    public void evaluationTrend(String trendid,String cmd,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(),TrendsApi.getInstance().EVALUATION_TREND(MiChatApplication.HOST))
                .addParams("trendid",trendid)
                .addParams("cmd",cmd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        // Success gives the caller the full raw response.
                        if (responseResult.isSuccess()){
                            callback.onSuccess(response);
                        }else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    /**
     * The same shape as evaluationTrend, but aimed at a photo: photoid and cmd are forwarded
     * unchanged.
     */
    public void evaluationPhoto(String photoid,String cmd,final ReqCallback<String> callback){
        addCommonParams(MichatOkHttpUtils.post(),PhotoApi.getInstance().EVALUATION_PHOTO(MiChatApplication.HOST))
                .addParams("photoid",photoid)
                .addParams("cmd",cmd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        // The caller receives the raw response on success and the reply's errno
                        // and content on failure.
                        if (responseResult.isSuccess()){
                            callback.onSuccess(response);
                        }else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
}
