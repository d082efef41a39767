/*
 * Spins a view a full turn about the vertical axis through its centre, at a steady rate over 800
 * ms.
 */
package com.mm.michat.zego.widgets;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Turns a view once around its vertical centre line, like a coin flip (the red envelope's
 * "open" button).
 */
public class FlipAnimation extends Animation {

    private static final long DURATION = 800;

    private final Camera camera = new Camera();
    private float centerX;
    private float centerY;

    public FlipAnimation() {
        setDuration(DURATION);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 360f * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from adding to the last one, since a single
        // Camera serves every frame.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Camera rotates about the view's top-left corner, so the centre is moved there before the
        // rotation and back after it; for example, at time 0.5 the turn is 180 degrees.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
