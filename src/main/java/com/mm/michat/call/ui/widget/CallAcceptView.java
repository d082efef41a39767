/*
 * Button bar for an incoming call. Four image buttons (quick reply, beauty, answer and reject)
 * each forward one OperationType to the OnControlListener that the host sets. SetCallType switches
 * the answer icon between video and audio, and hideBeautiful and showBeautiful toggle the beauty
 * row. Every constructor calls initView, which looks up the views once.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OperationType;

public class CallAcceptView extends LinearLayout implements View.OnClickListener {


    public ImageView iv_quickreply;
    public ImageView iv_beautiful;
    public LinearLayout ll_beautiful;

    /**
     * Does nothing if the layout had no ll_beautiful view.
     */
    public void hideBeautiful(){
        if (ll_beautiful != null){
            ll_beautiful.setVisibility(GONE);
        }
    }
    public void showBeautiful(){
        if (ll_beautiful != null){
            ll_beautiful.setVisibility(VISIBLE);
        }
    }
    private ImageView iv_answer;
    private ImageView iv_reject;
    private RoundButton rb_discount;
    public LinearLayout ll_accepted_layout;
    private OnControlListener onControlListener;
    private CallControl callControl;

    public CallAcceptView(Context context) {
        super(context);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_accept_layout, this);
        ll_accepted_layout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        ll_beautiful = (LinearLayout) findViewById(R.id.ll_beautiful);
        iv_quickreply = (ImageView) findViewById(R.id.iv_quickreply);
        iv_beautiful = (ImageView) findViewById(R.id.iv_beautiful);
        iv_answer = (ImageView) findViewById(R.id.iv_answer);
        iv_reject = (ImageView) findViewById(R.id.iv_reject);
        rb_discount = (RoundButton) findViewById(R.id.rb_discount);

        iv_quickreply.setOnClickListener(this);
        iv_beautiful.setOnClickListener(this);
        iv_answer.setOnClickListener(this);
        iv_reject.setOnClickListener(this);
    }

    /**
     * Only 1 selects the video answer icon; any other value, including 0 or a negative number,
     * gets the audio icon.
     */
    public void SetCallType(int mCallType) {
        // 1 表示视频通话
        if (1 == mCallType) {
            if (iv_answer != null) {
                iv_answer.setImageResource(R.drawable.ic_call_answervideo);
            }
        } else {
            if (iv_answer != null) {
                iv_answer.setImageResource(R.drawable.ic_call_answeraudio);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to one OperationType; other ids are ignored, and rb_discount never
        // gets this listener. The listener is called directly, so setOnControlListener has to be
        // called before the buttons can be tapped.
        switch (v.getId()) {
            case R.id.iv_quickreply:
                onControlListener.onControl(OperationType.QuickReply);
                break;
            case R.id.iv_beautiful:
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_answer:
                onControlListener.onControl(OperationType.Accept);
                break;
            case R.id.iv_reject:
                onControlListener.onControl(OperationType.Reject);
                break;
        }
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }
}
