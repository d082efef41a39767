/*
 * Panel for an incoming match. bindData fills in the peer's avatar, name, memo and an optional
 * HTML earnings line, then shows the accept and cancel controls with a grow-in avatar animation.
 * It also starts a one-second countdown on a main-thread handler. Tapping cancel or accept, or
 * letting the countdown run out, reports RejectMatching or AcceptMatching to the OnControlListener
 * and stops the countdown. callTimeout and mMainHandler are shared by bindData, the countdown
 * runnable, the click handler and stopMaxAcceptTimeer, while a separate marquee rotates hint lines
 * between startRollingInfo and stopRollingInfo.
 */
package com.mm.michat.call.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.marqueen.SimpleMF;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.michat.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

public class AcceptMatchVideoView extends ConstraintLayout implements View.OnClickListener {

    ConstraintLayout layoutSpeeddating;
    AppCompatTextView tvCancelbatingcall;
    AppCompatTextView tvAcceptbatingcall;
    LinearLayout layoutBatingcall;
    LinearLayout layoutDatingsuccess;
    AlxUrlTextView tvEarningshinttop;
    CircleImageView ivHeadimage;
    AppCompatTextView tvNickname;
    AppCompatTextView tvMemotext;
    RelativeLayout laoutPrompt;
    SimpleMarqueeView smvPrompt;
    private CallControl callControl;
    private OnControlListener onControlListener;
    /**
     * Seconds left before an automatic reject; bindData resets it to 12 on each call, and the
     * runnable takes one off per tick.
     */
    private long callTimeout = 10;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs once a second on the main looper and reposts itself. Starting from 12, the label reads
     * 11, 10, and so on down to 0 on successive ticks. On the thirteenth tick the value reaches
     * -1, the reject is sent and the loop stops. Otherwise it keeps going until a button,
     * stopMaxAcceptTimeer or a new bindData removes it.
     */
    private Runnable mCallTimeoutRunable = new Runnable() {
        @Override
        public void run() {
            callTimeout--;
            if (callTimeout < 0) {
                if (onControlListener != null) {//超时挂机
                    onControlListener.onControl(OperationType.RejectMatching);
                }
                // Clears any pending copy so that no further tick follows the reject.
                mMainHandler.removeCallbacks(mCallTimeoutRunable);
            } else {
                tvCancelbatingcall.setText("取消接听（" + callTimeout + ")");
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Notified when the avatar animation from onLadyMatchSuccessAnimal ends; if it is null,
     * nothing is called.
     */
    MatchingVideoModeView.onAnimalEnd onAnimalEndListener;

    public MatchingVideoModeView.onAnimalEnd getOnAnimalEndListener() {
        return onAnimalEndListener;
    }

    public void setOnAnimalEndListener(MatchingVideoModeView.onAnimalEnd onAnimalEndListener) {
        this.onAnimalEndListener = onAnimalEndListener;
    }

    public AcceptMatchVideoView(Context context) {
        super(context);
        initView();
    }

    public AcceptMatchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AcceptMatchVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * Default marquee lines; mMatchHintStrList wraps this array through Arrays.asList, so that
     * list has a fixed size and is backed by the array.
     */
    public String  [] defalthint = new String [] {"快来锁定身边缘分，遇见有趣的人",
            "聊天真诚主动，你的受欢迎程度会更高",
            "与在线用户实时匹配，聊天回复率翻倍",
            "匹配懂你的人，满足你的表达欲"};
    public List<String> mMatchHintStrList = Arrays.asList(defalthint);

    public List<String> getmMatchHintStrList() {
        return mMatchHintStrList;
    }

    /**
     * Null or empty lists are ignored, so the previous hint list stays in place.
     */
    public void setmMatchHintStrList(List<String> mMatchHintStrList) {
        if (mMatchHintStrList != null && mMatchHintStrList.size() > 0){
        this.mMatchHintStrList = mMatchHintStrList;
        }
    }

    private void initView() {
        // Inflates into this view itself, so the findViewById calls below resolve against the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.acceptmatchvideoview, this);
        layoutSpeeddating = (ConstraintLayout) findViewById(R.id.layout_speeddating);
        layoutBatingcall = (LinearLayout) findViewById(R.id.layout_batingcall);
        tvCancelbatingcall = (AppCompatTextView) findViewById(R.id.tv_cancelbatingcall);
        tvAcceptbatingcall = (AppCompatTextView) findViewById(R.id.tv_acceptbatingcall);
        layoutDatingsuccess = (LinearLayout) findViewById(R.id.layout_datingsuccess);
        tvEarningshinttop = (AlxUrlTextView) findViewById(R.id.tv_earningshinttop);
        ivHeadimage = (CircleImageView) findViewById(R.id.iv_headimage);
        tvNickname = (AppCompatTextView) findViewById(R.id.tv_nickname);
        tvMemotext = (AppCompatTextView) findViewById(R.id.tv_memotext);
        laoutPrompt = (RelativeLayout) findViewById(R.id.laout_prompt);
        smvPrompt = (SimpleMarqueeView) findViewById(R.id.smv_prompt);
        tvCancelbatingcall.setOnClickListener(this);
        tvAcceptbatingcall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button reports its choice and then removes the countdown, so the timeout cannot
        // send a second decision afterwards.
        switch (v.getId()) {
            case R.id.tv_cancelbatingcall:
                onControlListener.onControl(OperationType.RejectMatching);
                mMainHandler.removeCallbacks(mCallTimeoutRunable);
                break;
            case R.id.tv_acceptbatingcall:
                onControlListener.onControl(OperationType.AcceptMatching);
                mMainHandler.removeCallbacks(mCallTimeoutRunable);
                break;
        }
    }

    /**
     * Stops the countdown without reporting anything to the listener.
     */
    public void stopMaxAcceptTimeer() {
        if (mMainHandler != null) {
            mMainHandler.removeCallbacks(mCallTimeoutRunable);
        }
    }

    //停止滚动提示
    public void stopRollingInfo(){
        if (smvPrompt != null) {
            smvPrompt.stopFlipping();
            smvPrompt.setVisibility(GONE);
        }
    }

    /**
     * Builds a new SimpleMF from the current mMatchHintStrList on every call, so a list set
     * through setmMatchHintStrList takes effect on the next start.
     */
    public void startRollingInfo() {
        if (smvPrompt != null && mMatchHintStrList != null && mMatchHintStrList.size() > 0) {
            SimpleMF<String> marqueeFactory = new SimpleMF<String>(getContext());
            marqueeFactory.setData(mMatchHintStrList);
            smvPrompt.setMarqueeFactory(marqueeFactory);
            smvPrompt.startFlipping();
            smvPrompt.setVisibility(VISIBLE);
        }
    }

    /**
     * true shows the success area and the controls and replays the avatar animation; false hides
     * both areas.
     */
    public void setLadyCallStatuse(boolean isStatus) {
        if (isStatus) {
            layoutDatingsuccess.setVisibility(VISIBLE);
            //女士匹配成功动画
            onLadyMatchSuccessAnimal();
            //显示控制面板
            layoutBatingcall.setVisibility(VISIBLE);
        } else {
            layoutDatingsuccess.setVisibility(GONE);
            layoutBatingcall.setVisibility(GONE);
        }
    }

    public void bindData(SendCallCustomParam sendCallCustomParam, String Earnings) {
        // Each bind restarts the countdown from 12; removing first stops two runnables ticking at
        // once if bindData is called again.
        callTimeout = 12;
        mMainHandler.removeCallbacks(mCallTimeoutRunable);
        mMainHandler.postDelayed(mCallTimeoutRunable, 1000);
        if (sendCallCustomParam != null) {
            if (!StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                Glide.with(getContext())
                        .load(sendCallCustomParam.headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(ivHeadimage);
            } else {
                ivHeadimage.setImageResource(R.drawable.head_default);
            }

            // Falls back to usernum when nickname is empty; if both are empty, the previous name
            // stays.
            if (!StringUtil.isEmpty(sendCallCustomParam.nickname)) {
                tvNickname.setText(sendCallCustomParam.nickname);
            } else {
                if (!StringUtil.isEmpty(sendCallCustomParam.usernum)) {
                    tvNickname.setText(sendCallCustomParam.usernum);
                }
            }

            if (!StringUtil.isEmpty(sendCallCustomParam.memoText)) {
                tvMemotext.setText(sendCallCustomParam.memoText);
            } else {
                // Cleared so that a memo from an earlier bind does not carry over.
                tvMemotext.setText("");
            }
        }

        // INVISIBLE rather than GONE keeps the earnings line's space in the layout when no text is
        // given.
        if (!StringUtil.isEmpty(Earnings)) {
            tvEarningshinttop.setVisibility(VISIBLE);
            tvEarningshinttop.setText(Html.fromHtml(Earnings));
        } else {
            tvEarningshinttop.setVisibility(INVISIBLE);
        }
        setLadyCallStatuse(true);
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }


    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    //动画完成回调
    public interface onAnimalEnd {
        void onAnimalend();
    }

    //女士匹配成功动画
    public void onLadyMatchSuccessAnimal() {
        // The avatar scales from 0 to 1 on both axes over 800 ms while fading in over 600 ms, with
        // all three starting together.
        AnimatorSet setAnimal = new AnimatorSet();
        setAnimal.play(scaleAni(ivHeadimage, "scaleX", (float) 0.0, (float) 1.0, 800, 0))
                .with(scaleAni(ivHeadimage, "scaleY", (float) 0.0, (float) 1.0, 800, 0))
                .with(alphaAni(ivHeadimage, (float) 0.0, (float) 1.0, 600, 0));
        setAnimal.start();
        // Forwards completion to onAnimalEndListener when one is set.
        setAnimal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimalEndListener != null) {
                    onAnimalEndListener.onAnimalend();
                }
            }
        });
    }
    /**
     * Builds a linear alpha animator without starting it; the caller combines or starts it.
     */
    public ObjectAnimator alphaAni(View view, float startAlpha, float endAlpha,
                                   long time, long startTime) {

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha",
                startAlpha, endAlpha);

        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(startTime);
        alpha.setDuration(time);
        return alpha;
    }

    /**
     * 水平移动 向右为正方向
     *
     * @param startX       开始x位置
     * @param endX         结束x位置
     * @param time         时长
     * @param startingTime 开始时间
     */
    public ObjectAnimator translationX(View view, float startX, final float endX,
                                       long time, long startingTime) {
        // Same pattern applied to translationX, also returned unstarted.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.setStartDelay(startingTime);
        translationY.setDuration(time);
        return translationY;
    }

    /**
     * 缩放
     *
     * @param type 缩放方向
     */
    public ObjectAnimator scaleAni(View view, String type, float scaleStar, float scaleEnd,
                                   long time, long statingTime) {
        // type names the animated property, such as "scaleX" or "scaleY", and is passed straight
        // to ObjectAnimator.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, type, scaleStar, scaleEnd);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(statingTime);
        scaleX.setDuration(time);
        return scaleX;
    }
}
