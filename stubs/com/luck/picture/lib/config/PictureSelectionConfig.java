// Stand-in for the PictureSelector fork's selection settings (not served): what the builder chain sets, carried to the picker screen.
package com.luck.picture.lib.config;

import java.io.Serializable;

/** Settings of one picker run. */
public class PictureSelectionConfig implements Serializable {
    public int mimeType = PictureMimeType.TYPE_ALL;
    /** True: take a photo or video with the camera instead of listing the gallery. */
    public boolean camera;
    public int themeId;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    public int imageSpanCount = 4;
    public boolean previewImage;
    public boolean previewVideo;
    public boolean isCamera = true;
    public boolean isGif = true;
    public boolean enableCrop;
    public int aspectRatioX;
    public int aspectRatioY;
    public int cropWidth;
    public int cropHeight;
    public int cropCompressQuality = 90;
    public boolean isPng;
    public boolean compress;
    public int compressGrade = 3;
    public int compressMode;
    public int overrideWidth;
    public int overrideHeight;
    /** Longest video accepted, in seconds; 0 means no limit. */
    public int videoSecond;
    public int recordVideoSecond;
    /** Largest video accepted, in MB; 0 means no limit. */
    public int videoSize;
    public int videoQuality = 1;
    /** Non-zero: a chosen video goes through the compress-and-preview screen with this scenario. */
    public int usageScenario;
    public int compressLevel = 2;
}
