/*
 * Parses the button text as HTML when it is plain text containing both '<' and '>', so markup set
 * from code or a layout shows formatted. Spanned text and text without those characters pass
 * through unchanged.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.framework.widget.RoundButton;

/**
 * Round button whose text may be HTML, shown formatted.
 */
public class AlxUrlRoundButton extends RoundButton {

    public AlxUrlRoundButton(Context context) {
        super(context);
    }

    public AlxUrlRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlxUrlRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Skipping Spanned text avoids parsing again text that is already styled, such as the
        // output of fromHtml.
        if (text != null && !(text instanceof android.text.Spanned)) {
            String str = text.toString();
            if (str.contains("<") && str.contains(">")) {
                text = android.text.Html.fromHtml(str);
            }
        }
        super.setText(text, type);
    }
}
