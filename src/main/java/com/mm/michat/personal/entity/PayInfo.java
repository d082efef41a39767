package com.mm.michat.personal.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.bean.CommonHintBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

/** An order from pay/*: the pay mode and its payload (data: JSON or url), plus share fields for paying through a friend. */
public class PayInfo {
    @SerializedName("paymode")
    public String paymode;
    @SerializedName("data")
    public String data;
    @SerializedName("price")
    public String price;
    @SerializedName("out_trade_no")
    public String out_trade_no;
    @SerializedName("appid")
    public String appid;
    @SerializedName("mweb_url")
    public String mweb_url;
    @SerializedName("referrer")
    public String referrer;
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("url")
    public String url;
    @SerializedName("imgurl")
    public String imgurl;
    /** Hint dialog sent with the order, if any. */
    @SerializedName("dailog")
    public CommonHintBean dailog;

    public PayInfo() {
    }

    /** WeChat app pay request from the order data (appid, partnerid, prepayid, noncestr, timestamp, package, sign). */
    public static PayReq getWeixinPayReq(PayInfo payInfo) {
        PayReq req = new PayReq();
        try {
            JsonObject json = new JsonParser().parse(payInfo.data).getAsJsonObject();
            req.appId = getString(json, "appid");
            req.partnerId = getString(json, "partnerid");
            req.prepayId = getString(json, "prepayid");
            req.nonceStr = getString(json, "noncestr");
            req.timeStamp = getString(json, "timestamp");
            req.packageValue = getString(json, "package");
            req.sign = getString(json, "sign");
        } catch (Exception e) {
            KLog.e("weixin pay data error " + e.toString());
        }
        return req;
    }

    /** WeChat mini-program pay request from the order data (username, path). */
    public static WXLaunchMiniProgram.Req getwxXiaochengxuPayReq(PayInfo payInfo) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        try {
            JsonObject json = new JsonParser().parse(payInfo.data).getAsJsonObject();
            req.userName = getString(json, "username");
            req.path = getString(json, "path");
        } catch (Exception e) {
            KLog.e("weixin mini program pay data error " + e.toString());
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return req;
    }

    private static String getString(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}
