/*
 * Event object holding a result string and an error code string, both public.
 */
package com.mm.michat.common.event;

public class AuthResultStringEvent {

    public String result;
    public String errorcode;
    public AuthResultStringEvent(String result,String errorcode) {
        this.result = result;
        this.errorcode = errorcode;
    }
}
