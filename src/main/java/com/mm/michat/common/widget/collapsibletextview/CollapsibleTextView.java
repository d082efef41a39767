/*
 * Shows text limited to five lines, with a label that expands or collapses it when tapped. setDesc
 * sets the text and arms a layout pass. onLayout then checks the line count once per arming. For
 * long text it posts InnerRunnable, which sets the max lines and label text. The state lives on
 * the coTextView passed to setDesc and is read and written through getNowType and setNowType, so
 * nothing collapses until setDesc has supplied a non-null coTextView.
 */
package com.mm.michat.common.widget.collapsibletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.callback.CommonClickCallback;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    /**
     * 收起状态
     **/
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    /**
     * 展开状态
     **/
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    /*********文本的最大行数*******/
    private static final int DEFAULT_MAX_LINE_COUNT = 5;
    /**
     * Text of exactly five lines still counts as short and shows in full with no label.
     */
    private static final int DEFAULT_SHOW_LINE_COUNT = 5;
    private TextView tv_context;// 文本内容显示控件
    private TextView btn_spread;
    //标志是否点击了 查看全文
    private boolean isClicked = false;

    /**
     * True once a layout pass has handled the current text; setDesc and onClick clear it so the
     * next onLayout checks again.
     */
    private boolean flag;
    
    private CommonClickCallback callback;
    /**
     * Counts setDesc calls that had a non-null coTextView; InnerRunnable applies the initial
     * collapse only while this is 1.
     */
    private int lookCount = 0;
    /**
     * The view whose nowType holds the state; it can be this view itself or another
     * CollapsibleTextView.
     */
    private CollapsibleTextView coTextView;
    /**
     * SHRINKUP marks collapsed text and SPREAD expanded or not yet collapsed text, so
     * InnerRunnable flips whichever it finds.
     */
    private int nowType;

    private String shrinkup = "收起";//收起           展开：查看全文

    private String spread = "查看全文";

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With a root given, inflate attaches the layout to this view and returns this view, so
        // the padding and lookups below act on it.
        View view = inflate(context, R.layout.view_collapsible_textview, this);
        view.setPadding(0, -1, 0, 0);
        tv_context = (TextView) view.findViewById(R.id.tv_context);
        btn_spread = (TextView) view.findViewById(R.id.btn_spread);
        btn_spread.setOnClickListener(this);
    }

    /**
     * onLayout and InnerRunnable read state through coTextView; until it is set, a layout pass
     * leaves the text as it is.
     */
    public void setDesc(CharSequence text, CollapsibleTextView coTextView, Object tag, TextView.BufferType type) {
        this.coTextView = coTextView;
        tv_context.setText(text, type);
        // The callback is read at click time, so setCallBack may come before or after setDesc; it
        // reports position 0 and this call's tag.
        tv_context.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CollapsibleTextView.this.callback != null) {
                    CollapsibleTextView.this.callback.onclick(0, tag);
                }
            }
        });
        if (this.coTextView == null)
            return;
        // Only the first call seeds SPREAD so that the first long-text pass collapses to five
        // lines; later calls keep the stored state.
        if (lookCount == 0) {
            this.coTextView.setNowType(COLLAPSIBLE_STATE_SPREAD);
        }
        lookCount++;
        flag = false;
        requestLayout();
    }

    public void setCallBack(CommonClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Clearing flag lets onLayout run again, and isClicked makes InnerRunnable toggle instead
        // of applying the initial collapse.
        flag = false;
        isClicked = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 如果已经展开或收起，不需要处理
        if (!flag && coTextView != null) {
            flag = true;
            // 当大于当前最大行，进行截取
            if (tv_context.getLineCount() <= DEFAULT_SHOW_LINE_COUNT) {
                btn_spread.setVisibility(View.GONE);
                // Short text gets six max lines and state NONE, and the label stays hidden.
                tv_context.setMaxLines(DEFAULT_MAX_LINE_COUNT + 1);
                coTextView.setNowType(COLLAPSIBLE_STATE_NONE);
            } else {
                // Posting runs the max-line change after this layout pass. For eight lines in
                // state SPREAD, the runnable sets five lines and the 查看全文 label, and stores
                // SHRINKUP.
                this.post(new InnerRunnable());
            }
        }
    }

    class InnerRunnable implements Runnable {
        @Override
        public void run() {
            // Initial pass after the first setDesc applies the seeded state unless a click is
            // pending.
            if (isClicked == false && CollapsibleTextView.this.lookCount == 1) {
                if (CollapsibleTextView.this.coTextView.getNowType() == COLLAPSIBLE_STATE_SPREAD) {
                    tv_context.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                    btn_spread.setVisibility(View.VISIBLE);
                    btn_spread.setText(spread);
                    CollapsibleTextView.this.coTextView.setNowType(COLLAPSIBLE_STATE_SHRINKUP);
                } else if (CollapsibleTextView.this.coTextView.getNowType() == COLLAPSIBLE_STATE_SHRINKUP) {
                    tv_context.setMaxLines(Integer.MAX_VALUE);
                    btn_spread.setVisibility(View.VISIBLE);
                    btn_spread.setText(shrinkup);
                    CollapsibleTextView.this.coTextView.setNowType(COLLAPSIBLE_STATE_SPREAD);
                } else {
                    // Any state other than SPREAD or SHRINKUP, such as NONE, leaves the lines
                    // alone and stores NONE.
                    CollapsibleTextView.this.coTextView.setNowType(COLLAPSIBLE_STATE_NONE);
                }

            } else if (isClicked == true) {
                // Reset so that a later layout without a new click does not toggle again. For
                // collapsed text in state SHRINKUP, a click sets unlimited lines and the 收起 label,
                // and stores SPREAD.
                isClicked = false;
                // 根据当前状态切换展开或收起
                if (CollapsibleTextView.this.coTextView.getNowType() == COLLAPSIBLE_STATE_SPREAD) {
                    tv_context.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                    btn_spread.setVisibility(View.VISIBLE);
                    btn_spread.setText(spread);
                    coTextView.setNowType(COLLAPSIBLE_STATE_SHRINKUP);
                } else if (CollapsibleTextView.this.coTextView.getNowType() == COLLAPSIBLE_STATE_SHRINKUP) {
                    tv_context.setMaxLines(Integer.MAX_VALUE);
                    btn_spread.setVisibility(View.VISIBLE);
                    btn_spread.setText(shrinkup);
                    coTextView.setNowType(COLLAPSIBLE_STATE_SPREAD);
                }
            } else if (isClicked == false && CollapsibleTextView.this.lookCount > 1) {

            }
        }
    }

    public int getNowType() {
        return nowType;
    }

    /**
     * Other instances that use this view as their coTextView also write here.
     */
    public void setNowType(int nowType) {
        this.nowType = nowType;
    }
}
