package com.mm.michat.personal.widget;

/**
 * What a code input box offers: a listener for each change and for a complete code.
 */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /** The text changed (as TextWatcher.onTextChanged). */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** 当输入完成时调用: all boxes are filled. */
        void onInputCompleted(CharSequence s);
    }
}
