/*
 * Builds the two identity-verification endpoint URLs under /authen for a host supplied by the
 * caller, using the one instance created when the class loads. The host is inserted unchanged
 * between HttpApi's prefix and the port.
 */
package com.mm.michat.common.api;

public class AuthenApi {
    private static AuthenApi clientPagerApi = new AuthenApi();
    private String MODULE = "/authen";

    public static AuthenApi getInstance() {
        if (clientPagerApi == null) {
            clientPagerApi = new AuthenApi();
        }
        return clientPagerApi;
    }

    public String ADD_IDCARDVERIFY(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/index.php";
    }
    public String GET_IDCARDVERIFYSTATUS(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/attestation.php";
    }
}
