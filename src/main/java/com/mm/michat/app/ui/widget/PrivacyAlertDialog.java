/*
 * Shows caller-supplied HTML text in a dialog with two buttons, sized to three quarters of the
 * screen width. The constructor inflates the layout and wires every view; onCreate then attaches
 * that view with the computed width. Each link in the HTML is swapped for a clickable span that
 * passes its URL to PaseJsonData.parseWebViewTag. Each button first runs the caller's listener and
 * then dismisses the dialog. Only the browse button's text is set from code; the agree button
 * keeps its layout text.
 */
package com.mm.michat.app.ui.widget;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.utils.DimenUtil;

/**
 * 隐私政策弹窗件
 */
public class PrivacyAlertDialog extends Dialog {

    private View view;
    private Context context;
    private int width;
    private TextView tv_browse, tv_agree;

    private TextView tv_content;

    public PrivacyAlertDialog(@NonNull Context context, boolean isCancelable, boolean isCanceledOnTouchOutside,
                              String text, String browse, View.OnClickListener listenerbrowse, View.OnClickListener listeneragree) {
        super(context, R.style.CenterDialog);
        this.context = context;
        // Computed once, with the cast truncating: a 1080-pixel-wide screen gives 810, and 1081
        // gives 810 as well (810.75 truncated).
        this.width = (int) ((DimenUtil.getScreenWidth(context)) * 0.75);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        // Inflated without a parent; the layout params for the fixed width are supplied later, in
        // onCreate.
        view = LayoutInflater.from(this.context).inflate(R.layout.dialog_privacyalert, null);
        initView(context, text, browse, listenerbrowse, listeneragree);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width stays fixed at the computed value, the height wraps the content, and a weight
        // of zero stops the width from stretching.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F);
        setContentView(view, params);
    }

    void initView(final Context context, String text, String browse, final View.OnClickListener listenerbrowse
            , final View.OnClickListener listeneragree) {
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_browse = (TextView) view.findViewById(R.id.tv_browse);
        tv_agree = (TextView) view.findViewById(R.id.tv_agree);

        tv_content.setText(getClickableHtml(context, text));
        // Without LinkMovementMethod, taps on the ClickableSpans set in getClickableHtml would not
        // reach their onClick.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes long presses, so the TextView's own long-press handling, such as
        // selection, does not run.
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        tv_browse.setText(browse);
        tv_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it still sees the dialog as
                // showing.
                listenerbrowse.onClick(v);
                PrivacyAlertDialog.this.dismiss();
            }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listeneragree.onClick(v);
                PrivacyAlertDialog.this.dismiss();
            }
        });
    }

    /**
     * 文本添加可点击链接
     */
    private CharSequence getClickableHtml(Context context, String text) {
        Spanned spannedHtml = Html.fromHtml(text);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Collects every URLSpan across the whole text; with no links the loop does nothing and
        // the parsed HTML is returned unchanged.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(context, clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * 链接跳转
     */
    private void setLinkClickable(final Context context,
                                  final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        // Start and end are read before removeSpan, because a detached span no longer reports a
        // position (getSpanStart returns -1).
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        clickableHtmlBuilder.removeSpan(urlSpan);
        // On a tap the URL is handed to parseWebViewTag. The original URLSpan is removed from the text.
        clickableHtmlBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The captured URLSpan still holds its URL even after it has been removed from the
                // text.
                PaseJsonData.parseWebViewTag(urlSpan.getURL(), context);
                KLog.i("URL-click:" +urlSpan.getURL());
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
