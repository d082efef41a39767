/*
 * Uploads files and form fields to the server as multipart POST requests and turns each reply into
 * a callback result. Every method starts from MichatOkHttpUtils.post(), hands it to the inherited
 * addCommonParams with an endpoint URL built from MiChatApplication.HOST, adds its own fields and
 * file parts, then builds and executes the request asynchronously with a StringCallback. Replies
 * go through the inherited parseResponseResult. Methods that return a bean also need non-null JSON
 * data, which the inherited gson turns into that bean; otherwise they report failure. The only
 * field is a log tag, so the methods share no mutable state and can be called in any order.
 */
package com.mm.michat.upload;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.common.api.CallApi;
import com.mm.michat.common.api.FileApi;
import com.mm.michat.common.api.PhotoApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.callback.ReqProgressCallback;
import com.mm.michat.common.callback.UploadVideoCallback;
import com.mm.michat.common.callback.UploadVoiceCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.builder.PostFormBuilder;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.personal.entity.UpLoadAuthVideoBean;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.utils.EncodeUtil;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * Relies on BaseHttpService for addCommonParams, parseResponseResult and gson, which every method
 * below uses. Instances keep no per-request state, because each request's callback captures its
 * own arguments.
 */
public class UploadFileService extends BaseHttpService {
    /**
     * Log tag passed to KLog by most handlers. The error log in voiceInCallFileUpload is the only
     * call that omits it.
     */
    public static final String TAG = "UploadFileService";

    /**
     * Posts one file under "attachment", with mediatype, to the photo endpoint from PhotoApi
     * rather than FileApi. Success hands back the content string, not a parsed bean, so no JSON
     * data is needed. file must be non-null, because file.getName() runs while the request is
     * being built, before anything is sent.
     */
    public void uploadHead(String mediatype, File file, ReqCallback<String> callback) {

        // addCommonParams runs first and returns the builder that the rest of the chain extends.
        // The host is read from MiChatApplication.HOST on each call, so a changed host applies to
        // the next upload.
        addCommonParams(MichatOkHttpUtils.post(), PhotoApi.getInstance().ADD_PHOTO(MiChatApplication.HOST))
                .addParams("mediatype", mediatype)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // A transport failure always gives errno -1 and the fixed failure text.
                        // The exception itself is only logged and never reaches the caller.
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            // Success passes on the content text; a rejection passes on the
                            // server's errno and content.
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(result.getContent());
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception ex) {
                            // This catch also covers exceptions thrown inside callback.onSuccess
                            // or callback.onFail. For example, if a success handler throws, the
                            // caller then also gets onFail(-1, ...) for the same request.
                            ex.printStackTrace();
                            callback.onFail(-1, "上传失败");
                        }
                    }
                });
    }

    /**
     * Sends mediatype, getsmallpic and the file to the general upload endpoint and returns an
     * UpLoadBean. Codes keep three failures apart: -1 for transport errors, the server's errno for
     * rejections, and -101 for exceptions while parsing or in the callback.
     */
    public void uploadFile(String mediatype, File file, String getsmallpic, final ReqCallback<UpLoadBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD(MiChatApplication.HOST))
                .addParams("mediatype", mediatype)
                .addParams("getsmallpic", getsmallpic)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            // Both checks must pass. A reply flagged successful but with null JSON
                            // data still goes to the else branch and reaches onFail with that
                            // reply's errno and content.
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpLoadBean bean = gson.fromJson(result.getJsonData(), UpLoadBean.class);
                                callback.onSuccess(bean);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // -101 here marks a local parse or deserialisation failure, as opposed
                            // to the -1 that onError gives for transport errors.
                            callback.onFail(-101, "上传失败");
                        }
                    }
                });
    }

    /**
     * Same form fields as uploadFile, but sent to the message upload endpoint. Every outcome
     * passes back the messageVoiceBean given by the caller, so the callback can tell which voice
     * message the result belongs to. Unlike uploadFile, every failure path uses errno -1,
     * including server rejections.
     */
    public void uploadVoiceFile(String mediatype, File file, String getsmallpic, final MessageVoiceBean messageVoiceBean, final UploadVoiceCallback<UpLoadBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOADMSG(MiChatApplication.HOST))
                .addParams("mediatype", mediatype)
                .addParams("getsmallpic", getsmallpic)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败", messageVoiceBean);
                        // This debug line runs after callback.onFail and calls
                        // messageVoiceBean.getMsg_id(), so it needs the bean to be non-null.
                        KLog.d(TAG, "onError----uploadVoiceFile----Exception=" + e + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpLoadBean bean = gson.fromJson(result.getJsonData(), UpLoadBean.class);
                                callback.onSuccess(bean, messageVoiceBean);
                            } else {
                                // The server's errno is not forwarded here. Only its content text
                                // goes to the caller, with a fixed -1.
                                callback.onFail(-1, result.getContent(), messageVoiceBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败", messageVoiceBean);
                        }
                    }
                });
    }

    /**
     * Mirrors uploadVoiceFile for video messages: same endpoint, same fields, same -1 codes on
     * every failure path. The MessageVideoBean is handed back on each outcome so the result can be
     * matched to its message.
     */
    public void uploadVideoFile(String mediatype, File file, String getsmallpic, final MessageVideoBean messageVideoBean, final UploadVideoCallback<UpLoadBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOADMSG(MiChatApplication.HOST))
                .addParams("mediatype", mediatype)
                .addParams("getsmallpic", getsmallpic)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败", messageVideoBean);
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpLoadBean bean = gson.fromJson(result.getJsonData(), UpLoadBean.class);
                                callback.onSuccess(bean, messageVideoBean);
                            } else {
                                callback.onFail(-1, result.getContent(), messageVideoBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败", messageVideoBean);
                        }
                    }
                });
    }

    /**
     * Posts a type field to the auth-video endpoint. Only when type is 2 are the file and
     * authversion attached as well. For example, type 1 sends just "type=1", and file and
     * authversion are never read, so they may be null in that case. Success gives both the content
     * text and an UpLoadAuthVideoBean. No reply is logged here.
     */
    public void uploadAuthVideoFile(String authversion, int type, File file, final CommonCallback<UpLoadAuthVideoBean> callback) {
        // The builder is kept in a local so that the conditional below can choose which parts to
        // add to the same builder before build() is called.
        PostFormBuilder post = addCommonParams(MichatOkHttpUtils.post(),
                FileApi.getInstance().uploadAuthVideo(MiChatApplication.HOST));

        // type 为 2 时附带视频文件和 authversion
        (type == 2 ?
                post.addParams("type", "" + type).addFile("file", file.getName(), file).addParams("authversion", authversion).build()
                : post.addParams("type", "" + type).build()).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w(TAG, "Exception=" + e.toString());
                // Every failure path in this method passes null as the third argument, so callers
                // get no bean on failure.
                callback.onFail(-1, "上传失败", null);
            }

            @Override
            public void onResponse(String response, long id) {
                try {
                    ResponseResult result = parseResponseResult(response);
                    if (result.isSuccess() && result.getJsonData() != null) {
                        UpLoadAuthVideoBean bean = gson.fromJson(result.getJsonData(), UpLoadAuthVideoBean.class);
                        // Unlike the bean-returning methods above, onSuccess here gets the reply's
                        // content text as well as the parsed bean.
                        callback.onSuccess(result.getContent(), bean);
                    } else {
                        callback.onFail(-1, result.getContent(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(-1, "上传失败", null);
                }
            }
        });
    }

    /**
     * 上传文件
     *
     * @param file     文件
     * @param callback 回调
     */
    public void askPhotoFile(File file, final ReqCallback<DemandPhoBean> callback) {
        // Sends only the file under "attachment", with no other fields, to the ask-photo endpoint.
        // The reply is parsed into a DemandPhoBean. A rejection reports a fixed -1 with the
        // server's content.
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().ASKPHOTO(MiChatApplication.HOST))
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                DemandPhoBean bean = gson.fromJson(result.getJsonData(), DemandPhoBean.class);
                                callback.onSuccess(bean);
                            } else {
                                callback.onFail(-1, result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败");
                        }
                    }
                });
    }

    /**
     * Posts the caller and callee ids, the call id and the recorded voice file to the call upload
     * endpoint. onError passes the exception's own text instead of the fixed failure message.
     * onResponse has no try/catch, so an exception while parsing, or thrown by the callback,
     * leaves the handler instead of being turned into onFail.
     */
    public void voiceInCallFileUpload(String fromUserId, String toUserId, String callId, File voiceFile, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), CallApi.getInstance().VOICE_IN_CALL_UPLOAD(MiChatApplication.HOST))
                .addParams("from_userid", fromUserId)
                .addParams("to_userid", toUserId)
                .addParams("callid", callId)
                .addFile("attachment", voiceFile.getName(), voiceFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // The reply splits three ways. Success passes the content text. Errno 502
                        // takes the "gotourl" string from the JSON data object. Any other errno
                        // passes that errno with the content. For example, errno 502 with data
                        // {"gotourl": "<encoded>"} becomes onFail(502, decoded URL).
                        ResponseResult result = parseResponseResult(response);
                        if (result.isSuccess()) {
                            String content = result.getContent();
                            callback.onSuccess(content);
                        } else if (result.getErrno() == 502) {
                            // 502 时返回 URL 解码后的跳转地址
                            String gototl = EncodeUtil.urlDecode(result.getJsonData().getAsJsonObject().get("gotourl").getAsString());
                            callback.onFail(result.getErrno(), gototl);
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * 上传日志文件
     */
    public void uploadLogFile(final String get_type, final String mediatype, final File file, final ReqCallback<UpLoadBean> callback) {
        // Posts to the same general endpoint as uploadFile, but sends get_type instead of
        // getsmallpic. The error codes match uploadFile: -1 for transport, the server errno for
        // rejections, and -101 for local exceptions.
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD(MiChatApplication.HOST))
                .addParams("get_type", get_type)
                .addParams("mediatype", mediatype)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpLoadBean bean = gson.fromJson(result.getJsonData(), UpLoadBean.class);
                                callback.onSuccess(bean);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-101, "上传失败");
                        }
                    }
                });
    }

    /**
     * 替换达人文件
     */
    public void upload_replace_talent(String mediatype, String type, String is_replace ,String talent_id, File file, final ReqCallback<UpCoverBean> callback) {
        // Sends mediatype, type, is_replace and talent_id, with one file, to the talent upload
        // endpoint, and returns an UpCoverBean. talent_id is the only field that sets this apart
        // from the single-file upload_add_talent.
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD_TALENT(MiChatApplication.HOST))
                .addParams("mediatype", mediatype)
                .addParams("type", type)
                .addParams("is_replace", is_replace)
                .addParams("talent_id", talent_id)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpCoverBean bean = gson.fromJson(result.getJsonData(), UpCoverBean.class);
                                callback.onSuccess(bean);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-101, "上传失败");
                        }
                    }
                });
    }

    /**
     * 新增达人
     */
    public void upload_add_talent(String mediatype, String type, String is_replace ,File file, final ReqCallback<UpCoverBean> callback) {
        // Same endpoint, fields and handling as upload_replace_talent, without talent_id. Error
        // codes follow the same -1, server errno and -101 pattern.
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD_TALENT(MiChatApplication.HOST))
                .addParams("mediatype", mediatype)
                .addParams("type", type)
                .addParams("is_replace", is_replace)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpCoverBean bean = gson.fromJson(result.getJsonData(), UpCoverBean.class);
                                callback.onSuccess(bean);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-101, "上传失败");
                        }
                    }
                });
    }



    /**
     * 新增达人，附带多个文件和封面
     */
    public void upload_add_talent(String mediatype, String type, String is_replace , Map<String,File> files,File file, final ReqCallback<UpCoverBean> callback) {
        // Adds the whole map of files under "attachment[]" through the builder's files() method,
        // plus one extra file under "converfiles". The extra file must be non-null, because its
        // getName() is called while the request is built. Reply handling is the same as the
        // single-file overload.
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD_TALENT(MiChatApplication.HOST))
                .addParams("mediatype", mediatype)
                .addParams("type", type)
                .addParams("is_replace", is_replace)
                .files("attachment[]",files)
                .addFile("converfiles", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpCoverBean bean = gson.fromJson(result.getJsonData(), UpCoverBean.class);
                                callback.onSuccess(bean);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-101, "上传失败");
                        }
                    }
                });
    }

    /**
     * 短视频上传
     */
    public   void upload_shortvideo(String scene, String mediatype, File file,File coverfiles, final ReqProgressCallback<UpCoverBean> callback){
        // Uploads a video under "attachment" and a cover under "converfiles", with scene and
        // mediatype, to the short-video endpoint. Both files must be non-null. This is the only
        // method that also reports upload progress, through a ReqProgressCallback.
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD_SHORT_VIDEO(MiChatApplication.HOST))
                .addParams("scene", scene)
                .addParams("mediatype", mediatype)
                .addFile("attachment", file.getName(), file)
                .addFile("converfiles", coverfiles.getName(), coverfiles)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void inProgress(float progress, long total, long id) {
                        // The base inProgress runs first. Each progress tick is then logged and
                        // forwarded unchanged (progress, total bytes and request id) to the
                        // caller, before onResponse or onError fires.
                        super.inProgress(progress, total, id);
                        KLog.w(TAG,"inProgress progress="+progress+"---total="+total+"---id="+id);
                        callback.inProgress(progress,total,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess() && result.getJsonData() != null) {
                                UpCoverBean bean = gson.fromJson(result.getJsonData(), UpCoverBean.class);
                                callback.onSuccess(bean);
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-101, "上传失败");
                        }
                    }
                });
    }

    /**
     * 用户行为数据上传（带文件）
     */
    public void upload_user_action(String get_type, File file, String actively, String beactively, final ReqCallback<String> callback) {
        // Sends get_type, actively, beactively and a file to the user-action endpoint. Like
        // uploadHead, success needs only the success flag and passes the content text, with no
        // JSON data required. A rejection forwards the server errno, and any exception becomes -1.
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD_USER_ACTION(MiChatApplication.HOST))
                .addParams("get_type", get_type)
                .addParams("actively", actively)
                .addParams("beactively", beactively)
                .addFile("attachment", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(result.getContent());
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败");
                        }
                    }
                });
    }

    /**
     * 用户行为数据上传
     */
    public void upload_user_action( String actively, String beactively, final ReqCallback<String> callback) {
        // Overload without a file. It always sends the field "type" set to "1", rather than the
        // "get_type" field used by the file overload, along with actively and beactively. Reply
        // handling matches the file overload: content text on success, server errno on rejection,
        // -1 on transport or local exceptions.
        addCommonParams(MichatOkHttpUtils.post(), FileApi.getInstance().UPLOAD_USER_ACTION(MiChatApplication.HOST))
                .addParams("type", "1")
                .addParams("actively", actively)
                .addParams("beactively", beactively)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w(TAG, "Exception=" + e.toString());
                        callback.onFail(-1, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w(TAG, "response=" + response);
                        try {
                            ResponseResult result = parseResponseResult(response);
                            if (result.isSuccess()) {
                                callback.onSuccess(result.getContent());
                            } else {
                                callback.onFail(result.getErrno(), result.getContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, "上传失败");
                        }
                    }
                });
    }

}
