/*
 * Builds the endpoint URLs of the friend module. Each method joins HttpApi.BASE_URL_HEAD, the
 * given host, a colon, HttpApi.PORT, a module path and one script name. All methods use /friend
 * except the truth-list one, which uses /activity. The class holds no state beyond these two fixed
 * paths and is reached through one static instance created when the class loads.
 */
package com.mm.michat.common.api;

public class FriendApi {
    private static FriendApi friendApi = new FriendApi();
    private String MODULE = "/friend";
    /**
     * Second module path, read only by GET_NET_TRUTH_LIST, so that one URL lands under /activity
     * while its method still lives in this class.
     */
    private String MODULE_ACTIVITY = "/activity";

    public static FriendApi getInstance() {
        if (friendApi == null) {
            friendApi = new FriendApi();
        }
        return friendApi;
    }

    public String GET_USER_LIST(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_user_list.php";
    }

    public String GET_RANK_LIST(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_ranking_list.php";
    }

    public String FOLLOW_USER(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/follow_user.php";
    }

    /**
     * Script name is cancel_followuser with no underscore before "user", unlike follow_user above;
     * the two must be edited separately.
     */
    public String CANCEL_FOLLOW_USER(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/cancel_followuser.php";
    }

    /**
     * Separate from CANCEL_FOLLOW_USER: this targets the delete_followeruser script rather than
     * cancel_followuser.
     */
    public String DELETE_FOLLOWER_USER(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/delete_followeruser.php";
    }

    public String EVALUATION_USER(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/evaluation_user.php";
    }

    public String ACCUSATION_USER(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/accusation_user.php";
    }

    public String ACCUSATION_DATA(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/accusation_data.php";
    }

    public String DENIAL_USER(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/denial_user.php";
    }

    /**
     * Counterpart of DENIAL_USER: the two URLs differ only in the script name, denial_user or
     * revert_denial.
     */
    public String REVERT_DENIAL(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/revert_denial.php";
    }

    public String GET_FOLLOW_LIST(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_follow_list.php";
    }

    public String GET_DENIAL_LIST(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_denial_list.php";
    }

    public String GET_ACCESS_LIST(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_access_list.php";
    }

    //获取随机打招呼的用户
    public String GET_RANDSEND_USER(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_randsend_users.php";
    }

    //设置用户备注名
    public String SET_USER_MEMO_NAME(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/set_user_memo_name.php";
    }

    //解除用户好友关系
    public String RELIEVE_USER_FRIENDLY(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/relieve_user_friendly.php";
    }

    //获取星座运势
    public String GET_FORTUNE_INFO(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_fortune_info.php";
    }

    //获取交友真心话
    public String GET_NET_TRUTH_LIST(String host) {
        // Built with MODULE_ACTIVITY, so the path starts with /activity rather than /friend, even
        // though the method belongs to the friend API.
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE_ACTIVITY + "/zhenxinhua.php";
    }

    //获取关注推荐
    public String GET_FOLLOW_RECOMM(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_follow_recomm.php";
    }

}
