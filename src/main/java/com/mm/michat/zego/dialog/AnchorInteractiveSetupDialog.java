/*
 * Shows a bottom dialog of interaction settings for an anchor. The introduction text opens a rules
 * web page, the link button toggles link mode, and the PK button opens AnchorListDialog only when
 * the anchor is approved. Link state is kept in the static LiveConstants.anchorLinkSwitch, which
 * the button label reads when the dialog is built. A toggle first asks the server through
 * LiveForAllHttpApi. Only on success does it flip the shared value and label, broadcast the new
 * value with ZegoMessage, and show the server's message.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.callback.LiveMsgCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.json.JSONObject;

public class AnchorInteractiveSetupDialog extends Dialog implements View.OnClickListener {

    String TAG = getClass().getSimpleName();

    private Context mContext;

    /**
     * Page opened by the introduction text, passed on to the web view screen as given.
     */
    String url = "";

    //底部的view
    TextView txt_hudong_introduce;      //互动介绍
    RoundButton btn_link_switch;           //开启连麦Button
    RoundButton btn_pk_switch;

    //true申请通过
    boolean start_status;

    /**
     * status decides whether the PK button opens the anchor list or only shows a toast; url is
     * kept for the introduction link.
     */
    public AnchorInteractiveSetupDialog(Context context, int theme,String url, boolean status) {
        super(context, theme);

        this.mContext = context;
        this.url = url;
        this.start_status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.anchor_interactive_set, null);
        setContentView(inflate);
        // getLayoutParams relies on setContentView having attached the view first; the view
        // inflated without a parent has no parameters before that.
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        //如果手机高度像素小于2000,高度为原来的0.55,否则为0.45
        if(mContext.getResources().getDisplayMetrics().heightPixels<2000) {
            // Example: a 1920-pixel-tall screen gets (int)(1920 * 0.55) = 1056 pixels, and a
            // 2400-pixel one gets (int)(2400 * 0.45) = 1080.
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.55);
        }else{
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.45);
        }
        inflate.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initView();
    }

    void initView() {
        txt_hudong_introduce = (TextView) findViewById(R.id.txt_hudong_introduce);
        btn_link_switch = (RoundButton) findViewById(R.id.btn_link_switch);
        btn_pk_switch = (RoundButton) findViewById(R.id.btn_pk_switch);
        txt_hudong_introduce.setOnClickListener(this);
        btn_link_switch.setOnClickListener(this);
        btn_pk_switch.setOnClickListener(this);
        // The label follows the shared static switch: 1 shows the close-link text, and any other
        // value shows the open-link text.
        if (LiveConstants.anchorLinkSwitch == 1) {
            btn_link_switch.setText("关闭连麦");
        } else {
            btn_link_switch.setText("开启连麦");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_hudong_introduce:
                // Opens the rules page titled 玩法说明 with the url given at construction; this dialog
                // stays open.
                UserIntentManager.navToWebViewActivity(null,"玩法说明",url,mContext,null );

                break;
            case R.id.btn_link_switch:
                setBtn_link_switch();
                break;
            case R.id.btn_pk_switch:
                // Only an approved anchor gets the anchor list. It is built with the activity's
                // room ID, which requires mContext to be a ZegoLiveActivity, and this dialog
                // closes once the list is shown.
                if(start_status) {
                    AnchorListDialog anchorListDialog = new AnchorListDialog(mContext, R.style.BottomDialogEx, ((ZegoLiveActivity) mContext).mRoomID);
                    anchorListDialog.show();
                    dismiss();
                }else {
                    ToastUtil.showShortToastCenter("您还没审核通过,通过了才能玩哦");
                }
                break;
        }
    }

    void setBtn_link_switch() {
        // Requests the opposite state: 1 becomes 2, and 2 or any other value becomes 1.
        int live_link_set = LiveConstants.anchorLinkSwitch == 1 ? 2 : 1;
        LiveForAllHttpApi.getInstance().live_link_swtich(live_link_set, new ReqCallback<String>() {

            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "setBtn_link_switch  onSuccess data = " + data);

                // The shared switch and label flip only after the server succeeds, and a value
                // other than 1 or 2 stays unchanged. The resulting value is then broadcast with
                // sendLinkSetup, whose outcome is only logged.
                if(LiveConstants.anchorLinkSwitch == 1){
                    LiveConstants.anchorLinkSwitch = 2 ;
                    btn_link_switch.setText("开启连麦");
                }else if(LiveConstants.anchorLinkSwitch == 2){
                    LiveConstants.anchorLinkSwitch = 1 ;
                    btn_link_switch.setText("关闭连麦");
                }
                // 10003: 连麦设置消息类型
                ZegoMessage.getInstance().sendLinkSetup(10003, LiveConstants.anchorLinkSwitch, new LiveMsgCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        Log.i(TAG, "sendLinkSetup onSuccess");
                    }

                    @Override
                    public void onError(String requestId, int errorCode, String msg) {
                        Log.i(TAG, "sendLinkSetup onError");
                    }
                });

                // The toast shows the response's "content" field. A body that is not a JSON object
                // is printed and skipped, after the switch has already changed.
                try {
                    JSONObject obj = new JSONObject(data);
                    if(obj.has("content")){
                        ToastUtil.showShortToastCenter(obj.getString("content"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String message) {
                // On failure the switch and label keep their previous values, and the server's
                // message is shown.
                Log.i(TAG, "setBtn_link_switch  onFail  error =  message = " + message);
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    protected void onStop() {
        // Stopping the dialog only logs; it leaves no request or state to clear.
        super.onStop();
        Log.i(TAG, "onStop");

    }

}
