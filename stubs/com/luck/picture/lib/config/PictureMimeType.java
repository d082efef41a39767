// Stand-in for the PictureSelector fork's PictureMimeType (not served): which media a picker lists.
package com.luck.picture.lib.config;

/** Media kinds of the picker. */
public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    private PictureMimeType() {
    }
}
