/*
 * Input field whose text changes run through every added EmoticonFilter, in the order they were
 * added, so codes in the text can be drawn as pictures. It also passes the back key press, size
 * changes and context menu choices to optional listeners. In each case the normal EditText
 * handling still runs.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Input field that shows emoticon codes as pictures (through its filters) and reports the back
 * key, size changes and context menu choices.
 */
public class EmoticonsEditText extends EditText {

    /**
     * Created on the first addEmoticonFilter; each filter gets the same field, text and change
     * span.
     */
    private List<EmoticonFilter> mFilterList;
    private OnBackKeyClickListener onBackKeyClickListener;
    private OnSizeChangedListener onSizeChangedListener;
    private OnTextContexListener onTextContexListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addEmoticonFilter(EmoticonFilter emoticonFilter) {
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        }
        mFilterList.add(emoticonFilter);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // called by the constructor too, before the list exists
        if (mFilterList != null) {
            for (EmoticonFilter filter : mFilterList) {
                filter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener hears the new size after the view has taken it.
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the key-down is reported, so one press calls the listener once. The pre-IME
        // dispatch lets the field see back before the input method handles it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && onBackKeyClickListener != null) {
            onBackKeyClickListener.onBackKeyClick();
        }
        // The event still continues, so back goes on to be handled as usual after the listener.
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener is told before super performs the action, so for a paste it runs before the
        // text is inserted.
        if (onTextContexListener != null) {
            onTextContexListener.menuItem(id);
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        this.onBackKeyClickListener = listener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    public void setOnTextContexListener(OnTextContexListener listener) {
        this.onTextContexListener = listener;
    }

    /** Back was pressed while the field had the keyboard. */
    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }

    /** The field changed size (e.g. a new line). */
    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    /** A context menu item (cut, copy, paste...) was chosen. */
    public interface OnTextContexListener {
        void menuItem(int id);
    }
}
