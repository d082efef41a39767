/*
 * Builds request URLs for the settings scripts on a server chosen per call. Every method joins
 * HttpApi.BASE_URL_HEAD, the caller's operator string as the host, a colon, HttpApi.PORT, the
 * "/setting" prefix and a fixed script name. Nothing is sent or cached, so each call returns a new
 * string, and callers reach the methods through the one instance from getInstance.
 */
package com.mm.michat.common.api;

public class SettingApi {

    /**
     * Created when the class loads, so getInstance returns this same object on every call while
     * the field is non-null.
     */
    private static SettingApi settingApi = new SettingApi();

    public static SettingApi getInstance() {
        if (settingApi == null) {
            settingApi = new SettingApi();
        }
        return settingApi;
    }


    /**
     * Path segment placed between the port and each script name; changing it moves every endpoint
     * in this class at once.
     */
    private String MODULE = "/setting";

    /**
     * 定义系统参数的接口
     */
    public String GET_SYS_PARAM(String operator) {
        // For example, with operator "host" the result is BASE_URL_HEAD + "host:" + PORT +
        // "/setting/get_sys_param.php"; a null operator is concatenated as the text "null".
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_sys_param.php";
    }

    public String GET_HALL_PARAM(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_hall_param.php";
    }

    /**
     * 定义消息中心的参数接口
     */
    public String GET_MESSAGE_PARAM(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_message_param.php";
    }

    /**
     * 定义"MINE"的参数接口
     */
    public String GET_MYPAM(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_my_param.php";
    }

    /**
     * 获取升级信息
     */
    public String UPGRADE_INFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_upgrade_info.php";
    }


    /**
     * 上报登录结果接口
     */
    public String REPORT_LOGIN(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_client_login.php";
    }


    /**
     * 获取聊天自定义消息
     */
    public String GREETING_LIST(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/custom_message.php";
    }

    /**
     * 获取魔贴
     */
    public String GET_STICKERS(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_velcro.php";
    }

    public String GET_LIVE_MENU(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_live_menu.php";
    }
}
