// Stand-in for SVGAPlayer's SVGACallback (not served).
package com.opensource.svgaplayer;

/** Told of an SVGAImageView's playback. */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
