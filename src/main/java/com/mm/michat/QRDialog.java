/*
 * Shows a QR code built from qrUrl and lets the user save it to the gallery or close the dialog.
 * onCreate inflates qr_dialog, wires the buttons, has QRCodeUtils draw the code (given the app
 * logo bitmap) into a temporary JPEG in the cache directory, decodes that file into bitmap, and
 * reads a gender value out of qrUrl for the save call. onStop recycles the bitmaps and deletes the
 * temporary file, so both exist only between creation and stop.
 */
package com.mm.michat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.QRCodeUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class QRDialog extends Dialog implements View.OnClickListener {

    RoundButton savePic;
    ImageView img_qr;
    ImageView iv_close;
    Context mContext;
    private OnSaveListener onSaveListener;
    String qrUrl;

    /**
     * Kept when qrUrl is empty or has no gender key; passed to QRCodeUtils.saveImageToGallery on
     * save.
     */
    String gender = "1";
    Bitmap bitmap = null;
    Bitmap resource = null;
    /**
     * A fixed path shared by every instance; onStop deletes it.
     */
    String qr_temp_path = FileUtil.cacheDir.getPath() + "/qr_temp.jpg";

    public QRDialog(Context context, OnSaveListener onSaveListener, String qrUrl) {
        super(context);
        this.mContext = context;
        this.onSaveListener = onSaveListener;
        this.qrUrl = qrUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_dialog);
        setCanceledOnTouchOutside(false);
        // initView has to run first because the QR step writes its result into img_qr.
        initView();
        createQRImageAppLogo();

        // The split pattern uses "[$]" because a bare $ is the end-of-input anchor in a regex.
        if (!StringUtil.isEmpty(qrUrl)) {
            // qrUrl holds "$"-separated key=value pairs
            String[] str = qrUrl.split("[$]");
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < str.length; i++) {
                // The key is the text before the first "=", the value everything after it:
                // "uid=7$gender=2" gives {uid=7, gender=2} and gender becomes "2"; "a=b=c" keeps
                // value "b=c", a repeated key keeps its last value, and a piece with no "=" makes
                // substring(0, -1) throw StringIndexOutOfBoundsException.
                map.put(str[i].substring(0, str[i].indexOf("=")), str[i].substring(str[i].indexOf("=") + 1, str[i].length()));
            }
            if (map.containsKey("gender")) {
                gender = map.get("gender");
            }
        }
    }

    void initView() {
        savePic = (RoundButton) findViewById(R.id.save_pic);
        img_qr = (ImageView) findViewById(R.id.img_qr);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        savePic.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_pic://保存图片
                // bitmap is null when the temp file could not be decoded, for example when QR
                // creation wrote nothing, or after onStop has cleared it.
                if (null == bitmap) {
                    ToastUtil.showShortToastCenterWithImg("保存失败", R.drawable.toast_failed);
                    dismiss();
                    break;
                }
                // The dialog is dismissed after either outcome, so each showing allows one save
                // attempt.
                if (QRCodeUtils.saveImageToGallery(mContext, bitmap, gender)) {
                    ToastUtil.showShortToastCenterWithImg("图片已保存", R.drawable.toast_success);
                } else {
                    ToastUtil.showShortToastCenterWithImg("保存失败", R.drawable.toast_failed);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * using glide retrieve user's head portrait for qr code dialog
     */
    void createQRImage() {
        // With a head photo URL, Glide loads it asynchronously, so bitmap keeps its earlier value
        // until onResourceReady runs; the callback's resource parameter shadows the field, so
        // onStop does not recycle the downloaded photo.
        final int w_h = DimenUtil.dp2px(mContext, 210);//二维码生成高度
        final String head_url = UserSession.getSelfHeadpho();
        try {
            if (!StringUtil.isEmpty(head_url)) {
                Glide.with(mContext).load(UserSession.getSelfHeadpho())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        boolean isSuccess = QRCodeUtils.createQRImage(qrUrl,
                                w_h, w_h, resource, qr_temp_path);
                        // Decoded regardless of isSuccess; BitmapFactory.decodeFile returns null
                        // when the file is missing.
                        bitmap = BitmapFactory.decodeFile(qr_temp_path);
                        if (isSuccess) {
                            img_qr.setImageBitmap(bitmap);
                        } else {
                            ToastUtil.showShortToastCenter("二维码生成失败");
                        }
                    }
                });
            } else {
                // Without a head photo URL the default drawable is used and the QR is built
                // synchronously on the calling thread.
                resource = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shanlian_default);

                boolean isSuccess = QRCodeUtils.createQRImage(qrUrl, w_h,
                        w_h, resource, qr_temp_path);
                bitmap = BitmapFactory.decodeFile(qr_temp_path);
                if (isSuccess) {
                    img_qr.setImageBitmap(bitmap);
                } else {
                    ToastUtil.showShortToastCenter("二维码生成失败");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * using app logo on qr code
     */
    void createQRImageAppLogo() {
        final int w_h = DimenUtil.dp2px(mContext, 210);//二维码生成高度
        try {
            // Stored in the field rather than a local so onStop can recycle it.
            resource = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_logo);

            boolean isSuccess = QRCodeUtils.createQRImage(qrUrl, w_h,
                    w_h, resource, qr_temp_path);
            bitmap = BitmapFactory.decodeFile(qr_temp_path);
            if (isSuccess) {
                img_qr.setImageBitmap(bitmap);
            } else {
                ToastUtil.showShortToastCenter("二维码生成失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        GlideUtils.GuideClearMemory(getContext());
        // Recycled bitmaps cannot be drawn again; since onCreate runs only once per Dialog,
        // showing this same instance again leaves bitmap null and Save reports failure.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (null != resource && !resource.isRecycled()) {
            resource.recycle();
            resource = null;
        }
        FileUtil.deleteFile(qr_temp_path);
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnSaveListener {
        void onClick(Dialog dialog);
    }
}
