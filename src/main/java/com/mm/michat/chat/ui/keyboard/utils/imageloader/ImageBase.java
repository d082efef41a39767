package com.mm.michat.chat.ui.keyboard.utils.imageloader;

import android.widget.ImageView;

import java.io.IOException;
import java.util.Locale;

/**
 * Shows a picture given by a uri such as "drawable://name", "assets://path", "file:///path" or
 * "http://...".
 */
public interface ImageBase {

    /** Where a picture comes from. */
    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"),
        UNKNOWN("");

        private final String scheme;
        private final String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            this.uriPrefix = scheme + "://";
        }

        /** The scheme of uri. */
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && uri.toLowerCase(Locale.US).startsWith(s.uriPrefix)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        /** path with this scheme, e.g. DRAWABLE.toUri("kys") = "drawable://kys". */
        public String toUri(String path) {
            return uriPrefix + path;
        }

        /** uri without this scheme. */
        public String crop(String uri) {
            return uri.substring(uriPrefix.length());
        }
    }

    void displayImage(String uri, ImageView imageView) throws IOException;
}
