/*
 * Challenge-progress bar with a level label and a percent label, inflated from a layout.
 * setCheckPointProgress animates the bar from the last finished value to the new one through
 * ProgressBarAnim. That animation reads the shared progress fields and uses the view tag as a
 * gate. The new value is stored only when the animation ends. clearInfo resets everything to zero
 * and marks a host switch.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;

public class CheckPointView extends RelativeLayout {
    public RelativeLayout rl_challenge_base;
    public ProgressBar progress_challenge;
    public TextView tv_checkpoint; //第几关
    public TextView tv_checkpoint_progress; //百分比

    /**
     * Progress the bar shows after the last animation that finished. The animation starts from
     * this value.
     */
    private float currentCheckPointProgress = 0.0f; //当前进度
    /**
     * Amount the current animation adds on top of currentCheckPointProgress.
     */
    private float resultProgress;
    /**
     * Starts at "1", so an initial setCheckPointCount("1") leaves the label unchanged.
     */
    private String currentCheckPoint = "1";
    private ProgressBarAnim anim;
    private boolean isSwitchHost = false;

    public CheckPointView(Context context) {
        super(context);
        initView(context);
        anim = new ProgressBarAnim();
        anim.setDuration(1000);
    }

    public CheckPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inflate the child views and create anim; setCheckPointProgress
        // with a positive value uses anim.
        initView(context);
        anim = new ProgressBarAnim();
        anim.setDuration(1000);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_progress_challenge, this);
        rl_challenge_base = (RelativeLayout) findViewById(R.id.rl_challenge_base);
        progress_challenge = (ProgressBar) findViewById(R.id.progress_challenge);
        tv_checkpoint = (TextView) findViewById(R.id.tv_checkpoint);
        tv_checkpoint_progress = (TextView) findViewById(R.id.tv_checkpoint_progress);
        // A tag other than 1 lets the animation frames update the bar.
        setTag(0);
    }

    public void setCheckPointCount(String count) {
        // The label changes only for a new, non-empty count, but currentCheckPoint is stored in
        // every case.
        if (null != tv_checkpoint && !TextUtils.isEmpty(count) && !count.equals(currentCheckPoint)) {
            tv_checkpoint.setText(count + "关");
        }
        currentCheckPoint = count;
    }


    public String getCurrentCheckPoint() {
        return currentCheckPoint;
    }

    public void setCheckPointProgress(final int progress) {
        // Example: at 30, progress 50 gives a delta of 20 and animates 30 to 50. At 50, progress
        // 20 gives a negative delta, so the bar restarts from 0 and animates up by 20. Negative
        // values, and a value equal to the current one, do nothing.
        if (progress > 0 && progress != currentCheckPointProgress) {
            resultProgress = progress - currentCheckPointProgress;
            if (resultProgress < 0) {
                resultProgress = progress;
                currentCheckPointProgress = 0.0f;
            }
            // After this, the duration stays at 200, because only the constructors set 1000.
            if (0.0f != currentCheckPointProgress) {
                anim.setDuration(200);
            }
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The target becomes the new base only when the animation finishes.
                    currentCheckPointProgress = progress;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(anim);
        } else if (progress == 0) {
            if (progress_challenge != null) {
                progress_challenge.setProgress(0);
            }
            if (tv_checkpoint_progress != null) {
                tv_checkpoint_progress.setText("0%");
            }
            currentCheckPointProgress = 0.0f;
        }
    }

    public void dealCheckPointView(boolean isVisiable) {
        if (null != rl_challenge_base) {
            rl_challenge_base.setVisibility(isVisiable ? VISIBLE : GONE);
        }
    }

    /**
     * Sets the level to "0" and raises the host-switch flag, which callers read through
     * isSwitchHost.
     */
    public void clearInfo() {
        currentCheckPointProgress = 0.0f;
        resultProgress = 0.0f;
        currentCheckPoint = "0";
        tv_checkpoint.setText("0关");
        progress_challenge.setProgress(0);
        tv_checkpoint_progress.setText("0%");
        setTag(0);
        isSwitchHost = true;
    }

    public boolean isSwitchHost() {
        return isSwitchHost;
    }

    public void setSwitchHost(boolean switchHost) {
        isSwitchHost = switchHost;
    }

    public class ProgressBarAnim extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // A tag of 1 means the previous frame was the final one. This frame then only resets
            // the tag to 0.
            int i = (Integer) getTag();
            if (i != 1) {
                // Example: interpolatedTime 0.5, resultProgress 20 and current 30 give mProgress
                // 10, so the bar shows 40.
                float sectionValue = interpolatedTime * 100;
                float mProgress = sectionValue * resultProgress / 100;
                int addProgress = (int) (currentCheckPointProgress + mProgress);
                if (progress_challenge != null) {
                    progress_challenge.setProgress(addProgress);
                }
                if (tv_checkpoint_progress != null) {
                    tv_checkpoint_progress.setText(addProgress+"%");
                }
                // (int) cuts the value to 0 until the last frame at 1.0, which sets the tag to 1.
                setTag((int) interpolatedTime);
            } else {
                setTag(0);
            }
        }
    }
}
