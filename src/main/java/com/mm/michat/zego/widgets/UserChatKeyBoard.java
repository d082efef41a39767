/*
 * A chat input bar that sits above the soft keyboard. The constructor inflates the send-message
 * layout into this view, binds its children by id and then runs the init hooks. When the keyboard
 * opens (OnSoftPop), the bar is shifted up by the keyboard height, the medal panel is collapsed
 * and the text field is readied for typing. When the keyboard closes (OnSoftClose), the shift is
 * undone and the isGone flag decides whether the bar hides itself or reopens the medal panel.
 * reset records that choice before asking the keyboard to close.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.widget.AnimEmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;

public class UserChatKeyBoard extends AutoHeightLayout {
    @BindView(R.id.iv_emoticon)
    ImageView iv_emoticon;
    @BindView(R.id.send_edit)
    EditText send_edit;
    @BindView(R.id.txt_send_msg)
    TextView txt_send_msg;
    @BindView(R.id.ll_chat)
    LinearLayout ll_chat;
    @BindView(R.id.rl_emoticon)
    RelativeLayout rl_emoticon;
    @BindView(R.id.view_epv)
    EmoticonsFuncView view_epv;
    @BindView(R.id.view_eiv)
    AnimEmoticonsIndicatorView view_eiv;
    @BindView(R.id.view_etv)
    QqEmoticonsToolBarView view_etv;
    @BindView(R.id.layout_send_message)
    LinearLayout layout_send_message;
    @BindView(R.id.ll_anchor_medal)
    LinearLayout ll_anchor_medal;
    @BindView(R.id.fl_fans_medal)
    FrameLayout fl_fans_medal;
    @BindView(R.id.view_medal_bg)
    View view_medal_bg;
    @BindView(R.id.iv_fans_medal)
    ImageView iv_fans_medal;
    @BindView(R.id.ll_fans_level)
    LinearLayout ll_fans_level;
    @BindView(R.id.tv_fans_name)
    TextView tv_fans_name;
    @BindView(R.id.tv_understand_medal)
    TextView tv_understand_medal;
    @BindView(R.id.iv_medal_arrow)
    ImageView iv_medal_arrow;
    @BindView(R.id.ll_medal_chat)
    LinearLayout ll_medal_chat;
    @BindView(R.id.tv_medal_desc)
    TextView tv_medal_desc;
    @BindView(R.id.fl_fans_medal_chat)
    FrameLayout fl_fans_medal_chat;
    @BindView(R.id.view_medal_bg_chat)
    View view_medal_bg_chat;
    @BindView(R.id.iv_fans_medal_chat)
    ImageView iv_fans_medal_chat;
    @BindView(R.id.ll_fans_level_chat)
    LinearLayout ll_fans_level_chat;
    @BindView(R.id.tv_fans_name_chat)
    TextView tv_fans_name_chat;
    @BindView(R.id.iv_dan)
    ImageView iv_dan;
    @BindView(R.id.ll_dan_dazzle)
    LinearLayout ll_dan_dazzle;
    @BindView(R.id.tv_dan_dazzle)
    TextView tv_dan_dazzle;
    @BindView(R.id.ll_dan_normal)
    LinearLayout ll_dan_normal;
    @BindView(R.id.tv_dan_normal)
    TextView tv_dan_normal;
    @BindView(R.id.ll_choose_dan)
    LinearLayout ll_choose_dan;
    protected LayoutInflater mInflater;

    /**
     * While true, the next Back key event is swallowed and the flag is cleared, so it blocks
     * exactly one Back press. This class only clears it; it is protected so other code can set it.
     */
    protected boolean mDispatchKeyEventPreImeLock = false;
    /**
     * Chooses what OnSoftClose does: true hides the whole bar, false shows ll_medal_chat instead.
     * OnSoftPop sets it back to true on every open, so a false from reset lasts only until the
     * keyboard next opens.
     */
    private boolean isGone = true;

    public UserChatKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout as children of this view, so
        // ButterKnife.bind can find every @BindView id in it. Binding must happen before initView
        // so that the hooks see non-null fields.
        View views = mInflater.inflate(R.layout.live_layout_send_message, this);
        ButterKnife.bind(this, views);
        initView();
    }

    protected void initView() {
        initEditView();
    }


    /**
     * Empty hook that subclasses can override to set up send_edit; it runs once, from the
     * constructor.
     */
    protected void initEditView() {
    }

    /**
     * Height changes are ignored here; the bar is positioned only in OnSoftPop and OnSoftClose.
     */
    @Override
    public void onSoftKeyboardHeightChanged(int height) {

    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // Collapses an open medal panel and resets its arrow, so the panel never stays expanded
        // while the keyboard covers the screen.
        if (ll_medal_chat.getVisibility() == View.VISIBLE) {
            ll_medal_chat.setVisibility(View.GONE);
            iv_medal_arrow.setImageResource(R.drawable.right_arrow);
        }
        // A negative translation lifts the bar by the keyboard height, and a duration of 0 applies
        // it at once. For example, a height of 800 gives translationY -800, which puts the bar on
        // top of the keyboard.
        animate().translationY(-height).setDuration(0).start();
        send_edit.setFocusable(true);
        send_edit.setFocusableInTouchMode(true);
        // Places the cursor after any text already typed.
        send_edit.setSelection(send_edit.getText().length());
        isGone = true;
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // Moves the bar back to its laid-out position before deciding whether to hide it.
        animate().translationY(0).setDuration(0).start();
        if (isGone) {
            setVisibility(View.GONE);
        } else {
            ll_medal_chat.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores the flag that the next OnSoftClose acts on, then asks the keyboard to close.
     * reset(false) keeps the bar on screen with the medal panel shown; reset(true) hides the bar.
     */
    public void reset(boolean isGone) {
        this.isGone = isGone;
        EmoticonsKeyboardUtils.closeSoftKeyboard(send_edit);

    }

    /**
     * mDispatchKeyEventPreImeLock 置位时拦截一次返回键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a Back press with the lock set is consumed, by returning true without passing the
        // event on. A Back press with the lock clear, and every other key, reaches the superclass,
        // so both of the later returns behave the same way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mDispatchKeyEventPreImeLock) {
                mDispatchKeyEventPreImeLock = false;
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * Opens the keyboard on send_edit. The resulting OnSoftPop then lifts the bar.
     */
    public void popKeyboard() {
        EmoticonsKeyboardUtils.openSoftKeyboard(send_edit);
    }
}
