/*
 * The top bar of a video call, showing the other party's avatar and name, a follow button, a
 * camera-switch button and a call-status line. Several bindData overloads fill the avatar and name
 * from different user sources, including an invite record, two call-parameter models and a JSON
 * string. Each overload loads the avatar through the same Glide request chain. Show and hide
 * helpers switch between invite mode, where the user block is hidden, and normal mode. Taps on the
 * follow and camera buttons are sent to an OnControlListener, which must be set before they can be
 * clicked.
 */
package com.mm.michat.trtc.callvideo.videolayout;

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
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.utils.StringUtil;

import org.json.JSONObject;

public class TRTCCallVideoTopView extends LinearLayout implements View.OnClickListener {
    private RelativeLayout ll_call_layout;
    private LinearLayout ll_topuserinfo;
    private TextView tv_name;
    private CircleImageView civ_userhead;
    private RoundButton rb_follow;
    private ImageView iv_changecamera;
    private TextView tv_call_state;
    private OnControlListener onControlListener;

    public TRTCCallVideoTopView(Context context) {
        super(context);
        initView();
    }

    public TRTCCallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TRTCCallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * iv_changecamera and rb_follow are dereferenced right away, so the layout must contain both.
     * The other fields are only read by later methods.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        ll_call_layout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        ll_topuserinfo=(LinearLayout) findViewById(R.id.ll_topuserinfo);
        tv_name=(TextView) findViewById(R.id.tv_name);
        civ_userhead=(CircleImageView) findViewById(R.id.civ_userhead);
        rb_follow=(RoundButton) findViewById(R.id.rb_follow);
        tv_call_state=(TextView)findViewById(R.id.tv_call_state);
        iv_changecamera=(ImageView)findViewById(R.id.iv_changecamera);
        iv_changecamera.setOnClickListener(this);
        rb_follow.setOnClickListener(this);
    }

    /**
     * Invite mode hides the user info block but keeps the status text visible.
     */
    public void showInviteCallModeView(){
        ll_topuserinfo.setVisibility(GONE);
        tv_call_state.setVisibility(View.VISIBLE);

    }

    public void showNormalCallModeView(){
        ll_topuserinfo.setVisibility(VISIBLE);

        tv_call_state.setVisibility(View.VISIBLE);
    }

    /**
     * This is the only overload that also makes the user info block visible. An empty nickname
     * falls back to the user number, so the name line is never left unset.
     */
    public void bindData(InviteCalledUserInfo usernumber) {
        if (usernumber == null) {
            return;
        }
        ll_topuserinfo.setVisibility(VISIBLE);
        if (!StringUtil.isEmpty(usernumber.getHeadUrl())) {
            // This Glide chain bypasses the memory cache and stores the downloaded source on disk.
            // It skips the fade-in and loads at high priority. An empty URL keeps whatever avatar
            // is already shown.
            Glide.with(getContext()).load(usernumber.getHeadUrl())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH).into(civ_userhead);
        }
        if (!StringUtil.isEmpty(usernumber.getNickName())) {
            tv_name.setText(usernumber.getNickName());
        } else {
            tv_name.setText(usernumber.getUserNum());
        }


    }

    /**
     * Unlike the InviteCalledUserInfo overload, this leaves the block's visibility alone. An empty
     * nickname leaves the previous name on screen instead of falling back to a number.
     */
    public void bindData(ReverseUserListInfoModel agoraSharInfo) {
        if (agoraSharInfo == null){
            return;
        }
        if (!StringUtil.isEmpty(agoraSharInfo.headpho)) {
            Glide.with(getContext()).load(agoraSharInfo.headpho)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH).into(civ_userhead);
        }
        if (!StringUtil.isEmpty(agoraSharInfo.nickname)) {
            tv_name.setText(agoraSharInfo.nickname);
        }
    }

    /**
     * Works the same way as the ReverseUserListInfoModel overload, reading the public headpho and
     * nickname fields.
     */
    public void bindData(SendCallCustomParam agoraSharInfo) {
        if (agoraSharInfo == null){
            return;
        }
        if (!StringUtil.isEmpty(agoraSharInfo.headpho)) {
            Glide.with(getContext()).load(agoraSharInfo.headpho)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH).into(civ_userhead);
        }
        if (!StringUtil.isEmpty(agoraSharInfo.nickname)) {
            tv_name.setText(agoraSharInfo.nickname);
        }
    }
    /**
     * Expects a JSON object string. The keys smallheadpho, nickname and usernum are each optional,
     * and a missing key leaves an empty string. For {"nickname":"","usernum":"123"} the name shows
     * 123 and the avatar is left unchanged. If the text is not valid JSON, the exception is
     * swallowed and nothing on screen changes.
     */
    public void bindData(String usernumber) {
        String headpho ="";
        String nickname="";
        String userNum="";
        try {
            JSONObject jsonObject = new JSONObject(usernumber);
            if (jsonObject.has("smallheadpho")) {
                headpho = jsonObject.getString("smallheadpho");
            }
            if (jsonObject.has("nickname")) {
                nickname = jsonObject.getString("nickname");
            }
            if (jsonObject.has("usernum")) {
                userNum = jsonObject.getString("usernum");
            }
            if (!StringUtil.isEmpty(headpho)) {
                Glide.with(getContext()).load(headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH).into(civ_userhead);
            }
            if (!StringUtil.isEmpty(nickname)) {
                tv_name.setText(nickname);
            } else {
                tv_name.setText(userNum);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Replaces the avatar with the bundled user_mysterious_pic drawable, used while the caller is
     * shown as unknown.
     */
    public void setInviteCallTopHeadPho() {
        Glide.with(getContext()).load(R.drawable.user_mysterious_pic)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .priority(Priority.HIGH).into(civ_userhead);
    }


    public void hideFollowView() {
        if (rb_follow != null) {
            rb_follow.setVisibility(View.GONE);
        }
    }

    public void showFollowView() {
        if (rb_follow != null) {
            rb_follow.setVisibility(View.VISIBLE);
        }
    }

    public void hideChangeCamera() {
        if (iv_changecamera != null) {
            iv_changecamera.setVisibility(View.GONE);
        }
    }

    public void showChangeCamera() {
        if (iv_changecamera != null) {
            iv_changecamera.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True shows the camera switch and false hides it, for example for the side that owns the
     * local camera. This variant has no null check, so iv_changecamera must already be set.
     */
    public  void setCamearImageVisiable(boolean isMine){
        if (isMine){
            iv_changecamera.setVisibility(VISIBLE);
        }else {
            iv_changecamera.setVisibility(GONE);
        }
    }

    /**
     * Also forces the status line visible, so a prior hide is undone by the next status update.
     */
    public void setCallStatus(String callState) {
        if (tv_call_state != null) {
            tv_call_state.setVisibility(View.VISIBLE);
            tv_call_state.setText(callState);
        }
    }

    /**
     * The color is applied once and stays for later setCallStatus texts, because nothing here
     * resets it.
     */
    public void setCallStatusColor() {
        if (tv_call_state != null) {
            tv_call_state.setTextColor(getResources().getColor(R.color.btn_red_hover));
        }
    }


    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    /**
     * There is no repeat-tap filter here, unlike the bottom bar. Each tap on camera switch or
     * follow reaches the listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
}
