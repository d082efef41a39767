/*
 * Builds the two clientpage endpoint URLs, one for user tasks and one for share statistics, by
 * joining HttpApi's prefix, the given host, HttpApi.PORT and /clientpage with a script name,
 * through a single static instance.
 */
package com.mm.michat.common.api;

public class ClientPagerApi {
    private static ClientPagerApi clientPagerApi = new ClientPagerApi();
    private String MODULE = "/clientpage";

    public static ClientPagerApi getInstance() {
        if (clientPagerApi == null) {
            clientPagerApi = new ClientPagerApi();
        }
        return clientPagerApi;
    }

    public String SET_USERTASK(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/user_task.php";
    }

    public String SET_SHARE_REPORT(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/share_stat.php";
    }

}
