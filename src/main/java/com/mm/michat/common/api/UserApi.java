/*
 * Builds URLs for the user account scripts: ids and passwords, registration, user info, face and
 * identity checks, guards, medals, phone binding, account recovery, teen mode and more. Most
 * methods join BASE_URL_HEAD, the operator host, a colon, HttpApi.PORT, "/user" and a script name.
 * A few differ: the two newer face-auth builders use the literal port 18641, and DELETE_BILL and
 * deleteAccessLog put "/clientpage" and "/friend" in place of the module prefix. No method sends a
 * request; callers fetch the one instance through getInstance.
 */
package com.mm.michat.common.api;

public class UserApi {

    /**
     * Created eagerly at class load; getInstance returns this same object on every call while the
     * field is non-null.
     */
    private static UserApi userApi = new UserApi();

    public static UserApi getInstance() {
        if (userApi == null) {
            userApi = new UserApi();
        }
        return userApi;
    }

    /**
     * Inserted after the port by most builders here; the ones that skip it are unaffected if it
     * changes.
     */
    private String MODULE = "/user";

    /**
     * 请求userid的接口。
     */
    public String GET_USERID(String operator) {
        // Example: with operator "host", the result is BASE_URL_HEAD + "host:" + PORT +
        // "/user/get_userid.php"; a null operator becomes the text "null" inside the URL.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_userid.php";
    }


    /**
     * 登录请求用户id和密码
     */
    public String GETUSERIDPWD(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_userid_pwd.php";
    }

    /**
     * 设置用户密码。
     */
    public String SETUSERPWD(String operator) {
        // Setting the password and the login lookup in GETUSERIDPWD use separate scripts,
        // set_userid_pwd.php and get_userid_pwd.php.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_userid_pwd.php";
    }


    /**
     * 用户注册接口
     */
    public String USER_REGISTER(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/user_register.php";
    }

    public String USER_MOBILEREGISTER(String operator) {
        // Registration has two entry points: USER_REGISTER targets user_register.php and this one
        // user_mobile_register.php, on the same host and port.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/user_mobile_register.php";
    }

    /**
     * 删除用户的userid。
     */
    public String DESTROY_USERID(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/destroy_user.php";
    }

    /**
     * 绑定usersig和userid。
     */
    public String BIND_USER_USERID(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/bind_user.php";
    }

    /**
     * 生成新的usersig
     */
    public String GET_NEWUSERSIG(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/gen_new_usersig.php";
    }

    public String SET_USERINFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_user_info.php";
    }

    public String GET_USERINFO_BYSELF(String operator) {
        // get_user_info_byself.php and the get_user_info.php of GET_USERINFO are separate scripts,
        // so picking the other builder reaches a different endpoint.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_user_info_byself.php";
    }

    public String GET_USERINFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_user_info.php";
    }

    /**
     * 获取第三方用户信息
     */
    public String USER_BY_THIRD(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_user_by_third_party.php";
    }

    /**
     * 设置好友关系
     */
    public String SET_USER_FRIENDLY(String operator) {
        // SET_FREDND_SHIP_SHOW_OR_HIDE returns the same URL as this method, so both reach
        // set_user_friendly.php.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_user_friendly.php";
    }

    public String PUSH_TOKEN(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_user_token.php";
    }


    /**
     * 用户认证接口
     */
    public String FACE_AHTH(String operator) {
        // This face check stays on HttpApi.PORT with avatar_auth_result.php, while FACE_AHTH_NEW
        // and FACE_AHTH_RESULT go to a fixed port.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/avatar_auth_result.php";
    }

    public String FACE_AHTH_NEW(String operator) {
        // Uses the literal port "18641" instead of HttpApi.PORT, so changing PORT does not move
        // this URL; the host still comes from operator.
        return HttpApi.BASE_URL_HEAD + operator + ":" + "18641" + MODULE + "/face_auth.php";
    }

    public String FACE_AHTH_RESULT(String operator) {
        // Repeats the same port literal as FACE_AHTH_NEW, so editing one of them leaves the other
        // unchanged.
        return HttpApi.BASE_URL_HEAD + operator + ":" + "18641" + MODULE + "/face_auth_notify.php";
    }


    public String USER_AHTH_PRIVILEGE(String operator) {
        // The privilege, auth-center and ID-card builders all use HttpApi.PORT and "/user", unlike
        // the two face-auth builders above.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_user_privilege.php";
    }

    public String USER_AHTH_CENTER(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_user_auth.php";
    }

    public String USER_AHTH_CHECK_CARD_NAME(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/id_card_verification.php";
    }

    public String GET_GUARD_INFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_guard_info.php";
    }

    public String HANDLE_GUARD_RELATION(String operator) {
        // Guard info is read from get_guard_info.php and changed through
        // handle_guard_relation.php; both share this host and port.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/handle_guard_relation.php";
    }

    /**
     * 获取用户勋章墙
     */
    public String GET_MEDALS_BYUSER(String operator) {
        // This and the next five builders, for medals and the gift wall, each point to their own
        // script under "/user" on HttpApi.PORT.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_medals_byuser.php";
    }

    /**
     * 获取勋章主图
     */
    public String GET_MEDALS_MAIN(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_medal_main.php";
    }

    /**
     * 获取我的勋章记录
     */
    public String GET_MY_MEDALS_RECORD(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_medal_record.php";
    }

    /**
     * 获取礼物墙
     */
    public String GET_GIFT_WALL(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_gift_list.php";
    }

    /**
     * 获取我的勋章金币记录
     */
    public String GET_MY_MEDALS_GOLD(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_medal_gold.php";
    }

    /**
     * 设置勋章是否显示
     */
    public String SET_MEDALS_SHOW(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_user_medal.php";
    }

    /**
     * 获取定价设置
     */
    public String GET_PRICESETTING(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_cdr_price.php";
    }

    /**
     * 设置好友显示隐藏
     */
    public String SET_FREDND_SHIP_SHOW_OR_HIDE(String operator) {
        // Returns exactly the same string as SET_USER_FRIENDLY; only the method name differs.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_user_friendly.php";
    }

    /**
     * 设置消息置顶
     */
    public String SET_MSG_TOP(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_msg_top.php";
    }

    /**
     * 进行号码的验证
     */
    public String VERIFY_PHONENUMBER(String operator) {
        // The phone builders that follow use verify_sms.php, get_bind_info.php,
        // cmcc_bind_mobile.php and cancel_bind_mobile.php, all on this host and port.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/verify_sms.php";
    }

    /**
     * 获取绑定的手机信息
     */
    public String GET_BINDINFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_bind_info.php";
    }

    /**
     * 发送手机的token到服务器绑定手机号
     */

    public String SET_CMCCPHONETOKEN(String operator) {
        // The URL carries no token; only the operator host varies between calls.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/cmcc_bind_mobile.php";
    }

    /**
     * 解除绑定的手机号
     */
    public String CANCLE_BINDPHONEINFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/cancel_bind_mobile.php";
    }

    /**
     * 获取评价信息
     */
    public String GET_EVAL_INFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_eval_info.php";
    }


    /**
     * 获取播主信息
     */
    public String GET_ANCHOR_INFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_anchor_info.php";
    }

    /**
     * 获取自我才艺内容
     */
    public String GET_SelfCover_INFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_anchor_talent.php";
    }

    /**
     * 删除自我才艺中视频
     */
    public String UPLOAD_DELETE_TALENT(String operator) {
        // Points to get_anchor_talent_delete.php.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_anchor_talent_delete.php";
    }

    /**
     * 获取播主认证信息
     */
    public String GET_ANCHOR_AUTHINFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_anchor_authinfo.php";
    }

    /**
     * 检索用户账号接口
     */
    public String FIND_ACCOUNT(String operator) {
        // Account recovery uses two scripts: find_account.php for the lookup and get_auth.php for
        // the ownership check.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/find_account.php";
    }

    /**
     * 验证账号是否是本人接口
     */
    public String VERIFY_ACCOUNT(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_auth.php";
    }


    /**
     * 获取反向呼叫用户列表
     */

    public String REVERSE_CALL_LIST(String operator) {
        // The reverse-call list and user-id builders target get_reverse_call_userlist.php and
        // get_reverse_call_userid.php respectively.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_reverse_call_userlist.php";
    }

    /**
     * 获取反向呼叫用户id
     */

    public String REVERSE_CALL_USER_ID(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_reverse_call_userid.php";
    }

    /**
     * 【青少年模式】获取青少年模式基础信息
     */
    public String GET_YOUNG_INFO(String operator) {
        // Teen mode has a read builder for get_young_info.php and a write builder for
        // set_young_info.php, on the same host and port.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_young_info.php";
    }

    /**
     * 【青少年模式】设置青少年模式
     */
    public String SET_YOUNG_INFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_young_info.php";
    }

    /**
     * 获取随机昵称列表
     */
    public String GET_RAND_NICKNAME(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_rand_nickname.php";
    }

    // 获取消息列表
    public String GET_USERMESSAGE(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_messages.php";
    }

    // 删除账单 delete_bill_list
    public String DELETE_BILL(String operator) {
        // Skips MODULE: the path "/clientpage/delete_bill_list.php" follows the port directly, so
        // it lies outside the "/user" tree.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + "/clientpage/delete_bill_list.php";
    }

    // 位置上传
    public String REPORT_USERLOCATION(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/report_user_location.php";
    }

    // 黑名申请请求列表
    public String GET_BLACK_APP_LIST(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_black_app_list.php";
    }

    // 删除查看记录
    public String deleteAccessLog(String operator) {
        // Also skips MODULE and places the script under "/friend" instead, so changing MODULE does
        // not affect it.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + "/friend/delete_access_log.php";
    }
}
