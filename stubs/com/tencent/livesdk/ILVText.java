// Stand-in for Tencent iLive live SDK (media servers not rebuilt): live rooms over the iLive room stand-in, room messages over the IM stand-in.
package com.tencent.livesdk;

/** A room text message. */
public class ILVText {
    private final String text;
    private final ILVTextType type;

    /** Where a room message goes. */
    public enum ILVTextType {
        eGroupMsg
    }

    public ILVText(String text, ILVTextType type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }
}
