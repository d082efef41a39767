package com.mm.michat.common.widget.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one single-line TextView per item for a SimpleMarqueeView.
 */
public class SimpleMF<T> {
    private final Context context;
    private final List<TextView> views = new ArrayList<>();
    private List<T> data;

    public SimpleMF(Context context) {
        this.context = context;
    }

    /** Items to show; each becomes one line of text. */
    public void setData(List<T> data) {
        this.data = data;
        views.clear();
        if (data == null) {
            return;
        }
        for (T item : data) {
            views.add(makeView(item));
        }
    }

    public List<T> getData() {
        return data;
    }

    /** The views made from the items, in order. */
    public List<TextView> getMarqueeViews() {
        return views;
    }

    private TextView makeView(T item) {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(item == null ? "" : (item instanceof CharSequence ? (CharSequence) item : String.valueOf(item)));
        return textView;
    }
}
