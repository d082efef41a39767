/*
 * Static helpers wrap Tencent IM SDK login and logout and build PersonalInfo registration objects.
 * Each build method first fills udid, imei, imsi and mac from DeviceUtil and PhoneUtil, then
 * copies its arguments. userRegister passes the basic build result to a fresh UserService, which
 * reports through the caller's ReqCallback.
 */
package com.mm.michat.login.service;

import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DeviceUtil;
import com.mm.michat.utils.PhoneUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * IM相关请求服务--登录
 */
public class IMLoginService {
    private static final String TAG = "IMLoginService";

    /**
     * Private constructor; every member is static, so no instance is needed.
     */
    private IMLoginService() {
    }

    /**
     * 腾讯IM登录
     *
     * @param userId
     * @param userSig
     * @param callBack
     */
    public static void loginIm(String userId, String userSig, TIMCallBack callBack) {
        // Reports an error through callBack when either value is null instead of attempting login.
        if (userId == null || userSig == null) {
            if (callBack != null) {
                callBack.onError(-1, "userId or userSig is null");
            }
            return;
        }
        // Both values are non-null here; the SDK singleton reports the outcome to callBack.
        TIMManager.getInstance().login(userId, userSig, callBack);
    }

    /**
     * 腾讯IM退出登录
     */
    public static void logout(TIMCallBack callBack) {
        // Passes callBack straight to the SDK with no null checks.
        TIMManager.getInstance().logout(callBack);
    }

    /**
     * 构建用户信息对象
     * * @return
     */
    public static PersonalInfo buildRegisterPersonalInfo(String sex, String pwd, String invite_num) {
        // Leaves nickname, zone, phone, code and shanyanOneKeyInfo at whatever PersonalInfo holds
        // by default.
        PersonalInfo user = new PersonalInfo();
        user.udid = DeviceUtil.getUdid();
        user.imei = PhoneUtil.getIMEI();
        user.imsi = PhoneUtil.getIMSI();
        user.mac = DeviceUtil.getMacAddress();
        user.sex = sex;
        user.pwd = pwd;
        user.invite_num = invite_num;
        return user;
    }

    /**
     * 构建用户信息对象
     * * @return
     */
    public static PersonalInfo buildMobileRegisterPersonalInfo(String nickname, String sex, String pwd, String invite_num, String zone, String phone, String code) {
        // Same device fields as the basic build, plus nickname and the phone-registration fields
        // zone, phone and code.
        PersonalInfo user = new PersonalInfo();
        user.udid = DeviceUtil.getUdid();
        user.imei = PhoneUtil.getIMEI();
        user.imsi = PhoneUtil.getIMSI();
        user.mac = DeviceUtil.getMacAddress();
        user.sex = sex;
        user.nickname = nickname;
        user.pwd = pwd;
        user.invite_num = invite_num;
        user.zone = zone;
        user.phone = phone;
        user.code = code;
        return user;
    }

    /**
     * 构建一键登录用户信息对象
     * * @return
     */
    public static PersonalInfo buildOneKeyRegisterPersonalInfo(String nickname, String sex, String pwd, String invite_num, String shanyanOneKeyInfo) {
        // Adds nickname and shanyanOneKeyInfo to the device fields; zone, phone and code are not
        // set.
        PersonalInfo user = new PersonalInfo();
        user.udid = DeviceUtil.getUdid();
        user.imei = PhoneUtil.getIMEI();
        user.imsi = PhoneUtil.getIMSI();
        user.mac = DeviceUtil.getMacAddress();
        user.sex = sex;
        user.nickname = nickname;
        user.pwd = pwd;
        user.invite_num = invite_num;
        user.shanyanOneKeyInfo = shanyanOneKeyInfo;
        return user;
    }

    /**
     * 用户注册
     *
     * @param callback 回调
     */
    public static void userRegister(String sex, String pwd, String invite_num, ReqCallback<PersonalInfo> callback) {
        // Builds with buildRegisterPersonalInfo, so no nickname or phone data is sent; a new
        // UserService is created per call.
        UserService userService = new UserService();
        userService.userRegister(buildRegisterPersonalInfo(sex, pwd, invite_num), callback);
    }


}
