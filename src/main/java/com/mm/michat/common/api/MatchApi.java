/*
 * Builds the two /match request URLs, each as HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT +
 * "/match" + a script name, through one shared instance from getInstance().
 */
package com.mm.michat.common.api;

public class MatchApi {
    private static MatchApi matchApi = new MatchApi();

    public static MatchApi getInstance() {
        if (matchApi == null) {
            matchApi = new MatchApi();
        }
        return matchApi;
    }

    /*模块根目录*/
    private String MODULE = "/match";

    /*快速匹配配置*/
    public String GET_MATCH_CONFIG(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/match_config.php";
    }

    /*加入匹配队列*/
    public String CALL_MATCH_QUEUE(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/call_match_queue.php";
    }
}
