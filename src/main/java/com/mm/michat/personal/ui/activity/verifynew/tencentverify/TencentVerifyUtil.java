/*
 * Runs a face verification flow in two stages. It asks the user service for an encrypted order,
 * decrypts it and parses it into a FaceAuthBean, then either tells the caller's callback that no
 * face check is needed or passes the bean to openCloudFaceService. That method packs the order
 * fields and this instance's display flags into a Bundle and initialises the face verification
 * SDK. It starts verification only after the SDK login succeeds. A successful check is reported
 * through the callback set by setCallback, with a status chosen by truthMan; SDK failures are
 * posted as AuthResultStringEvent on the EventBus and may raise the static error counter in
 * FaceVerifyActivity.
 */
package com.mm.michat.personal.ui.activity.verifynew.tencentverify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.CommonClickCallback2;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.AuthResultStringEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.FaceAuthBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 腾讯人脸识别
 */

public class TencentVerifyUtil {
    //核身过程中，用户操作的流程结果页面是否显示。true为显示，false为不显示
    private boolean isShowSuccess=false;
    /**
     * Passed to the SDK as "showFailPage", alongside isShowSuccess as "showSuccessPage".
     */
    private boolean isShowFail=false;
    //页面的主题色
    private String color="white";
    private String compareType;
    /**
     * The next three flags reach the SDK through the bundle as "videoUpload", "playVoice" and
     * "enableCloseEyes".
     */
    private boolean isRecordVideo=true;
    private boolean isPlayVoice=true;
    private boolean isEnableCloseEyes=false;

    private boolean truthMan=true;//刷脸成功回调的状态：true回调2，false回调1

    /**
     * Read only when the SDK reports a successful check; if it is null, success is only logged.
     */
    private CommonClickCallback2 callback;

    /**
     * The field is read when the SDK finishes, not when the flow starts, so the callback set at
     * that moment is the one that receives the result.
     */
    public void setCallback(CommonClickCallback2 callback) {
        this.callback = callback;
    }
    /**
     * Also read when the SDK finishes, so a change made during verification still decides the
     * reported status.
     */
    public void setTruthMan(boolean truthMan) {
        this.truthMan = truthMan;
    }

    /**
     * 获取刷脸订单信息，成功后拉起腾讯刷脸
     */
    public void getTencentYunFaceAuthInfo(final Context context, String oldName, String oldCard,String orderSource, final CommonClickCallback callback){
        // This catch covers only exceptions thrown while the request is being sent; errors in the
        // asynchronous answer are handled inside onSuccess and onFail.
        try {
            UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_START_ORDERID, "新版认证开始获取订单ID", "");
            WriteLogFileUtil.writeMessageLogToSD("实名日志", "开始获取订单号，from："+orderSource);
            UserService.getInstance().getTencentYunFaceAuthInfo(oldCard,oldName,orderSource,new ReqCallback<String>(){
                @Override
                public void onSuccess(String data) {
                    // Both outcomes close the progress dialog, so a dialog opened before this call
                    // is dismissed once the request answers.
                    ProgressDialogUtils.closeProgressDialog();
                    try {
                        //获得的敏感数据 data 进行解密
                        data = AesUtils2.decrypt(data, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                        if (!TextUtils.isEmpty(data)) {
                            FaceAuthBean bean = null;
                            // Malformed JSON leaves bean null, which leads to the same "操作失败(2)"
                            // toast with a different analytics message.
                            try {
                                bean = new Gson().fromJson(data, FaceAuthBean.class);
                            } catch (JsonSyntaxException e) {
                                bean = null;
                                e.printStackTrace();
                            }
                            if (bean != null) {
                                // ignore_face equal to 1 takes priority: the caller's callback
                                // gets status 1 with orderNo, and the SDK is never started, even
                                // if orderNo is empty.
                                if (1==bean.ignore_face) {
                                    WriteLogFileUtil.writeMessageLogToSD("实名日志", "获取订单号返回数据，不需要人脸识别");
                                    UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_START_ORDERID_SUCCESS, "新版认证开始获取订单ID成功,不需要人脸识别", "");
                                    if (callback != null) {
                                        callback.onclick(1,bean.orderNo);
                                    }
                                }else if(!TextUtils.isEmpty(bean.orderNo)){
                                    UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_START_ORDERID_SUCCESS, "新版认证开始获取订单ID成功", "");
                                    openCloudFaceService(context,bean);
                                }else{
                                    ToastUtil.showLongToastCenter("操作失败(1)");
                                    UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_START_ORDERID_FAIL, "新版认证开始获取订单ID失败(4)", "");
                                }
                            } else {
                                ToastUtil.showLongToastCenter("操作失败(2)");
                                UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_START_ORDERID_FAIL, "新版认证开始获取订单ID失败(1)", "返回数据对象为空");
                            }
                        } else {
                            WriteLogFileUtil.writeMessageLogToSD("实名日志", "获取订单号返回数据解密失败");
                            UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_START_ORDERID_FAIL, "新版认证开始获取订单ID失败(5)", "返回数据解析失败");
                            ToastUtil.showLongToastCenter("操作失败(2)");
                        }
                    }catch (Exception e){
                        KLog.e("getTencentYunFaceAuthInfo,e:" + e.getMessage());
                        ToastUtil.showLongToastCenter("操作失败(3)");
                        UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_START_ORDERID_FAIL, "新版认证开始获取订单ID失败(2)", ""+e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String errorInfo) {
                    ProgressDialogUtils.closeProgressDialog();
                    UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_START_ORDERID_FAIL, "新版认证开始获取订单ID失败(3)", errorInfo);
                    // Code -5 sets errorTimes one past errorTimesMax (with a max of 3 it becomes
                    // 4), so the shared counter reads as exhausted before the notice dialog is
                    // shown.
                    if (code==-5){
                        FaceVerifyActivity.errorTimes=FaceVerifyActivity.errorTimesMax+1;
                    }
                    FaceVerifyActivity.showAuthNoticeDialog(context,errorInfo,""+code);
                }
            });
        }catch (Exception e){
            // Only logged; no toast, dialog or callback follows.
            KLog.e("getTencentYunFaceAuthInfo,e:" + e.getMessage());
        }
    }


    /**
     * 调用云端刷脸sdk
     * */
    public void openCloudFaceService(final Context context, final FaceAuthBean bean){
        try{
            // bean must be non-null; dereferencing a null bean here throws, and the outer catch
            // only logs it.
            KLog.e("openCloudFaceService,bean.faceId:"+bean.faceId);

            final Bundle bundle = new Bundle();
            WbCloudFaceVerifySdk.InputData inputData;
            // An empty faceId selects the constructor without a face id. This matches compareType
            // "none" below, while a non-empty faceId gives "idCard".
            if(TextUtils.isEmpty(bean.faceId)) {
                inputData = new WbCloudFaceVerifySdk.InputData(
                        bean.orderNo,
                        bean.appId,
                        "1.0.0",
                        bean.nonce,
                        UserSession.getUserid(),
                        bean.sign,
                        FaceVerifyStatus.Mode.GRADE,
                        bean.keyLicence
                );
            }else{
                inputData = new WbCloudFaceVerifySdk.InputData(
                        bean.faceId,
                        bean.orderNo,
                        bean.appId,
                        "1.0.0",
                        bean.nonce,
                        UserSession.getUserid(),
                        bean.sign,
                        FaceVerifyStatus.Mode.GRADE,
                        bean.keyLicence
                );
            }
            // The SDK reads these values by their key strings, so the keys must stay exactly as
            // written.
            bundle.putSerializable("inputData", inputData);
            bundle.putBoolean("showSuccessPage", isShowSuccess);
            bundle.putBoolean("showFailPage", isShowFail);
            bundle.putString("colorMode", color);
            bundle.putBoolean("videoUpload", isRecordVideo);
            bundle.putBoolean("enableCloseEyes", isEnableCloseEyes);//是否开启闭眼检测
            bundle.putBoolean("playVoice", isPlayVoice);//是否开启声音提示
            String compareType;
            if(TextUtils.isEmpty(bean.faceId)) {
                compareType="none";
            }else{
                compareType="idCard";
            }
            bundle.putString("compareType", compareType);
            // SDK logging stays off whatever the other flags are.
            bundle.putBoolean("isEnableLog", false);//是否开启sdk的log
            WriteLogFileUtil.writeMessageLogToSD("实名日志", "获取订单号成功，开始初始化腾讯SDK");
            KLog.d("WbCloudFaceVerifySdk initSdk");
            // initSdk answers asynchronously. startWbFaceVerifySdk is called only from
            // onLoginSuccess, so a failed login never starts verification.
            WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, new WbCloudFaceVerifyLoginListener() {
                @Override
                public void onLoginSuccess() {
                    UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_OPNESDK_SUCCESS,"新版认证拉起SDK成功", "");
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, new WbCloudFaceVerifyResultListener() {
                        @Override
                        public void onFinish(WbFaceVerifyResult result) {
                            // A null result is only logged, so the caller receives neither a
                            // callback nor an event.
                            if(result != null){
                                if(result.isSuccess()){
                                    UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_SUCCESS, "新版认证成功", "订单号:" + bean.orderNo);
                                    WriteLogFileUtil.writeMessageLogToSD("实名日志", "腾讯SDK，刷脸成功 ,bean.orderNo:"+bean.orderNo);
                                    KLog.e("刷脸成功! truthMan:+"+truthMan+",bean.orderNo:"+bean.orderNo+",Sign="+result.getSign()+"; liveRate="+result.getLiveRate()+"; similarity="+result.getSimilarity());

                                    if (callback != null) {
                                        // Status derivation: truthMan true gives 2 and false gives
                                        // 1. orderNo is passed as both trailing arguments.
                                        int receiptStatus=2;
                                        if (!truthMan){
                                            receiptStatus=1;
                                        }
                                        callback.onclick(receiptStatus, bean.orderNo,bean.orderNo);
                                    }
                                    // A second analytics event is sent after the callback, whether
                                    // or not a callback was set.
                                    UmengUtils.getInstance().umeng_tencent_auth();
                                }else {
                                    // A failed result with a null error is only logged; no event
                                    // is posted, so the caller is not notified.
                                    WbFaceError error = result.getError();
                                    if(error != null){
                                        UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_FAIL, "新版认证失败", "订单号:" + bean.orderNo+" ;错误码= "+error.getCode()+" ;错误信息="+error.getReason());
                                        WriteLogFileUtil.writeMessageLogToSD("实名日志", "腾讯SDK，刷脸失败。orderNo："+bean.orderNo+" ;code= "+error.getCode()+" ;reason="+error.getReason());
                                        KLog.e("刷脸失败! truthMan:"+truthMan+",bean.orderNo:"+bean.orderNo+",domain="+error.getDomain()+" ;code= "+error.getCode()+" ;desc="+error.getDesc()+";reason="+error.getReason());
                                        // For the compare-server domain, the live rate and
                                        // similarity are logged as well.
                                        if(TextUtils.equals("WBFaceErrorDomainCompareServer", error.getDomain())){
                                            KLog.e("对比失败，liveRate="+result.getLiveRate()+"; similarity="+result.getSimilarity());
                                        }
                                        // Only these two codes increment the static
                                        // FaceVerifyActivity.errorTimes; any other failure leaves
                                        // the counter unchanged.
                                        if (TextUtils.equals("66660010",error.getCode())||TextUtils.equals("66660004",error.getCode())){
                                            FaceVerifyActivity.errorTimes++;
                                        }
                                        // Every failure with a non-null error is posted with its
                                        // description and code, so any EventBus subscriber can
                                        // react to it.
                                        EventBus.getDefault().post(new AuthResultStringEvent(error.getDesc(),error.getCode()));
                                    }else {
                                        KLog.e("sdk返回error为空！");
                                    }
                                }
                            }else {
                                KLog.e("sdk返回结果为空！");
                            }
                        }
                    });
                }

                @Override
                public void onLoginFailed(WbFaceError error) {
                    // Login failures follow the same pattern as verification failures: analytics,
                    // file log, counter check and event, and a null error is only logged.
                    if(error != null){
                        UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_OPNESDK_FAIL,"新版认证拉起SDK失败", "订单号:"+bean.orderNo+",错误码= "+error.getCode()+" ;错误信息="+error.getDesc());
                        WriteLogFileUtil.writeMessageLogToSD("实名日志", "腾讯SDK，拉起失败,bean.orderNo:"+bean.orderNo+" ,code= "+error.getCode()+" ;desc="+error.getDesc());
                        KLog.e("登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc()+";reason="+error.getReason());
                        // The domain check changes only the log text; both branches then go on to
                        // the same counting and event posting.
                        if(TextUtils.equals("WBFaceErrorDomainParams", error.getDomain())){
                            KLog.e("传入参数有误！"+error.getReason()+"("+error.getCode());
                        }else{
                            KLog.e("登录刷脸sdk失败！"+error.getReason()+"("+error.getCode());
                        }
                        // The same two codes count toward errorTimes here, so login failures and
                        // verification failures share one counter.
                        if (TextUtils.equals("66660010",error.getCode())||TextUtils.equals("66660004",error.getCode())){
                            FaceVerifyActivity.errorTimes++;
                        }
                        EventBus.getDefault().post(new AuthResultStringEvent(error.getDesc(),error.getCode()));
                    }else {
                        KLog.e("sdk返回error为空！");
                    }
                }
            });

        }catch (Exception e){
            // Exceptions raised while the bundle is built or initSdk is called are only logged,
            // leaving the caller with no callback or event.
            KLog.e("openCloudFaceService,e:" + e.getMessage());
        }

    }

}
