/*
 * Overrides setText so that plain text containing '<' and '>' is parsed as HTML, and each URLSpan
 * in the result is replaced by a LinkSpan with the same range and flags. Clicking a LinkSpan
 * passes its url and the view's context to PaseJsonData.parseWebViewTag. When links are present,
 * the view turns on LinkMovementMethod and a transparent highlight. Text without links is set as
 * given.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.mm.michat.common.base.PaseJsonData;

/**
 * TextView that shows HTML text; each link opens through PaseJsonData (in-app "in://" tags or
 * web pages) and is drawn in the span colour.
 */
public class AlxUrlTextView extends AppCompatTextView {
    /**
     * This colour is used only after setSpanColor succeeds; until then, links keep the paint's
     * default link colour.
     */
    private int spanColor = Color.parseColor("#0066ff");
    private boolean hasSpanColor = false;

    public AlxUrlTextView(Context context) {
        super(context);
    }

    public AlxUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlxUrlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colour of the links, as "#RRGGBB". */
    public void setSpanColor(String color) {
        try {
            // A string that Color.parseColor rejects leaves both the colour and the flag
            // unchanged.
            spanColor = Color.parseColor(color);
            hasSpanColor = true;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(text, type);
            return;
        }
        CharSequence source = text;
        if (!(text instanceof Spanned)) {
            String str = text.toString();
            if (str.contains("<") && str.contains(">")) {
                source = Html.fromHtml(str);
            }
        }
        if (source instanceof Spanned) {
            Spanned spanned = (Spanned) source;
            URLSpan[] urls = spanned.getSpans(0, spanned.length(), URLSpan.class);
            if (urls.length > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
                for (URLSpan urlSpan : urls) {
                    // Start, end and flags are read before removeSpan, because a removed span no
                    // longer has a position.
                    int start = builder.getSpanStart(urlSpan);
                    int end = builder.getSpanEnd(urlSpan);
                    int flags = builder.getSpanFlags(urlSpan);
                    builder.removeSpan(urlSpan);
                    builder.setSpan(new LinkSpan(urlSpan.getURL()), start, end, flags);
                }
                // Without LinkMovementMethod the ClickableSpans would get no clicks; the
                // transparent highlight hides the selection colour when a link is pressed.
                setMovementMethod(LinkMovementMethod.getInstance());
                setHighlightColor(Color.TRANSPARENT);
                // The text is set as SPANNABLE whatever type the caller passed, since the builder
                // carries the new spans.
                super.setText(builder, BufferType.SPANNABLE);
                return;
            }
        }
        super.setText(source, type);
    }

    /** A link that opens its url through PaseJsonData. */
    private class LinkSpan extends ClickableSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            PaseJsonData.parseWebViewTag(url, getContext());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass applies the link colour and underline. The colour is then overridden
            // only when one was set, and the underline is always removed.
            super.updateDrawState(ds);
            if (hasSpanColor) {
                ds.setColor(spanColor);
            }
            ds.setUnderlineText(false);
        }
    }
}
