/*
 * Shows a web page whose agree button unlocks only after a countdown, then routes the user onward
 * according to the "tag" extra. getIntentData reads the extras and beforeCreate measures the
 * status bar. initView then sets up the WebView, builds request headers with paseUrlParam, loads
 * the URL and starts the countdown. The static MyHandler ticks once per second through countDown
 * until enableAgree runs. loadError is shared state: the WebViewClient callbacks set it, and both
 * onPageFinished and enableAgree read it to decide how the page and the button look.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.klog.KLog;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.collect.bean.ServiceAgreementBean;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TimeCountDownWebActivity extends MichatBaseActivity {

    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_to_agree)
    TextView btn_to_agree;
    @BindView(R.id.view_error)
    TextView view_error;
    @BindView(R.id.tv_to_agree_intro)
    TextView tv_to_agree_intro;
    @BindView(R.id.layout_agree_intro)
    LinearLayout layout_agree_intro;
    @BindView(R.id.layout_button)
    LinearLayout layout_button;
    @BindView(R.id.view_top)
    View view_top;
    /**
     * url, mTitle, btnText, tag, showIntro and agreeIntro come from the intent extras with the
     * same names. btnText and agreeIntro may be filled in later when the extras are empty.
     */
    private String url;
    private String mTitle;
    private String btnText;
    private String tag;
    private String showIntro;
    private String agreeIntro;
    private MyHandler myHandler;


    /**
     * Created in initView and refilled by paseUrlParam just before loadUrl. It is sent only with
     * that first load.
     */
    private Map<String, String> extraHeaders;

    /**
     * Set true by the error callbacks and reset to false at each onPageStarted, so it describes
     * only the most recent page load.
     */
    private boolean loadError = false;
    /**
     * Can be overridden by the "countTime" extra. A value of 0 or less skips the countdown
     * entirely.
     */
    private int countTime = 10;         // seconds before the agree button is enabled

    /**
     * Measured in beforeCreate and used in initView as the height of view_top, which fills the
     * space under the translucent status bar.
     */
    private int statusBar_Height = 0;


    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title is shown only when the intent gave no title and the page URL
            // does not contain "lamp_protocol". Those pages get a fixed title in initView that
            // must not be overwritten.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(view.getUrl()) && view.getUrl().indexOf("lamp_protocol") == -1) {
                tvTitle.setText(title);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);


        }
    }


    public class WebViewClient extends android.webkit.WebViewClient {

        /**
         * Returning true means the WebView never follows a link itself. Every navigation URL is
         * handed to PaseJsonData.parseWebViewTag with this activity instead.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PaseJsonData.parseWebViewTag(url, TimeCountDownWebActivity.this);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                KLog.d("onPageFinished---loadError:" + loadError + " ,url：" + url);
                // An error recorded during this load replaces the WebView with view_error. It also
                // resets the button text to plain btnText, dropping any "(Ns)" countdown suffix.
                if (loadError) {
                    view_error.setVisibility(View.VISIBLE);
                    wv.setVisibility(View.GONE);
                    btn_to_agree.setText(btnText);
                } else {
                    view_error.setVisibility(View.GONE);
                    wv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            KLog.d("onPageCommitVisible");
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The reporting calls run only on API 23 and above, but loadError is set on every
            // level this callback runs on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengUtils.getInstance().umeng_httperror(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                WriteLogFileUtil.writeMessageLogToSD("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }

            KLog.e("onReceivedError,error:" + error.getDescription());
            // Read by onPageFinished, which fires after this callback for the same load.
            loadError = true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears any error from an earlier load so that a successful reload shows the page
            // again.
            loadError = false;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is cancelled rather than continued, and it counts as a failed load for
            // onPageFinished and enableAgree.
            loadError = true;
            handler.cancel();
        }
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timecountdown_webactivity;
    }


    @Override
    protected void getIntentData() {
        // countTime keeps its field value of 10 when the "countTime" extra is absent.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            mTitle = getIntent().getStringExtra("title");
            btnText = getIntent().getStringExtra("btnText");
            tag = getIntent().getStringExtra("tag");
            countTime = getIntent().getIntExtra("countTime", countTime);


            showIntro = getIntent().getStringExtra("showIntro");
            agreeIntro = getIntent().getStringExtra("agreeIntro");
        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //沉浸式状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Looks up the platform's status_bar_height dimension. If it is missing, zero or throws,
        // 20dp is used instead.
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);//默认
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);//默认
        }
    }

    @Override
    protected void initView() {
        // Together with the translucent-status flag set in beforeCreate, this draws the page under
        // the status bar. view_top is then resized below to pad the content down.
        setImmersive(getResources().getColor(R.color.white),false);
        //沉浸式状态栏
        LightStatusBarUtils.setLightStatusBar(TimeCountDownWebActivity.this, true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
        if (view_top != null) {
            view_top.setLayoutParams(layoutParams);
        }
        // Leaves before any WebView setup or handler creation, so myHandler stays null and
        // onDestroy skips it.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showLongToastCenter("页面加载失败");
            finish();
            return;
        }
        if (TextUtils.isEmpty(btnText)) {
            btnText = "我已阅读并同意以上条款";
        }
        // A "lamp_protocol" URL gets a fixed title chosen by the user's sex value ("2" or anything
        // else), and this takes priority over the title extra.
        if (!TextUtils.isEmpty(url) && url.indexOf("lamp_protocol") > -1) {
            if (TextUtils.equals(UserSession.getUserSex(), "2")) {
                tvTitle.setText("红娘认证服务协议");
            } else {
                tvTitle.setText("月老认证服务协议");
            }
        } else if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if (TextUtils.equals("1", showIntro)) {
            layout_agree_intro.setVisibility(View.VISIBLE);
        }


        extraHeaders = new HashMap<>();

        // The WebChromeClient is installed inside setWebSettings; the WebViewClient is set right
        // after.
        setWebSettings(wv);

        wv.setWebViewClient(new WebViewClient());
        // Must run before loadUrl because it fills extraHeaders, which loadUrl sends.
        paseUrlParam(url);
        wv.loadUrl(url, extraHeaders);

        // Example with countTime 10: the button reads "btnText(10s)" now. Each tick one second
        // apart lowers it through "(9s)" … "(1s)", and the tenth tick reaches 0, shows plain
        // btnText and calls enableAgree.
        if (countTime > 0) {
            myHandler = new MyHandler(new WeakReference<TimeCountDownWebActivity>(this));
            btn_to_agree.setText(btnText + "(" + countTime + "s)");
            myHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            btn_to_agree.setText("" + btnText);
            // With no countdown the button is enabled at once. loadError is still false here
            // because the load has only just been requested.
            enableAgree();
        }


    }


    private void setWebSettings(WebView webView) {
        try {
            webView.setWebChromeClient(new WebChromeClient());
            WebSettings webSettings = webView.getSettings();
            webSettings.setUserAgentString(BaseHttpService.getUserAgent());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);

            webSettings.setDefaultTextEncodingName("utf-8");
            try {
                // DOM storage and mixed content are set in their own try, so a failure here does
                // not skip the settings applied above.
                wv.getSettings().setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= 21) {
                    wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Builds the request headers: the user credentials (for a page on the app's own API host only)
     * plus the key/value pairs carried in the encrypted "ShanaiSign" query parameter.
     */
    private void paseUrlParam(String url) {
        try {

            // Clearing first means the headers come only from the URL passed in now.
            extraHeaders.clear();
            extraHeaders.putAll(WebVIewSetting.userHeaders(url));


            String[] urlSplit;
            // A query is looked for only when "?" appears after the first character. Only the text
            // between the first and second "?" is read.
            if (url.indexOf("?") > 0) {
                urlSplit = url.split("\\?");
                if (urlSplit.length > 1) {
                    String AllUrlParam = url.split("\\?")[1];
                    KLog.d("webviewtest", "query= " + AllUrlParam);
                    String md5Urls = "";
                    String cryptKey = "";
                    String[] AllUrlParams = AllUrlParam.split("&");
                    int length = AllUrlParams.length;
                    for (int i = 0; i < length; i++) {
                        String[] s = AllUrlParams[i].split("=");
                        String key = s[0];
                        // If "ShanaiSign" appears more than once, the last occurrence with a value
                        // wins. Each pair is split on "=", so s[1] is the text up to the next "=".
                        if (!StringUtil.isEmpty(key) && key.equals("ShanaiSign") && s.length > 1) {
                            md5Urls = s[1];
                            cryptKey = key;
                        }
                    }

                    if (!StringUtil.isEmpty(md5Urls) && !StringUtil.isEmpty(cryptKey) && cryptKey.equals("ShanaiSign")) {
                        // The ShanaiSign value is decrypted into a second query string whose pairs
                        // become extra headers.
                        String AllUrlParamts = AesUtils2.decrypt(md5Urls, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                        KLog.d("webviewtest", "AllUrlParam= " + AllUrlParamts);
                        if (!StringUtil.isEmpty(AllUrlParamts)) {
                            String[] AllUrlParamtsArray = AllUrlParamts.split("&");
                            for (String paramtsArray : AllUrlParamtsArray) {
                                String[] split = paramtsArray.split("=");
                                String key = split[0];
                                String value = "";
                                if (split.length > 1) {
                                    value = split[1];
                                }
                                // the "needuserid" and "needpwd" flags are not forwarded as headers
                                if (!StringUtil.isEmpty(key) && !key.equals("needuserid") && !key.equals("needpwd")
                                        && !StringUtil.isEmpty(value)) {
                                    extraHeaders.put(key, value);
                                    KLog.d("webviewtest", "key= " + key + "value= " + value);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            KLog.e("webviewtest", "error= " + e.getMessage());
        }
    }


    @OnClick({R.id.tv_to_agree_intro, R.id.iv_back, R.id.btn_to_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes back in the page history first and closes the activity only when there is
                // none, matching onKeyDown.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btn_to_agree:
                if (LiveUtils.isAllowClick()) {
                    // Without a tag the agree button does nothing.
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    if (TextUtils.equals("in://applystartlive", tag)) {
                        PaseJsonData.parseWebViewTag("in://applystartlive", TimeCountDownWebActivity.this);//跳对应的页面
                        finish();
                    } else {
                        String mMyLiveState = UserSession.getRealFaceAuth();
                        if (UserSession.getIsCertified().equals("1") && (mMyLiveState.equals("1") || mMyLiveState.equals("4"))) {
                            PaseJsonData.parseWebViewTag("in://applystartlive", TimeCountDownWebActivity.this);//跳对应的页面
                            finish();
                        } else {

                            if (!TextUtils.isEmpty(url) && url.indexOf("lamp_protocol") > -1) {
                                // Only for "lamp_protocol" pages the server is asked first. A
                                // response with no certified tips routes to the tag; otherwise a
                                // dialog from the tips is shown, and a null response leads to no
                                // action.
                                LiveForAllHttpApi.getInstance().getLiveAddCover("1", "3", new ReqCallback<ServiceAgreementBean>() {
                                    @Override
                                    public void onSuccess(ServiceAgreementBean serviceAgreementBean) {
                                        if (serviceAgreementBean != null && serviceAgreementBean.getCertified_tips() == null) {
                                            PaseJsonData.parseWebViewTag(tag, TimeCountDownWebActivity.this);//跳对应的页面
                                            finish();
                                        } else {
                                            parseLiveCoverPhotoData(serviceAgreementBean);
                                        }
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        ToastUtil.showLongToastCenter("" + errMsg);
                                    }
                                });
                            } else {
                                PaseJsonData.parseWebViewTag(tag, TimeCountDownWebActivity.this);//跳对应的页面
                                finish();
                            }
                        }

                    }
                }


                break;


            case R.id.tv_to_agree_intro:
                // When the intent gave no link, the auth_protocol from the cached system
                // parameters is used and kept in agreeIntro for later clicks.
                if (TextUtils.isEmpty(agreeIntro)) {
                    try {
                        SysParamBean sysParamBean = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
                        if (sysParamBean != null && sysParamBean.config != null) {
                            agreeIntro = sysParamBean.config.auth_protocol;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(agreeIntro) && agreeIntro.startsWith("http")) {
                    String temp = "web://" + agreeIntro;
                    PaseJsonData.parseWebViewTag(temp, TimeCountDownWebActivity.this);//跳对应的页面
                }
                break;
        }
    }

    /**
     * 主播中心功能
     */
    private void parseLiveCoverPhotoData(final ServiceAgreementBean serviceAgreementBean) {
        try {
            // Without tips nothing is shown and the user stays on this page.
            if (serviceAgreementBean != null && serviceAgreementBean.getCertified_tips() != null) {
                new CustomDialog(this, R.style.CustomDialog, serviceAgreementBean.getCertified_tips().getContent(),
                        new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Confirming routes to the tip's submit URL and closes this page.
                                // The dialog is dismissed in both cases.
                                if (confirm) {

                                    PaseJsonData.parseWebViewTag(serviceAgreementBean.getCertified_tips().getButton_submit_url(), TimeCountDownWebActivity.this);
                                    finish();
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeCloseHide()
                        .setLeftTextColor("#9a9a9a")
                        .setRightTextColor("#ffce21")
                        .setPositiveButton("" + serviceAgreementBean.getCertified_tips().getButton_submit_text())
                        .setNegativeButton("" + serviceAgreementBean.getCertified_tips().getButton_cancel_text())
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method to this activity's views. The binding
        // happens after super.onCreate returns.
        ButterKnife.bind(this);
    }

    private void countDown() {
        try {
            // Called once per handler tick. The "(Ns)" suffix shows only while the remaining count
            // is above zero.
            countTime--;
            String agreeSurplusTime = countTime > 0 ? "(" + countTime + "s)" : "";
            btn_to_agree.setText(btnText + agreeSurplusTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableAgree() {
        // After a load error the button is made unclickable and never gets the enabled background.
        // Because this runs only once, an error that happens after the countdown ends does not
        // disable the button.
        if (loadError) {
            btn_to_agree.setClickable(false);
        } else {
            btn_to_agree.setClickable(true);
            btn_to_agree.setBackgroundResource(R.drawable.bg_search_sure);
            btn_to_agree.setEnabled(true);
        }
    }


    /**
     * Static and holding the activity only weakly, so a pending delayed message does not keep a
     * closed activity alive. If the activity is collected, the ticks simply stop.
     */
    private static class MyHandler extends android.os.Handler {

        private WeakReference<TimeCountDownWebActivity> mWeakReference;

        private MyHandler(WeakReference<TimeCountDownWebActivity> weakReference) {
            this.mWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                mWeakReference.get().countDown();
                // Each tick schedules the next one while time remains. Otherwise the button is
                // enabled and the chain ends.
                if (mWeakReference.get().countTime > 0) {
                    this.sendEmptyMessageDelayed(0, 1000);
                } else {
                    mWeakReference.get().enableAgree();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Drops any pending tick so that countDown and enableAgree do not run on a destroyed
            // activity.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back navigates the page history when possible and consumes the key. Otherwise the
            // activity finishes and the key is still passed to the superclass.
            if (wv != null && wv.canGoBack()) {
                wv.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
