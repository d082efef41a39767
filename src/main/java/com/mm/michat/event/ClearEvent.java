package com.mm.michat.event;

/**
 * Description：清除事件 ("sessionlist" 会话列表, "chattingrecords" 聊天记录, "allcache" 缓存)
 */
public class ClearEvent {

    private String type;

    public ClearEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
