/*
 * Runs a live room's red-envelope dialog. onCreate reads the room id, the envelope info and
 * whether the viewer follows the host, then prepares the request entity, text spans and
 * animations. onViewCreated shows the sender's and viewer's avatars, and then either starts a
 * countdown kept by TimeCountUtil or shows the open button at once. When the time has come and the
 * viewer follows the host, a tap starts a looping flip animation whose first repeat sends the grab
 * request. The reply either plays the opening animations with the amount, shows an "all gone"
 * state, or resets the button; outcomes that end the envelope post gone_envelopes events on
 * EventBus.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.model.RobEnvelopesEntity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.utils.TimeCountUtil;
import com.mm.michat.zego.widgets.FlipAnimation;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * 开启红包弹窗
 */
public class OpenRedEnvelopesDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.rl_open)
    RelativeLayout rl_open;
    @BindView(R.id.cir_mammon_head)
    ImageView cir_mammon_head;
    @BindView(R.id.tv_mammon_name)
    TextView tv_mammon_name;
    @BindView(R.id.civ_rob_head)
    ImageView civ_rob_head;
    @BindView(R.id.tv_rob_money)
    TextView tv_rob_money;
    @BindView(R.id.ll_obtain_detail)
    LinearLayout ll_obtain_detail;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.stv_bottom_tips)
    TextView stv_bottom_tips;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_close_none)
    ImageView iv_close_none;
    @BindView(R.id.tv_none)
    TextView tv_none;
    @BindView(R.id.rl_red_top)
    RelativeLayout rl_red_top;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.iv_open_text)
    ImageView iv_open_text;
    /**
     * envelopes_id is copied from envelopes_info in initRedEnvelopesInfo; with no envelope info it
     * stays null and the request entity gets no room, envelope or user id.
     */
    private String room_id, envelopes_id;
    private RedEnvelopesEntity.DataBean.HongbaoBean envelopes_info;
    /**
     * Opening is allowed only when this is true; otherwise a tap only shows a toast.
     */
    private boolean is_attention;
    private AbsoluteSizeSpan absoluteSizeSpan;//金额字体大小
    private ForegroundColorSpan foregroundColorSpan;//金额字体颜色
    /**
     * A tap on the bottom tips acts only while their text equals this string, and the text is set
     * only after a successful open's avatar fade-in ends.
     */
    private final String RECEIVE_TEXT = "查看领取记录";
    /**
     * Request body for the grab, filled once in initRedEnvelopesInfo and sent unchanged on every
     * try.
     */
    private RobEnvelopesEntity robEnvelopesEntity;
    private Animation redTopAnimation, openBtnHideAnimation, robHeadAnimation;
    /**
     * openTextAnimationIsStart stops a second flip while one is running. openTextAnimationIsRepeat
     * lets only the first repeat send the request. resetOpenButton and showRobHead clear both
     * flags.
     */
    private boolean openTextAnimationIsStart = false;//开启文本是否动画中
    private boolean openTextAnimationIsRepeat = false;//开启文本动画是否：第一遍播放
    private TimeCountUtil timeCountUtil;
    /**
     * Set when the countdown has already reached zero at startCountDown, so the open tap is
     * accepted even if iv_open_text is hidden.
     */
    private boolean is_ok = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LiveUtils.clearLastClickTime();

        robEnvelopesEntity = new RobEnvelopesEntity();

        Bundle arguments = getArguments();
        if (arguments != null) {
            room_id = arguments.getString("room_id");
            envelopes_info = arguments.getParcelable("envelopes_info");
            is_attention = arguments.getBoolean("is_attention");
        }

        // Size 26 in dp (the true argument), used with the red colour span on the amount digits.
        absoluteSizeSpan = new AbsoluteSizeSpan(26, true);
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF2A3C"));

        // The top flap's slide, the open button's fade-out and the avatar's fade-in are built once
        // here and started from openEnvelopesAnim.
        redTopAnimation = AnimUtils.getYTranslateAnimation(1000, 0, -1F);
        openBtnHideAnimation = new AlphaAnimation(1, 0);
        robHeadAnimation = new AlphaAnimation(0, 1);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (null != window) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            ColorDrawable cd = new ColorDrawable(0x000000);
            window.setBackgroundDrawable(cd);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRedEnvelopesInfo();

        // A non-zero DELAY_TIME takes the countdown path; zero shows the open button and its text
        // at once.
        if (TimeCountUtil.DELAY_TIME != 0) {
            startCountDown();
        } else {
            tv_count_down.setVisibility(View.GONE);
            rl_open.setVisibility(View.VISIBLE);
            iv_open_text.setVisibility(View.VISIBLE);
        }

        iv_close.setOnClickListener(this);
        iv_close_none.setOnClickListener(this);
        rl_open.setOnClickListener(this);
        stv_bottom_tips.setOnClickListener(this);

        // Inside BaseLiveActivityK1 the bottom tips start blank; they still receive RECEIVE_TEXT
        // after a successful open.
        if (mContext instanceof BaseLiveActivityK1) {
            stv_bottom_tips.setText("");
        }
    }

    private void startCountDown() {
        long millisInFuture = TimeCountUtil.getMillisInFuture();
        // More than 11,000 ms shows mm:ss over "开抢" at 14sp, e.g. 65,000 gives "01:05\n开抢". From 1
        // to 11,000 ms it shows whole seconds at 18sp, e.g. 9,500 gives "9". Zero or less marks
        // the envelope ready.
        if (millisInFuture > 11000) {

            tv_count_down.setText(formatEnvelopesTime(millisInFuture));
            tv_count_down.setTextSize(14);
        } else if (millisInFuture > 0) {
            tv_count_down.setText(millisInFuture / 1000 + "");
            tv_count_down.setTextSize(18);
        } else {
            is_ok = true;
            iv_open_text.setVisibility(View.VISIBLE);
        }

        // The TimeCountUtil instance then drives the same two views; onDestroyView hands it null
        // views again.
        timeCountUtil = TimeCountUtil.getInstance(TimeCountUtil.getMillisInFuture());
        if (timeCountUtil != null) {
            timeCountUtil.setEnvelopesView(tv_count_down, iv_open_text);
        }

    }

    private void initRedEnvelopesInfo() {
        if (envelopes_info != null) {
            envelopes_id = envelopes_info.getHongbaoid();

            robEnvelopesEntity.setRoom_id(room_id);
            robEnvelopesEntity.setEnvelopes_id(envelopes_id);
            robEnvelopesEntity.setUser_id(UserSession.getUserid());
            //发红包人头像
            LiveUtils.showHeadIcon(envelopes_info.getHeadpho(), cir_mammon_head);
            tv_mammon_name.setText(envelopes_info.getNickname() + "的红包");
        }
        LiveUtils.showHeadIcon(UserSession.getSelfHeadpho(), civ_rob_head);
    }

    @Override
    public void onClick(View v) {

        //防止重复点击
        if (!LiveUtils.isAllowClick()) return;

        switch (v.getId()) {
            case R.id.iv_close://关闭
            case R.id.iv_close_none://关闭
                dismiss();
                break;
            case R.id.rl_open://开启
                // The tap counts as ready if is_ok was set or iv_open_text is not GONE; both
                // refusal branches clear the last click time as onCreate does.
                if (is_ok || iv_open_text.getVisibility() != View.GONE) {

                    if (is_attention) {
                        clickOpenEnvelopes();
                    } else {
                        LiveUtils.clearLastClickTime();
                        ToastUtil.showShortToastCenter("关注主播才能抢红包哦");
                    }
                } else {
                    LiveUtils.clearLastClickTime();
                    ToastUtil.showShortToastCenter("红包开启时间未到");
                }

                break;
            case R.id.stv_bottom_tips://查看领取记录
                // Posts the envelope id so other code can show who received it.
                if (RECEIVE_TEXT.equals(stv_bottom_tips.getText().toString())) {
                    EventBus.getDefault().post(new DoSomethingEven("check_envelopes_detail", envelopes_id));//查看领取详情
                }
                break;
        }
    }

    /**
     * 点击开启红包
     */
    private void clickOpenEnvelopes() {

        // Blocks a second tap while the flip runs, so only one request goes out per try.
        if (openTextAnimationIsStart) return;

        banCancel();

        FlipAnimation animation = new FlipAnimation();
        // The flip loops until resetOpenButton clears it or hideOpenBtn replaces it. The request
        // is tied to the first repeat, so it is sent after one full flip.
        animation.setRepeatCount(Animation.INFINITE);
        rl_open.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                openTextAnimationIsStart = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openTextAnimationIsStart = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (!openTextAnimationIsRepeat) {
                    openTextAnimationIsRepeat = true;
                    robEnvelopes();
                }
            }
        });
    }

    private void robEnvelopes() {
        LiveForAllHttpApi.getInstance().robRedEnvelopes(robEnvelopesEntity, new ReqCallback<RobEnvelopesEntity>() {
            @Override
            public void onSuccess(RobEnvelopesEntity redEnvelopes) {
                if (redEnvelopes == null) {
                    resetOpenButton();
                    return;
                }
                // 0 means the viewer got money; -3 means the envelope ran out before the viewer
                // got any. Other codes reset the button and show the server's message, and -2 also
                // posts gone_envelopes.
                int errno = redEnvelopes.getErrno();
                if (errno == 0) {//抢到

                    DoSomethingEven doSomethingEven = new DoSomethingEven("gone_envelopes");

                    ll_obtain_detail.setVisibility(View.VISIBLE);

                    RobEnvelopesEntity.DataBean data = redEnvelopes.getData();
                    if (data != null) {
                        // For price 88 the text is "88 聊币", with the first two characters set at
                        // 26dp in red; the posted event carries the amount only when data is
                        // present.
                        String price = data.getPrice() + "";
                        if (!TextUtils.isEmpty(price)) {
                            SpannableString spannableString = new SpannableString(price + " 聊币");
                            spannableString.setSpan(absoluteSizeSpan, 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(foregroundColorSpan, 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tv_rob_money.setText(spannableString);

                            doSomethingEven.setRobMoney(price);
                        } else {
                            tv_rob_money.setText("");
                        }
                    }

                    openEnvelopesAnim();

                    EventBus.getDefault().post(doSomethingEven);

                } else if (errno == -3) {//抢完了,且未抢到

                    ll_obtain_detail.setVisibility(View.GONE);
                    tv_none.setVisibility(View.VISIBLE);
                    iv_close_none.setVisibility(View.VISIBLE);
                    // Raises the close-none icon above its sibling views, so it stays tappable
                    // over the opened envelope.
                    iv_close_none.bringToFront();

                    openEnvelopesAnim();

                    EventBus.getDefault().post(new DoSomethingEven("gone_envelopes"));
                } else {

                    resetOpenButton();

                    ToastUtil.showShortToastCenter(redEnvelopes.getContent());

                    if (errno == -2) {
                        EventBus.getDefault().post(new DoSomethingEven("gone_envelopes"));
                    }
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                resetOpenButton();
            }
        });
    }

    /** Closes the dialog, stops the open button's animation and clears the flip flags. */
    private void resetOpenButton() {
        // Clearing the animation ends the infinite flip; resetting both flags lets the next tap
        // start a new flip and a new request.
        easyCancel();
        rl_open.clearAnimation();
        openTextAnimationIsStart = false;
        openTextAnimationIsRepeat = false;
    }

    private void openEnvelopesAnim() {
        // fillAfter keeps the flap at its end position. The listener is attached after
        // startAnimation, and its start callback still arrives because the animation begins on the
        // view's next draw.
        redTopAnimation.setFillAfter(true);
        rl_red_top.startAnimation(redTopAnimation);

        redTopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {//1.上封盖动画开始；2.抢红包人头像显示；3.隐藏开启按钮

                showRobHead();

                hideOpenBtn();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Clears the flip flags, then fades the viewer's avatar in over 300 ms and, when the fade
     * ends, shows the receive-record text and arrow.
     */
    private void showRobHead() {

        openTextAnimationIsStart = false;
        openTextAnimationIsRepeat = false;

        robHeadAnimation.setDuration(300);
        robHeadAnimation.setFillAfter(true);
        civ_rob_head.startAnimation(robHeadAnimation);
        robHeadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                civ_rob_head.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                stv_bottom_tips.setText(RECEIVE_TEXT);//设置文案--查看领取记录 文本
                iv_arrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideOpenBtn() {

        openBtnHideAnimation.setDuration(300);
        openBtnHideAnimation.setFillAfter(true);
        rl_open.startAnimation(openBtnHideAnimation);
        openBtnHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The open button is disabled and removed once faded, so it can't be tapped again;
                // clearAnimation drops the held faded state first.
                rl_open.setEnabled(false);
                rl_open.clearAnimation();
                rl_open.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private String formatEnvelopesTime(long time) {
        // Formatting the duration as a time at GMT with "mm:ss" yields its minutes and seconds
        // within the hour, e.g. 65,000 ms gives "01:05".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String hms = formatter.format(time);
        return hms + "\n开抢";
    }

    @Override
    public void onDestroyView() {
        // Gives the shared timer null views, so it stops updating this dialog's views once they
        // are destroyed.
        if (timeCountUtil != null) {
            timeCountUtil.setEnvelopesView(null, null);
        }
        super.onDestroyView();
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_open_envelopes;
    }

}
