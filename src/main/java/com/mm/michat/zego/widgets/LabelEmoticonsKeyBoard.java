package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.liveroom.event.DoSomethingEven;

import org.greenrobot.eventbus.EventBus;

/**
 * The host's label text input (live_layout_label_edit): popKeyboard shows the edit bar above the
 * soft keyboard; when the keyboard closes the bar hides and "show_change_live_label" is posted so
 * the room saves the edited label.
 */
public class LabelEmoticonsKeyBoard extends AutoHeightLayout {

    public RelativeLayout rl_et_label;
    public EditText et_label;
    public ImageView iv_finish_label;

    public LabelEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_layout_label_edit, this);
        rl_et_label = (RelativeLayout) findViewById(R.id.rl_et_label);
        et_label = (EditText) findViewById(R.id.et_label);
        iv_finish_label = (ImageView) findViewById(R.id.iv_finish_label);
        rl_et_label.setVisibility(View.GONE);
    }

    /** Shows the edit bar and opens the soft keyboard on the label text. */
    public void popKeyboard() {
        rl_et_label.setVisibility(View.VISIBLE);
        et_label.setFocusable(true);
        et_label.setFocusableInTouchMode(true);
        et_label.requestFocus();
        et_label.setSelection(et_label.getText().length());
        EmoticonsKeyboardUtils.openSoftKeyboard(et_label);
    }

    /** Closes the soft keyboard; OnSoftClose then hides the bar. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(et_label);
        if (!isSoftKeyboardPop()) {
            finishEdit();
        }
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        if (rl_et_label.getVisibility() == View.VISIBLE) {
            // The bar rides just above the keyboard.
            animate().translationY(-height).setDuration(0).start();
        }
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        finishEdit();
    }

    private void finishEdit() {
        animate().translationY(0).setDuration(0).start();
        if (rl_et_label.getVisibility() == View.VISIBLE) {
            rl_et_label.setVisibility(View.GONE);
            EventBus.getDefault().post(new DoSomethingEven(DoSomethingEven.SHOW_CHANGE_LIVE_LABEL));
        }
    }

    /** Back while editing ends the edit. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && rl_et_label.getVisibility() == View.VISIBLE) {
            reset();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
