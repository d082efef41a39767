/*
 * Mutable holder for one privilege: a resource url, a name, a short remark and a detail text, each
 * with a getter and a setter and no checks.
 */
package com.mm.michat.zego.model;

/** One privilege of a guard. */
public class GuardPrivilegeEntity {
    /**
     * Stored as given; nothing checks that it is a well-formed url.
     */
    private String res_url;
    private String privilege_name;
    /**
     * remark and detail are separate texts; setting one leaves the other unchanged.
     */
    private String privilege_remark;
    private String privilege_detail;

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public String getPrivilege_name() {
        return privilege_name;
    }

    public void setPrivilege_name(String privilege_name) {
        this.privilege_name = privilege_name;
    }

    public String getPrivilege_remark() {
        return privilege_remark;
    }

    public void setPrivilege_remark(String privilege_remark) {
        this.privilege_remark = privilege_remark;
    }

    public String getPrivilege_detail() {
        return privilege_detail;
    }

    public void setPrivilege_detail(String privilege_detail) {
        this.privilege_detail = privilege_detail;
    }
}
