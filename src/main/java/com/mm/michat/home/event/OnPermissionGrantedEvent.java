/*
 * Carries one permission-type string, supplied at construction and replaceable through its setter;
 * nothing checks the value, so null passes straight through.
 */
package com.mm.michat.home.event;

public class OnPermissionGrantedEvent {

    String permissiontype;

    public String getPermissiontype() {
        return permissiontype;
    }

    public void setPermissiontype(String permissiontype) {
        this.permissiontype = permissiontype;
    }

    public OnPermissionGrantedEvent(String permissiontype) {
        this.permissiontype = permissiontype;
    }
}
