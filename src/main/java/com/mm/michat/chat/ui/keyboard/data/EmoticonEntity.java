package com.mm.michat.chat.ui.keyboard.data;

/**
 * One emoticon: its picture and the text it stands for (e.g. "[微笑]").
 */
public class EmoticonEntity {
    private final String iconUri;
    private final String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
