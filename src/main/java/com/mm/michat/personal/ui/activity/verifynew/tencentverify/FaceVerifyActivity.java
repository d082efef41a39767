/*
 * Runs the real-name check screen, which takes a name and ID number, validates them locally and
 * submits them to the server. Unless the session or the server reply allows skipping it, the
 * screen then checks camera and microphone permissions and starts a face check through
 * TencentVerifyUtil. The callback handed to that util posts the resulting ticket to the server
 * after a delay, then finishes the page. Failures from the face step and the notice call go
 * through showAuthNoticeDialog, which picks a toast or a dialog using static counters shared by
 * every instance. EventBus events sent back from dialog pages drive the retries: AuthResultEvent
 * -1 closes the page, and AuthResultStringEvent restarts either the permission step or the server
 * check.
 */
package com.mm.michat.personal.ui.activity.verifynew.tencentverify;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.CommonClickCallback2;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.dialog.CommonTwoButtonWithImgDiaolog;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.common.event.AuthResultEvent;
import com.mm.michat.common.event.AuthResultStringEvent;
import com.mm.michat.common.utils.EditTextAddSpaceTextWatcher;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.RegexUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceVerifyActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Static, so these values outlive the activity and are shared by all instances.
     * showAuthNoticeDialog compares errorTimes with errorTimesMax, and while errorTimes is 3 or
     * less most error codes only produce a toast. In this file errorTimes is written only when the
     * notice call fails with -5.
     */
    public static int errorTimes = 0;
    public static int errorTimesMax = 3;
    /**
     * Set only when showAuthNoticeDialog handles code "66660017". Once it is true, the submit
     * button shows the limit dialog instead of checking input. Nothing in this file sets it back
     * to false.
     */
    public static boolean timesOver = false;
    private EditText nameEt;
    private EditText idNoEt;
    private RoundButton btn_into_faceVerify;
    /**
     * Holds the last normalized input from checkOnId. getFaceIdInfo and the "100" resubmit read
     * these fields, so checkOnId must have run before either of them.
     */
    private String sfzName;
    private String sfzId;
    /**
     * Defaults to true when the intent carries no "truthMan" extra. It is passed to the util and
     * chooses the env value in getFaceIdInfo.
     */
    private boolean truthMan = true;
    private ImageView et_error;
    private EditTextAddSpaceTextWatcher watcher;
    /**
     * Starts at 0 and is sent with every checkUserNameAndCardId call. Only the "100" event sets it
     * to 1, and nothing resets it, so later submissions from the same page keep sending 1.
     */
    private int change_sex;
    private TencentVerifyUtil verifyUtil;

    /**
     * The util reports through this callback with an index and the ticket in data, which is cast
     * to String. The notice call is posted on the button's view, so it runs on the UI thread 1200
     * ms later with the same index.
     */
    private CommonClickCallback2 callback = new CommonClickCallback2() {
        @Override
        public void onclick(final int index, final Object data, Object o1) {
            try {
                btn_into_faceVerify.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noticeServiceResult((String) data, index);
                    }
                }, 1200);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the two subscribers below receive events only
        // while this page exists, including the AuthResultEvent that this page posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_faceverify;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        truthMan = getIntent().getBooleanExtra("truthMan", true);
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("实名认证", R.color.text_ff333333);
        titleBar.setTitleBarCall(this);
        // Records an analytics event through UmengUtils each time the page's views are built.
        UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_AUTH_OPEN,"进入新版实名页面","");
        nameEt = (EditText) findViewById(R.id.et_name);
        idNoEt = (EditText) findViewById(R.id.et_sfz);
        et_error = (ImageView) findViewById(R.id.et_error);
        // The watcher inserts spaces into the ID number as the user types, which is why checkOnId
        // strips every space before validating.
        watcher = new EditTextAddSpaceTextWatcher(idNoEt, 20);
        watcher.setSpaceType(EditTextAddSpaceTextWatcher.SpaceType.IDCardNumberType);
        btn_into_faceVerify = (RoundButton) findViewById(R.id.btn_into_faceVerify);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only toggles the error icon and never blocks submission, since checkOnId tests
                // the name for emptiness alone. Empty text hides the icon, as does text of two or
                // more characters that RegexUtil.isZh accepts. A single character, or text it
                // rejects, shows the icon.
                String name = s.toString();
                if (TextUtils.isEmpty(name)) {
                    et_error.setVisibility(View.GONE);
                } else if (RegexUtil.isZh(name) && name.length() > 1) {
                    et_error.setVisibility(View.GONE);
                } else {
                    et_error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initTopTitleBar() {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        // The util is created and given truthMan and the callback before any listener is set, so
        // every click path finds it configured.
        verifyUtil = new TencentVerifyUtil();
        verifyUtil.setTruthMan(truthMan);
        verifyUtil.setCallback(callback);
        setListeners();//设置监听事件
        // Phone-state and storage permissions are requested up front as two separate requests,
        // codes 8 and 9. Neither permission result handler acts on those codes.
        boolean phoneStatePermissions = EasyPermissions.hasPermissions(FaceVerifyActivity.this, readPhoneStatePerms);
        boolean storagePermissions = EasyPermissions.hasPermissions(FaceVerifyActivity.this, writeExternalStoragePerms);
        if (!phoneStatePermissions) {
            ActivityCompat.requestPermissions(FaceVerifyActivity.this, readPhoneStatePerms, 8);
        }
        if (!storagePermissions) {
            ActivityCompat.requestPermissions(FaceVerifyActivity.this, writeExternalStoragePerms, 9);
        }

    }

    private void setListeners() {
        btn_into_faceVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timesOver check comes before any input check, so a locked page never reaches
                // the server.
                if (LiveUtils.isAllowClick()) {
                    if (timesOver) {
                        // Passing "66660017" sends showAuthNoticeDialog to its dialog branch
                        // regardless of errorTimes.
                        showAuthNoticeDialog(FaceVerifyActivity.this, "认证次数超限，请联系客服小秘书", "66660017");
                    } else {
                        checkOnId();// 参数检查，
                    }
                }
            }
        });
    }

    /**
     * 加密姓名和证件号后获取人脸认证信息
     */
    private void getFaceIdInfo() {
        // Both values are encrypted with AesUtils2 using TUSER and the app id. TextUtils.isEmpty
        // also treats null as empty, so a null result is sent as "".
        String realName = AesUtils2.encrypt(sfzName, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        String identityNo = AesUtils2.encrypt(sfzId, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (TextUtils.isEmpty(realName)) {
            realName = "";
        }
        if (TextUtils.isEmpty(identityNo)) {
            identityNo = "";
        }
        String env = "";
        if (truthMan) { //真人认证用faceverify，否则用setfunction
            env = "faceverify";
        } else {
            env = "setfunction";
        }
        // Index 1 from this callback means no face step is needed, so the page shows a toast and
        // finishes. Any other index does nothing here.
        verifyUtil.getTencentYunFaceAuthInfo(FaceVerifyActivity.this, identityNo, realName, env, new CommonClickCallback() {
            @Override
            public void onclick(int index, Object tag) {
                if (index == 1) {
                    ToastUtil.showLongToastCenter("操作成功");
                    WriteLogFileUtil.writeMessageLogToSD("实名日志", "不需要人脸识别的，直接关闭页面结束(2)");
                    finish();
                }
            }
        });
    }


    /**
     * 实名认证
     *
     * @param sfzName
     * @param sfzId
     */
    private void getService(String sfzName, String sfzId) {
        // Shows a non-cancelable progress dialog before submitting. When the check passes and
        // neither shortcut below applies, the dialog stays open into checkPermissions and the face
        // step.
        UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_REALNAME_CLICK,"点击新版实名按钮","");
        ProgressDialogUtils.showProgressDialog(FaceVerifyActivity.this, "处理中...", false, false);
        UserService.getInstance().checkUserNameAndCardId(sfzName, sfzId, change_sex, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The session is marked certified and both events are posted before the branching
                // below. AuthResultEvent(2) does not close this page, because its own subscriber
                // finishes only on -1.
                UserSession.saveIsCertified("1");
                EventBus.getDefault().post(new AuthResultEvent(2));
                WriteLogFileUtil.writeMessageLogToSD("实名日志", "FaceVerify页面实名成功");
                UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_REALNAME_SUCCESS,"新版实名成功","");
                EventBus.getDefault().post(new VerifyedChargeEvent());
                if (TextUtils.equals("1",UserSession.getRealFaceAuth())){
                    WriteLogFileUtil.writeMessageLogToSD("实名日志", "当前已真人，直接可以试播了");
                    PaseJsonData.parseWebViewTag("in://applystartlive",FaceVerifyActivity.this);
                    ProgressDialogUtils.closeProgressDialog();
                    finish();
                    return;
                }
                // A reply such as {"ignore_face":"1"} skips the face step. A missing key, another
                // value or a parse exception falls through to checkPermissions(false).
                if (!TextUtils.isEmpty(result)){
                    JsonObject obj = null;
                    try {
                        obj = BaseHttpService.parseJsonStr(result);
                        if (obj!=null && obj.has("ignore_face")&& TextUtils.equals("1",obj.get("ignore_face").getAsString())){
                            //本次实名可以不进行人脸识别过程
                            ToastUtil.showLongToastCenter("实名成功");
                            WriteLogFileUtil.writeMessageLogToSD("实名日志","ignore_face=1");
                            ProgressDialogUtils.closeProgressDialog();
                            PaseJsonData.parseWebViewTag("in://applystartlive",FaceVerifyActivity.this);
                            finish();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                checkPermissions(false);
            }

            @Override
            public void onFail(int code, String message) {
                String string = message;
                // Matching is case-insensitive. For example, "java.net.UnknownHostException" or
                // "ConnectTimeoutException" becomes the generic network message before it is
                // logged and shown.
                if (string.toLowerCase().indexOf("unknownhost") > -1 || string.toLowerCase().indexOf("connect") > -1) {
                    string = "手机网络异常，请重试";
                    KLog.e("checkUserNameAndCardId, string:" + string);
                }
                UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_REALNAME_FAIL,"新版实名失败",string);
                // Code -800 opens the "确定为我本人" dialog. Its needEvent value 100 matches the "100"
                // result that onEventBus(AuthResultStringEvent) handles by resubmitting. Every
                // other code is shown as a toast.
                if (code == -800) {
                    showDialogToChangeSex(string);
                } else {
                    ToastUtil.showLongToastCenter("" + string);
                }
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }

    private void showDialogToChangeSex(String message) {
        // An empty message opens no dialog, though the caller still closes the progress dialog.
        if (!TextUtils.isEmpty(message)) {
            CommonHintBean commonHintBean = new CommonHintBean();
            commonHintBean.hintTitle = "认证失败";
            commonHintBean.hintContent = "" + message;
            commonHintBean.positiveName = "确定为我本人";
            commonHintBean.needEvent = 100;//确定为本人
            UserIntentManager.navToDialogActivityWithXiaoMiShu(FaceVerifyActivity.this, commonHintBean);
        }
    }

    /**
     * 活体检测后，通知服务器获取结果
     * @param ticket
     * @param index
     */
    private void noticeServiceResult(String ticket, final int index) {
        ProgressDialogUtils.showProgressDialog(FaceVerifyActivity.this, "处理中...", false, false);
        UserService.getInstance().sendTencentYunFaceAuthNotice(UserSession.getUserid(), ticket, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (index == 1) {
                    PaseJsonData.parseWebViewTag("in://applystartlive", FaceVerifyActivity.this);
                    EventBus.getDefault().post(new AuthResultEvent(index));
                } else if (index == 2) {
                    EventBus.getDefault().post(new AuthResultEvent(-1));
                    ToastUtil.showLongToastCenter("本人头像认证成功");
                }
                ProgressDialogUtils.closeProgressDialog();
                finish();
            }

            @Override
            public void onFail(int error, String msg) {
                String string = msg;
                if (string.toLowerCase().indexOf("unknownhost") > -1 || string.toLowerCase().indexOf("connect") > -1) {
                    string = "手机网络异常，请重试";
                    KLog.e("sendTencentYunFaceAuthNotice, string:" + string);
                }
                ProgressDialogUtils.closeProgressDialog();
                // Forcing errorTimes to 4 (errorTimesMax 3 plus 1) makes this call and every later
                // showAuthNoticeDialog call take the dialog branch for as long as the static value
                // lasts.
                if (error == -5) {
                    errorTimes = errorTimesMax + 1;
                }
                showAuthNoticeDialog(FaceVerifyActivity.this, string, "" + error);
            }
        });
    }


    /**
     * Static, so it works with any Context and reads the shared static counters. An empty message
     * gives a generic toast, and a repeat call within 300 ms, as judged by NoDoubleClickUtils,
     * returns silently. The empty check runs first, so an empty message is never throttled.
     */
    public static void showAuthNoticeDialog(Context context, String msg, String errorcode) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showLongToastCenter("认证失败,请重新认证");
            return;
        } else if (NoDoubleClickUtils.isDoubleOperate(300)) {
            KLog.e("showAuthNoticeDialog isDoubleOperate ");
            return;
        }
        String string = msg;
        if (string.toLowerCase().indexOf("unknownhost") > -1 || string.toLowerCase().indexOf("connect") > -1) {
            string = "手机网络异常，请重试";
            KLog.e("showAuthNoticeDialog, string:" + string);
        }

        // Example: with errorTimes 0, code "41007" gives the timeout toast. "41010" or "66660017"
        // opens the dialog at any errorTimes, and so does any code once errorTimes is 4.
        if (errorTimes <= errorTimesMax && !TextUtils.equals("41010", errorcode) && !TextUtils.equals("66660017", errorcode)) {
            if (TextUtils.equals("41000", errorcode)) {//取消认证
                ToastUtil.showLongToastCenter("取消认证");
            } else if (TextUtils.equals("41005", errorcode)) {//人脸抖动幅度太大
                ToastUtil.showLongToastCenter("请勿晃动人脸，保持姿势");
            } else if (TextUtils.equals("41007", errorcode)) {//认证超时
                ToastUtil.showLongToastCenter("认证超时");
            } else if (TextUtils.equals("41008", errorcode)) {
                ToastUtil.showLongToastCenter("检测中人脸移出框外");
            } else if (TextUtils.equals("400504", errorcode) || TextUtils.equals("400506", errorcode)) {
                ToastUtil.showLongToastCenter("当前认证人数过多，请稍后再试");
            } else if (TextUtils.equals("41009", errorcode) ||
                    TextUtils.equals("41012", errorcode) ||
                    TextUtils.equals("41013", errorcode) ||
                    TextUtils.equals("41014", errorcode) ||
                    TextUtils.equals("400101", errorcode) ||
                    TextUtils.equals("400102", errorcode) ||
                    TextUtils.equals("400103", errorcode) ||
                    TextUtils.equals("400104", errorcode) ||
                    TextUtils.equals("400502", errorcode) ||
                    TextUtils.equals("400601", errorcode) ||
                    TextUtils.equals("66660001", errorcode) ||
                    TextUtils.equals("66660002", errorcode) ||
                    TextUtils.equals("66660011", errorcode) ||
                    TextUtils.equals("66660016", errorcode) ||
                    TextUtils.equals("66660026", errorcode) ||
                    TextUtils.equals("66660030", errorcode) ||
                    TextUtils.equals("66660039", errorcode) ||
                    TextUtils.equals("66660040", errorcode) ||
                    TextUtils.equals("66660046", errorcode) ||
                    TextUtils.equals("-4017", errorcode) ||
                    TextUtils.equals("-4018", errorcode) ||
                    TextUtils.equals("66660045", errorcode) ||
                    TextUtils.equals("-1304", errorcode) ||
                    TextUtils.equals("-4005", errorcode) ||
                    TextUtils.equals("-5000", errorcode) ||
                    TextUtils.equals("-5050", errorcode) ||
                    TextUtils.equals("-5051", errorcode) ||
                    TextUtils.equals("-1104", errorcode) ||
                    TextUtils.equals("-1105", errorcode)) {
                // Listed codes show a generic retry text with the code appended in brackets, e.g.
                // "-4017" ends in "(-4017)".
                ToastUtil.showLongToastCenter("认证异常， 请重新认证" + "\n" + "(" + errorcode + ")");
            } else {
                // Codes outside every list show the message itself, after the network rewrite
                // above.
                ToastUtil.showLongToastCenter(string);
            }

        } else {
            CommonHintBean commonHintBean;
            commonHintBean = new CommonHintBean();
            commonHintBean.hintTitle = "认证失败";
            commonHintBean.hintContent = "" + string;
            commonHintBean.positiveName = "确定";
            commonHintBean.needXiaoMiShu = 1;
            commonHintBean.needEvent = -1;//直接关闭
            commonHintBean.positiveShortLink = "";
            // The dialog opens on the given context. timesOver is set only after navigating and
            // only for "66660017", so that code alone locks the submit button.
            UserIntentManager.navToDialogActivityWithXiaoMiShu(context, commonHintBean);
            if (TextUtils.equals("66660017", errorcode)) {
                timesOver = true;
            }
        }
    }

    // --------------------------------------------------- 动态权限申请

    private void checkPermissions(boolean isAgain) {
        // isAgain separates the first call from the recheck after a grant. On a recheck a
        // still-missing permission returns silently instead of asking again. Example: both are
        // missing, so code 1000 asks for both; if only the camera is then granted, the recheck
        // stops without a new request.
        boolean hasCameraPermission = EasyPermissions.hasPermissions(FaceVerifyActivity.this, cameraPerms);
        boolean hasAudioPermission = EasyPermissions.hasPermissions(FaceVerifyActivity.this, audioPerms);
        if (hasCameraPermission && hasAudioPermission) {
            WriteLogFileUtil.writeMessageLogToSD("实名日志", "开始获取订单号");
            // Only with both permissions present does the flow reach the server order step in
            // getFaceIdInfo.
            getFaceIdInfo();
        } else {
            if (isAgain) {
                return;
            }
            if (!hasCameraPermission && !hasAudioPermission) {
                EasyPermissions.requestPermissions(FaceVerifyActivity.this, "此功能需要访问您的相机功能和录音功能", 1000, Perms);
            } else if (!hasCameraPermission) {
                EasyPermissions.requestPermissions(FaceVerifyActivity.this, "此功能需要访问您的相机功能", 1001, cameraPerms);
            } else if (!hasAudioPermission) {
                EasyPermissions.requestPermissions(FaceVerifyActivity.this, "此功能需要访问您的录音功能", 1002, audioPerms);
            }
        }
    }

    private void checkOnId() {
        // Both fields are trimmed and stored in the shared fields before any check, so a failed
        // check still overwrites the previous values.
        sfzName = nameEt.getText().toString().trim();
        sfzId = idNoEt.getText().toString().trim();
        if (!TextUtils.isEmpty(sfzName)) {
            if (!TextUtils.isEmpty(sfzId)) {
                // Example: typed "12 34x" becomes "1234X", because a lowercase x is uppercased and
                // every space is removed before validation.
                if (sfzId.contains("x")) {
                    sfzId = sfzId.replace('x', 'X');
                }
                try {
                    sfzId = sfzId.replaceAll(" ", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a number that passes checkSfzId reaches the server. Empty fields and
                // invalid numbers each get their own toast.
                if (checkSfzId(sfzId)) {
                    KLog.e("Param right! Called Face Verify Sdk");
                    getService(sfzName, sfzId);
                } else {
                    ToastUtil.showLongToastCenter("证件号错误");
                }
            } else {
                ToastUtil.showLongToastCenter("证件号不能为空");
            }
        } else {
            ToastUtil.showLongToastCenter("姓名不能为空");
        }
    }

    /**
     * validate_effective returns a string, and the number counts as valid only when that string
     * equals the input exactly. Any other return value, or an exception, yields false.
     */
    private boolean checkSfzId(String sfzId) {
        try {
            IdentifyCardValidate identifyCardValidate = new IdentifyCardValidate();
            String Id = identifyCardValidate.validate_effective(sfzId);
            return TextUtils.equals(Id, sfzId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

        // Only the three codes raised by checkPermissions continue the flow, with isAgain true so
        // that a partial grant does not ask again.
        switch (requestCode) {
            case 1000:
            case 1001:
            case 1002:
                checkPermissions(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        // A denial of the codes raised by checkPermissions closes the name check's progress
        // dialog and asks no more: the dialog leads to the settings page of the camera (1000,
        // 1001) or the microphone (1002). Codes 8 and 9 do nothing here.
        if (requestCode == 1000 || requestCode == 1001 || requestCode == 1002) {
            ProgressDialogUtils.closeProgressDialog();
            showPermissionDenied(this, requestCode, null);
        }
    }


    public static void showPermissionDenied(Context context, final int index, final CommonClickCallback callback) {
        BeanTwoButtonWithImgDialog bean = new BeanTwoButtonWithImgDialog();
        if (index == 1000 || index == 1001) {
            bean.title = AppConstants.DIALOG_SETTING_CAMERA_TITLE;
            bean.content = AppConstants.DIALOG_SETTING_CAMERA_CONTENT;
        } else {
            bean.title = AppConstants.DIALOG_SETTING_SOUND_TITLE;
            bean.content = AppConstants.DIALOG_SETTING_SOUND_CONTENT;
        }
        bean.showLeftBtn = true;
        bean.confirm_button = "去开启";
        UserIntentManager.nabToTwoButtonWithImgDialog(context, bean, new CommonTwoButtonWithImgDiaolog.onCommitOnclickListener() {
            @Override
            public void onCommitClick() {
                if (index == 1000 || index == 1001) {//相机
                    PaseJsonData.parseWebViewTag("in://power?type=camera", context);
                } else {
                    PaseJsonData.parseWebViewTag("in://power?type=sound", context);
                }
                if (callback != null) {
                    callback.onclick(1, null);
                }
            }
        });
    }

    /**
     * Delivered on the main thread. On API 18 and above it ignores events once the page is
     * finishing or destroyed. Only index -1 finishes the page, so the 1 and 2 that this page posts
     * are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final AuthResultEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            if (event != null && event.index == -1) {
                finish();
            }

        }
    }

    /**
     * Uses the same guard against a finishing or destroyed page as the AuthResultEvent subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final AuthResultStringEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            // "99" restarts the permission check and face flow. "100" sets change_sex and resubmits
            // the real-name check.
            // Any other result is treated as an error message, together with its code.
            if (TextUtils.equals("99", event.result)) {
                checkPermissions(false);
            } else if (TextUtils.equals("100", event.result)) {
                change_sex = 1; //此处是点击确定为本人按钮
                // Resubmits with sfzName and sfzId from the last checkOnId, not with the current
                // text of the fields.
                getService(sfzName, sfzId);
            } else {
                // event.errorcode is passed through, so the same code rules apply, e.g. "41010"
                // opens the dialog.
                showAuthNoticeDialog(FaceVerifyActivity.this, event.result, event.errorcode);
            }
        }
    }
}
