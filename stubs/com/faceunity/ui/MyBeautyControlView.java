// Stand-in for FaceUnity Nama beauty SDK (not served): beauty control panel as a plain FrameLayout.
package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.nama.FURenderer;

/** Plain container; it keeps the renderer and listener it is given. */
public class MyBeautyControlView extends FrameLayout {

    private FURenderer faceBeautyManager;
    private OnBottomAnimatorChangeListener onBottomAnimatorChangeListener;
    private boolean effectsItemHidden;

    public MyBeautyControlView(Context context) {
        super(context);
    }

    public MyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceBeautyManager(FURenderer renderer) {
        faceBeautyManager = renderer;
    }

    public FURenderer getFaceBeautyManager() {
        return faceBeautyManager;
    }

    /** Hides the sticker tab. */
    public void setEffectsItemHide() {
        effectsItemHidden = true;
    }

    /** Re-reads the saved beauty values; there are no controls to update. */
    public void updateViewState() {
    }

    public void setOnBottomAnimatorChangeListener(OnBottomAnimatorChangeListener listener) {
        onBottomAnimatorChangeListener = listener;
    }

    public interface OnBottomAnimatorChangeListener {
        /** showRate: 0 panel closed .. 1 panel open. */
        void onBottomAnimatorChangeListener(float showRate);
    }
}
