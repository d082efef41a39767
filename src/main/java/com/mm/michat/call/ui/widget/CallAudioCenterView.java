/*
 * Centre area of a call screen, showing the peer's avatar and name, a call-state line, an optional
 * price line and a tips line. bindData fills the avatar and name from SendCallCustomParam, and the
 * setters update the other lines independently. txt_audio_system_tips is public so the host can
 * write to it directly.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.utils.StringUtil;

public class CallAudioCenterView extends RelativeLayout {

    RoundImageView rivAudiopho;
    TextView tvNickname;
    TextView tvCallState;
    TextView tv_call_price;
    TextView tv_call_tips;
    public TextView txt_audio_system_tips;
    /**
     * Log tag taken from the runtime class name, so subclasses log under their own name.
     */
    String TAG = getClass().getSimpleName();

    public CallAudioCenterView(Context context) {
        super(context);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_center, this);
        rivAudiopho = (RoundImageView) findViewById(R.id.riv_audiopho);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvCallState = (TextView) findViewById(R.id.tv_call_state);
        tv_call_price = (TextView) findViewById(R.id.tv_call_price);
        tv_call_tips = (TextView) findViewById(R.id.tv_call_tips);
        txt_audio_system_tips = (TextView) findViewById(R.id.txt_audio_system_tips);
    }

    /**
     * A null param leaves every view unchanged.
     */
    public void bindData(SendCallCustomParam sendCallCustomParam) {
        if (sendCallCustomParam != null) {
            // A non-empty URL is loaded through Glide, skipping the memory cache, caching the
            // source on disk and using head_default on error; an empty URL sets head_default at
            // once.
            if (!StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                Log.i(TAG, "sendCallCustomParam.headpho = " + sendCallCustomParam.headpho);
                Glide.with(getContext())
                        .load(sendCallCustomParam.headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(rivAudiopho);
            } else {
                rivAudiopho.setImageResource(R.drawable.head_default);
                Log.i(TAG, "sendCallCustomParam.headpho is empty ");
            }

            if (!StringUtil.isEmpty(sendCallCustomParam.nickname)) {
                tvNickname.setText(sendCallCustomParam.nickname);
            } else {
                // Falls back to usernum; if both are empty, the name keeps its old text.
                if (!StringUtil.isEmpty(sendCallCustomParam.usernum)) {
                    tvNickname.setText(sendCallCustomParam.usernum);
                }
            }
        }

    }

    /**
     * With two overloads, a String argument picks the String version by Java overload resolution,
     * while other CharSequences such as Spanned text come here; both write only if the view was
     * found.
     */
    public void setCallStatus(CharSequence status) {
        if (tvCallState != null) {
            tvCallState.setText(status);
        }

    }

    public void setCallStatus(String status) {
        if (tvCallState != null) {
            tvCallState.setText(status);
        }

    }

    /**
     * When StringUtil.isEmpty reports the text empty, the price line is hidden with GONE so it
     * takes no space.
     */
    public void setCallPrice(CharSequence status) {
        if (!StringUtil.isEmpty(status)) {
            tv_call_price.setVisibility(VISIBLE);
            tv_call_price.setText(status);
        } else {
            tv_call_price.setVisibility(GONE);
        }
    }

    /**
     * Unlike setCallPrice, this makes the tips line visible even when status is empty.
     */
    public void setCallTips(CharSequence status) {
        tv_call_tips.setVisibility(VISIBLE);
        tv_call_tips.setText(status);

    }
}
