// Stand-in for the PictureSelector fork's builder (not served): collects the settings, then starts the picker screen.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;

/** Builder chain of one picker run, ended by forResult. */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        config.mimeType = mimeType;
        config.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        config.themeId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        config.previewImage = enable;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        config.previewVideo = enable;
        return this;
    }

    public PictureSelectionModel compressGrade(int grade) {
        config.compressGrade = grade;
        return this;
    }

    /** Whether the gallery grid starts with a camera tile. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    /** Chosen images are cut to the aspect ratio (centre crop). */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        config.aspectRatioX = x;
        config.aspectRatioY = y;
        return this;
    }

    /** Size in pixels of a cropped image. */
    public PictureSelectionModel cropWH(int width, int height) {
        config.cropWidth = width;
        config.cropHeight = height;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        config.cropCompressQuality = quality;
        return this;
    }

    public PictureSelectionModel isPng(boolean isPng) {
        config.isPng = isPng;
        return this;
    }

    /** Chosen images are compressed with Luban. */
    public PictureSelectionModel compress(boolean compress) {
        config.compress = compress;
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        config.compressMode = compressMode;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        config.overrideWidth = width;
        config.overrideHeight = height;
        return this;
    }

    /** Crop-screen option; the centre crop of this stand-in has no screen. */
    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    /** Crop-screen option; the centre crop of this stand-in has no screen. */
    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    /** Crop-screen option; the centre crop of this stand-in has no screen. */
    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    /** Crop-screen option; the centre crop of this stand-in has no screen. */
    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    /** Crop-screen option; the centre crop of this stand-in has no screen. */
    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    /** Crop-screen option; the centre crop of this stand-in has no screen. */
    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    /** Crop-screen option; the centre crop of this stand-in has no screen. */
    public PictureSelectionModel needRotateImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        config.videoQuality = quality;
        return this;
    }

    /** Longest video accepted, in seconds. */
    public PictureSelectionModel videoSecond(int second) {
        config.videoSecond = second;
        return this;
    }

    /** Longest video recorded by the camera, in seconds. */
    public PictureSelectionModel recordVideoSecond(int second) {
        config.recordVideoSecond = second;
        return this;
    }

    /** Largest video accepted, in MB. */
    public PictureSelectionModel videoSize(int sizeMb) {
        config.videoSize = sizeMb;
        return this;
    }

    /** Non-zero: a chosen video goes through CompressionAndPreviewVideoActivity3 with this scenario. */
    public PictureSelectionModel usageScenario(int usageScenario) {
        config.usageScenario = usageScenario;
        return this;
    }

    public PictureSelectionModel compressLevel(int compressLevel) {
        config.compressLevel = compressLevel;
        return this;
    }

    /** Starts the picker screen; the result comes back to onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        if (selector.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CONFIG, config);
        selector.startForResult(intent, requestCode);
    }
}
