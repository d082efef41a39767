/*
 * The bottom control bar of a call screen, switched between four states by toggling three
 * containers. The states are the in-call control row, the accept panel (a CallAcceptView) and the
 * simulated-invite row. Taps on its buttons become OperationType values passed to one
 * OnControlListener. setOnControlListener also hands that listener to the accept panel, so both
 * surfaces report through the same callback. The listener must be set before the bar can be
 * tapped, because onClick calls it without a check.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.faceunity.ui.MyBeautyControlView;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.ui.widget.CallAcceptView;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.utils.NoDoubleClickUtils;

/**
 * The public image fields let the host change icons directly, while setMicMute and setHandsFree
 * cover the two toggle states.
 */
public class TRTCCallBottomView extends LinearLayout implements View.OnClickListener {
    LinearLayout ll_control_layout;
    LinearLayout layout_close_camera;
    LinearLayout ll_beautifuldetail;
    LinearLayout ll_beauty;
    LinearLayout ll_sendgifts;
    public ImageView iv_loudspeaker;
    public ImageView iv_muted;
    public ImageView iv_beauty;
    public ImageView iv_sendgifts;
    public ImageView iv_packup;
    public ImageView iv_hangup;
    public ImageView iv_close_camera;
    public MyBeautyControlView mybeautyview;
    public CallAcceptView callAcceptView;
    LinearLayout ll_simulater_called;
    ImageView img_reject_simulate_called;
    ImageView img_accept_simulate_called;
    TextView txt_simulate_call_tips;

    private OnControlListener onControlListener;
    public TRTCCallBottomView(Context context) {
        super(context);
        initView();
    }

    public TRTCCallBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TRTCCallBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Control-row children are looked up inside ll_control_layout, so only that subtree is
     * searched, and ll_control_layout must exist in the layout. The accept panel, beauty views and
     * simulated-invite row are looked up from the root. Nine buttons share this view as their
     * click listener, and onClick tells them apart by id.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);
        ll_control_layout = (LinearLayout) findViewById(R.id.ll_control_layout);
        layout_close_camera = (LinearLayout) ll_control_layout.findViewById(R.id.layout_close_camera);
        ll_beauty = (LinearLayout) findViewById(R.id.ll_beauty);
        ll_beautifuldetail = (LinearLayout) findViewById(R.id.ll_beautifuldetail);
        iv_loudspeaker = (ImageView) ll_control_layout.findViewById(R.id.iv_loudspeaker);
        iv_muted = (ImageView) ll_control_layout.findViewById(R.id.iv_muted);
        iv_beauty = (ImageView) ll_control_layout.findViewById(R.id.iv_beauty);
        ll_sendgifts = (LinearLayout) ll_control_layout.findViewById(R.id.ll_sendgifts);
        iv_sendgifts = (ImageView) ll_control_layout.findViewById(R.id.iv_sendgifts);
        iv_packup = (ImageView) ll_control_layout.findViewById(R.id.iv_packup);
        iv_hangup = (ImageView) ll_control_layout.findViewById(R.id.iv_hangup);
        iv_close_camera = (ImageView) ll_control_layout.findViewById(R.id.iv_close_camera);
        callAcceptView = (CallAcceptView) findViewById(R.id.callAcceptView);


        ll_simulater_called = (LinearLayout) findViewById(R.id.ll_simulater_called);
        txt_simulate_call_tips = (TextView) findViewById(R.id.txt_simulate_call_tips);
        img_reject_simulate_called = (ImageView) findViewById(R.id.img_reject_simulate_called);
        img_accept_simulate_called = (ImageView) findViewById(R.id.img_accept_simulate_called);

        mybeautyview = (MyBeautyControlView) findViewById(R.id.mybeautyview);
        iv_loudspeaker.setOnClickListener(this);
        iv_beauty.setOnClickListener(this);
        iv_sendgifts.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        iv_packup.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_close_camera.setOnClickListener(this);
        img_reject_simulate_called.setOnClickListener(this);
        img_accept_simulate_called.setOnClickListener(this);

    }

    /**
     * The call type is passed on to the accept panel before the beauty entries are set. With type
     * 1, both the bar's beauty group and the panel's beauty entry are shown. With any other type,
     * both are hidden. The panel is only touched when its ll_beautiful field was found.
     */
    public void SetCallType(int type) {
        if (callAcceptView != null) {
            callAcceptView.SetCallType(type);
        }

        if (type == 1) {
            if (ll_beauty != null) {
                ll_beauty.setVisibility(View.VISIBLE);
            }
            if (callAcceptView != null && callAcceptView.ll_beautiful != null) {
                callAcceptView.showBeautiful();
            }
        } else {
            if (ll_beauty != null) {
                ll_beauty.setVisibility(View.GONE);
            }
            if (callAcceptView != null && callAcceptView.ll_beautiful != null) {
                callAcceptView.hideBeautiful();
            }
        }
    }


    /**
     * Shows only the simulated-invite row, with its own accept and reject buttons. Both the
     * control row and the accept panel are hidden.
     */
    public void showInviteCalledView() {
        ll_control_layout.setVisibility(GONE);
        callAcceptView.setVisibility(GONE);
        ll_simulater_called.setVisibility(View.VISIBLE);
    }

    public void setInviteCalledTips(String tips) {
        if (txt_simulate_call_tips != null) {
            txt_simulate_call_tips.setText(tips);
        }
    }

    /**
     * Caller side: only the control row is visible.
     */
    public void showCallingView() {
        ll_control_layout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
        ll_simulater_called.setVisibility(GONE);
    }

    /**
     * Callee side after answering: the same visibility as showCallingView, with only the control
     * row showing.
     */
    public void showCalledView() {
        ll_control_layout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
        ll_simulater_called.setVisibility(GONE);
    }

    /**
     * Shows only the accept panel, for an incoming call that has not been answered yet.
     */
    public void showAcceptingView() {
        ll_control_layout.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
        ll_simulater_called.setVisibility(GONE);
    }


    public void hideBeauty() {
        if (ll_beauty != null) {
            ll_beauty.setVisibility(View.GONE);
        }
    }

    public void showBeauty() {
        if (ll_beauty != null) {
            ll_beauty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the whole layout_close_camera container, including its label, rather than just the
     * iv_close_camera icon.
     */
    public void hideCloseCamera() {
        if (layout_close_camera != null) {
            layout_close_camera.setVisibility(View.GONE);
        }
    }

    public void showCloseCamera() {
        if (layout_close_camera != null) {
            layout_close_camera.setVisibility(View.VISIBLE);
        }
    }

    public void hideSendGiftView() {
        if (ll_sendgifts != null) {
            ll_sendgifts.setVisibility(View.GONE);
        }
    }

    public void showSendGiftView() {
        if (ll_sendgifts != null) {
            ll_sendgifts.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only swaps the drawable. The actual microphone state is changed by whoever handles
     * OperationType.Muted.
     */
    public void setMicMute(boolean isMuted) {
        if (iv_muted != null) {
            if (isMuted) {
                iv_muted.setImageResource(R.drawable.ic_call_mute_selected);
            } else {
                iv_muted.setImageResource(R.drawable.ic_call_mute_nomal);
            }
        }
    }

    /**
     * Only swaps the speaker drawable to match the state passed in. It does not switch audio
     * routing.
     */
    public void setHandsFree(boolean isHandsFree) {
        if (iv_loudspeaker != null) {
            if (isHandsFree == true) {
                iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);
            } else {
                iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A click is dropped whenever NoDoubleClickUtils reports it as a repeat for the same view
        // id, so a fast double tap on hang-up or accept sends one operation.
        if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_reject_simulate_called:
                onControlListener.onControl(OperationType.SimulaterReject);
                break;
            case R.id.img_accept_simulate_called:
                onControlListener.onControl(OperationType.SimulaterAccept);
                break;
            case R.id.iv_loudspeaker:
                onControlListener.onControl(OperationType.LoudSpeaker);
                break;
            case R.id.iv_beauty:
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_muted:
                onControlListener.onControl(OperationType.Muted);
                break;
            case R.id.iv_close_camera:
                onControlListener.onControl(OperationType.CloseCamear);
                break;
            case R.id.iv_packup:
                onControlListener.onControl(OperationType.Packup);
                break;
            case R.id.iv_sendgifts:
                onControlListener.onControl(OperationType.SendGift);
                break;
            case R.id.iv_hangup:
                onControlListener.onControl(OperationType.Hangup);
                break;
            // Ids not handled here, such as the accept panel's buttons, are ignored, because that
            // panel reports to the listener itself.
            default:
                break;
        }
    }

    /**
     * The listener is also handed to callAcceptView, which must already be inflated. This is why
     * the bar should be set up with a listener right after construction.
     */
    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
        callAcceptView.setOnControlListener(onControlListener);
    }
}
