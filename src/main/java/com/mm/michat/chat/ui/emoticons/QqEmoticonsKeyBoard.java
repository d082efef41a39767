/*
 * Builds the chat input bar on top of FuncKeyBoardLayout. The constructor inflates the bar and
 * registers a view for the emoticon key in the bottom panel. Each panel button then asks that
 * panel to toggle the view under its key and resizes the panel to a fixed height for it. Typing
 * and hold-to-talk modes are swapped by showing or hiding the text field, the talk button and the
 * send button. The call and quick-reply handlers cast the context to MiChatActivity to reach the
 * partner's profile and its fragment manager.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.dialog.QuickReplyDialog;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncKeyBoardLayout;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.AppUtil;

/**
 * Chat input bar (view_keyboard_qq): a text or hold-to-talk row and one bottom panel (lyKvml) that
 * shows at most one function view at a time, keyed by the FUNC_TYPE_* constants. The views and
 * click handlers are bound by QqEmoticonsKeyBoard_ViewBinding.
 */
public class QqEmoticonsKeyBoard extends FuncKeyBoardLayout {

    /**
     * These are keys into lyKvml; of them, only FUNC_TYPE_EMOTICON has a view added in this class.
     */
    public static final int FUNC_TYPE_SENDGIFTS = 2;
    public static final int FUNC_TYPE_IMAGE = 3;
    public static final int FUNC_TYPE_EMOTICON = 6;
    public static final int FUNC_TYPE_PLUS = 7;

    @BindView(R.id.et_chat)
    EmoticonsEditText etChat;
    @BindView(R.id.btn_send)
    public Button btnSend;
    @BindView(R.id.btn_talk)
    TextView btnTalk;
    @BindView(R.id.btn_voice)
    Button btnVoice;
    @BindView(R.id.btn_emoticon)
    Button btnEmoticon;
    @BindView(R.id.btn_plus)
    Button btnPlus;
    @BindView(R.id.btn_sendgifts)
    public ImageView btn_sendgifts;
    @BindView(R.id.btn_image)
    public ImageView btnImage;
    @BindView(R.id.btn_call_video)
    public ImageView btnCallVideo;
    @BindView(R.id.btn_call_audio)
    ImageView btn_call_audio;
    @BindView(R.id.btn_quickreply)
    public ImageView btnQuickreply;
    @BindView(R.id.ly_kvml)
    FuncLayout lyKvml;
    @BindView(R.id.ll_allbottom)
    public LinearLayout llAllbottom;

    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as root, the inflated bar is attached here. The bound fields stay null
        // until ButterKnife.bind runs, so nothing may touch them before this call.
        ButterKnife.bind(this, inflater.inflate(R.layout.view_keyboard_qq, this));
        // Inflated without a parent so that lyKvml can take it as a child under the emoticon key.
        lyKvml.addFuncView(FUNC_TYPE_EMOTICON, inflater.inflate(R.layout.view_func_emoticon_qq, null));
        etChat.setOnBackKeyClickListener(this);
    }

    /**
     * FuncLayout gets the soft-keyboard state and the text field so it can switch between the two.
     * heightDp is then turned into pixels, e.g. 256 dp at density 3 is about 768 px. The text row
     * is shown last, so a panel opened from hold-to-talk mode leaves the bar in typing mode.
     */
    protected void toggleFuncView(int key, int heightDp) {
        lyKvml.toggleFuncView(key, isSoftKeyboardPop(), etChat);
        // The parent of lyKvml must be a LinearLayout for this cast to hold.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        params.height = EmoticonsKeyboardUtils.dip2px(getContext(), heightDp);
        lyKvml.setLayoutParams(params);
        showChatText();
    }

    private void showChatText() {
        etChat.setVisibility(VISIBLE);
        btnTalk.setVisibility(GONE);
        btnSend.setVisibility(VISIBLE);
    }

    /** Switches between typing and hold-to-talk. */
    void btn_voice() {
        // The text field's visibility serves as the mode flag: visible means typing, so this
        // branch switches to hold-to-talk.
        if (etChat.getVisibility() == VISIBLE) {
            reset();
            btnTalk.setVisibility(VISIBLE);
            etChat.setVisibility(GONE);
            btnSend.setVisibility(GONE);
        } else {
            EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
            showChatText();
        }
    }

    /**
     * Heights differ per panel: 256 dp for emoticons and gifts, 240 for the plus panel, and 90 for
     * pictures.
     */
    void btn_emoticon() {
        toggleFuncView(FUNC_TYPE_EMOTICON, 256);
    }

    void btn_plug() {
        toggleFuncView(FUNC_TYPE_PLUS, 240);
    }

    void btn_sendgifts() {
        toggleFuncView(FUNC_TYPE_SENDGIFTS, 256);
    }

    void btn_image() {
        toggleFuncView(FUNC_TYPE_IMAGE, 90);
    }

    void btnQuickreply() {
        // The host must be the chat screen.
        MiChatActivity context = (MiChatActivity) getContext();
        new QuickReplyDialog().show(context.getThisFragmentManager());
    }

    /** Video call to the chat partner. */
    void btn_camera() {
        // A true result from checkUserLoginStatus ends the handler before any call is placed; the
        // audio handler does the same.
        if (AppUtil.checkUserLoginStatus(getContext(), "makevideo"))
            return;
        call(1000);
    }

    /** Voice call to the chat partner. */
    void btn_call_audio() {
        if (AppUtil.checkUserLoginStatus(getContext(), "makeaudio"))
            return;
        call(1001);
    }

    /** 1000 is a video call, 1001 a voice call; the host must be the chat screen. */
    private void call(int callingtype) {
        // getFriendPersonalInfo must not return null here, because its userid, nickname and
        // smallheadpho are read at once.
        OtherUserInfoReqParam othersideinfo = ((MiChatActivity) getContext()).getFriendPersonalInfo();
        CallSignal.callAudioOrVideo(getContext(), callingtype, othersideinfo.userid, "message", "",
                othersideinfo.nickname, othersideinfo.smallheadpho);
    }

    @Override
    protected FuncLayout getFuncLayout() {
        return lyKvml;
    }
}
