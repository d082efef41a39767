/*
 * Gson target for the marquee list reply: errno and content at the top level, and list holding the
 * same LuckWheelPageRollEntity lines the page reply carries in roll.
 */
package com.mm.michat.common.entity.luckwheel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of the lucky wheel "get_list" request: the marquee lines. */
public class LuckWheelListRollEntity {
    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;
    @SerializedName("list")
    public List<LuckWheelPageRollEntity> list;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<LuckWheelPageRollEntity> getList() {
        return list;
    }
}
