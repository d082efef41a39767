/*
 * Collects a name and an ID card number, checks both locally, then submits them for real-name
 * verification through UserService. A button tap runs getService, which validates the input, shows
 * a progress dialog and sends the request with change_sex. On success it stores the certified
 * flag, posts VerifyedChargeEvent and closes the screen. Error code -800 opens a confirmation
 * dialog instead. That dialog's answer comes back as an AuthResultStringEvent, which sets
 * change_sex to 1 and resubmits. For that reply to arrive, the activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.mm.michat.personal.ui.activity.verifynew.tencentverify;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.AuthResultStringEvent;
import com.mm.michat.common.utils.EditTextAddSpaceTextWatcher;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.RegexUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NameAndCardVerifyActivity extends MichatBaseActivity {
    private RoundButton btn_into_Verify;
    private TextView tv_to_agree_intro;
    private EditText nameEt,idNoEt;
    private ImageView et_error;
    private EditTextAddSpaceTextWatcher watcher;
    /**
     * Starts at 0 and is sent with every request. Only the confirmation event sets it to 1, and
     * nothing resets it, so any later submission from this activity also sends 1.
     */
    private int change_sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration onEventBus never receives the dialog's result, so the -800
        // retry path would stop after the dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this,true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("实名认证", R.color.text_ff333333);
        titleBar.setTitleBarCall(this);
        UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_REALNAME_OPEN,"进入新版实名页面","");
        nameEt = (EditText) findViewById(R.id.et_name);
        idNoEt = (EditText) findViewById(R.id.et_sfz);
        et_error = (ImageView) findViewById(R.id.et_error);
        // Formats the ID field with ID-card spacing while typing. getService removes those spaces
        // before it validates or sends the number.
        watcher = new EditTextAddSpaceTextWatcher(idNoEt, 20);
        watcher.setSpaceType(EditTextAddSpaceTextWatcher.SpaceType.IDCardNumberType);
        btn_into_Verify = (RoundButton) findViewById(R.id.btn_into_Verify);
        tv_to_agree_intro = (TextView) findViewById(R.id.tv_to_agree_intro);
        btn_into_Verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LiveUtils.isAllowClick()){//避免快速重复点击
                    getService();
                }
            }
        });
        // The icon is only visible while the name check below fails, so this toast only explains
        // an error already shown.
        et_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showLongToastCenter("格式不对");
            }
        });
        tv_to_agree_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String auth_protocol_url = null;
                try {
                    // Reads the cached system-parameter JSON from settings storage. Any parse
                    // failure is caught and leaves auth_protocol_url null, so the tap then does
                    // nothing.
                    SysParamBean sysParamData = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
                    if (sysParamData != null && sysParamData.config != null) {
                        auth_protocol_url = sysParamData.config.auth_protocol;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(auth_protocol_url)) {
                    if (auth_protocol_url.startsWith("http")) {
                        String url = "web://" + auth_protocol_url;
                        PaseJsonData.parseWebViewTag(url, NameAndCardVerifyActivity.this);
                    }
                }
            }
        });
        nameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = s.toString();

                // An empty field hides the icon, so clearing the name never shows an error.
                if (TextUtils.isEmpty(name)){
                    et_error.setVisibility(View.GONE);

                }else{
                    // Shows the icon when the text fails RegexUtil.isZh or is one character long.
                    // A one-character name such as "张" shows it, while "张三" hides it if isZh
                    // accepts it. For non-empty text, <=1 matches getService's ==1 check.
                    if(!RegexUtil.isZh(name) || name.length()<=1){
                        et_error.setVisibility(View.VISIBLE);
                    }else{
                        et_error.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks run in order: empty name, empty ID, name format, then ID validity. The first failure
     * shows a toast and returns before any request or progress dialog.
     */
    private  void getService(){
        String name = nameEt.getText().toString();
        String sfzId = idNoEt.getText().toString();
        if (TextUtils.isEmpty(name)){
            ToastUtil.showLongToastCenter("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(sfzId)){
            ToastUtil.showLongToastCenter("请输入身份证号码");
            return;
        }
        if(!RegexUtil.isZh(name) || name.length() == 1){
            ToastUtil.showLongToastCenter("姓名输入有误");
            return;
        }

        try {
            // Strips the spaces the watcher inserted, so the validator and the server both get the
            // bare number.
            sfzId = sfzId.replaceAll(" ","");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!checkSfzId(sfzId)){
            ToastUtil.showLongToastCenter("身份证号码输入有误");
            return;
        }

        UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_REALNAME_CLICK,"点击新版实名按钮","");
        // The dialog is not cancelable (false), so each callback below must close it.
        ProgressDialogUtils.showProgressDialog(NameAndCardVerifyActivity.this, "处理中...", false);

        UserService.getInstance().checkUserNameAndCardId(name, sfzId, change_sex, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
               // Stores "1" as the certified flag on any success, whatever the result string
               // holds.
               String isAuth = "1";
                ToastUtil.showLongToastCenter("实名成功");
                UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_REALNAME_SUCCESS,"新版实名成功","");
                UserSession.saveIsCertified(isAuth);
                ProgressDialogUtils.closeProgressDialog();
                VerifyedChargeEvent verifyedChargeEvent=new VerifyedChargeEvent();
                EventBus.getDefault().post(verifyedChargeEvent);
                WriteLogFileUtil.writeMessageLogToSD("实名日志","姓名号码实名成功");
                // Finishes only after the event is posted, so subscribers learn about the new
                // certification before this screen goes away.
                NameAndCardVerifyActivity.this.finish();
            }


            @Override
            public void onFail(int errCode, String errMsg) {
                String string = errMsg;
                // A message containing "unknownhost" or "connect", in any letter case, is replaced
                // with a generic network-error text. Every other message is shown unchanged.
                if (string.toLowerCase().indexOf("unknownhost")>-1
                        || string.toLowerCase().indexOf("connect")>-1){
                    string = "手机网络异常，请重试";
                    KLog.e("checkUserNameAndCardId, string:" + string);
                }
                KLog.e("新版实名失败:" + string);
                UmengUtils.getInstance().umeng_tx_realname_auth(UmengUtils.UMENG_TX_REALNAME_FAIL,"新版实名失败",string);
                // Only -800 opens the confirmation dialog that can lead to a resubmission with
                // change_sex set. Every other code just shows the message as a toast.
                if (errCode == -800){
                    showDialogToChangeSex(string);
                }else {
                    ToastUtil.showLongToastCenter("" + string);
                }
                ProgressDialogUtils.closeProgressDialog();
            }
        });

    }


    /**
     * An empty message opens no dialog, so the retry path is never offered. needEvent 100 is
     * handed to the dialog activity along with the texts.
     */
    private void showDialogToChangeSex(String string){
        if (!TextUtils.isEmpty(string)){
            CommonHintBean commonHintBean = new CommonHintBean();
            commonHintBean.hintTitle = "认证失败";
            commonHintBean.hintContent = "" + string;
            commonHintBean.positiveName = "确定为我本人";
            commonHintBean.needEvent = 100;
            UserIntentManager.navToDialogActivityWithXiaoMiShu(this, commonHintBean);
        }
    }


    /**
     * Returns true only when validate_effective hands back exactly the string it was given. Any
     * other return value, or any exception, counts as invalid.
     */
    private boolean checkSfzId(String sfzId){
        try {
            IdentifyCardValidate identifyCardValidate = new IdentifyCardValidate();
            String result = identifyCardValidate.validate_effective(sfzId);
            if (TextUtils.equals(result, sfzId)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    // Result "100" comes from the confirmation dialog; retry with change_sex set
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AuthResultStringEvent event) {
        // Drops events that arrive after the activity has started finishing, so no request is sent
        // from a closing screen. The SDK check guards isDestroyed, which needs API 17 or later.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            if (TextUtils.equals("100",event.result)){
                // Set before getService so the resubmitted request carries 1. Resubmitting
                // re-reads both fields, so edits made while the dialog was open are used.
                change_sex = 1;
                getService();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_name_card_verify;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    public void left_1_click(boolean isleft) {
        // The title bar's back image simply closes the screen. Any request still running keeps its
        // callbacks.
        finish();
    }
}
