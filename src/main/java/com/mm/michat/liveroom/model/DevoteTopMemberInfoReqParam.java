/*
 * Works both ways. The four private fields with getter and setter pairs are set by the caller to
 * describe the rank query. The public fields carry the answer: page number, totals, the caller's
 * own ranking and one page of rank entries. Request fields that are never set stay null.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/** Devote rank request and its answer. */
public class DevoteTopMemberInfoReqParam {
    private String datatype;
    private String timetype;
    private String anchor;
    private String room_id;
    public int pagenum;
    public String total;
    public String sum_money;
    public int total_num;
    /**
     * The caller's own entry, kept apart from the page list in alldataList.
     */
    public DevoteTopMemberInfo my_ranking;
    public List<DevoteTopMemberInfo> alldataList;

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
