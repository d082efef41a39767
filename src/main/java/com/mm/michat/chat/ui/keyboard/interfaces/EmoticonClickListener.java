package com.mm.michat.chat.ui.keyboard.interfaces;

/**
 * An emoticon (or the delete cell) was tapped.
 */
public interface EmoticonClickListener {
    /**
     * @param o          the emoticon (EmoticonEntity, EmojiBean...), null for the delete cell
     * @param actionType Constants.EMOTICON_CLICK_*
     * @param isDelBtn   the delete cell was tapped
     */
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
