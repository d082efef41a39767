// Stand-in for the PictureSelector fork's ugc VideoWorkProgressFragment (not served): a progress dialog with a stop button, built in code.
package com.luck.picture.lib.ugc.common.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Shows "message  n%" with a bar and a stop button while a video is processed. */
public class VideoWorkProgressFragment extends DialogFragment {
    private static final String KEY_MSG = "msg";

    private ProgressBar progressBar;
    private TextView progressText;
    private View.OnClickListener stopListener;
    private int progress;

    public static VideoWorkProgressFragment newInstance(String msg) {
        VideoWorkProgressFragment fragment = new VideoWorkProgressFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * dp);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);

        progressText = new TextView(getContext());
        progressText.setTextColor(Color.WHITE);
        root.addView(progressText);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams((int) (200 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView stop = new TextView(getContext());
        stop.setText("停止");
        stop.setTextColor(Color.WHITE);
        stop.setPadding(pad, pad / 2, pad, 0);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stopListener != null) {
                    stopListener.onClick(v);
                }
            }
        });
        root.addView(stop);
        showProgress();
        return root;
    }

    /** Percent done, 0..100. */
    public void setProgress(int progress) {
        this.progress = progress;
        showProgress();
    }

    public void setOnClickStopListener(View.OnClickListener listener) {
        this.stopListener = listener;
    }

    private void showProgress() {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        String msg = getArguments() != null ? getArguments().getString(KEY_MSG) : null;
        progressText.setText((msg != null ? msg : "") + "  " + progress + "%");
    }
}
