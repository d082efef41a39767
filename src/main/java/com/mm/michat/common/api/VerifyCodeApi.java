/*
 * Supplies the single URL for the verification-code script by joining BASE_URL_HEAD, the operator
 * host, a colon, HttpApi.PORT, "/verifycode" and "/validation.php".
 */
package com.mm.michat.common.api;

public class VerifyCodeApi {

    private static VerifyCodeApi clientPagerApi = new VerifyCodeApi();

    public static VerifyCodeApi getInstance() {
        if (clientPagerApi == null) {
            clientPagerApi = new VerifyCodeApi();
        }
        return clientPagerApi;
    }


    private String MODULE = "/verifycode";

    /**
     * 验证码请求接口
     */
    public String GET_VERIFYCODE(String operator) {
        return HttpApi.BASE_URL_HEAD + operator + ":" + HttpApi.PORT + MODULE + "/validation.php";
    }
}
