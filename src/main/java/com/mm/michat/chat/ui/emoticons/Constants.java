package com.mm.michat.chat.ui.emoticons;

/**
 * Kinds of emoticon taps.
 */
public class Constants {
    /** A small emoticon: its text goes into the input. */
    public static final int EMOTICON_CLICK_TEXT = 1;
    /** A big picture emoticon: sent as a picture. */
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}
