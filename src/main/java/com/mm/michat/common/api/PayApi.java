/*
 * Builds the /pay request URLs for the recharge list, orders, VIP plans, partner notifications and
 * payment checks. Each method joins HttpApi.BASE_URL_HEAD, the given ip, ":", HttpApi.PORT, "/pay"
 * and a script name. getInstance() returns one eagerly created object.
 */
package com.mm.michat.common.api;

public class PayApi {
    private static PayApi payApi = new PayApi();

    public static PayApi getInstance() {
        if (payApi == null) {
            payApi = new PayApi();
        }
        return payApi;
    }

    /*模块根目录*/
    private String MODULE = "/pay";

    /*充值列表*/
    public String GET_PAY_LIST(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_pay_list.php";
    }

    /*支付请求*/
    public String GET_ORDER_INFO(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_order_info.php";
    }

    /*VIP 充值列表*/
    public String GET_VIP_PAY_LIST(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_vip_pay_list.php";
    }

    /*VIP 支付请求*/
    public String GET_VIP_ORDER_INFO(String ip) {
        // Differs from GET_ORDER_INFO only by the vip_ in the script name.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/get_vip_order_info.php";
    }

    /*上传第三方支付结果*/
    public String UPLOAD_PARTNER_PAY_NOTIFY(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/partner_pay_notify.php";
    }

    /*查询套餐是否充值成功*/
    public String CHECK_PACKAGE_PAY(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/check_package_pay.php";
    }

    /*查询交易是否成功*/
    public String QUERY_ORDER(String ip) {
        // Builds /pay/query_order.php, a separate script from the package check above.
        return HttpApi.BASE_URL_HEAD + ip + ":" + HttpApi.PORT + MODULE + "/query_order.php";
    }
}
