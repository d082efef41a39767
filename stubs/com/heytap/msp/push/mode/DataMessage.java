// Stand-in for OPPO HeyTap push SDK (not served): a pushed data message.
package com.heytap.msp.push.mode;

/** A pushed data message (none arrive here). */
public class DataMessage {
    private String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{content=" + content + "}";
    }
}
