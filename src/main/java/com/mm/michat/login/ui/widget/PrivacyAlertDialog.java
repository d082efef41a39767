/*
 * Builds a modal privacy notice from an HTML string. The constructor inflates the layout and wires
 * the views. onCreate later sets that view as the content at three quarters of the screen width.
 * Links inside the HTML are rebuilt as spans that send taps to the app's web-view tag parser. The
 * browse and agree buttons each run the caller's listener and then close the dialog. The two
 * boolean flags decide whether Back or an outside tap cancels it.
 */
package com.mm.michat.login.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.utils.DimenUtil;

public class PrivacyAlertDialog extends Dialog {

    private TextView tv_content, tv_browse, tv_agree;
    private Context context;
    private int width;
    private View view;

    public PrivacyAlertDialog(@NonNull Context context, boolean cancel, boolean cancelTouchOut, String content, String browseTitle,  View.OnClickListener browseListener, View.OnClickListener agreeListener) {
        super(context,R.style.CenterDialog);
        this.context = context;
        // The width is computed here so onCreate can apply it. For example, a screen 1080 pixels
        // wide gives (int)(1080*0.75) = 810.
        width = (int) (DimenUtil.getScreenWidth(this.context)*0.75);
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancelTouchOut);
        // The view is inflated with a null parent because onCreate supplies explicit layout params
        // when it sets the view as content.
        view = LayoutInflater.from(this.context).inflate(R.layout.dialog_privacyalert, null);
        initView(context, content, browseTitle, browseListener, agreeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final argument is a layout weight of 0. The width is the fixed value from the
        // constructor, and the height wraps the content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        setContentView(view, lp);
    }

    void initView (final Context context, String content, String browseTitle, final View.OnClickListener browseListener, final View.OnClickListener agreeListener) {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_browse = (TextView) view.findViewById(R.id.tv_browse);
        tv_agree = (TextView) view.findViewById(R.id.tv_agree);

        // Caps the text at half of what is left after 48dp is taken from the screen height. For
        // example, a 1920 px screen at 3x density loses 144 px, giving (1920-144)/2 = 888 px.
        // Longer text scrolls inside that height.
        int maxheight = (DimenUtil.getScreenHeight(context)-DimenUtil.dp2px(context, 48))/2;
        tv_content.setMaxHeight(maxheight);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_content.setText(getClickableHtml(context, content));
        // This replaces the scrolling method set above. LinkMovementMethod also scrolls, and the
        // ClickableSpans need it to receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes every long press on the text, so the press has no further
        // effect.
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        tv_browse.setText(browseTitle);
        tv_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before dismiss, so browseListener must be non-null
                // for the dialog to close.
                browseListener.onClick(view);
                PrivacyAlertDialog.this.dismiss();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeListener.onClick(view);
                PrivacyAlertDialog.this.dismiss();
            }
        });
    }

    /**
     * Parses the HTML and puts a ClickableSpan in place of each URLSpan, so a tap reaches the app's
     * handler.
     */
    private CharSequence getClickableHtml(Context context, String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // The span array is captured in full before the loop, so replacing spans inside the loop
        // does not change what is iterated.
        URLSpan urls[] = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for(final URLSpan span : urls){
            setLinkClickable(context, clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Swaps one URLSpan for a ClickableSpan over the same range, so the linked text stays as it
     * was. Start and end are read before removeSpan, because a removed span no longer reports its
     * position. A tap hands the URL to PaseJsonData.parseWebViewTag with the dialog's context and
     * logs it.
     */
    private void setLinkClickable(final Context context, final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        clickableHtmlBuilder.removeSpan(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PaseJsonData.parseWebViewTag(urlSpan.getURL(),context);
                KLog.i("URL-click:" + urlSpan.getURL());
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
