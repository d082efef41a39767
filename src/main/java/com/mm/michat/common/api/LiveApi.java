/*
 * Builds live-module video chat URLs for a host the caller passes in, using HttpApi's scheme and
 * port, through one shared instance.
 */
package com.mm.michat.common.api;

public class LiveApi {
    private static LiveApi liveApi = new LiveApi();

    /**
     * Returns the instance created when the class loads.
     */
    public static LiveApi getInstance() {
        if (liveApi == null) {
            liveApi = new LiveApi();
        }
        return liveApi;
    }

    private String MODULE = "/live";

    public String LIVE_TAKE_TWO_CREATE_OR_EXIT_ROOM(String host) { //请求链接（video_chat_push）
        return HttpApi.BASE_URL_HEAD   + host+ ":" + HttpApi.PORT   + MODULE + "/video_chat_push.php";
    }

    public String LIVE_TAKE_TWO_GET_USER_LIST(String host) { //获取可见用户列表
        return HttpApi.BASE_URL_HEAD   + host + ":" + HttpApi.PORT   + MODULE + "/get_video_chat_list.php";
    }

    public String LIVE_TAKE_TWO_GET_MONEY(String host) { //自己用户价格
        return HttpApi.BASE_URL_HEAD   + host + ":" + HttpApi.PORT   + MODULE + "/video_chat_price.php";
    }

    public String LIVE_TAKE_TWO_STREAM_STATUS(String host) { //状态变化通知
        return HttpApi.BASE_URL_HEAD   + host + ":" + HttpApi.PORT   + MODULE + "/video_chat_stream_status.php";
    }
}
