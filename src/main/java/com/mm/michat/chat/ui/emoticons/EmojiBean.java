package com.mm.michat.chat.ui.emoticons;

/**
 * An emoji: its picture and the text it inserts.
 */
public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
