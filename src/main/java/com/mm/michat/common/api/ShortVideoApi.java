/*
 * Returns URLs for the short-video scripts under "/short_video". Each is formed from
 * BASE_URL_HEAD, the operator host, a colon, PORT, the prefix and a script name, through the
 * single instance from getInstance.
 */
package com.mm.michat.common.api;

public class ShortVideoApi {

    private static ShortVideoApi shortVideoApi = new ShortVideoApi();

    public static ShortVideoApi getInstance() {
        if (shortVideoApi == null) {
            shortVideoApi = new ShortVideoApi();
        }
        return shortVideoApi;
    }


    /**
     * Shared by all four builders; its leading slash lets it follow the port directly.
     */
    private String MODULE = "/short_video";


    // 获取短视频列表
    public String GET_SHORT_VIDEO_LIST(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_short_video_list.php";
    }

    // 获取短视频个人列表
    public String GET_SHORT_VIDEO_USER_LIST(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/get_short_video_byuser.php";
    }

    // 更新短视频信息
    public String UPDATE_SHORT_VIDEO(String operator) {
        // Returns only the address; the update itself is left to the caller.
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/update_short_video.php";
    }

    // 视频主页列表，我喜欢的播主
    public String GET_VIDEO_USER_LIST(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/short_video_user.php";
    }
}
