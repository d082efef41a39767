package com.mm.michat.chat.ui.emoticons.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.mm.michat.chat.ui.emoticons.DefQqEmoticons;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the built-in emoticon codes ("[微笑]") as their pictures, in an input field as it is
 * edited or in any text.
 */
public class QqFilter extends EmoticonFilter {

    /** A code: a short text in square brackets. */
    public static final Pattern QQ_RANGE = Pattern.compile("\\[[^\\[\\]]{1,6}\\]");

    private int emoticonSize = -1;

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (!(editText.getText() instanceof Spannable)) {
            return;
        }
        if (emoticonSize < 0) {
            emoticonSize = EmoticonsKeyboardUtils.getFontHeight(editText);
        }
        Spannable spannable = editText.getText();
        int end = Math.min(spannable.length(), start + lengthAfter);
        // codes may start up to 7 chars before the change
        int from = Math.max(0, start - 7);
        // pictures that reach into the range are removed too, so rescan all of their codes
        for (ImageSpan span : spannable.getSpans(from, end, ImageSpan.class)) {
            from = Math.min(from, spannable.getSpanStart(span));
            end = Math.max(end, spannable.getSpanEnd(span));
        }
        clearSpan(spannable, from, end);
        Matcher m = QQ_RANGE.matcher(spannable.subSequence(from, end));
        while (m.find()) {
            Integer resId = DefQqEmoticons.sQqEmoticonHashMap.get(m.group());
            if (resId != null) {
                setSpan(editText.getContext(), spannable, resId, emoticonSize, from + m.start(), from + m.end());
            }
        }
    }

    /**
     * Puts the picture of every code of text into spannable (which holds text).
     *
     * @param fontSize height of the pictures, in px
     * @param listener draws the codes instead, when not null
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize,
                                            EmojiDisplayListener listener) {
        if (text == null) {
            return spannable;
        }
        Matcher m = QQ_RANGE.matcher(text);
        while (m.find()) {
            String key = m.group();
            Integer resId = DefQqEmoticons.sQqEmoticonHashMap.get(key);
            if (resId == null) {
                continue;
            }
            if (listener != null) {
                listener.onEmojiDisplay(context, spannable, key, fontSize, m.start(), m.end());
            } else {
                setSpan(context, spannable, resId, fontSize, m.start(), m.end());
            }
        }
        return spannable;
    }

    private static void setSpan(Context context, Spannable spannable, int resId, int size, int start, int end) {
        Drawable drawable = context.getResources().getDrawable(resId);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void clearSpan(Spannable spannable, int start, int end) {
        if (start >= end) {
            return;
        }
        for (ImageSpan span : spannable.getSpans(start, end, ImageSpan.class)) {
            spannable.removeSpan(span);
        }
    }

    /** Draws an emoticon code its own way. */
    public interface EmojiDisplayListener {
        void onEmojiDisplay(Context context, Spannable spannable, String emojiKey, int fontSize, int start, int end);
    }
}
