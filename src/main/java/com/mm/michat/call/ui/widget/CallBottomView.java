/*
 * Builds the bottom control bar of a call screen and switches it between three panels: the row of
 * call controls, the accept panel held in callAcceptView, and a panel with a tip text plus accept
 * and reject buttons for a simulated incoming call. Each button click becomes one OperationType
 * value passed to a single OnControlListener, which setOnControlListener also hands to the accept
 * panel. The speaker and mute buttons then refresh their icons from the CallControl given by
 * setCallControl, so that object must be set before those buttons are tapped.
 */
package com.mm.michat.call.ui.widget;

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
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OperationType;

public class CallBottomView extends LinearLayout implements View.OnClickListener {
    private OnControlListener onControlListener;
    /**
     * Holds the speaker and microphone state that onClick reads after notifying the listener; this
     * class only reads it and never changes it.
     */
    private CallControl callControl;
    public ImageView iv_loudspeaker;
    public ImageView iv_muted;
    public ImageView iv_beauty;
    public ImageView iv_packup;
    public ImageView iv_hangup;
    public ImageView iv_sendgifts;
    public ImageView iv_close_camera;

    //全屏测试模式拨打电话状态显示和接听/取消
    LinearLayout ll_control_layout,layout_close_camera;
    public CallAcceptView callAcceptView;
    LinearLayout ll_simulater_called;
    TextView txt_simulate_call_tips;
    ImageView img_reject_simulate_called;
    ImageView img_accept_simulate_called;

    //美颜
    LinearLayout ll_beauty;
    public MyBeautyControlView mybeautyview;
    LinearLayout ll_beautifuldetail, ll_sendgifts;


    public CallBottomView(Context context) {
        super(context);
        initView();
    }

    public CallBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);

        ll_control_layout = (LinearLayout) findViewById(R.id.ll_control_layout);
        // The camera switch row and the control buttons are searched for inside ll_control_layout,
        // so hiding that layout hides all of them at once.
        layout_close_camera  = (LinearLayout) ll_control_layout.findViewById(R.id.layout_close_camera);
        ll_beauty = (LinearLayout) findViewById(R.id.ll_beauty);
        ll_beautifuldetail= (LinearLayout) findViewById(R.id.ll_beautifuldetail);
        iv_loudspeaker = (ImageView) ll_control_layout.findViewById(R.id.iv_loudspeaker);
        iv_muted = (ImageView) ll_control_layout.findViewById(R.id.iv_muted);
        iv_beauty = (ImageView) ll_control_layout.findViewById(R.id.iv_beauty);
        ll_sendgifts = (LinearLayout) ll_control_layout.findViewById(R.id.ll_sendgifts);
        iv_sendgifts = (ImageView) ll_control_layout.findViewById(R.id.iv_sendgifts);
        iv_packup = (ImageView) ll_control_layout.findViewById(R.id.iv_packup);
        iv_hangup = (ImageView) ll_control_layout.findViewById(R.id.iv_hangup);
        iv_close_camera = (ImageView) ll_control_layout.findViewById(R.id.iv_close_camera);

        callAcceptView= (CallAcceptView) findViewById(R.id.callAcceptView);
        ll_simulater_called = (LinearLayout) findViewById(R.id.ll_simulater_called);
        txt_simulate_call_tips= (TextView) findViewById(R.id.txt_simulate_call_tips);
        img_reject_simulate_called = (ImageView) findViewById(R.id.img_reject_simulate_called);
        img_accept_simulate_called = (ImageView) findViewById(R.id.img_accept_simulate_called);

        mybeautyview = (MyBeautyControlView) findViewById(R.id.mybeautyview);

        // Every clickable child shares this view as its listener, and onClick tells the clicks
        // apart by view id.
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

    //判断是语音还是视频,0:语音 1:视频
    public void SetCallType(int type ){
        // The accept panel gets the same type, so both panels agree on whether beauty options
        // apply; any value other than 1 counts as voice here, so for example type 0 hides
        // ll_beauty and the accept panel's beauty section.
        if(callAcceptView!=null)
            callAcceptView.SetCallType(type);
        if (type == 1) {
            if (ll_beauty  != null)
                ll_beauty .setVisibility(VISIBLE);
            if(callAcceptView!=null&&callAcceptView.ll_beautiful!=null)
                callAcceptView.showBeautiful();
        }else {
            if (ll_beauty  != null)
                ll_beauty .setVisibility(GONE);
            if(callAcceptView!=null&& callAcceptView.ll_beautiful!=null)
                callAcceptView.hideBeautiful();
        }
    }

    /**
     * Shows only the simulated incoming-call panel; the control row and accept panel are hidden,
     * so the only buttons left are the simulated accept and reject.
     */
    public void showInviteCalledView(){
        ll_control_layout.setVisibility(GONE);
        callAcceptView.setVisibility(GONE);
        ll_simulater_called.setVisibility(VISIBLE);
    }

    public void setInviteCalledTips(String text){
        if(txt_simulate_call_tips!=null)
            txt_simulate_call_tips.setText(text);
    }

    /**
     * showCallingView and showCalledView set the same visibility: control row shown, the other two
     * panels hidden.
     */
    public void showCallingView(){
        ll_control_layout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
        ll_simulater_called.setVisibility(GONE);
    }

    public void showCalledView(){
        ll_control_layout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
        ll_simulater_called.setVisibility(GONE);
    }

    /**
     * Shows only the accept panel, whose own buttons report to the listener passed on in
     * setOnControlListener.
     */
    public void showAcceptingView(){
        ll_control_layout.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
        ll_simulater_called.setVisibility(GONE);
    }

    /**
     * Changes only the camera switch row; the rest of the control row keeps its visibility.
     */
    public void hideCloseCamera(){
        if(layout_close_camera!=null)
            layout_close_camera.setVisibility(GONE);
    }

    public void showCloseCamera(){
        if(layout_close_camera!=null)
            layout_close_camera.setVisibility(VISIBLE);
    }

    public void hideSendGiftView(){
        if(ll_sendgifts!=null)
            ll_sendgifts.setVisibility(GONE);
    }

    public void showSendGiftView(){
        if(ll_sendgifts!=null)
            ll_sendgifts.setVisibility(VISIBLE);
    }

    /**
     * Changes only the icon and does not notify the listener, so the caller can bring the button
     * in line with a mute state that was set elsewhere.
     */
    public void setMicMute(boolean mute){
        if(iv_muted!=null) {
            if (mute) {
                iv_muted.setImageResource(R.drawable.ic_call_mute_selected);
            } else {
                iv_muted.setImageResource(R.drawable.ic_call_mute_nomal);
            }
        }
    }

    /**
     * Like setMicMute, this only picks the speaker icon and raises no control event.
     */
    public void setHandsFree(boolean handfree){
        if(iv_loudspeaker!=null) {
            if (handfree) {
                iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);
            } else {
                iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing, and the icons below are not refreshed either.
        if (onControlListener == null) return;
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                // The listener is called first so that the icon chosen next reflects the speaker
                // state after the listener has acted on the click.
                onControlListener.onControl(OperationType.LoudSpeaker);
                if(callControl.isSpeaker()){
                    iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_selected);
                }else{
                    iv_loudspeaker.setImageResource(R.drawable.ic_call_speaker_nomal);
                }
                break;

            case R.id.iv_muted:
                // Same order as the speaker case: notify first, then choose the icon from the
                // microphone state in callControl.
                onControlListener.onControl(OperationType.Muted);
                if(callControl.isMicEnalbe()){
                    iv_muted.setImageResource(R.drawable.ic_call_mute_selected);
                }else{
                    iv_muted.setImageResource(R.drawable.ic_call_mute_nomal);
                }
                break;

            // The remaining buttons only forward their operation; any change to what is shown is
            // left to the listener.
            case R.id.iv_beauty:
                onControlListener.onControl(OperationType.Beauty);
                break;

            case R.id.iv_hangup:
                onControlListener.onControl(OperationType.Hangup);
                break;

            case R.id.iv_packup:
                onControlListener.onControl(OperationType.Packup);
                break;

            case R.id.iv_sendgifts:
                onControlListener.onControl(OperationType.SendGift);
                break;

            case R.id.iv_close_camera:
                onControlListener.onControl(OperationType.CloseCamear);
                break;

            // The simulated call buttons report their own operations, separate from the accept
            // panel's buttons.
            case R.id.img_reject_simulate_called:
                onControlListener.onControl(OperationType.SimulaterReject);
                break;

            case R.id.img_accept_simulate_called:
                onControlListener.onControl(OperationType.SimulaterAccept);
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
        // callAcceptView comes from the inflated layout, and passing the listener on means its
        // clicks reach the same handler as this bar's buttons.
        this.callAcceptView.setOnControlListener(onControlListener);
    }
}
