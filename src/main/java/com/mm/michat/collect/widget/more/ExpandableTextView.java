/*
 * Shows a string with a toggle below it and folds it to MAX_LINES lines only when the laid-out
 * text needs more. setContent lays the text out unlimited, then, after layout, shows the toggle if
 * there are more lines. applyState sets the line limit and label from expanded, and a toggle click
 * flips expanded and reapplies it.
 */
package com.mm.michat.collect.widget.more;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown in at most MAX_LINES lines; when longer, "全文" expands it and "收起" folds it.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int MAX_LINES = 4;
    private final TextView tvContent;
    private final TextView tvToggle;
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvToggle = new TextView(context);
        tvToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvToggle.setTextColor(Color.parseColor("#576B95"));
        tvToggle.setVisibility(GONE);
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tvToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyState();
            }
        });
    }

    /** Sets the text, folded. */
    public void setContent(String content) {
        expanded = false;
        // Lifted so the posted line count covers every line, not a limit left over from an earlier
        // folded text.
        tvContent.setMaxLines(Integer.MAX_VALUE);
        tvContent.setText(content);
        tvToggle.setVisibility(GONE);
        // Posted because the line count is known only after layout; a 6-line text shows the toggle
        // and is cut to 4 lines under "全文".
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                boolean longer = tvContent.getLineCount() > MAX_LINES;
                tvToggle.setVisibility(longer ? VISIBLE : GONE);
                applyState();
            }
        });
    }

    private void applyState() {
        // A hidden toggle means the text fits, so it keeps its unlimited lines.
        if (tvToggle.getVisibility() != VISIBLE) {
            return;
        }
        tvContent.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        tvToggle.setText(expanded ? "收起" : "全文");
    }
}
