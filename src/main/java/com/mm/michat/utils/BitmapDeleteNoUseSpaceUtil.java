package com.mm.michat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.michat.animal.giftanimal.SubAnimalIconLocation;

/**
 * Gift icons: cuts the transparent border off a picture, and sizes an icon view to its picture
 * within a maximum box.
 */
public class BitmapDeleteNoUseSpaceUtil {

    /**
     * The smallest part of the bitmap that holds every non-transparent pixel. The original is
     * recycled when recycleOld and a smaller copy was made.
     */
    public static Bitmap ImageCrop(Bitmap bitmap, boolean recycleOld) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
            // Fully transparent or no border: keep it as it is.
            return bitmap;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        if (recycleOld && cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }

    /**
     * Sizes the icon view to its picture's aspect within maxWidthDp x maxHeightDp and returns the
     * size in px; null when the view has no picture.
     */
    public static SubAnimalIconLocation setImageIconSize(Context context, ImageView imageView, int maxWidthDp, int maxHeightDp) {
        if (imageView == null) {
            return null;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        int maxW = DimenUtil.dp2px(context, maxWidthDp);
        int maxH = DimenUtil.dp2px(context, maxHeightDp);
        float scale = Math.min((float) maxW / drawable.getIntrinsicWidth(), (float) maxH / drawable.getIntrinsicHeight());
        int w = Math.round(drawable.getIntrinsicWidth() * scale);
        int h = Math.round(drawable.getIntrinsicHeight() * scale);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = w;
            params.height = h;
            imageView.setLayoutParams(params);
        }
        SubAnimalIconLocation location = new SubAnimalIconLocation();
        location.width = w;
        location.height = h;
        return location;
    }
}
