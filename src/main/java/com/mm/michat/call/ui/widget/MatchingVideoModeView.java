/*
 * Drives a matching screen with three states. Idle shows start or cancel buttons over a radar and
 * head animation. Incoming shows a caller card with accept and reject buttons and a ten-second
 * countdown. Matched plays an animation that slides the two heads apart. The host feeds it config
 * and call data through the setters and bindData, and gets every user choice back as an
 * OperationType through OnControlListener. A main-thread Handler runs the countdown; bindData
 * starts it, and clicking accept or reject stops it. The accept and reject paths are the only ones
 * that cancel it, so both must stay in place or RejectMatching can fire after the user has already
 * answered.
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
import android.support.v7.widget.AppCompatImageView;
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
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.MatchConfigInfo;
import com.mm.michat.call.entity.MatchingCallInfo;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.marqueen.SimpleMF;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchingVideoModeView extends ConstraintLayout implements View.OnClickListener {

    private CallControl callControl;
    /**
     * Receives the OperationType for each button tap in onClick and for the countdown running out.
     */
    private OnControlListener onControlListener;

    /**
     * Seconds left before an incoming match is rejected automatically; bindData resets it to 10
     * and mCallTimeoutRunable counts it down.
     */
    private long callTimeout = 10;
    /**
     * Bound to the main looper, so the countdown runnable may update tv_cancelbatingcall directly.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ticks once a second after bindData posts it. Starting from 10, successive runs show 9, 8 … 0
     * on the reject button. The eleventh run drops the value to -1 and sends RejectMatching, about
     * eleven seconds after bindData.
     */
    private Runnable mCallTimeoutRunable = new Runnable() {
        @Override
        public void run() {
            MatchingVideoModeView.this.callTimeout--;
            if (MatchingVideoModeView.this.callTimeout < 0) {
                if (MatchingVideoModeView.this.onControlListener != null) {
                    onControlListener.onControl(OperationType.RejectMatching);
                }
                mMainHandler.removeCallbacks(mCallTimeoutRunable);
            } else {
                tv_cancelbatingcall.setText("取消接听（" + MatchingVideoModeView.this.callTimeout + ")");
                // Reposts itself only while time remains, so the countdown stops after the reject.
                mMainHandler.postDelayed(this,1000);
            }
        }
    };

    public MatchingVideoModeView(Context context) {
        super(context);
        // Every constructor inflates the layout and binds the views, so all view fields are
        // non-null after construction.
        initView();
    }

    public MatchingVideoModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MatchingVideoModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * These view fields are looked up once in initView; the methods below show or hide them to
     * switch between the idle, incoming and matched states.
     */
    ConstraintLayout layout_speeddating;
    ConstraintLayout layout_bgradar;
    RadarScanView radarscanview;
    HeadAnimalView headanimalview;
    RelativeLayout laout_prompt;
    LinearLayout layout_beginandcancel;
    LinearLayout layout_datingsuccess;
    LinearLayout layout_batingcall;
    AppCompatImageView iv_matchsuccesstitle;
    AppCompatImageView iv_matchsuccesslove;
    CircleImageView centerselfhead;
    AppCompatTextView tv_selfnickname;
    CircleImageView centeroppositehead;
    AppCompatTextView tv_oppositenickname;
    AppCompatImageView iv_statusbg;
    RelativeLayout rl_titlebar;
    AppCompatTextView tv_centertitle;
    AppCompatImageView iv_topback;
    AppCompatImageView iv_toprules;
    /**
     * Called when the forward match animation in onManMatchSuccessAnimal ends; the reverse
     * animation runs only if this is set.
     */
    onAnimalEnd onAnimalEndListener;
    SimpleMarqueeView smv_prompt;
    AppCompatTextView tv_earningshintbottom;
    RelativeLayout layout_buttoncontrol;
    //待匹配的按钮
    AppCompatTextView tv_begin;
    AppCompatTextView tv_cancel;

    AlxUrlTextView tv_earningshinttop;
    CircleImageView iv_headimage;
    AppCompatTextView tv_nickname;
    AppCompatTextView tv_memotext;
    AppCompatTextView tv_cancelbatingcall;
    AppCompatTextView tv_acceptbatingcall;

    MatchConfigInfo mMatchConfigInfo;

    public MatchingVideoModeView.onAnimalEnd getOnAnimalEndListener() {
        return onAnimalEndListener;
    }

    public void setOnAnimalEndListener(MatchingVideoModeView.onAnimalEnd onAnimalEndListener) {
        this.onAnimalEndListener = onAnimalEndListener;
    }

    public interface onAnimalEnd {
        void onAnimalend();
    }

    /**
     * Fallback rolling hints, shown when the config supplies no match-success lines.
     */
    public String[] defalthint = {
            "快来锁定身边缘分，遇见有趣的人",
            "聊天真诚主动，你的受欢迎程度会更高",
            "与在线用户实时匹配，聊天回复率翻倍",
            "匹配懂你的人，满足你的表达欲"
    };

    /**
     * Arrays.asList gives a fixed-size list backed by defalthint, so add or remove on it throws
     * until setRollingInfo replaces it.
     */
    public List<String> mMatchHintStrList = Arrays.asList(
            defalthint);
    public List<String> mMatchHeadphoList = new ArrayList<String>();

    public List<String> getmMatchHeadphoList() {
        return mMatchHeadphoList;
    }

    /**
     * Forwards the list to headanimalview when it exists, so the host can call this before or
     * after inflation.
     */
    public void setmMatchHeadphoList(List<String> mMatchHeadphoList) {
        this.mMatchHeadphoList = mMatchHeadphoList;
        if (headanimalview != null) {
            headanimalview.setmMatchHeadphoList(mMatchHeadphoList);
        }

    }

    /**
     * Inflates into this view itself, so every findViewById below searches the new children. The
     * six click listeners all route to onClick.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.matchingvideoview, this);
        layout_speeddating = (ConstraintLayout) findViewById(R.id.layout_speeddating);
        layout_bgradar = (ConstraintLayout) findViewById(R.id.layout_bgradar);
        radarscanview = (RadarScanView) findViewById(R.id.radarscanview);
        headanimalview = (HeadAnimalView) findViewById(R.id.headanimalview);
        iv_matchsuccesstitle = (AppCompatImageView) findViewById(R.id.iv_matchsuccesstitle);
        iv_matchsuccesslove = (AppCompatImageView) findViewById(R.id.iv_matchsuccesslove);
        centerselfhead = (CircleImageView) findViewById(R.id.centerselfhead);
        tv_selfnickname = (AppCompatTextView) findViewById(R.id.tv_selfnickname);
        centeroppositehead = (CircleImageView) findViewById(R.id.centeroppositehead);
        tv_oppositenickname = (AppCompatTextView) findViewById(R.id.tv_oppositenickname);

        iv_statusbg = (AppCompatImageView) findViewById(R.id.iv_statusbg);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        tv_centertitle = (AppCompatTextView) findViewById(R.id.tv_centertitle);
        iv_topback = (AppCompatImageView) findViewById(R.id.iv_topback);
        iv_toprules = (AppCompatImageView) findViewById(R.id.iv_toprules);

        laout_prompt = (RelativeLayout) findViewById(R.id.laout_prompt);
        smv_prompt = (SimpleMarqueeView) findViewById(R.id.smv_prompt);

        tv_earningshintbottom = (AppCompatTextView) findViewById(R.id.tv_earningshintbottom);
        layout_buttoncontrol = (RelativeLayout) findViewById(R.id.layout_buttoncontrol);
        layout_beginandcancel = (LinearLayout) findViewById(R.id.layout_beginandcancel);
        tv_begin = (AppCompatTextView) findViewById(R.id.tv_begin);
        tv_cancel = (AppCompatTextView) findViewById(R.id.tv_cancel);

        layout_batingcall = (LinearLayout) findViewById(R.id.layout_batingcall);
        tv_cancelbatingcall = (AppCompatTextView) findViewById(R.id.tv_cancelbatingcall);
        tv_acceptbatingcall = (AppCompatTextView) findViewById(R.id.tv_acceptbatingcall);

        layout_datingsuccess = (LinearLayout) findViewById(R.id.layout_datingsuccess);
        tv_earningshinttop = (AlxUrlTextView) findViewById(R.id.tv_earningshinttop);
        iv_headimage = (CircleImageView) findViewById(R.id.iv_headimage);
        tv_nickname = (AppCompatTextView) findViewById(R.id.tv_nickname);
        tv_memotext = (AppCompatTextView) findViewById(R.id.tv_memotext);

        tv_begin.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_toprules.setOnClickListener(this);
        iv_topback.setOnClickListener(this);
        tv_cancelbatingcall.setOnClickListener(this);
        tv_acceptbatingcall.setOnClickListener(this);

    }

    /**
     * The host should call this and onPause from its own lifecycle so the head animation pauses
     * and resumes with the screen.
     */
    public void onResume() {
        headanimalview.ResumeAnimal();
    }

    public void onPause() {
        headanimalview.pauseAnimal();
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to one OperationType; the listener decides what each operation
        // actually does.
        switch (v.getId()) {
            case R.id.tv_begin:

                onControlListener.onControl(OperationType.BeginMatching);
                break;
            case R.id.tv_cancel:

                onControlListener.onControl(OperationType.FinishMatching);
                break;
            case R.id.iv_toprules:
                onControlListener.onControl(OperationType.ShowRule);
                break;
            case R.id.iv_topback:
                onControlListener.onControl(OperationType.BackMatching);
                break;
            case R.id.tv_acceptbatingcall:
                onControlListener.onControl(OperationType.AcceptMatching);
                // Stopping the countdown here keeps a late timer tick from also sending
                // RejectMatching after the user accepted.
                mMainHandler.removeCallbacks(mCallTimeoutRunable);
                break;
            case R.id.tv_cancelbatingcall:
                onControlListener.onControl(OperationType.RejectMatching);
                mMainHandler.removeCallbacks(mCallTimeoutRunable);
                break;
        }
    }


    /**
     * Only the values 1 and 0 change anything, and both branches set the same layout. When no
     * match call is in progress, stopMatching first halts the radar and head animation before the
     * start button is shown.
     */
    public void setMode(int mMyGender) {
        if (mMyGender == 1) {

            layout_beginandcancel.setVisibility(View.VISIBLE);
            layout_datingsuccess.setVisibility(View.GONE);

            if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                tv_begin.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.VISIBLE);

            } else {
                stopMatching(mMyGender);
                tv_begin.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
            }
            layout_batingcall.setVisibility(View.GONE);
            layout_bgradar.setVisibility(View.VISIBLE);
        } else if (mMyGender == 0) {
            layout_beginandcancel.setVisibility(View.VISIBLE);
            layout_datingsuccess.setVisibility(View.GONE);


            if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                tv_begin.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.VISIBLE);

            } else {
                stopMatching(mMyGender);
                tv_begin.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
            }
            layout_batingcall.setVisibility(View.GONE);
            layout_bgradar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null config returns at once and leaves the view unchanged. The self head falls back to the
     * session head photo when the config has none.
     */
    public void setMatchingData(MatchConfigInfo mMatchConfigInfo) {
        if (mMatchConfigInfo == null) {
            return;
        }
        if (!StringUtil.isEmpty(mMatchConfigInfo.headpho)) {
            Glide.with(getContext()).load(mMatchConfigInfo.headpho)
                    .error(R.drawable.head_default)
                    .into(centerselfhead);
        } else {
            Glide.with(getContext()).load(UserSession.getSelfHeadpho())
                    .error(R.drawable.head_default)
                    .into(centerselfhead);
        }

        // Passes the list through as given, including null, to the head animation.
        setmMatchHeadphoList(mMatchConfigInfo.matchHeadphoPv);

        // An empty or null list keeps the current hints, which are the defaults at first.
        setRollingInfo(mMatchConfigInfo.matchSuccess_Cdr);

        // The bottom earnings hint is shown only when the config carries text.
        if (!StringUtil.isEmpty(mMatchConfigInfo.earningsHint)) {
            tv_earningshintbottom.setVisibility(View.VISIBLE);
        tv_earningshintbottom.setText(mMatchConfigInfo.earningsHint);
        } else {
            tv_earningshintbottom.setVisibility(View.GONE);
        }

        // The rules icon appears only when a rule URL exists, so the ShowRule click is reachable
        // only in that case.
        if (!StringUtil.isEmpty(mMatchConfigInfo.ruleExplainUrl)) {
            iv_toprules.setVisibility(View.VISIBLE);
        } else {
            iv_toprules.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the two heads and nicknames used by onManMatchSuccessAnimal. Empty values leave what
     * is already shown. info is dereferenced, so it must not be null.
     */
    public void setManMatchUserInfo(MatchingCallInfo info) {
        if (!StringUtil.isEmpty(UserSession.getSelfHeadpho())) {
            Glide.with(getContext()).load(UserSession.getSelfHeadpho())
                    .error(R.drawable.head_default)
                    .into(centerselfhead);
        }

        if (!StringUtil.isEmpty(UserSession.getNickname())) {
            tv_selfnickname.setText(UserSession.getNickname());
        }

        if (!StringUtil.isEmpty(info.getHeadUrl())) {
            Glide.with(getContext()).load(info.getHeadUrl())
                    .error(R.drawable.head_default)
                    .into(centeroppositehead);
        }
        if (!StringUtil.isEmpty(info.getNickName())) {
            tv_oppositenickname.setText(info.getNickName());
        }
    }

    public void setGentlemanCallStatuse(boolean isCalling) {

    }

    /**
     * A non-empty list replaces mMatchHintStrList, and that list is kept for later
     * startRollingInfo calls. Otherwise the current list is shown if it is non-empty. With
     * neither, the marquee stops and its row is hidden.
     */
    public void setRollingInfo(List<String> mMatchSuccessCdr) {
        if (mMatchSuccessCdr != null && mMatchSuccessCdr.size() > 0) {
            mMatchHintStrList = mMatchSuccessCdr;
            SimpleMF marqueeFactory = new SimpleMF(getContext());
            marqueeFactory.setData(mMatchHintStrList);
            smv_prompt.setMarqueeFactory(marqueeFactory);
            smv_prompt.startFlipping();
            laout_prompt.setVisibility(View.VISIBLE);

        } else if (mMatchHintStrList != null && mMatchHintStrList.size() > 0) {
            SimpleMF marqueeFactory = new SimpleMF(getContext());
            marqueeFactory.setData(mMatchHintStrList);
            smv_prompt.setMarqueeFactory(marqueeFactory);
            smv_prompt.startFlipping();
            laout_prompt.setVisibility(View.VISIBLE);

        } else {
            smv_prompt.stopFlipping();
            laout_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the hint row but keeps mMatchHintStrList, so startRollingInfo can bring the same lines
     * back.
     */
    public void stopRollingInfo() {
        if (smv_prompt != null) {
            smv_prompt.stopFlipping();
            laout_prompt.setVisibility(View.GONE);

        }
    }

    /**
     * Builds a new marquee factory from the stored list each time, instead of reusing the one from
     * setRollingInfo.
     */
    public void startRollingInfo() {
        if (smv_prompt != null && mMatchHintStrList != null && mMatchHintStrList.size() > 0) {
            SimpleMF marqueeFactory = new SimpleMF(getContext());
            marqueeFactory.setData(mMatchHintStrList);
            smv_prompt.setMarqueeFactory(marqueeFactory);
            smv_prompt.startFlipping();
            laout_prompt.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The radarscanview check also guards headanimalview; both come from the same inflated layout.
     * Values 1 and 0 get the same button layout: cancel shown, start and call buttons hidden.
     */
    public void startMatching(int mMyGender) {
        if (radarscanview != null) {
            radarscanview.setSearching(true);
            headanimalview.startAnimal(true);
        }
        if (mMyGender == 1) {
            layout_beginandcancel.setVisibility(View.VISIBLE);
            tv_begin.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
            layout_batingcall.setVisibility(View.GONE);
        } else if (mMyGender == 0) {
            layout_beginandcancel.setVisibility(View.VISIBLE);
            tv_begin.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
            layout_batingcall.setVisibility(View.GONE);
        }

    }

    /**
     * Only the value 1 puts the start button back. For 0 the buttons are left as they are, so
     * setMode sets them afterwards.
     */
    public void stopMatching(int mMyGender) {
        if (radarscanview != null) {
            radarscanview.setSearching(false);
            headanimalview.stopAnimal(true);
        }
        if (mMyGender == 1) {
            layout_beginandcancel.setVisibility(View.VISIBLE);
            tv_begin.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * True switches to the incoming card: the radar is hidden and stopped, and the accept and
     * reject buttons are shown with the head pop-in. False restores the idle layout but does not
     * restart the radar; startMatching does that.
     */
    public void setLadyCallStatuse(boolean isCalling) {
        if (isCalling) {
            layout_bgradar.setVisibility(View.GONE);
            radarscanview.setSearching(false);
            headanimalview.stopAnimal(false);

            tv_earningshintbottom.setVisibility(View.GONE);
            layout_beginandcancel.setVisibility(View.GONE);
            layout_datingsuccess.setVisibility(View.VISIBLE);
            onLadyMatchSuccessAnimal();
            layout_batingcall.setVisibility(View.VISIBLE);
        } else {
            layout_bgradar.setVisibility(View.VISIBLE);
            tv_earningshintbottom.setVisibility(View.VISIBLE);
            layout_beginandcancel.setVisibility(View.VISIBLE);
            layout_datingsuccess.setVisibility(View.GONE);

            layout_batingcall.setVisibility(View.GONE);
        }
    }

    /**
     * Removing pending callbacks before posting means repeated calls run one countdown from 10.
     * Without it, two runnables would each decrement callTimeout and the timeout would arrive
     * twice as fast.
     */
    public void bindData(SendCallCustomParam param, String hint) {
        callTimeout = 10;
        mMainHandler.removeCallbacks(mCallTimeoutRunable);
        mMainHandler.postDelayed(mCallTimeoutRunable,1000);
        if (param != null) {
            if (!StringUtil.isEmpty(param.headpho)) {

                // Skips the memory cache and caches the source on disk, so each call decodes a
                // fresh bitmap for the caller head.
                Glide.with(getContext()).load(param.headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(iv_headimage);

            } else {
                iv_headimage.setImageResource(R.drawable.head_default);
            }

            // Falls back to the user number when there is no nickname. If both are empty, the
            // previous caller's name stays.
            if (!StringUtil.isEmpty(param.nickname)) {
                tv_nickname.setText(param.nickname);
            } else if (!StringUtil.isEmpty(param.usernum)) {
                tv_nickname.setText(param.usernum);

            }
            if (!StringUtil.isEmpty(param.memoText)) {
                tv_memotext.setText(param.memoText);
            } else {
                // Cleared explicitly so an earlier caller's memo does not carry over.
                tv_memotext.setText("");
            }
        }


        if (!StringUtil.isEmpty(hint)) {
            tv_earningshinttop.setVisibility(VISIBLE);
            // The hint is parsed as HTML. When it is empty the view becomes INVISIBLE rather than
            // GONE, so the layout keeps its space.
            tv_earningshinttop.setText(Html.fromHtml(hint));
        } else {
            tv_earningshinttop.setVisibility(INVISIBLE);
        }
        // Switches to the incoming state only after the card is filled, so the pop-in animation
        // starts on the new head.
        setLadyCallStatuse(true);
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    /**
     * Uses measured widths, so it must run after layout; with zero widths the heads move only the
     * 24dp gap. Example: head width 180px gives headpadding 60. Love width 90px plus 24dp at
     * density 3 (72px) gives 162. Each head and nickname then slides 222px outward over 800ms
     * after a 200ms delay.
     */
    public void onManMatchSuccessAnimal() {

        final AnimatorSet animatorSet = new AnimatorSet();
        //左右头像大小
        int headpadding = centerselfhead.getWidth() / 3;
        int loveandtext = iv_matchsuccesslove.getWidth() + DimenUtil.dp2px(getContext(), 24);
        final AnimatorSet reverseanimal = new AnimatorSet();
        // The heads slide first, and the nicknames fade in from 900ms for 300ms, so the names
        // appear after the heads have moved.
        animatorSet.play(translationX(centerselfhead, 0, -headpadding - loveandtext, 800, 200)).with(translationX(tv_selfnickname, 0, -headpadding - loveandtext, 800, 200)).with(alphaAni(tv_selfnickname, 0, 1, 300, 900))
                .with(translationX(centeroppositehead, 0, +headpadding + loveandtext, 800, 200)).with(translationX(tv_oppositenickname, 0, +headpadding + loveandtext, 800, 200)).with(alphaAni(tv_oppositenickname, 0, 1, 300, 900))
                .with(alphaAni(iv_matchsuccesstitle, 0, 1, 800, 200))
                .with(alphaAni(iv_matchsuccesslove, 0, 1, 800, 200));
        animatorSet.start();

        // Mirror of the forward set, moving the views back to their original positions and fading
        // them out. It is built here but started only from the end listener below.
        reverseanimal.play(translationX(centerselfhead, -headpadding - loveandtext, 0, 800, 200)).with(translationX(tv_selfnickname, -headpadding - loveandtext, 0, 800, 200)).with(alphaAni(tv_selfnickname, 1, 0, 300, 900))
                .with(translationX(centeroppositehead, +headpadding + loveandtext, 0, 800, 200)).with(translationX(tv_oppositenickname, +headpadding + loveandtext, 0, 800, 200)).with(alphaAni(tv_oppositenickname, 1, 0, 300, 900))
                .with(alphaAni(iv_matchsuccesstitle, 1, 0, 800, 200))
                .with(alphaAni(iv_matchsuccesslove, 1, 0, 800, 200));

        // On completion, the host callback fires and then the reverse runs. Without
        // onAnimalEndListener the heads stay spread apart.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimalEndListener != null) {
                    onAnimalEndListener.onAnimalend();
                    reverseanimal.start();
                }
            }
        });

    }

    /**
     * Pops the caller head in by scaling it from 0 to 1 over 800ms, while alpha reaches full in
     * 600ms, so the head is fully opaque before it reaches full size.
     */
    public void onLadyMatchSuccessAnimal() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleAni(iv_headimage, "scaleX", 0, 1, 800, 0)).with(scaleAni(iv_headimage, "scaleY", 0, 1, 800, 0)).with(alphaAni(iv_headimage, 0, 1, 600, 0));
        animatorSet.start();
    }

    /**
     * Alpha, translation and scale helpers share one pattern: a linear ObjectAnimator on the named
     * float property with the given start delay and duration, returned unstarted so callers can
     * group it in an AnimatorSet.
     */
    public ObjectAnimator alphaAni(View view, float star, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", star, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public ObjectAnimator translationX(View view, float star, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", star, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * framName must be a float property of the view, such as scaleX or scaleY.
     */
    public ObjectAnimator scaleAni(View view, String framName, float star, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, framName, star, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }
}
