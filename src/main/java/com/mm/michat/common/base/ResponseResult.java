/*
 * Response envelope that Gson fills from the errno, content and data keys of a server reply.
 * Callers test isSuccess and read the raw data element themselves, and getErrorMsg turns the two
 * local error codes into user-facing text.
 */
package com.mm.michat.common.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ResponseResult {

    public final static int SUCCESS = 0;
    public final static int NET_ERROR = -100;
    public final static int DATA_ERROR = -101;

    /**
     * Gson builds the object through the implicit no-argument constructor, so this default
     * survives when a reply omits errno, and such a reply reads as failed.
     */
    @SerializedName("errno")
    private int errno = NET_ERROR;

    @SerializedName("content")
    private String content = "";

    /**
     * Kept as an untyped JsonElement so each caller can parse data into its own type.
     */
    @SerializedName("data")
    private JsonElement jsonData;

    /**
     * Has no SerializedName. Gson fills it only from a key named jsonResp; otherwise it holds
     * whatever setJsonResp stored.
     */
    private JsonObject jsonResp;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JsonElement getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonElement jsonData) {
        this.jsonData = jsonData;
    }

    public JsonObject getJsonResp() {
        return jsonResp;
    }

    public void setJsonResp(JsonObject jsonResp) {
        this.jsonResp = jsonResp;
    }

    public boolean isSuccess() {
        return errno == SUCCESS;
    }

    /**
     * Any code other than NET_ERROR or DATA_ERROR, including SUCCESS, yields an empty string.
     */
    public static String getErrorMsg(int errCode) {
        if (NET_ERROR == errCode) {
            return "请求失败";
        } else if (DATA_ERROR == errCode) {
            return "数据错误";
        } else {
            return "";
        }
    }
}
