package com.mm.michat.zego.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.mm.michat.chat.ui.emoticons.DefQqEmoticons;
import com.mm.michat.chat.ui.emoticons.filter.QqFilter;

import java.util.regex.Matcher;

/**
 * Emoticon codes ("[微笑]") of a live chat line as pictures. Unlike QqFilter, the message text is
 * only the end of the line (the line starts with the sender's tags and name), so the pictures are
 * placed where the text stands in the line.
 */
public class LiveQqFilter {

    /**
     * @param spannable  the whole chat line, ending with text
     * @param text       the message text
     * @param fontSize   height of the pictures, in px
     * @param listener   draws the codes instead, when not null
     * @param resourceId picture for a code with no built-in picture (0: such codes stay text)
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize,
                                            QqFilter.EmojiDisplayListener listener, int resourceId) {
        if (text == null || text.length() == 0) {
            return spannable;
        }
        int offset = spannable.toString().lastIndexOf(text.toString());
        if (offset < 0) {
            return spannable;
        }
        Matcher m = QqFilter.QQ_RANGE.matcher(text);
        while (m.find()) {
            String key = m.group();
            int start = offset + m.start();
            int end = offset + m.end();
            if (listener != null) {
                listener.onEmojiDisplay(context, spannable, key, fontSize, start, end);
                continue;
            }
            Integer resId = DefQqEmoticons.sQqEmoticonHashMap.get(key);
            if (resId == null) {
                if (resourceId == 0) {
                    continue;
                }
                resId = resourceId;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, fontSize, fontSize);
            spannable.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
