// Stand-in for SVGAPlayer's SVGAImageView (not served): an ImageView whose "playback" of the frameless entity ends at once with onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Plays an SVGADrawable; with no frames the play finishes on the next main-loop turn. */
public class SVGAImageView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private boolean animating;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Plays the drawable set with setImageDrawable; reports onFinished when it is over. */
    public void startAnimation() {
        main.removeCallbacks(finish);
        animating = true;
        main.post(finish);
    }

    /** Stops without reporting onFinished. */
    public void stopAnimation() {
        main.removeCallbacks(finish);
        animating = false;
    }
}
