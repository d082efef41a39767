/*
 * Builds the live room's chat input. The layout is inflated into this view and bound by
 * ButterKnife, an emoticon panel is registered with the function layout under FUNC_TYPE_EMOTICON,
 * and a text watcher swaps the send button with the right-hand buttons. getFuncLayout hands that
 * function layout to the base class.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncKeyBoardLayout;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

/**
 * Chat input bar of the live room (view_keyboard_qq_live): a text field with an emoticon panel
 * under it (view_func_emoticon_qq) and a send button shown once there is text. The live bar has no
 * hold-to-talk: the voice button brings back the soft keyboard on the text field.
 */
public class QqEmoticonsKeyBoardLive extends FuncKeyBoardLayout {

    /**
     * This is the key of the emoticon panel; addFuncView and toggleFuncView must use the same
     * value.
     */
    public static final int FUNC_TYPE_EMOTICON = 6;

    @BindView(R.id.et_chat)
    EmoticonsEditText etChat;
    @BindView(R.id.btn_emoticon)
    Button btnEmoticon;
    @BindView(R.id.btn_send)
    public Button btnSend;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    @BindView(R.id.btn_quickreply)
    public ImageView btnQuickreply;
    @BindView(R.id.btn_sendgifts)
    public ImageView btnSendgifts;
    @BindView(R.id.btn_image)
    public ImageView btnImage;
    @BindView(R.id.btn_call_audio)
    public ImageView btnCallAudio;
    @BindView(R.id.btn_call_video)
    public ImageView btnCallVideo;
    @BindView(R.id.ly_kvml)
    FuncLayout lyKvml;

    public QqEmoticonsKeyBoardLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as parent adds the layout to it; the bound fields stay null
        // until bind returns, so nothing may touch them before then.
        ButterKnife.bind(this, inflater.inflate(R.layout.view_keyboard_qq_live, this));
        lyKvml.addFuncView(FUNC_TYPE_EMOTICON, inflater.inflate(R.layout.view_func_emoticon_qq, null));
        // This view itself receives the text field's back-key clicks.
        etChat.setOnBackKeyClickListener(this);
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send replaces the other right-hand buttons while there is text.
                boolean hasText = !TextUtils.isEmpty(s);
                btnSend.setVisibility(hasText ? VISIBLE : GONE);
                llRightLayout.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        // The field starts empty and no text change has fired yet, so the send button is hidden by
        // hand.
        btnSend.setVisibility(GONE);
    }

    @OnClick(R.id.btn_emoticon)
    void btn_emoticon() {
        // The soft keyboard's current state is passed along with the field the panel works on.
        lyKvml.toggleFuncView(FUNC_TYPE_EMOTICON, isSoftKeyboardPop(), etChat);
    }

    @OnClick(R.id.btn_voice)
    void btn_voice() {
        // Any open panel is closed first, then focus and the soft keyboard go to the text field.
        lyKvml.hideAllFuncView();
        etChat.requestFocus();
        EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
    }

    @Override
    protected FuncLayout getFuncLayout() {
        return lyKvml;
    }
}
