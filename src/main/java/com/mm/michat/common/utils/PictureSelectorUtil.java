/*
 * Opens the PictureSelector gallery or camera screen with a fixed preset per call: image pickers
 * with single or multiple selection, pickers that crop to 1:1 or 10:16, and video pickers with
 * duration limits. Each method first turns a request code of zero or below into
 * PictureConfig.CHOOSE_REQUEST, then builds one PictureSelector chain from the given Activity or
 * Fragment and ends it with forResult. The picked files then come back to that caller's
 * onActivityResult under the same code. The methods share no state, so they can be called in any
 * order, and each call starts its own selection.
 */
package com.mm.michat.common.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.mm.michat.R;

/**
 * Description:图片、视频选择工具
 */

public class PictureSelectorUtil {
    /**
     * 图片选择
     *
     * @param ctivity            Activity
     * @param maxSelectNum       最大选择数量
     * @param requestCode      返回码，小于等于0时使用默认请求码
     */
    public static void selectPicture(Activity ctivity, int maxSelectNum,@PictureConfig.SelectionMode int selectionModel,boolean showmedian, @PictureConfig.CompressMode int compressMode, int requestCode) {

        // A requestCode of zero or below, such as 0 or -1, is replaced by
        // PictureConfig.CHOOSE_REQUEST, so the caller must then read that default code in
        // onActivityResult. A positive code such as 100 passes through unchanged.
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }

        // The caller sets the limit, selection mode, image preview and compress mode for this
        // image-only gallery. The minimum is fixed at 1, cropping is off, compress(false) is set,
        // and the camera entry is shown.
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(selectionModel)// 多选 or 单选
                .previewImage(showmedian)
                .previewVideo(false)// 是否可预览视频
                .compressGrade(3)
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .compressMode(compressMode)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * A single-image gallery with compression on, no crop and no camera entry, built from just an
     * Activity and a request code.
     */
    public static void selectAccusationPicture(Activity ctivity,int requestCode) {
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .compress(true)// 是否压缩
                .compressGrade(3)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .isCamera(false)// 是否显示拍照按钮
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .forResult(requestCode);//结果回调onActivityResult code
    }
    /**选择头像*/

    public  static void selectHeadPho(Activity lifecycleOwner,int requestCode){

        // Delegates with true, so this two-argument entry always shows the camera option in the
        // gallery.
        selectHeadPho(lifecycleOwner,requestCode,true);

    }

    /**
     * A single-image gallery with compression and a 1:1 crop in which scaling is allowed and
     * rotation is not. Only isCamrea decides whether the camera entry appears.
     */
    public  static void selectHeadPho(Activity lifecycleOwner,int requestCode,boolean isCamrea) {
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        PictureSelector.create(lifecycleOwner)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .compress(true)// 是否压缩
                .compressGrade(3)
                .enableCrop(true)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .isCamera(isCamrea)// 是否显示拍照按钮
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .withAspectRatio(1,1)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .forResult(requestCode);//结果回调onActivityResult code
    }


    /**
     * The same 1:1 crop preset as the Activity overload with the camera always shown, but created
     * from a Fragment, so the request is started through that Fragment and its onActivityResult
     * must look for the code.
     */
    public static void selectHeadPho(Fragment lifecycleOwner, int requestCode) {
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        PictureSelector.create(lifecycleOwner)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .compress(true)// 是否压缩
                .compressGrade(3)
                .enableCrop(true)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .isCamera(true)// 是否显示拍照按钮
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .withAspectRatio(1,1)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .forResult(requestCode);//结果回调onActivityResult code
    }


    /**拍摄头像*/
    public static void selectcheckheadPho(Activity ctivity, int requestCode) {
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        // Goes straight to the camera through openCamera instead of the gallery, then applies the
        // 1:1 crop with the crop frame and grid shown. Scaling is allowed and rotation is not.
        PictureSelector.create(ctivity)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .compress(true)// 是否压缩
                .compressGrade(3)
                .enableCrop(true)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .isCamera(true)// 是否显示拍照按钮
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * The Fragment twin of the camera-plus-square-crop preset above, with identical chain
     * settings.
     */
    public static void selectcheckheadPho(Fragment lifecycleOwner, int requestCode) {

        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        PictureSelector.create(lifecycleOwner)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .compress(true)// 是否压缩
                .compressGrade(3)
                .enableCrop(true)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .isCamera(true)// 是否显示拍照按钮
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .forResult(requestCode);//结果回调onActivityResult code
    }
    /**
     * 录制视频
     *
     * @param ctivity            Activity
     * @param requestCode 返回码，小于等于0时使用默认请求码
     */
    public static void selectHeadvideo(Activity ctivity, int requestCode) {

        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }

        // A single-mode video gallery with preview, compression, video quality 1 and the camera
        // entry shown. Both videoSecond and recordVideoSecond are 60, so picking and recording use
        // the same 60-second figure.
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewVideo(true)// 是否可预览视频
                .compressGrade(3)
                .isCamera(true)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .videoQuality(1)// 视频质量
                .videoSecond(60)// ofVideo视频秒数录制 默认60s int
                .recordVideoSecond(60)//视频秒数录制 默认60s int
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * 图片选择
     *
     * @param maxSelectNum       最大选择数量
     * @param requestCode        返回码
     * @param showCamera         拍照
     */
    public static void selectPictureForTrends(Activity ctivity, int maxSelectNum, int requestCode, boolean showCamera) {

        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }

        // A multi-image gallery capped by maxSelectNum with a minimum of 1, compression on and
        // cropping off. showCamera alone toggles the camera entry.
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)
                .compressGrade(3)
                .isCamera(showCamera)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * 视频
     *
     * @param ctivity            Activity
     * @param requestCode      返回码
     */
    public static void selectVideoForTrends(Activity ctivity,int requestCode) {

        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        // A single-video gallery that requires exactly one item, uses usageScenario 1, shows the
        // camera entry and sets videoSecond to 60.
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)//最大选择数量
                .minSelectNum(1)
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .usageScenario(1)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，
                .videoSecond(60)// ofVideo视频秒数录制 默认60s
                .forResult(requestCode);
    }

    public static void selectVideoForChat(Activity ctivity,int requestCode) {

        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        // The same shape as selectVideoForTrends, except for usageScenario 2, no camera entry and
        // videoSecond 30 in place of 60.
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)//最大选择数量
                .minSelectNum(1)
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .usageScenario(2)
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，
                .videoSecond(30)// 30s
                .forResult(requestCode);
    }


    /**
     * 选择图片
     *
     * @param ctivity
     * @param requestCode 选择图片用的标识
     */
    public static void selectPictureForPhoalbum(Activity ctivity, int requestCode, boolean showCamera) {
        // A multi-image gallery with a fixed cap of 9 and a minimum of 1, compression on and no
        // crop. The caller decides whether the camera entry shows.
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        //选择文件的请求码，在onActivityResult中返回用的
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)
                .compressGrade(3)
                .isCamera(showCamera)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .rotateEnabled(false)
                .scaleEnabled(false)
                .forResult(requestCode);

    }

    /**选择聊天信息图片*/
    public static void selectPictureForChat(Activity ctivity, int requestCode) {
        // A single compressed image from the gallery, with no camera entry and no crop.
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        //选择文件的请求码，在onActivityResult中返回用的
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .compressGrade(3)
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(requestCode);

    }
    //聊天信息,拍照
    public static void TakePictureForChat(Activity ctivity, int requestCode) {
        // The same settings as selectPictureForChat, except that openCamera starts the camera
        // directly instead of the gallery.
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        //选择文件的请求码，在onActivityResult中返回用的
        PictureSelector.create(ctivity)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .compressGrade(3)
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(requestCode);

    }



    //选择图片定制礼物
    public static void TakePictureForTailorGift(Activity ctivity, int requestCode) {
        // Picks a single gallery image and crops it to a square: withAspectRatio 1:1, cropWH 340
        // by 340, rotation and scaling allowed, isGif false and isPng true. Compression is on and
        // no camera entry is shown.
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        //选择文件的请求码，在onActivityResult中返回用的
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .compressGrade(3)
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .withAspectRatio(1,1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                .isGif(false)
                                .showCropFrame(true)
                                .showCropGrid(true)
                                .cropWH(340,340)
                                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)
                .isPng(true)
                .forResult(requestCode);

    }


    /**选择图片发布需求*/
    public static void selectPictureForDemandPho(Activity ctivity, int requestCode) {
        // A single compressed gallery image with the camera entry shown and no crop.
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        //选择文件的请求码，在onActivityResult中返回用的
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .compressGrade(3)
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(requestCode);

    }


    /**
     * 认证拍照
     * @param ctivity
     * @param requestCode
     */
    public static void selectVerifyheadPho(Activity ctivity, int requestCode,boolean showcamera) {
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }

        // Opens the camera with PictureMimeType.ofAll() rather than ofImage(), then crops at a
        // fixed 10:16 ratio with freestyle crop and the circular layer off. Rotation and scaling
        // are enabled, compression is off, crop quality is 90 and needRotateImage is false.
        // showcamera sets isCamera.
        PictureSelector.create(ctivity)
                .openCamera(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)
                .compressGrade(3)
                .enableCrop(true)
                                .compress(false)// 是否压缩
                .isCamera(showcamera)// 是否显示拍照按钮
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .withAspectRatio(10,16)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)//是否设置圆形裁剪，默认否
                .showCropFrame(true)
                .showCropGrid(true)
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .rotateEnabled(true)
                .scaleEnabled(true)
                .needRotateImage(false)
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * 选择封面
     *
     * @param ctivity
     * @param requestCode        返回码
     */
    public static void selectPictureForCover(Activity ctivity, int requestCode) {

        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        // An image gallery limited to one item by maxSelectNum(1) while the mode is MULTIPLE, with
        // compression on, no crop and the camera entry shown.
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)
                .compressGrade(3)
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅
                .rotateEnabled(false)
                .scaleEnabled(false)
                .forResult(requestCode);

    }

    /**
     * 录制、选取视频(moment)
     *
     * @param ctivity            Activity
     * @param requestCode 返回码，小于等于0时使用默认请求码
     */
    public static void selectCovervideo(Activity ctivity, int requestCode, int sizes, int times, int times1) {

        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }

        // A single video from the gallery with no camera entry. The three ints pass through
        // unchanged: times goes to videoSecond, sizes to videoSize and times1 to compressLevel, so
        // the caller chooses those limits on every call.
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewVideo(true)// 是否可预览视频
                .usageScenario(1)
                .compressGrade(3)
                .isCamera(false)// 是否显示拍照按钮
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，
                .videoQuality(1)// 视频质量
                .videoSecond(times)
                .videoSize(sizes)
                .compressLevel(times1)
                .forResult(requestCode);//结果回调onActivityResult code
    }

    public static void selectCovervideo(Fragment ctivity, int requestCode, int sizes, int times, int times1) {
        if (requestCode <= 0 ){
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }

        // The Fragment twin of the Activity overload above, with the same chain and the same
        // mapping of sizes, times and times1.
        PictureSelector.create(ctivity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewVideo(true)// 是否可预览视频
                .usageScenario(1)
                .compressGrade(3)
                .isCamera(false)// 是否显示拍照按钮
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，
                .videoQuality(1)// 视频质量
                .videoSecond(times)
                .videoSize(sizes)
                .compressLevel(times1)
                .forResult(requestCode);//结果回调onActivityResult code


    }


}
