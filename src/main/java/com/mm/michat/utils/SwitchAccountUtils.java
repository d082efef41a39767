/*
 * Handles switching the app to another account: account data is decrypted with AesUtils2, the user
 * confirms in an AccountSwitchDialog, and on confirmation the chosen account is written into
 * UserSession and AccountUtils before the app restarts. parseData and parseFindAccountInfo both
 * feed accountSwichtDialog, whose success path calls startSwitchAccount and then restarts;
 * SwitchOldUserAccount runs that same ending without the dialog. paseUserInfo separately loads a
 * fetched PersonalInfo into the session and logs in to ILIVE. The class is a lazily built
 * singleton with no state of its own; everything it changes lives in UserSession, AccountUtils,
 * SPUtil and ILIVELoginService.
 */
package com.mm.michat.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.AccountSwitchDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.callback.AccountSystemCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.json.JSONObject;

public class SwitchAccountUtils {

    /**
     * volatile so that double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile SwitchAccountUtils instance;

    private SwitchAccountUtils() {

    }

    /**
     * 获取单例
     *
     * @return
     */
    public static SwitchAccountUtils getInstance() {

        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (SwitchAccountUtils.class) {
                if (instance == null) {
                    instance = new SwitchAccountUtils();
                }
            }
        }

        return instance;
    }

    /**
     * @param phone
     * @param context
     */
    public void parseData(String phone, Context context) {
        // The phone argument is a JSON string. Fields missing from the decrypted JSON stay empty
        // strings and are passed on that way.
        String headpho = "";
        String nickname = "";
        String usersig = "";
        String userid = "";
        String sex  = "";
        String password  = "";
        String username  = "";
        String age  = "";
        try {
            // Only the user_list member is used: it is decrypted with MiChatApplication.TUSER and
            // the app id, then parsed as JSON. A missing user_list shows the bind-failed toast, an
            // empty decrypt result shows nothing, and any parse error is only printed.
            JSONObject jObject = new JSONObject(phone);
            if (jObject.has("user_list")) {
                String user_list = jObject.getString("user_list");
                String decrypt = AesUtils2.decrypt(user_list, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                if (!StringUtil.isEmpty(decrypt)){
                    JSONObject jsonObject = new JSONObject(decrypt);
                    if (jsonObject.has("userid")) {
                        userid = jsonObject.getString("userid");
                    }
                    if (jsonObject.has("headpho")) {
                        headpho = jsonObject.getString("headpho");
                    }
                    if (jsonObject.has("nickname")) {
                        nickname = jsonObject.getString("nickname");
                    }
                    if (jsonObject.has("usersig")) {
                        usersig = jsonObject.getString("usersig");
                    }
                    if (jsonObject.has("age")) {
                        age = jsonObject.getString("age");
                    }
                    if (jsonObject.has("password")) {
                        password = jsonObject.getString("password");
                    }
                    if (jsonObject.has("sex")) {
                        sex = jsonObject.getString("sex");
                    }
                    if (jsonObject.has("username")) {
                        username = jsonObject.getString("username");
                    }
                    // The source is fixed to "phone"; usersig and password reach the confirm
                    // callback but are not handed to the dialog.
                    accountSwichtDialog("phone", context, nickname, headpho, userid, usersig,password,age,sex,username);
                }
            } else {
                ToastUtil.showShortToastCenter("绑定失败，请联系小秘书处理");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换账号
     * @param from
     * @param phone
     * @param context
     */
    public void parseFindAccountInfo(String from,String phone, Context context) {
        try {
            // Here the whole argument is decrypted and mapped by Gson onto FindAccountInfoBean;
            // any failure, including a null bean, is caught and printed, so no dialog appears.
            String decrypt = AesUtils2.decrypt(phone, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            FindAccountInfoBean findAccountInfoBean = null;
            Gson gson = new Gson();
            findAccountInfoBean = gson.fromJson(decrypt,FindAccountInfoBean.class);
            accountSwichtDialog(from,context, findAccountInfoBean.getNickname(), findAccountInfoBean.getHeadpho(), findAccountInfoBean.getUserid(), findAccountInfoBean.getUsersig(),findAccountInfoBean.getPassword(),findAccountInfoBean.getAge(),findAccountInfoBean.getSex(),findAccountInfoBean.getUsername());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换账号弹框
     * @param from
     * @param context
     * @param nickname
     * @param headurl
     * @param userid
     * @param usersig
     * @param password
     * @param age
     * @param sex
     * @param username
     */
    public void accountSwichtDialog(final String from,final Context context, final String nickname, final String headurl, final String userid, final String usersig,
                                    final String password, final String age, final String sex, final String username ){
        // usersig and password are not shown in the dialog; the listener captures them and uses
        // them only after the user confirms.
        AccountSwitchDialog quitDialog = new AccountSwitchDialog(context, R.style.CustomDialog, from,
                nickname, headurl, userid,age,sex,username, new AccountSwitchDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                Log.i("accountSwichtDialog", "exitRoomAndFollowHostDialog confirm = " + confirm);
                if (confirm) {
                    dialog.dismiss();
                    // The reset request starts first and the progress dialog is shown right after
                    // it; both callbacks close it. On success the new account is written by
                    // startSwitchAccount before the restart. Code -1 shows a fixed network-error
                    // toast, any other code shows errInfo.
                    AccountUtils.getInstance().resetActivateUserIdSettingParam(context, new AccountSystemCallback() {

                        @Override
                        public void onSuccess() {
                            startSwitchAccount(context, userid, usersig,sex, password, headurl,nickname);
                            ProgressDialogUtils.closeProgressDialog();
                            AppUtil.restartApplication(context);
                        }

                        @Override
                        public void onFailed(int code, String errInfo) {
                            ProgressDialogUtils.closeProgressDialog();
                            if(code == -1){
                                ToastUtil.showLongToastCenter("网络连接失败，请重试");
                            }else {
                                ToastUtil.showLongToastCenter(errInfo);
                            }
                        }
                    });
                    ProgressDialogUtils.showProgressDialog(context, "账号切换中....");
                } else {
                    dialog.dismiss();
                }
            }


        });
        quitDialog.setLeftText("取消").setRightText("确认").
                setRightBackgroundColor(true).setLeftTextColor("#999999").setRightTextColor("#333333").show();

    }


    /**
     * 切换账号(老用户)
     * @param context
     * @param nickname
     * @param headurl
     * @param userid
     * @param usersig
     * @param password
     * @param age
     * @param sex
     * @param username
     */
    public void SwitchOldUserAccount(Context context,final String nickname, final String headurl, final String userid, final String usersig, final String password,final String age, final String sex, final String username ){
        // Skips both the confirmation dialog and the reset request, and closes a progress dialog
        // the caller may have opened; age and username are accepted but not used.
        startSwitchAccount(context, userid, usersig,sex, password, headurl,nickname);
        ProgressDialogUtils.closeProgressDialog();
        AppUtil.restartApplication(context);
    }

    /**
     * 触发账号切换
     *
     * @param context
     * @param userId
     * @param usersig
     * @param sex
     * @param password
     * @param portrait
     * @param nickname
     */
    public void startSwitchAccount(final Context context, final String userId, final String usersig, final String sex,
                                   final String password, final String portrait, final String nickname) {

        // Nothing happens unless userId, usersig and password are all non-empty and userId differs
        // from AccountUtils' old user id, so choosing the current account does nothing. The ILIVE
        // logout comes before the stored session is overwritten, initSession is called only after
        // every save, and setActivateUserId records the new account last.
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(usersig)
                && !StringUtil.isEmpty(password)
                && !AccountUtils.getInstance().getOldUserId().equals(userId)) {

            // 先登出
            ILIVELoginService.getInstance().LogOutILIVE();
            AccountUtils.getInstance().resetSPParam(userId);
            UserSession.saveUserid(userId);
            UserSession.saveSelfHeadpho(portrait);
            UserSession.saveUserSex(sex);
            UserSession.saveUserSig(usersig);
            UserSession.savePassword(password);
            UserSession.saveNickname(nickname);
            UserSession.initSession();
            AccountUtils.getInstance().setActivateUserId(context, userId);
        }
    }
    /**
     * The database for the new user id is set up first. A non-empty phone is decrypted and passed
     * to both saveBindPhonenumber and setBindPhonenumber, while an empty one leaves the bound
     * number untouched. Session fields are then set, saveSession and initSession run, umappkey
     * goes into the system-setting preferences, and the ILIVE login comes last, once the session
     * holds the new user. A null personalInfo throws before anything is written.
     */
    public void paseUserInfo(final  Context context, final PersonalInfo personalInfo){

        // 以新用户id初始化数据库
        AccountUtils.getInstance().newUserDBInit(context, personalInfo.userid);

        if (!StringUtil.isEmpty(personalInfo.phone)) {
            String decrypt = AesUtils2.decrypt(personalInfo.phone, MiChatApplication.TUSER,TLSConfiguration.MICHAT_APP_ID);
            UserSession.saveBindPhonenumber(decrypt);
            UserSession.setBindPhonenumber(decrypt);

        }

        UserSession.setUserid(personalInfo.userid);
        UserSession.setPassword(personalInfo.pwd);
        UserSession.setUsersig(personalInfo.usersig);
        UserSession.setUserSex(personalInfo.sex);
        UserSession.setUsernum(personalInfo.usernum);
        // The password goes through both setPassword and savePassword; the other fields only go
        // through setters before saveSession.
        UserSession.savePassword(personalInfo.pwd);
        UserSession.saveSession();
        UserSession.initSession();
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        spUtil.put("umappkey", personalInfo.umappkey);

        ILIVELoginService.getInstance().LogToILVE();

    }

}
