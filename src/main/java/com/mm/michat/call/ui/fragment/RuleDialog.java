/*
 * Shows a centered, cancelable dialog with a title, an HTML body and one dismiss button. The
 * constructor inflates the layout and fills it straight away, and onCreate then attaches that view
 * at a fixed width of three quarters of the screen. The body is parsed as HTML, and every link in
 * it is rewired so that a tap passes the link's URL to PaseJsonData.parseWebViewTag instead of
 * using the platform's default link handling.
 */
package com.mm.michat.call.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.utils.DimenUtil;

public class RuleDialog extends Dialog {
    private Context context;
    private int width;
    private View view;
    private TextView tvTitle;
    private TextView tv_content;
    private RoundButton buttonIknow;

    public RuleDialog(@NonNull Context context, String title, String content,boolean gravity_center) {
        super(context, R.style.CenterDialog);
        this.context = context;
        // Computed once, here; for example, a 1080 px wide screen gives 810 px, which onCreate
        // uses as the content width.
        width = (int) (DimenUtil.getScreenWidth(this.context) * 0.75);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Inflated without a parent so that the LayoutParams given in onCreate apply; initView
        // must run after this because it looks up children of this view.
        view = LayoutInflater.from(this.context).inflate(R.layout.dialog_rule, null);
        initView(context, title, content, gravity_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Weight 0 with a WRAP_CONTENT height keeps the content at the precomputed width and lets
        // the height follow the text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
        params.gravity = Gravity.CENTER;
        params.bottomMargin = DimenUtil.dp2px(getContext(), 20);
        setContentView(view, params);
    }

    void initView(final Context context, String title, String content, boolean gravity_center) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        buttonIknow = (RoundButton) view.findViewById(R.id.button_iknow);
        tvTitle.setText(title);
        tv_content.setText(getClickableHtml(context, content));//设置该textview中的URL可监听
        if(gravity_center){
            tv_content.setGravity(Gravity.CENTER);
        }else{
            tv_content.setGravity(Gravity.LEFT);
        }
        // Without LinkMovementMethod, the ClickableSpans built by getClickableHtml would not
        // receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes the long press, so it never reaches the TextView's default
        // long-press handling.
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        buttonIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private CharSequence getClickableHtml(Context context, String richTxt) {
        // Each anchor in the HTML becomes a URLSpan; getSpans collects them across the whole text
        // so each one can be swapped out.
        Spanned spannedHtml = Html.fromHtml(richTxt);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(context,clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
    /**
     * The original URLSpan is removed, and the new span covers exactly the same range.
     */
    private void setLinkClickable(final Context context,
                                         final SpannableStringBuilder clickableHtmlBuilder,
                                         final URLSpan urlSpan) {
        // Start and end are read before removeSpan, because a span that has been removed no longer
        // reports a position.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        clickableHtmlBuilder.removeSpan(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Uses the URL captured from the replaced span, so the app, not the platform,
                // decides how the link opens.
                PaseJsonData.parseWebViewTag(urlSpan.getURL(),context);
                KLog.i("URL-click:"+urlSpan.getURL());
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the link.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
