/*
 * Animates avatars popping up at random spots inside this layout: while running, a main-thread
 * Runnable reposts itself every 4000 ms and each run adds one circular image that grows and fades
 * in, then fades out and is removed. Avatars come from a list of image URLs when one is set, and
 * otherwise from ten bundled drawables, each cycled by its own index. The first measure pass fixes
 * the width and height, which set the range of positions and sizes. startAnimal, pauseAnimal,
 * ResumeAnimal and stopAnimal control the loop through the inAnimation flag and the handler queue,
 * and detaching from the window removes the pending Runnable.
 */
package com.mm.michat.call.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class HeadAnimalView extends ConstraintLayout {
    private static final String TAG = "HeadAnimalView";
    private int mWidth;
    private int mHeight;
    private int maxRadius;
    private int minRadius;
    /**
     * Read by the Runnable on each run: while true it keeps rescheduling itself, and when false
     * the next run stops the loop.
     */
    private boolean inAnimation = false;

    private Integer[] defaulthead ={R.drawable.ic_match_avatar_1,R.drawable.ic_match_avatar_2,
            R.drawable.ic_match_avatar_3,R.drawable.ic_match_avatar_4,R.drawable.ic_match_avatar_5,
            R.drawable.ic_match_avatar_6,R.drawable.ic_match_avatar_7,R.drawable.ic_match_avatar_8,
            R.drawable.ic_match_avatar_9,R.drawable.ic_match_avatar_10};
    public List<String> mMatchHeadphoList = new ArrayList<>();
    /**
     * Fixed-size list view over the ten drawable ids, used when there are no network avatars.
     */
    public List<Integer> mDeafultHeadphoList = Arrays.asList(defaulthead);
    /**
     * 网络图片
     */
    public int currNetworkLocation = 0;

    /**
     * 本地图片
     */
    public int currLocationPosition = 0;
    Context mContext;
    /**
     * Bound to the main looper so that adding views and starting animators happen on the UI
     * thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Runnable mAnimalRunable = new Runnable() {
        @Override
        public void run() {
            // It reposts before adding the head, so a later run still happens even if addHeadView
            // returns early, for example while the app is in the background.
            if(inAnimation){
                mMainHandler.postDelayed(this,4000);
                addHeadView();
            }else {
                mMainHandler.removeCallbacks(mAnimalRunable);
            }
        }
    };
    public HeadAnimalView(Context context) {
        super(context);
        this.mContext = context;
    }


    public HeadAnimalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }


    public HeadAnimalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are fixed once, when either is still zero; later measure passes do not change them
        // or the radii.
        if (mWidth == 0 || mHeight == 0) {
            int widthsize = getSuggestedMinimumWidth();
            int heightsize = getSuggestedMinimumHeight();

            mWidth = resolveMeasured(widthMeasureSpec, widthsize);
            mHeight = resolveMeasured(heightMeasureSpec, heightsize);

            Log.i(TAG, "----------onMeasure---------mWidth=" + mWidth + ",mHeight=" + mHeight);

            // For example a measured width of 720 gives avatar sizes between 60 and 90 pixels.
            maxRadius = mWidth / 8;
            minRadius = mWidth / 12;
            Log.i(TAG, "----------onMeasure---------maxRadius=" + maxRadius + ",minRadius=" + minRadius);

        }
    }

    /**
     * Standard measure-spec rule: EXACTLY uses the given size, AT_MOST caps the desired size at
     * it, UNSPECIFIED uses the desired size.
     */
    private int resolveMeasured(int measureSpec, int desired) {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, desired);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = desired;
        }
        return result;
    }

    public void startAnimal(boolean isAnimal) {
        // The first head appears after 1000 ms; passing false makes that first run end the loop
        // without adding anything.
        inAnimation = isAnimal;
        mMainHandler.postDelayed(mAnimalRunable, 1000);
    }

    public void pauseAnimal(){
        // Only clears the pending run; inAnimation keeps its value, so ResumeAnimal can restart
        // the loop.
        mMainHandler.removeCallbacks(mAnimalRunable);
    }

    public void ResumeAnimal(){
        // Restarts after 1000 ms, but the loop goes on only if inAnimation is still true when the
        // Runnable runs.
        mMainHandler.postDelayed(mAnimalRunable, 1000);
    }

    public void stopAnimal(boolean isAnimal){
        // Clears the pending run and stores the flag, so a later ResumeAnimal keeps looping only
        // if true was passed here.
        inAnimation = isAnimal;
        mMainHandler.removeCallbacks(mAnimalRunable);
    }

    public void setmMatchHeadphoList(List<String> mMatchHeadphoList) {
        // The list is replaced but currNetworkLocation is kept; an index past the new list's end
        // wraps to 0 on the next head.
        this.mMatchHeadphoList = mMatchHeadphoList;
    }

    public synchronized void addHeadView() {

        // No head is added while the app is not in the foreground, but the reposting loop keeps
        // running.
        if(!Foreground.get().isForeground())
            return;

        // Positions keep one maxRadius from each edge and the size ranges from minRadius to
        // maxRadius; before measuring, the radii are zero, getLocation returns -1 and nothing is
        // added.
        int x = getLocation(maxRadius, mWidth - maxRadius);
        int y = getLocation(maxRadius, mHeight - maxRadius);
        int size = getLocation(minRadius, maxRadius);
        if (x == -1 || y == -1 || size == -1)
            return;
        Log.i(TAG, "----------addHeadView---------x=" + x + ",y=" + y + ",size=" + size);
        CircleImageView iv = new CircleImageView(mContext);

        ConstraintLayout.LayoutParams l = new ConstraintLayout.LayoutParams(size, size);
        // Zero is ConstraintLayout's parent id, so the image is pinned to the parent's top-left
        // corner and placed by its margins.
        l.leftToLeft = 0;
        l.topToTop = 0;
        l.leftMargin =x;
        l.topMargin = y;
        iv.setBorderWidth(DimenUtil.dp2px(getContext(),1));
        iv.setBorderColor(Color.WHITE);
        int resourcesId =0;
        // A non-empty URL list takes priority; the bundled drawables are used only when the list
        // is null or empty.
        if(mMatchHeadphoList!=null&&mMatchHeadphoList.size()>0){
            String mUrl = "";
            // An index past the end resets to 0, and that call uses entry 0 and advances the
            // index, so each entry is used once per pass.
            if(currNetworkLocation > mMatchHeadphoList.size()-1){
                currNetworkLocation = 0;
                mUrl = mMatchHeadphoList.get(currNetworkLocation);
                currNetworkLocation++;
            }else {
                mUrl = mMatchHeadphoList.get(currNetworkLocation);
                currNetworkLocation++;
            }
            // Glide loads in the background and the bitmap is set when it is ready; with an empty
            // URL, or before the load finishes, the image shows only its white border.
            if(!StringUtil.isEmpty(mUrl)){
                Glide.with(mContext).load(mUrl).asBitmap().error(R.drawable.head).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        iv.setImageBitmap(resource);
                    }
                });
            }
        }else {

            // Bundled drawables wrap like the URL index above, so ten heads use each of the ten
            // drawables once.
            if(currLocationPosition > mDeafultHeadphoList.size()-1){
                currLocationPosition = 0;
                resourcesId = mDeafultHeadphoList.get(currLocationPosition);
                currLocationPosition++;
            }else {
                resourcesId = mDeafultHeadphoList.get(currLocationPosition);
                currLocationPosition++;
            }
            iv.setImageDrawable(getResources().getDrawable(resourcesId));
        }


        iv.setLayoutParams(l);
        addView(iv);
        // Scale and fade-in run together for 2000 ms, then the fade-out starts at 2000 ms and
        // lasts 1000 ms, so each head lives about 3000 ms, less than the 4000 ms between heads.
        AnimatorSet set = new AnimatorSet();
        set.play(
         scaleAni(iv, "scaleX", 0.0f,  1.0f,  2000, 0))
        .with(scaleAni(iv, "scaleY",  0.0f,  1.0f,  2000, 0))
        .with(alphaAni(iv, 0.0f,  1.0f,  2000, 0))
                .with(alphaAni(iv, 1.0f,  0.0f,  1000, 2000));
        set.start();
        // When the set ends, the drawable is cleared and the image removed, so finished heads do
        // not stay in this layout.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                KLog.d("VerticalFragment", "removeViewInLayout"+String.valueOf(iv));
                iv.setImageDrawable(null);
                HeadAnimalView.this.removeView(iv);
            }

        });
    }


    /**
     * Returns -1 when either bound is zero or negative; for example start 90 and max 630 give
     * nextInt values 0 to 629, which mod 541 plus 90 fall in 90 to 630.
     */
    public int getLocation(int start, int max) {
        if (start > 0 && max > 0) {
            Random random = new Random();
            int i = random.nextInt(max);
            int location = i % (max - start + 1) + start;
            return location;
        } else {
            return -1;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the pending run so no more heads are added after this view leaves the window.
        mMainHandler.removeCallbacks(mAnimalRunable);
    }


    /**
     * Rotates from the view's current angle to the given value, with an interpolator that returns
     * its input unchanged, so the motion runs at a constant rate.
     */
    public ObjectAnimator rotation(View view, long time, long delay, Float value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", value);
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }

        });
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(time);
        return objectAnimator;
    }

    /**
     * The alpha, translation and scale helpers all build a linear ObjectAnimator from f1 to f2
     * with the given start delay and duration in milliseconds.
     */
    public ObjectAnimator alphaAni(View view, float f1, float f2, long time, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", f1, f2);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(time);
        return objectAnimator;
    }

    public ObjectAnimator translationY(View view, float f1, float f2, long time, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", f1, f2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(time);
        return animator;
    }

    public ObjectAnimator translationX(View view, float f1, float f2, long time, long delay) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", f1, f2);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.setStartDelay(delay);
        translationX.setDuration(time);
        return translationX;
    }

    public ObjectAnimator scaleAni(View view, String position, float f1, float f2, long time, long delay) {
        ObjectAnimator scale = ObjectAnimator.ofFloat(view, position, f1, f2);
        scale.setInterpolator(new LinearInterpolator());
        scale.setStartDelay(delay);
        scale.setDuration(time);
        return scale;
    }

}
