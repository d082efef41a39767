// Stand-in for glide-transformations 2.x's GrayscaleTransformation (Central has no 2.x): a grey copy through a ColorMatrix, for Glide 3.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Turns the image grey. */
public class GrayscaleTransformation extends BitmapTransformation {

    public GrayscaleTransformation(Context context) {
        super(Glide.get(context).getBitmapPool());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return BitmapPools.filtered(pool, toTransform, config, matrix);
    }

    @Override
    public String getId() {
        return "GrayscaleTransformation()";
    }
}
