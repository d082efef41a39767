/*
 * Converts bitmaps into PNG bytes and decodes an image file into a thumbnail that is sampled down
 * while decoding, scaled, and optionally centre-cropped to an exact size.
 */
package com.mm.michat.common.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import junit.framework.Assert;

public class ShareUtil {
    /**
     * Upper bound on decoded pixels, 1920 × 1440 = 2,764,800; decoding above it is avoided to
     * limit memory use.
     */
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

    /**
     * 根据bitmap转成byte[]数组
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        // Returns null for a null bitmap, and also when compression throws.
        if (bmp == null) {
            return null;
        }
        byte[] result = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 80 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 80, output);
            result = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static Bitmap extractThumbNail(final String path, final int height,
                                          final int width, final boolean crop) {
        // Fails with a JUnit AssertionFailedError on a null or empty path or a non-positive size.
        Assert.assertTrue(path != null && !path.equals("") && height > 0
                && width > 0);

        BitmapFactory.Options options = new BitmapFactory.Options();

        try {
            // First pass reads only the image's width and height into options; no pixels are
            // decoded.
            options.inJustDecodeBounds = true;
            Bitmap tmp = BitmapFactory.decodeFile(path, options);
            if (tmp != null) {
                tmp.recycle();
            }

            // Ratios of source to target size; crop takes the smaller one so the sampled image
            // still covers the target, fit takes the larger so it fits inside. Example: 4000×3000
            // to 100×100 gives beY 30 and beX 40, so crop samples by 30 and fit samples by 40.
            final double beY = options.outHeight * 1.0 / height;
            final double beX = options.outWidth * 1.0 / width;
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY)
                    : (beY < beX ? beX : beY));
            // Ratios below 1, when the source is smaller than the target, are raised to a sample
            // size of 1.
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // NOTE: out of memory error
            while (options.outHeight * options.outWidth / (options.inSampleSize * options.inSampleSize) > MAX_DECODE_PICTURE_SIZE) {
                // Steps the sample size up until the decoded area is within
                // MAX_DECODE_PICTURE_SIZE; for an 8000×6000 file at size 2, 48,000,000 / 4 is
                // still too large, and the loop stops at 5 with 1,920,000 pixels.
                options.inSampleSize++;
            }
            int newHeight = height;
            int newWidth = width;
            // Keeps the source aspect ratio. Crop fixes the side with the smaller ratio to the
            // target and grows the other, so 4000×3000 to 100×100 gives 133×100. Fit fixes the
            // side with the larger ratio and shrinks the other, giving 100×75.
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }

            options.inJustDecodeBounds = false;

            // Second pass decodes the pixels with the computed sample size; an unreadable file
            // yields null, and so does this method.
            Bitmap bm = BitmapFactory.decodeFile(path, options);
            if (bm == null) {
                return null;
            }

            final Bitmap scale = Bitmap.createScaledBitmap(bm, newWidth,
                    newHeight, true);
            // The scaled copy replaces the decoded bitmap, and the original is recycled only when
            // a distinct copy was made.
            if (scale != null && scale != bm) {
                bm.recycle();
                bm = scale;
            }

            if (crop) {
                // Cuts a width×height window from the centre; for a 133×100 image and a 100×100
                // target the offsets are (33 >> 1) = 16 and 0.
                final Bitmap cropped = Bitmap.createBitmap(bm,
                        (bm.getWidth() - width) >> 1,
                        (bm.getHeight() - height) >> 1, width, height);
                if (cropped == null || cropped == bm) {
                    return bm;
                }

                bm.recycle();
                bm = cropped;
            }
            return bm;

        } catch (final OutOfMemoryError e) {
            return null;
        }
    }
}
