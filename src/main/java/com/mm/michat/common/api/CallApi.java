/*
 * Builds the endpoint URLs of the call module. Each method returns HttpApi.BASE_URL_HEAD, the
 * given host, a colon, HttpApi.PORT, the /call module path and one script name, so the URLs differ
 * only in that final part. Apart from the fixed module path the class holds no state, and
 * getInstance returns the instance created when the class loads.
 */
package com.mm.michat.common.api;

public class CallApi {
    private static CallApi callApi = new CallApi();
    private String MODULE = "/call";

    public static CallApi getInstance() {
        if (callApi == null) {
            callApi = new CallApi();
        }
        return callApi;
    }

    //视频通话前拉取判断状态
    public String BEFOR_CALL_CHECK(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/user_check_call.php";
    }

    //获取视频通话前中后提示
    public String GET_CALL_SYSTEM_TIPS(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/call_notice.php";
    }

    //上传语音集合
    public String VOICE_IN_CALL_UPLOAD(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/call_voice_upload.php";
    }

    //提交模拟的来电请求
    public String SIMULATE_CALL_REQ(String host) {
        // Works with REJECT_SIMULATE_CALL_REQ below: both point at reverse_call scripts, the
        // request here and its rejection there.
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/reverse_call.php";
    }

    //提交选的人加入队列请求
    public String JOIN_INVITECALLQUEUE_REQ(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/join_invitecallqueue.php";
    }

    //拒绝模拟来电的请求
    public String REJECT_SIMULATE_CALL_REQ(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/reverse_call_reject.php";
    }

    //通话心跳请求
    public String CALL_HEART_REQ(String host) {
        // The host is concatenated as given, so passing a host that already includes a port or a
        // scheme would give a URL with those parts twice.
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/client_action.php";
    }


}
