/*
 * Bundles an image URL, an ImageView and a Bitmap, all set by the constructor with no checks. The
 * getters return the public fields, which can also be reassigned directly.
 */
package com.mm.michat.liveroom.event;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class LiveLabelDownEvent {
    public String url;
    public ImageView view;
    public Bitmap bitmap;

    public LiveLabelDownEvent(String url, ImageView view, Bitmap bitmap) {
        this.url = url;
        this.view = view;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getView() {
        return view;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
