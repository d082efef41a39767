/*
 * Shows emoticon and toolbar pictures from a uri, choosing how by its scheme. Drawable uris and
 * bare names or ids become resources. Assets are decoded from a stream. File, content and web uris
 * go to Glide with the full uri. One instance serves the app and keeps the application context
 * when there is one.
 */
package com.mm.michat.chat.ui.keyboard.utils.imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads emoticon and toolbar pictures: resources and assets directly, files and web pictures
 * through Glide.
 */
public class ImageLoader implements ImageBase {

    /**
     * volatile so that the double-checked lock in getInstance sees a fully built instance.
     */
    private static volatile ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void displayImage(String uri, ImageView imageView) throws IOException {
        if (TextUtils.isEmpty(uri) || imageView == null) {
            return;
        }
        switch (Scheme.ofUri(uri)) {
            case DRAWABLE:
                int resId = getResId(Scheme.DRAWABLE.crop(uri));
                if (resId != 0) {
                    imageView.setImageResource(resId);
                }
                break;
            case ASSETS:
                // try-with-resources closes the stream; an IOException from open goes to the
                // caller.
                try (InputStream in = context.getAssets().open(Scheme.ASSETS.crop(uri))) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                }
                break;
            case FILE:
            case HTTP:
            case HTTPS:
            case CONTENT:
                Glide.with(context).load(uri).into(imageView);
                break;
            // A uri with no known scheme is tried as a resource name or id; nothing is shown when
            // none matches.
            default:
                // a bare resource name or id
                int id = getResId(uri);
                if (id != 0) {
                    imageView.setImageResource(id);
                }
                break;
        }
    }

    /** A resource given by its id ("2130837504") or its drawable or mipmap name; 0 if none. */
    private int getResId(String name) {
        // A digits-only name is taken as a resource id as it stands, without lookup.
        if (TextUtils.isDigitsOnly(name)) {
            return Integer.parseInt(name);
        }
        // Drawables are searched before mipmaps; 0 means neither has the name.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }
}
