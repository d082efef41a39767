// Stand-in for FaceUnity Nama beauty SDK (not served): record button as a plain view.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Plain view keeping the recorded time and drawn width; it starts nothing by itself. */
public class RecordBtn extends View {

    private long second;
    private int drawWidth;
    private OnRecordListener onRecordListener;

    public RecordBtn(Context context) {
        super(context);
    }

    public RecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Time recorded so far, in ms. */
    public void setSecond(long second) {
        this.second = second;
    }

    public void setDrawWidth(int width) {
        drawWidth = width;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        onRecordListener = listener;
    }

    public interface OnRecordListener {
        void takePic();

        void startRecord();

        void stopRecord();
    }
}
