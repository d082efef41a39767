// Stand-in for the PictureSelector fork's ID-card camera (not served): the camera is the device's (MediaStore.ACTION_IMAGE_CAPTURE); the optional watermark is drawn onto the photo when its path is read.
package com.luck.picture.lib.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Photographs an ID card side; the result comes to onActivityResult with requestCode = type. */
public final class IDCardCamera {
    private static String lastImagePath;
    private static String[] pendingWatermark;
    private static float density = 1f;

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** Opens the device camera for side type (1 front, 2 back). */
    public void openCamera(int type) {
        openCamera(type, null, null, null, null, null, null, null);
    }

    /**
     * As openCamera(type); when isWatermark is "1" the content text is repeated over the photo,
     * between px apart, with alpha (0..1 or 0..255), rotation in degrees, size in dp and a colour
     * such as "#80FFFFFF".
     */
    public void openCamera(int type, String isWatermark, String between, String content, String alpha,
                           String rotation, String size, String color) {
        File file = PictureFileUtils.createCameraFile(activity, 1);
        lastImagePath = file.getAbsolutePath();
        density = activity.getResources().getDisplayMetrics().density;
        pendingWatermark = "1".equals(isWatermark) && !TextUtils.isEmpty(content)
                ? new String[]{between, content, alpha, rotation, size, color} : null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivityForResult(intent, type);
    }

    /** Path of the photo just taken (watermarked if asked), or null when the camera wrote none. */
    public static String getImagePath(Intent data) {
        String path = lastImagePath;
        if (path == null || !new File(path).isFile() || new File(path).length() == 0) {
            return null;
        }
        if (pendingWatermark != null) {
            drawWatermark(path, pendingWatermark);
            pendingWatermark = null;
        }
        return path;
    }

    private Uri uriOf(File file) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    private static void drawWatermark(String path, String[] mark) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        if (!bitmap.isMutable()) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
            bitmap = copy;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(parseColor(mark[5]));
        float alpha = parseFloat(mark[2], 0.5f);
        paint.setAlpha(alpha <= 1f ? (int) (alpha * 255) : Math.min(255, (int) alpha));
        paint.setTextSize(parseFloat(mark[4], 16f) * density);
        float gap = Math.max(parseFloat(mark[0], 40f), 1f);
        String text = mark[1];
        float stepX = paint.measureText(text) + gap;
        float stepY = paint.getTextSize() + gap;
        Canvas canvas = new Canvas(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        canvas.rotate(parseFloat(mark[3], -30f), w / 2f, h / 2f);
        // Covers the rotated canvas: the diagonal bounds every rotation.
        float diag = (float) Math.hypot(w, h);
        for (float y = (h - diag) / 2; y < (h + diag) / 2; y += stepY) {
            for (float x = (w - diag) / 2; x < (w + diag) / 2; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        try {
            OutputStream os = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
        } catch (Exception ignored) {
            // The photo stays without the watermark.
        }
        bitmap.recycle();
    }

    private static float parseFloat(String s, float fallback) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static int parseColor(String s) {
        try {
            return Color.parseColor(s.trim());
        } catch (Exception e) {
            return Color.WHITE;
        }
    }
}
