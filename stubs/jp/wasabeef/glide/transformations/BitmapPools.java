// Part of the glide-transformations 2.x stand-in (Central has no 2.x): what its transformations share, for Glide 3.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Bitmaps for the transformations: reused from Glide's pool when it holds one of the size, else new. */
public final class BitmapPools {
    private BitmapPools() {
    }

    /** A width x height bitmap in config, from the pool when it has one. */
    public static Bitmap obtain(BitmapPool pool, int width, int height, Bitmap.Config config) {
        Bitmap bitmap = pool.get(width, height, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }
        return bitmap;
    }

    /** A copy of source (in config) drawn through the colour matrix. */
    public static Bitmap filtered(BitmapPool pool, Bitmap source, Bitmap.Config config, ColorMatrix matrix) {
        Bitmap bitmap = obtain(pool, source.getWidth(), source.getHeight(), config);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        return bitmap;
    }
}
