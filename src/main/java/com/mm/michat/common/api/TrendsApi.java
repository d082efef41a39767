/*
 * Composes the URLs for the trends scripts: adding, listing per user or overall, deleting,
 * evaluating, unlocking and fetching one trend's detail. Each method joins BASE_URL_HEAD, the
 * operator host, a colon, HttpApi.PORT, "/trends" and a script name, so all of them share one host
 * and port for a given operator.
 */
package com.mm.michat.common.api;

public class TrendsApi {

    private static TrendsApi trendsApi = new TrendsApi();

    public static TrendsApi getInstance() {
        if (trendsApi == null) {
            trendsApi = new TrendsApi();
        }
        return trendsApi;
    }


    /**
     * Every method in this class, including queryTrendDetail, inserts this prefix after the port.
     */
    private String MODULE = "/trends";

    /**
     * 添加动态内容
     */
    public String ADD_TRENDS(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/add_trend.php";
    }


    /**
     * 按用户获取所有的个人动态
     */
    public String GET_TRENDSLIST_BYUSER(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_trends_byuser.php";
    }

    /**
     * 删除个人动态内容
     */
    public String DELETE_TREND(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/delete_trend.php";
    }

    /**
     * 动态评分和翻译接口
     */
    public String EVALUATION_TREND(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/evaluation_trend.php";
    }

    /**
     * 解锁动态接口
     */
    public String UNLOCK_TREND(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/unlock_trend.php";
    }

    // 动态广场接口
    public String GET_TRENDS_LIST(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_trends_list.php";
    }

    /**
     * Follows the same pattern as the upper-case builders and returns the address of
     * get_trends_info.php.
     */
    public String queryTrendDetail(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_trends_info.php";
    }


}
