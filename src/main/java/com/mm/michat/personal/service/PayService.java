/*
 * Builds payment and VIP requests and turns the JSON replies into PayListModel, VipListModel,
 * PayInfo or a raw string for callers. Each method starts with a POST builder from
 * MichatOkHttpUtils, passes it through addCommonParams with an endpoint from PayApi on
 * MiChatApplication.HOST, adds its own form fields, and runs the call asynchronously. Every reply
 * is read by parseResponseResult, and fields come from two places: the top-level JSON
 * (getJsonResp) and its data part (getJsonData). The methods share only the inherited gson and
 * helpers, keep no state of their own, and report back through the ReqCallback passed in.
 */
package com.mm.michat.personal.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.api.PayApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipListModel;
import com.mm.michat.personal.entity.VipProductsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Inherits addCommonParams, parseResponseResult and gson from BaseHttpService. Every method here
 * returns at once and delivers its result later through a ReqCallback.
 */
public class PayService extends BaseHttpService {

    /**
     * Fetches the recharge product list with only the common parameters. The products array is
     * read from the top level of the reply, and the advert and balance texts are read from the
     * data object.
     */
    public void getPayList(final ReqCallback<PayListModel> callback) {
        addCommonParams(MichatOkHttpUtils.post(),
                        PayApi.getInstance().GET_PAY_LIST(MiChatApplication.HOST)).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                // A transport failure has no server errno, so -1 stands in for it and the
                // exception text is passed as the message.
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                // Stays null unless every step inside the try succeeds, so no partly filled model
                // is ever handed to the callback.
                PayListModel payListModel = null;
                ResponseResult result = parseResponseResult(response);
                try {
                    // A missing data part counts as failure even when the server reports success,
                    // because the fields below are read from it.
                    if (result.isSuccess() && result.getJsonData() != null) {
                        List<PayProductsInfo> products = new ArrayList<>();
                        // "products" sits beside data in the top-level JSON, not inside it. If the
                        // key is missing, get returns null and getAsJsonArray throws, and the
                        // catch below then sends the call to onFail.
                        JsonArray jsonArray = result.getJsonResp().get("products").getAsJsonArray();
                        Type type = new TypeToken<List<PayProductsInfo>>() {
                        }.getType();
                        products = gson.fromJson(jsonArray, type);
                        // Throws IllegalStateException if data is not a JSON object, for example a
                        // plain string, which again ends in onFail.
                        JsonObject json = result.getJsonData().getAsJsonObject();

                        payListModel = new PayListModel();
                        payListModel.products = products;
                        // Each optional key is copied only when present. An absent key leaves that
                        // model field at its default rather than throwing.
                        if (json.has("mainadurl")) {
                            payListModel.mainadurl = json.get("mainadurl").getAsString();
                        }
                        if (json.has("adheight")) {
                            payListModel.adheight = json.get("adheight").getAsString();
                        }
                        if (json.has("money")) {
                            payListModel.money = json.get("money").getAsString();
                        }
                        if (json.has("moneydesc")) {
                            payListModel.moneydesc = json.get("moneydesc").getAsString();
                        }
                        // onSuccess runs inside the try. An exception thrown by the callback
                        // itself is caught below and is followed by an onFail call.
                        callback.onSuccess(payListModel);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the server reports failure, when data is missing, or after any
                // parsing exception. The errno and content parsed from the reply go to the caller.
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Creates an order for one product with the given payment mode. For "alipay" the reply fields
     * are picked one by one from the top level; for any other mode the data object is mapped onto
     * PayInfo.
     */
    public void getOrderInfo(final String productId, final String mode, final ReqCallback<PayInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_ORDER_INFO(MiChatApplication.HOST))
                        .addParams("productid", productId)
                        .addParams("mode", mode)
                        .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        // Read before the mode branch so that both branches can attach it. An
                        // absent "dailog" key leaves it null and payInfo.dailog untouched.
                        CommonHintBean dailogMoudel = null;
                        if (result.getJsonResp().has("dailog")) {
                            dailogMoudel = gson.fromJson(result.getJsonResp().get("dailog"), CommonHintBean.class);
                        }
                        PayInfo payInfo = new PayInfo();
                        // A null mode would throw here, inside the try, and lead to onFail. The
                        // match is case-sensitive, so "Alipay" takes the else branch.
                        if (mode.equals("alipay")) {

                            // Every alipay field is optional. A reply with none of them still ends
                            // in onSuccess, with a PayInfo whose fields are all unset.
                            if (result.getJsonResp().has("data")) {
                                payInfo.data = result.getJsonResp().get("data").getAsString();
                            }
                            if (result.getJsonResp().has("paymode")) {
                                payInfo.paymode = result.getJsonResp().get("paymode").getAsString();
                            }
                            if (result.getJsonResp().has("price")) {
                                payInfo.price = result.getJsonResp().get("price").getAsString();
                            }
                            if (result.getJsonResp().has("out_trade_no")) {
                                payInfo.out_trade_no = result.getJsonResp().get("out_trade_no").getAsString();
                            }

                        } else {
                            if (result.getJsonData() != null) {
                                // Replaces the empty PayInfo made above with the one mapped from
                                // data. The top-level "price" is then written over any price that
                                // data carried.
                                payInfo = gson.fromJson(result.getJsonData(), PayInfo.class);
                                if (result.getJsonResp().has("price")) {
                                    payInfo.price = result.getJsonResp().get("price").getAsString();
                                }
                            }
                        }
                        // The null check keeps a dailog value that gson may have mapped from data
                        // from being cleared when the top level has none.
                        if (dailogMoudel != null) {
                            payInfo.dailog = dailogMoudel;
                        }
                        callback.onSuccess(payInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Creates an order from values supplied by a web page, sending type "1" with the amount, name,
     * count and order id to the same endpoint that getOrderInfo uses.
     */
    public void getWebOrderInfo(final String mode, String money, String name, String num, String orderid, final ReqCallback<PayInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_ORDER_INFO(MiChatApplication.HOST))
                        .addParams("mode", mode)
                        .addParams("type", "1")
                        .addParams("money", money)
                        .addParams("name", name)
                        .addParams("num", num)
                        .addParams("orderid", orderid)
                        .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                // No response is logged here, unlike in getPayList and getOrderInfo.
                ResponseResult result = parseResponseResult(response);
                CommonHintBean dailogMoudel = null;
                try {
                    // The hint is parsed before the success check, but it is only used on the
                    // success path, so a failed reply still goes to onFail without it.
                    if (result.getJsonResp().has("dailog")) {
                        dailogMoudel = gson.fromJson(result.getJsonResp().get("dailog"), CommonHintBean.class);
                    }
                    if (result.isSuccess() && result.getJsonData() != null) {
                        PayInfo payInfo = new PayInfo();
                        if (mode.equals("alipay")) {
                            // Unlike in getOrderInfo, "data" is required for alipay. A reply
                            // without it makes getAsString throw on null, which ends in onFail.
                            payInfo.data = result.getJsonResp().get("data").getAsString();
                            if (result.getJsonResp().has("paymode")) {
                                payInfo.paymode = result.getJsonResp().get("paymode").getAsString();
                            }

                        } else {
                            // For non-alipay modes the whole data object becomes the PayInfo. The
                            // price line below then runs for both branches.
                            payInfo = gson.fromJson(result.getJsonData(), PayInfo.class);
                        }
                        if (result.getJsonResp().has("price")) {
                            payInfo.price = result.getJsonResp().get("price").getAsString();
                        }
                        if (dailogMoudel != null) {
                            payInfo.dailog = dailogMoudel;
                        }
                        callback.onSuccess(payInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }


    /**
     * Same flow as getPayList, but for VIP packages. It builds a VipListModel whose product list
     * comes from the top-level "products" array as VipProductsBean items.
     */
    public void getVipPayList(final ReqCallback<VipListModel> callback) {
        addCommonParams(MichatOkHttpUtils.post(),
                        PayApi.getInstance().GET_VIP_PAY_LIST(MiChatApplication.HOST)).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.w("response=" + response);
                VipListModel payListModel = null;
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        List<VipProductsBean> products = new ArrayList<>();
                        // Read from the top level like getPayList; a missing key throws and falls
                        // through to onFail.
                        JsonArray jsonArray = result.getJsonResp().get("products").getAsJsonArray();
                        Type type = new TypeToken<List<VipProductsBean>>() {
                        }.getType();
                        products = gson.fromJson(jsonArray, type);
                        JsonObject json = result.getJsonData().getAsJsonObject();

                        payListModel = new VipListModel();
                        payListModel.vipProductsBean = products;
                        if (json.has("mainadurl")) {
                            payListModel.mainadurl = json.get("mainadurl").getAsString();
                        }
                        if (json.has("adheight")) {
                            payListModel.adheight = json.get("adheight").getAsString();
                        }
                        // "statutext" is optional and stays unset when absent, as do mainadurl and
                        // adheight.
                        if (json.has("statutext")) {
                            payListModel.statutext = json.get("statutext").getAsString();
                        }
                        callback.onSuccess(payListModel);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Places a VIP order that also sends "anotherid", and sends no "edition", unlike the
     * four-argument overload below.
     */
    public void getVipOrderInfo(final String anotherId, final String productId, final String pricesId,
                                final String mode, final ReqCallback<PayInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_VIP_ORDER_INFO(MiChatApplication.HOST))
                        .addParams("anotherid", anotherId)
                        .addParams("pricesid", pricesId)
                        .addParams("productid", productId)
                        .addParams("mode", mode)
                        .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        PayInfo payInfo = new PayInfo();
                        if (mode.equals("alipay")) {
                            // data, paymode and price are required for alipay here. If any is
                            // absent, the reply is reported through onFail, while out_trade_no
                            // stays optional.
                            payInfo.data = result.getJsonResp().get("data").getAsString();
                            payInfo.paymode = result.getJsonResp().get("paymode").getAsString();
                            payInfo.price = result.getJsonResp().get("price").getAsString();
                            if (result.getJsonResp().has("out_trade_no")) {
                                payInfo.out_trade_no = result.getJsonResp().get("out_trade_no").getAsString();
                            }
                            // Each branch calls onSuccess itself, and the shared return below
                            // stops control from reaching onFail.
                            callback.onSuccess(payInfo);
                        } else {
                            payInfo = gson.fromJson(result.getJsonData(), PayInfo.class);
                            // For non-alipay modes the top-level "price" is required; without it
                            // the mapped PayInfo is dropped and onFail is called.
                            payInfo.price = result.getJsonResp().get("price").getAsString();
                            callback.onSuccess(payInfo);

                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }


    /**
     * Places a VIP order without "anotherid". It adds "edition" from LiveUtils.newVidEdition, and
     * every reply field is optional.
     */
    public void getVipOrderInfo(final String productId, final String pricesId,
                                final String mode, final ReqCallback<PayInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_VIP_ORDER_INFO(MiChatApplication.HOST))
                        .addParams("edition", LiveUtils.newVidEdition)
                        .addParams("productid", productId)
                        .addParams("pricesid", pricesId)
                        .addParams("mode", mode)
                        .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        PayInfo payInfo = new PayInfo();
                        if (mode.equals("alipay")) {
                            // Each field is guarded with has, so a successful reply with any
                            // subset of these keys still reaches onSuccess with the missing fields
                            // left unset.
                            if (result.getJsonResp().has("data")) {
                                payInfo.data = result.getJsonResp().get("data").getAsString();
                            }
                            if (result.getJsonResp().has("paymode")) {
                                payInfo.paymode = result.getJsonResp().get("paymode").getAsString();
                            }
                            if (result.getJsonResp().has("price")) {
                                payInfo.price = result.getJsonResp().get("price").getAsString();
                            }
                            if (result.getJsonResp().has("out_trade_no")) {
                                payInfo.out_trade_no = result.getJsonResp().get("out_trade_no").getAsString();
                            }
                            callback.onSuccess(payInfo);
                        } else {
                            // The top-level price, when present, is written over whatever price
                            // the data object mapped into PayInfo.
                            payInfo = gson.fromJson(result.getJsonData(), PayInfo.class);
                            if (result.getJsonResp().has("price")) {
                                payInfo.price = result.getJsonResp().get("price").getAsString();
                            }
                            callback.onSuccess(payInfo);

                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }

    /**
     * Sends the same parameters to the same endpoint and parses the reply in the same way as the
     * four-argument getVipOrderInfo.
     */
    public void getNewVipOrderInfo(final String productId, final String pricesId, final String mode, final ReqCallback<PayInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_VIP_ORDER_INFO(MiChatApplication.HOST))
                        .addParams("edition", LiveUtils.newVidEdition)
                        .addParams("productid", productId)
                        .addParams("pricesid", pricesId)
                        .addParams("mode", mode)
                        .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        PayInfo payInfo = new PayInfo();
                        // Case-sensitive match: only the exact string "alipay" takes the
                        // field-by-field path; any other mode maps data onto PayInfo.
                        if (mode.equals("alipay")) {
                            if (result.getJsonResp().has("data")) {
                                payInfo.data = result.getJsonResp().get("data").getAsString();
                            }
                            if (result.getJsonResp().has("paymode")) {
                                payInfo.paymode = result.getJsonResp().get("paymode").getAsString();
                            }
                            if (result.getJsonResp().has("price")) {
                                payInfo.price = result.getJsonResp().get("price").getAsString();
                            }
                            if (result.getJsonResp().has("out_trade_no")) {
                                payInfo.out_trade_no = result.getJsonResp().get("out_trade_no").getAsString();
                            }
                            callback.onSuccess(payInfo);
                        } else {
                            // gson fills PayInfo from the keys in data. The optional top-level
                            // price is applied afterwards so that it takes precedence.
                            payInfo = gson.fromJson(result.getJsonData(), PayInfo.class);
                            if (result.getJsonResp().has("price")) {
                                payInfo.price = result.getJsonResp().get("price").getAsString();
                            }
                            callback.onSuccess(payInfo);
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(result.getErrno(), result.getContent());
            }
        });
    }


    /**
     * Asks the server about the state of an order by its id and passes the parsed reply content to
     * the caller as a plain string.
     */
    public void query_order(String orderid, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().QUERY_ORDER(MiChatApplication.HOST))
                        .addParams("orderid", orderid)
                        .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                // No response logging happens here, so the raw reply is not recorded.
                ResponseResult result = parseResponseResult(response);
                try {
                    if (result.isSuccess() && result.getJsonData() != null) {
                        // The success value is the content that parseResponseResult extracted, not
                        // the data part, even though data must be present for this branch to run.
                        String baseString = result.getContent();
                        callback.onSuccess(baseString);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
