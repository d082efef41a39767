package com.mm.michat.chat.ui.keyboard.interfaces;

import android.widget.EditText;

/**
 * Turns emoticon codes typed or pasted into a field into pictures.
 */
public abstract class EmoticonFilter {
    /** Called with the field's text after a change of lengthAfter chars at start. */
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
