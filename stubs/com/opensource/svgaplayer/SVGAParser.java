// Stand-in for SVGAPlayer's SVGAParser (not served): no package here reads the SVGA format, so it parses nothing and completes with an empty entity (a missing asset reports onError); callbacks come on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads SVGA animations from assets, streams and URLs. */
public class SVGAParser {

    /** Parse results. */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** The asset must exist; its content is not read. */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean exists;
        try {
            context.getAssets().open(name).close();
            exists = true;
        } catch (IOException e) {
            exists = false;
        }
        report(callback, exists);
    }

    /** The stream is not read; it is closed when closeInputStream is true. */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        if (closeInputStream && inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // Nothing was read from it.
            }
        }
        report(callback, true);
    }

    /** Nothing is downloaded. */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        report(callback, url != null);
    }

    private void report(final ParseCompletion callback, final boolean ok) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onComplete(new SVGAVideoEntity());
                } else {
                    callback.onError();
                }
            }
        });
    }
}
