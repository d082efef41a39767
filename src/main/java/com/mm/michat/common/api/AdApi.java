/*
 * Returns the ad-list endpoint URL for a host, built from HttpApi.BASE_URL_HEAD, the host, a
 * colon, HttpApi.PORT and the /ad module path, through one shared instance.
 */
package com.mm.michat.common.api;

public class AdApi {
    private static AdApi clientPagerApi = new AdApi();
    private String MODULE = "/ad";

    public static AdApi getInstance() {
        if (clientPagerApi == null) {
            clientPagerApi = new AdApi();
        }
        return clientPagerApi;
    }

    public String GET_AD_LIST(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_ad_list.php";
    }
}
