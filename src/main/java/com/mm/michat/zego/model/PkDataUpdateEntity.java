/*
 * Carries two PK result values, a status and a remaining time, all kept as strings with getters
 * only, so callers parse any number themselves.
 */
package com.mm.michat.zego.model;

/** PK score update sent to the room. */
public class PkDataUpdateEntity {
    private String self_pk_result_value;
    private String other_pk_result_value;
    private String pk_status;
    private String pk_remain_time;

    public String getSelf_pk_result_value() {
        return self_pk_result_value;
    }

    public String getOther_pk_result_value() {
        return other_pk_result_value;
    }

    public String getPk_status() {
        return pk_status;
    }

    public String getPk_remain_time() {
        return pk_remain_time;
    }
}
