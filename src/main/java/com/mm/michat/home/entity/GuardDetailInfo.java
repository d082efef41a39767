/*
 * Guard details parsed from a reply's JSON data by paseJsonData, which never returns null; the
 * nested Link list carries the dialog's buttons.
 */
package com.mm.michat.home.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.base.ResponseResult;

import java.util.List;

/** Guard (intimacy) details between two users (user/getguardinfo). */
public class GuardDetailInfo {
    @SerializedName("friendly")
    public String friendly;
    @SerializedName("relation")
    public String relation;
    @SerializedName("nexttitle")
    public String nexttitle;
    @SerializedName("names")
    public String names;
    @SerializedName("img")
    public String img;
    @SerializedName("link")
    public List<Link> link;

    public GuardDetailInfo() {
    }

    /** Reads the data part of a getguardinfo reply. */
    public static GuardDetailInfo paseJsonData(ResponseResult result) {
        // A null result, null data, or data that Gson parses to null each give an empty
        // GuardDetailInfo, so callers need no null check. Gson exceptions are not caught here.
        GuardDetailInfo info = null;
        if (result != null && result.getJsonData() != null) {
            info = new Gson().fromJson(result.getJsonData(), GuardDetailInfo.class);
        }
        return info != null ? info : new GuardDetailInfo();
    }

    /** A button of the guard dialog. */
    public static class Link {
        @SerializedName("button_name")
        public String button_name;
        @SerializedName("button_type")
        public String button_type;
        @SerializedName("url")
        public String url;

        public Link() {
        }
    }
}
