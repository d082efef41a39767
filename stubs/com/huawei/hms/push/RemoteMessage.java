// Stand-in for Huawei HMS Push (not served): a pushed message.
package com.huawei.hms.push;

/** A pushed message (none arrive here). */
public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
