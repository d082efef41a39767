/*
 * Returns the URL of the porn_notify script in the communication module for a given host, built
 * from HttpApi's prefix and port through a single static instance.
 */
package com.mm.michat.common.api;

public class Communication {
    private static Communication communication = new Communication();
    private String MODULE = "/communication";

    public static Communication getInstance() {
        if (communication == null) {
            communication = new Communication();
        }
        return communication;
    }
    public String porn_report(String host) {
        return HttpApi.BASE_URL_HEAD + host + ":" + HttpApi.PORT + MODULE + "/porn_notify.php";
    }

}
