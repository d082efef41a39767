package com.mm.michat.videoplayer.utils;

/**
 * Process-wide video display settings: how the picture fits its view (show type) and how it
 * is rendered.
 */
public class GSYVideoType {

    /** Whole picture inside the view, keeping its aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Picture fills the view, keeping its aspect ratio (edges cropped). */
    public static final int SCREEN_TYPE_FULL = 4;

    /** Rendering through a TextureView. */
    public static final int TEXTURE = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;
    private static int renderType = TEXTURE;
    private static boolean mediaCodec = false;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static int getRenderType() {
        return renderType;
    }

    /**
     * Asks for hardware decoding. android.media.MediaPlayer always decodes in hardware where it
     * can, so this only records the wish.
     */
    public static void enableMediaCodec() {
        mediaCodec = true;
    }
}
