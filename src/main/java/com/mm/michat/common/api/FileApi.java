/*
 * Builds the file-upload endpoint URLs for a given host. Most methods append a script name to the
 * /file module path after HttpApi.BASE_URL_HEAD, the host and HttpApi.PORT. The single shared
 * instance is created when the class loads.
 */
package com.mm.michat.common.api;

public class FileApi {
    private static FileApi fileApi = new FileApi();
    private String MODULE = "/file";

    public static FileApi getInstance() {
        if (fileApi == null) {
            fileApi = new FileApi();
        }
        return fileApi;
    }

    public String UPLOAD(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/upload.php";
    }

    public String ASKPHOTO(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/ask_photo.php";
    }

    public String UPLOADMSG(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/upload_msg.php";
    }

    /**
     * This is the one method here that skips MODULE: its path is /authen/auth_result.php on the
     * same host and port, not a path under /file.
     */
    public String uploadAuthVideo(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + "/authen/auth_result.php";
    }

    public String UPLOAD_TALENT(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/upload_talent.php";
    }

    public String UPLOAD_SHORT_VIDEO(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/upload_short_video.php";
    }

    //上传用户操作记录
    public String UPLOAD_USER_ACTION(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/upload_user_action.php";
    }
}
