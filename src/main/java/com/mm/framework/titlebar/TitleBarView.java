/*
 * Builds a title bar in code as a vertical stack. The top is a status-bar spacer, which stays zero
 * high until setStatusBarEnabled sizes it. Below it is a 48 dp RelativeLayout holding a left row,
 * a right row and a centred title. Left views sit in slots tracked by leftViews and indexed by
 * BarOrder. The right row keeps its first slot, rightFirstView, as its last child, and extra views
 * go in front of it. Every side view forwards taps to the shared titleBarCall, which is read at
 * tap time, so it can be set before or after the views.
 */
package com.mm.framework.titlebar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.titlebar.barHelper.BarOrder;

/**
 * Title bar that BaseActivity puts above its layout: an optional status-bar spacer, then a bar
 * with views on the left (back image, then a text), a centre title and views on the right. Taps
 * on the side views go to the TitleBarCall.
 */
public class TitleBarView extends LinearLayout {

    /**
     * Two taps on the left back view that come closer together than this many milliseconds count
     * as a double click.
     */
    private static final long DOUBLE_CLICK_MS = 500;

    private final View statusBarView;
    private final RelativeLayout barLayout;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView centerView;
    /**
     * Holds one slot per BarOrder value; a null entry means that slot is empty.
     */
    private final View[] leftViews = new View[BarOrder.values().length];
    private View rightFirstView;
    private TitleBarCall titleBarCall;
    /**
     * Time of the previous tap on the first left view. It is 0 before any tap, so the first tap
     * never counts as a double click.
     */
    private long lastLeftClick;

    public TitleBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        statusBarView = new View(context);
        // Zero height keeps the spacer out of sight until setStatusBarEnabled gives it the
        // status-bar height.
        addView(statusBarView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        barLayout = new RelativeLayout(context);
        addView(barLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        barLayout.addView(leftLayout, leftParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        barLayout.addView(rightLayout, rightParams);

        centerView = new TextView(context);
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerView.setTextColor(0xFF333333);
        centerView.setGravity(Gravity.CENTER);
        centerView.setSingleLine(false);
        // Up to two lines are allowed so that setCenterMainSubText can show its sub line; longer
        // text is cut with an ellipsis.
        centerView.setMaxLines(2);
        centerView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        barLayout.addView(centerView, centerParams);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int color(int colorRes) {
        // Takes a colour resource id, not a colour value; setRightText(String) is the one path
        // that passes a raw colour to the views.
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public void setTitleBarCall(TitleBarCall titleBarCall) {
        this.titleBarCall = titleBarCall;
    }

    // ---- status bar ----

    /**
     * Lets the activity draw under a translucent status bar and fills that height with a spacer
     * at the top of this bar.
     */
    public void setStatusBarEnabled(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The window then draws under the status bar, and the spacer pushes the bar's content
            // clear of it.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int height = 0;
            // Reads the platform's status_bar_height dimen; when it is not found, the spacer stays
            // 0 high.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                height = getResources().getDimensionPixelSize(id);
            }
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * Background (drawable or colour resource) of the status-bar spacer.
     */
    public void setStatusBarResource(Activity activity, int res) {
        // The background only shows once setStatusBarEnabled has given the spacer a height.
        statusBarView.setBackgroundResource(res);
    }

    /**
     * Background colour (a colour resource) of the bar itself.
     */
    public void setTitleBarBackColor(int colorRes) {
        barLayout.setBackgroundColor(color(colorRes));
    }

    // ---- centre ----

    public void setCenterText(String text, int colorRes) {
        centerView.setText(text);
        centerView.setTextColor(color(colorRes));
    }

    /**
     * Title with a smaller second line under it.
     */
    public void setCenterMainSubText(String main, String sub) {
        SpannableStringBuilder builder = new SpannableStringBuilder(main == null ? "" : main);
        if (!TextUtils.isEmpty(sub)) {
            builder.append('\n');
            // start is taken after the newline so that only the sub text is scaled: with main
            // "Chat" and sub "online" the span runs from 5 to 11 at 0.7 of the size.
            int start = builder.length();
            builder.append(sub);
            builder.setSpan(new RelativeSizeSpan(0.7f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        centerView.setText(builder);
    }

    public TextView getCenterView() {
        return centerView;
    }

    // ---- left ----

    public void setLeftImage(int res) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(res);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setPadding(dp(12), 0, dp(12), 0);
        // The back image always takes the First slot and replaces any earlier one.
        setLeftView(BarOrder.First, imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setLeftText(String text, int colorRes) {
        TextView textView = sideText(text, color(colorRes));
        setLeftView(BarOrder.Second, textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void setLeftView(final BarOrder order, View view, LayoutParams params) {
        // The old view of a slot is removed first, so the row never holds two views for one slot.
        View old = leftViews[order.ordinal()];
        if (old != null) {
            leftLayout.removeView(old);
        }
        leftViews[order.ordinal()] = view;
        // Keep the slots in order: First is the outermost.
        int index = 0;
        // The insert index is the number of filled slots before this one. Setting Second on an
        // empty row puts it at 0; a later First then goes to 0 and pushes Second to 1.
        for (int i = 0; i < order.ordinal(); i++) {
            if (leftViews[i] != null) {
                index++;
            }
        }
        leftLayout.addView(view, index, params);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarCall == null) {
                    return;
                }
                if (order == BarOrder.First) {
                    // Taps at 1000 and 1400 ms differ by 400, which is under 500, so the second is
                    // a double click. The stamp moves on every tap, so a third tap at 1800 counts
                    // as one too.
                    long now = System.currentTimeMillis();
                    boolean isDoubleClick = now - lastLeftClick < DOUBLE_CLICK_MS;
                    lastLeftClick = now;
                    titleBarCall.left_1_click(isDoubleClick);
                } else {
                    // BarOrder has only First and Second, so this branch is the Second slot.
                    titleBarCall.left_2_click();
                }
            }
        });
    }

    public View getLeftView(BarOrder order) {
        return leftViews[order.ordinal()];
    }

    // ---- right ----

    public void setRightText(String text, int colorRes) {
        setRightFirst(sideText(text, color(colorRes)));
    }

    /** Right text in the default colour. */
    public void setRightText(String text) {
        setRightFirst(sideText(text, 0xFF333333));
    }

    public void setRightImage(int res) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(res);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setPadding(dp(12), 0, dp(12), 0);
        setRightFirst(imageView);
    }

    private void setRightFirst(View view) {
        // Only the previous first-slot view is removed; views added with setRightView stay.
        if (rightFirstView != null) {
            rightLayout.removeView(rightFirstView);
        }
        rightFirstView = view;
        // The first slot is the outermost, i.e. the last child of the right row.
        rightLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarCall != null) {
                    titleBarCall.right_1_click();
                }
            }
        });
    }

    /**
     * Adds a custom view on the right, inside the ones already there.
     */
    public void setRightView(View view) {
        // Index 0 is the inner end of the row, so the first slot, added last, stays at the outer
        // edge.
        rightLayout.addView(view, 0);
    }

    public void removeAllRightView() {
        rightLayout.removeAllViews();
        // Cleared so that a later setRightFirst does not try to remove a view that is already
        // gone.
        rightFirstView = null;
    }

    public View getRightView(BarOrder order) {
        // Counts from the outer end: with three children, First gives index 2 and Second gives 1,
        // and with too few children the result is null. First is simply the last child, which is a
        // setRightView view when no right text or image was set.
        int index = rightLayout.getChildCount() - 1 - order.ordinal();
        return index >= 0 ? rightLayout.getChildAt(index) : null;
    }

    private TextView sideText(String text, int textColor) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), 0, dp(12), 0);
        return textView;
    }
}
