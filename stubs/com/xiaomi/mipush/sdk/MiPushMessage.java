// Stand-in for Xiaomi MiPush SDK (not served): a pushed message.
package com.xiaomi.mipush.sdk;

/** A pushed message (none arrive here). */
public class MiPushMessage {
    private String content;
    private String topic;
    private String alias;

    public MiPushMessage(String content, String topic, String alias) {
        this.content = content;
        this.topic = topic;
        this.alias = alias;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias + "}";
    }
}
