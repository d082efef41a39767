/*
 * A ConstraintLayout that tells single taps from repeated taps on itself. Each ACTION_DOWN raises
 * a counter, and each quick ACTION_UP cancels and re-arms a 500 ms delayed message on a private
 * Handler. If no further tap comes, message 0 reports a single tap to the pause listener. A second
 * or later quick tap instead draws an animated heart at the touch point, notifies the like
 * listener and arms message 1, which only resets the counter. The counter, the last down time and
 * the handler are state shared between onTouchEvent and the handler callbacks.
 */
package com.mm.michat.home.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.mm.framework.klog.KLog
import com.mm.michat.R

import java.lang.ref.WeakReference
import java.util.Random

class LoveView : ConstraintLayout {

    private var mOnPauseListener: onPauseListener? = null
    private lateinit var mContext: Context
    /**
     * Tilt angles in degrees; addHeartView picks one at random for each heart.
     */
    private val num = floatArrayOf(-35f, -25f, 0f, 25f, 35f)
    private var mOnLikeListener:onLikeListener? = null

    fun setOnPauseListener(onPauseListener: onPauseListener?) {
        this.mOnPauseListener = onPauseListener
    }

    fun setOnLikeListener(onLikeListener: onLikeListener?) {
        this.mOnLikeListener = onLikeListener
    }

    constructor(context: Context) : super(context) {
        mContext = context

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
    }


    /**
     * Counts downs since the last reset, which comes from pauseClick, onPause, a long press or
     * cleanClickCount.
     */
    private var mClickCount = 0 //点击次数
    private val TIME_CLICK = 500 //点击时间间隔
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so the
     * delayed callbacks run on that thread.
     */
    private var likeLayoutHandler = LikeLayoutHandler(this)
    /**
     * Runs from message 0 once 500 ms pass with no newer quick release. The listener fires only
     * when exactly one down was counted; any other count just resets.
     */
    private fun pauseClick() {
        if (mClickCount == 1) {  //一次点击
            if (mOnPauseListener != null) {
                mOnPauseListener?.onPauseClick()
            }
        }
        mClickCount = 0
    }

    fun cleanClickCount(){
        mClickCount = 0
    }
    /**
     * Runs from message 1 after a burst of repeated taps goes quiet, so the next tap starts a
     * fresh sequence.
     */
    private fun onPause() {
        mClickCount = 0 //清空点击次数
        likeLayoutHandler.removeCallbacksAndMessages(null)  // 清空Handler消息

    }

    interface onPauseListener {
        fun onPauseClick()
    }

    private var lastDownTime = 0L
    /**
     * Worked trace: the first down gives count 1 and its up arms message 0 for +500 ms. A second
     * down within that window gives count 2, and its up cancels message 0, adds a heart and arms
     * message 1. A third tap gives count 3 and another heart. Returning true keeps the gesture's
     * later events, such as ACTION_UP, coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        KLog.d("onTouchEvent=" + event.action)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastDownTime = System.currentTimeMillis()
                mClickCount++
            }
            MotionEvent.ACTION_UP -> {
                val currTime = System.currentTimeMillis()
                KLog.d("currtime=" + currTime + "---lastDownTime=" + lastDownTime)
                // A press held over 1000 ms counts as a long press; it arms no timer and clears
                // mClickCount.
                if (currTime - lastDownTime > 1000) {
                    KLog.d("长按事件onTouchEvent=" + event.action)
                    mClickCount = 0

                }else {
                    // Dropping pending messages here is what lets a follow-up tap cancel the
                    // pending single-tap report.
                    likeLayoutHandler.removeCallbacksAndMessages(null)
                    if (mClickCount >= 2) {
                        addHeartView(event.x, event.y)
                        mOnLikeListener?.onLikeClick()
                        likeLayoutHandler.sendEmptyMessageDelayed(1, (TIME_CLICK).toLong()) //特殊handler处理连续点击
                    } else {
                        likeLayoutHandler.sendEmptyMessageDelayed(0, (TIME_CLICK).toLong()) //延时操作
                    }
                }
            }
        }
        return true
    }

    interface onLikeListener{
        fun onLikeClick()
    }



    /**
     * Adds a 250×250 px image whose margins place it up and left of the touch, e.g. a touch at
     * (400, 600) gives margins 250 and 370. Every animator starts with the set at its own delay.
     * By 100 ms the heart shrinks from 2x to 0.9x and fades in, and by 200 ms it settles at 1x.
     * From 400 ms it rises 600 px, fades out by 700 ms and grows to 3x by 1100 ms. The set ends
     * with the rise at 1200 ms.
     */
    fun addHeartView(x: Float, y: Float) {

        val viewLayout = ImageView(mContext)
        val layoutParams = LayoutParams(
            250,
            250
        )
        layoutParams.leftToLeft = LayoutParams.PARENT_ID
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.leftMargin = (x-150).toInt()
        layoutParams.topMargin = (y-230).toInt()
        viewLayout.setImageDrawable(resources.getDrawable(R.drawable.heart))
        viewLayout.layoutParams = layoutParams
        addView(viewLayout)
        val animatorSet = AnimatorSet()
        animatorSet.play(scaleAni(viewLayout, "scaleX", 2f, .9f, 100, 0))
            .with(scaleAni(viewLayout, "scaleY", 2f, .9f, 100, 0))
            .with(rotation(viewLayout, 0, 0, num[Random().nextInt(num.size)]))
            .with(alphaAni(viewLayout, 0f, 1f, 100, 0))
            .with(scaleAni(viewLayout, "scaleX", .9f, 1f, 50, 150))
            .with(scaleAni(viewLayout, "scaleY", .9f, 1f, 50, 150))
            .with(translationY(viewLayout, 0f, -600f, 800, 400))
            .with(alphaAni(viewLayout, 1f, 0f, 300, 400))
            .with(scaleAni(viewLayout, "scaleX", 1f, 3f, 700, 400))
            .with(scaleAni(viewLayout, "scaleY", 1f, 3f, 700, 400))
        animatorSet.start()
        // The set advances on later frames, so a listener added right after start still gets the
        // end callback. Removing the view there stops children piling up with each tap.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                KLog.d("VerticalFragment", "removeViewInLayout" + viewLayout)
                viewLayout.setImageDrawable(null)
                removeView(viewLayout)
            }
        })
    }

    /**
     * With one value, the animator goes from the current rotation to angle. Called with zero
     * duration and delay, it snaps the heart to its tilt. A null angle throws at the !! check.
     */
    fun rotation(view: View, time: Long, time_delay: Long, angle: Float?): ObjectAnimator {
        val rotationAni = ObjectAnimator.ofFloat(view, "rotation", angle!!)
        rotationAni.interpolator = object : TimeInterpolator {
            override fun getInterpolation(input: Float): Float {
                return input
            }
        }
        rotationAni.startDelay = time_delay
        rotationAni.duration = time
        return rotationAni
    }

    /**
     * Fades alpha from begin to end linearly over time ms, after time_delay ms.
     */
    fun alphaAni(
        view: View,
        begin: Float,
        end: Float,
        time: Long,
        time_delay: Long
    ): ObjectAnimator {
        val alphaAni = ObjectAnimator.ofFloat(
            view,
            "alpha",
            begin,
            end
        )
        alphaAni.interpolator = LinearInterpolator()
        alphaAni.startDelay = time_delay
        alphaAni.duration = time
        return alphaAni
    }

    /**
     * Moves the view vertically by begin to end pixels relative to its laid-out position.
     */
    fun translationY(
        view: View,
        begin: Float,
        end: Float,
        time: Long,
        time_delay: Long
    ): ObjectAnimator {
        val translationY = ObjectAnimator.ofFloat(view, "translationY", begin, end)
        translationY.interpolator = LinearInterpolator()
        translationY.startDelay = time_delay
        translationY.duration = time
        return translationY
    }

    /**
     * Horizontal counterpart of translationY, with the same linear timing.
     */
    fun translationX(
        view: View,
        begin: Float,
        end: Float,
        time: Long,
        time_delay: Long
    ): ObjectAnimator {
        val scaleXAni = ObjectAnimator.ofFloat(view, "translationX", begin, end)
        scaleXAni.interpolator = LinearInterpolator()
        scaleXAni.startDelay = time_delay
        scaleXAni.duration = time
        return scaleXAni
    }

    /**
     * type names the animated property, as in "scaleX" or "scaleY".
     */
    fun scaleAni(
        view: View,
        type: String,
        begin: Float,
        end: Float,
        time: Long,
        time_delay: Long
    ): ObjectAnimator {
        val scaleYAni = ObjectAnimator.ofFloat(view, type, begin, end)
        scaleYAni.interpolator = LinearInterpolator()
        scaleYAni.startDelay = time_delay
        scaleYAni.duration = time
        return scaleYAni
    }
    /**
     * The weak reference lets a pending delayed message outlive the view without holding it; if
     * the view is gone, the message does nothing.
     */
    private class LikeLayoutHandler(view: LoveView) :
        Handler() {
        private val mView: WeakReference<LoveView>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg?.what
            if (what != null && what == 0) { // 单击事件
                val view: LoveView? =
                    mView.get()
                view?.pauseClick()
            } else if (what != null && what == 1) {  //连续点击事件
                val view: LoveView? =
                    mView.get()
                view?.onPause()
            }
        }

        init {
            mView = WeakReference(view)
        }
    }
}
