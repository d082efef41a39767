/*
 * Builds the top bar of a video call screen: the other user's avatar and name, a call status text,
 * a follow button and a camera switch button. There are two ways to fill the avatar and name:
 * bindData with an InviteCalledUserInfo for invite calls and bindData with a SendCallCustomParam
 * for calls this side starts, while setInviteCallTopHeadPho puts a fixed local picture in the
 * avatar instead. Taps on camera switch and follow become ChangeCamera and Follow operations for
 * the OnControlListener. The show and hide methods only change visibility and keep no state of
 * their own.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.utils.StringUtil;

public class CallVideoTopView extends LinearLayout implements View.OnClickListener {
    private OnControlListener onControlListener;
    private CallControl callControl;
    private RelativeLayout ll_call_layout;
    private RoundButton rb_follow;
    private LinearLayout ll_topuserinfo;
    private CircleImageView civ_userhead;
    private ImageView iv_changecamera;
    private TextView tv_name, tv_call_state;

    public CallVideoTopView(Context context) {
        super(context);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached under this view, and only the camera switch and follow button get
        // click handling.
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        ll_call_layout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        ll_topuserinfo = (LinearLayout) findViewById(R.id.ll_topuserinfo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        civ_userhead = (CircleImageView) findViewById(R.id.civ_userhead);
        rb_follow = (RoundButton) findViewById(R.id.rb_follow);
        tv_call_state = (TextView) findViewById(R.id.tv_call_state);
        iv_changecamera = (ImageView) findViewById(R.id.iv_changecamera);

        iv_changecamera.setOnClickListener(this);
        rb_follow.setOnClickListener(this);
    }

    /**
     * Invite mode hides the avatar and name block but keeps the status line visible.
     */
    public void showInviteCallModeView() {
        ll_topuserinfo.setVisibility(GONE);
        tv_call_state.setVisibility(VISIBLE);
    }

    /**
     * Normal mode shows both the user block and the status line.
     */
    public void showNormalCallModeView() {
        ll_topuserinfo.setVisibility(VISIBLE);
        tv_call_state.setVisibility(VISIBLE);
    }

    /**
     * 邀请呼叫绑定数据
     */
    public void bindData(InviteCalledUserInfo inviteCalledUserInfo) {
        // A null argument leaves the whole bar unchanged.
        if (inviteCalledUserInfo == null) return;
        // The user block is made visible here because invite mode may have hidden it before the
        // data arrived.
        ll_topuserinfo.setVisibility(VISIBLE);
        if (!StringUtil.isEmpty(inviteCalledUserInfo.getHeadUrl())) {
            // The image is decoded as a bitmap, skips the memory cache, keeps the source on disk,
            // and loads at high priority without a fade; with an empty URL the current avatar
            // stays.
            Glide.with(this.getContext()).load(inviteCalledUserInfo.getHeadUrl())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(civ_userhead);
        }
        if (!StringUtil.isEmpty(inviteCalledUserInfo.getNickName())) {
            tv_name.setText(inviteCalledUserInfo.getNickName());
        } else {
            // When the nickname is empty, the user number is shown so the name line is never left
            // blank.
            tv_name.setText(inviteCalledUserInfo.getUserNum());
        }
    }

    /**
     * 主动通话绑定数据
     *
     * @param callCustomParam
     */
    public void bindData(SendCallCustomParam callCustomParam) {
        // Unlike the invite overload, this one leaves the user block's visibility alone and keeps
        // the old name when the nickname is empty.
        if (callCustomParam == null) return;
        if (!StringUtil.isEmpty(callCustomParam.headpho)) {
            Glide.with(this.getContext()).load(callCustomParam.headpho)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(civ_userhead);
        }
        if (!StringUtil.isEmpty(callCustomParam.nickname)) {
            tv_name.setText(callCustomParam.nickname);
        }
    }

    /**
     * Replaces whatever avatar is loaded with a bundled drawable, using the same disk and priority
     * settings as the network loads.
     */
    public void setInviteCallTopHeadPho() {
        Glide.with(this.getContext()).load(R.drawable.user_mysterious_pic)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .priority(Priority.HIGH)
                .into(civ_userhead);
    }

    public void hideFollowView() {
        if (rb_follow != null)
            rb_follow.setVisibility(GONE);
    }

    public void showFollowView() {
        if (rb_follow != null)
            rb_follow.setVisibility(VISIBLE);
    }

    public void hideChangeCamera() {
        if (iv_changecamera != null)
            iv_changecamera.setVisibility(GONE);
    }

    public void showChangeCamera() {
        if (iv_changecamera != null)
            iv_changecamera.setVisibility(VISIBLE);
    }

    /**
     * Setting a status always makes the line visible, even if it was hidden before.
     */
    public void setCallStatus(String status) {
        if (tv_call_state != null) {
            tv_call_state.setVisibility(VISIBLE);
            tv_call_state.setText(status);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnControlListener has supplied a listener.
        if (onControlListener == null) return;
        switch (v.getId()) {
            case R.id.iv_changecamera:
                onControlListener.onControl(OperationType.ChangeCamera);
                break;
            case R.id.rb_follow:
                onControlListener.onControl(OperationType.Follow);
                break;
            default:
                break;
        }
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    /**
     * 设置控制按钮点击监听
     *
     * @param onControlListener
     */
    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    /**
     * Does the same as showChangeCamera and hideChangeCamera, chosen by one boolean.
     */
    public void setCamearImageVisiable(boolean show) {
        if (show) {
            iv_changecamera.setVisibility(VISIBLE);
        } else {
            iv_changecamera.setVisibility(GONE);
        }
    }
}
