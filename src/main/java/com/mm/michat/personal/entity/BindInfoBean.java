/*
 * Carries the account binding state as plain strings that Gson sets from the reply's keys. The
 * only logic is toString.
 */
package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Account binding state: phone (tmob, mm encrypted), QQ/WeChat names, and the settings page switches. */
public class BindInfoBean {
    @SerializedName("tmob")
    public String tmob;
    @SerializedName("mm")
    public String mm;
    @SerializedName("is_bindmobile")
    public String is_bindmobile;
    @SerializedName("bindmobile")
    public String bindmobile;
    @SerializedName("tips")
    public String tips;
    @SerializedName("showBind")
    public String showBind;
    @SerializedName("destoryUrl")
    public String destoryUrl;
    @SerializedName("wx_nickname")
    public String wx_nickname;
    @SerializedName("qq_nickname")
    public String qq_nickname;

    public BindInfoBean() {
    }

    @Override
    public String toString() {
        // Prints the binding flags, names and tips only; tmob, mm and destoryUrl are left out, so
        // these three values never appear where the bean is logged.
        return "BindInfoBean{is_bindmobile=" + is_bindmobile + ", bindmobile=" + bindmobile + ", showBind=" + showBind
                + ", wx_nickname=" + wx_nickname + ", qq_nickname=" + qq_nickname + ", tips=" + tips + "}";
    }
}
