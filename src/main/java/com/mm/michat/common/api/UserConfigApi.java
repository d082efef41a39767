/*
 * Builds the URLs for the per-user configuration scripts under "/userconfig": reading and writing
 * config, confirming submitted data, exchange info and beauty parameters. Each joins
 * BASE_URL_HEAD, the operator host, a colon, HttpApi.PORT, the prefix and a script name.
 */
package com.mm.michat.common.api;

public class UserConfigApi {

    private static UserConfigApi userConfigApi = new UserConfigApi();

    public static UserConfigApi getInstance() {
        if (userConfigApi == null) {
            userConfigApi = new UserConfigApi();
        }
        return userConfigApi;
    }


    private String MODULE = "/userconfig";

    /**
     * 获取用户个性化配置的接口
     */
    public String GET_USER_CONFIG(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_user_config.php";
    }

    /**
     * 设置用户个性化配置
     */
    public String SET_USER_CONFIG(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_user_config.php";
    }

    /**
     * 提交资料确认返回
     */
    public String USER_RETURN(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/user_return.php";
    }


    /**
     * 设置获取兑换信息
     */
    public String SET_USER_EXCHANGEINFO(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/set_user_exchangeinfo.php";
    }

    /**
     * 设置获取美颜参数的接口
     */
    public String SETANDGET_BEAUTYPARAMETER(String operator) {
        // The same URL, user_beauty.php, is returned for both the set and the get uses named by
        // this method.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/user_beauty.php";
    }
}
