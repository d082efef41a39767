/*
 * Builds the gift endpoint URLs for a given host. Each method joins HttpApi's prefix, the host,
 * HttpApi.PORT and the /gift module path with one script name, so the URLs differ only in that
 * script. The one shared instance is created when the class loads.
 */
package com.mm.michat.common.api;

public class GiftApi {
    private static GiftApi giftApi = new GiftApi();
    private String MODULE = "/gift";

    public static GiftApi getInstance() {
        if (giftApi == null) {
            giftApi = new GiftApi();
        }
        return giftApi;
    }

    public String GET_GIFTS_LIST_BYMODE(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_gifts_list_bymode.php";
    }

    public String GET_GIFT_BYUSER(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/get_gift_byuser.php";
    }

    public String SEND_GIFT(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/send_gift.php";
    }

    /**
     * Works with DELETE_CUSTOM_GIFT below: add_custom_gift and delete_custom_gift share the same
     * host, port and module path.
     */
    public String ADD_CUSTOM_GIFT(String host){
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/add_custom_gift.php";
    }
    public String DELETE_CUSTOM_GIFT(String host){
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/delete_custom_gift.php";
    }

}
