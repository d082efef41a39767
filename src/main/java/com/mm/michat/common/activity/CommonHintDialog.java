/*
 * Shows a server-sent hint as a title-less, dialog-looking activity. getIntentData reads the
 * CommonHintBean extra. initView then sets up a title image and title text, one body (web page
 * first, then image, then text) and the button row. Clicks on the close icon and the two buttons
 * all finish the screen; the buttons first open the bean's short links through PaseJsonData or
 * post an event.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.event.AuthResultStringEvent;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Dialog-style screen for a server hint (CommonHintBean extra "commonHintBean"): text, page or
 * image, and up to two buttons that open their in-app links.
 */
public class CommonHintDialog extends MichatBaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_titleimg)
    ImageView ivTitleimg;
    @BindView(R.id.tv_hinttitle)
    TextView tvHinttitle;
    @BindView(R.id.tv_hintcontent)
    AlxUrlTextView tvHintcontent;
    @BindView(R.id.ll_hinttext)
    LinearLayout llHinttext;
    @BindView(R.id.iv_hintimg)
    ImageView ivHintimg;
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.devide)
    View devide;
    @BindView(R.id.devide02)
    View devide02;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    @BindView(R.id.wb_content)
    WebView wbContent;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.ll_allcontent)
    LinearLayout llAllcontent;

    /**
     * Null when the extra is missing, in which case initView finishes the screen at once.
     */
    private CommonHintBean commonHintBean;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // requestWindowFeature only takes effect before the content view is added to the window,
        // so the title bar is dropped here rather than in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        commonHintBean = getIntent().getParcelableExtra("commonHintBean");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_hint_dialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; those views stay null until
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        if (commonHintBean == null) {
            finish();
            return;
        }
        // The close icon shows only when needClose is exactly 1; any other value hides it.
        ivClose.setVisibility(commonHintBean.needClose == 1 ? View.VISIBLE : View.GONE);
        // Title: an image when given, else the text.
        if (!StringUtil.isEmpty(commonHintBean.titleImg)) {
            ivTitleimg.setVisibility(View.VISIBLE);
            Glide.with(this).load(commonHintBean.titleImg).into(ivTitleimg);
        } else {
            ivTitleimg.setVisibility(View.GONE);
        }
        // The text title is decided on its own, so when both titleImg and hintTitle are set, both
        // the image and the text show.
        if (!StringUtil.isEmpty(commonHintBean.hintTitle)) {
            tvHinttitle.setVisibility(View.VISIBLE);
            tvHinttitle.setText(commonHintBean.hintTitle);
        } else {
            tvHinttitle.setVisibility(View.GONE);
        }
        // Body: a web page, an image, or (html) text.
        wbContent.setVisibility(View.GONE);
        ivHintimg.setVisibility(View.GONE);
        llHinttext.setVisibility(View.GONE);
        // All three bodies were hidden first, so only one ends up visible. A nonempty hintUrl wins
        // even when hintImg or hintContent is also set; for example, a URL plus an image shows
        // only the web page.
        if (!StringUtil.isEmpty(commonHintBean.hintUrl)) {
            wbContent.setVisibility(View.VISIBLE);
            wbContent.loadUrl(commonHintBean.hintUrl);
        } else if (!StringUtil.isEmpty(commonHintBean.hintImg)) {
            ivHintimg.setVisibility(View.VISIBLE);
            Glide.with(this).load(commonHintBean.hintImg).into(ivHintimg);
        } else {
            llHinttext.setVisibility(View.VISIBLE);
            // A null hintContent becomes an empty string, leaving the text block visible but
            // blank.
            tvHintcontent.setText(commonHintBean.hintContent == null ? "" : commonHintBean.hintContent);
        }
        // Button row: with both labels, both buttons show along with the divider between them;
        // with one label, only that button and the top divider show; with neither, the whole row
        // and the top divider are hidden.
        boolean hasNegative = !StringUtil.isEmpty(commonHintBean.negativeName);
        boolean hasPositive = !StringUtil.isEmpty(commonHintBean.positiveName);
        tvNegative.setVisibility(hasNegative ? View.VISIBLE : View.GONE);
        tvPositive.setVisibility(hasPositive ? View.VISIBLE : View.GONE);
        devide02.setVisibility(hasNegative && hasPositive ? View.VISIBLE : View.GONE);
        devide.setVisibility(hasNegative || hasPositive ? View.VISIBLE : View.GONE);
        llButton.setVisibility(hasNegative || hasPositive ? View.VISIBLE : View.GONE);
        if (hasNegative) tvNegative.setText(commonHintBean.negativeName);
        if (hasPositive) tvPositive.setText(commonHintBean.positiveName);
    }

    @OnClick({R.id.iv_close, R.id.tv_negative, R.id.tv_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_negative:
                // The negative button opens its short link when there is one; the screen closes
                // either way.
                if (commonHintBean != null && !StringUtil.isEmpty(commonHintBean.negativeShortLink)) {
                    PaseJsonData.parseWebViewTag(commonHintBean.negativeShortLink, this);
                }
                finish();
                break;
            case R.id.tv_positive:
                // A needEvent above 0 takes priority over positiveShortLink. The number is posted
                // as a string in an AuthResultStringEvent with an empty second value (3 becomes
                // "3"), and the link is then not opened.
                if (commonHintBean != null && commonHintBean.needEvent > 0) {
                    EventBus.getDefault().post(new AuthResultStringEvent(commonHintBean.needEvent + "", ""));
                } else if (commonHintBean != null && !StringUtil.isEmpty(commonHintBean.positiveShortLink)) {
                    PaseJsonData.parseWebViewTag(commonHintBean.positiveShortLink, this);
                }
                finish();
                break;
        }
    }
}
