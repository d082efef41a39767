/*
 * An incoming-call answer panel that inflates view_call_accept_layout into itself and exposes its
 * buttons as public fields, so the hosting screen attaches its own click handlers. The host then
 * switches the answer icon by call type and shows or hides the beauty entry. All three
 * constructors end in the same initView, so the fields are filled whether the view is built in
 * code or from XML.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;

public class TRTCCallAcceptView extends LinearLayout {
    public LinearLayout ll_accepted_layout;
    public LinearLayout ll_beautiful;
    public ImageView iv_quickreply;
    public ImageView iv_beautiful;
    public ImageView iv_answer;
    public ImageView iv_reject;

    public TRTCCallAcceptView(Context context) {
        super(context);
        initView();
    }

    public TRTCCallAcceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TRTCCallAcceptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is attached to this view as its root, so each findViewById below searches the
     * inflated children. An id missing from the layout leaves its field null, which the null
     * checks in the methods below tolerate.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_accept_layout, this);
        ll_accepted_layout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        ll_beautiful = (LinearLayout) findViewById(R.id.ll_beautiful);
        iv_quickreply = (ImageView) findViewById(R.id.iv_quickreply);
        iv_beautiful = (ImageView) findViewById(R.id.iv_beautiful);
        iv_answer = (ImageView) findViewById(R.id.iv_answer);
        iv_reject = (ImageView) findViewById(R.id.iv_reject);

    }

    /**
     * Type 1 sets the video answer drawable on iv_answer. Any other value, including 0, sets the
     * audio one.
     */
    public void SetCallType(int type) {

        if (type == 1) {
            if (iv_answer != null) {
                iv_answer.setImageResource(R.drawable.ic_call_answervideo);
            }

        } else {
            if (iv_answer != null) {
                iv_answer.setImageResource(R.drawable.ic_call_answeraudio);
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the row gives up its space and the other buttons close
     * the gap.
     */
    public void hideBeautiful() {
        if (ll_beautiful != null) {
            ll_beautiful.setVisibility(View.GONE);
        }
    }

    public void showBeautiful() {
        if (ll_beautiful != null) {
            ll_beautiful.setVisibility(View.VISIBLE);
        }
    }
}
