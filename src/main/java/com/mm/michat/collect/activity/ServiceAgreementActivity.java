/*
 * Shows an anchor or matchmaker service agreement in a WebView and enables the agree button after
 * a three-second countdown. initView picks the agreement address from the cached system parameters
 * by type. It builds extra request headers from that address, including pairs decrypted from a
 * signed query value, and loads the page while MyHandler ticks the countdown once a second.
 * Tapping agree either asks the server first or goes straight to satisfyCondition.
 * satisfyCondition uses is_certified to choose between opening certification and requesting a
 * cover photo.
 */
package com.mm.michat.collect.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.bean.ServiceAgreementBean;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ServiceAgreementActivity extends MichatBaseActivity {
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Intent extra. "1" selects the anchor agreement and skips the server check on agree; any
     * other value selects the matchmaker agreement with the check.
     */
    String type;
    /**
     * Intent extra read by satisfyCondition. It can be "0", "1", any other value, or null, and
     * null makes agree do nothing.
     */
    String is_certified;
    @BindView(R.id.wv)
    WebView wv;
    /**
     * Agreement address taken from the system parameters. It stays null when the cached parameters
     * or the matching protocol entry are missing.
     */
    String uri;
    /**
     * Headers sent with the initial load only, rebuilt by paseUrlParam from the address.
     */
    Map<String, String> extraHeaders;
    @BindView(R.id.tv_to_agree)
    TextView tvToAgree;
    /**
     * Seconds left before the agree button is enabled; lowered by one on each handler tick.
     */
    private int countDown = 3;
    private MyHandler myHandler;

    /**
     * Called by MyHandler once a second. Tracing from 3: the first tick gives 2 and the text
     * "（2s）", the next gives 1 and "（1s）", and the last gives 0 with no suffix, after which the
     * handler stops and calls enableAgree.
     */
    private void countDown() {
        countDown--;
        String countDownString = "";
        if (countDown > 0) {
            countDownString = "（" + countDown + "s）";
        }
        tvToAgree.setText("我已阅读并同意以上条款" + countDownString);

    }

    /**
     * Reached only once countDown is zero; switches the button to its confirm background and sets
     * it enabled.
     */
    private void enableAgree() {
        tvToAgree.setBackgroundResource(R.drawable.bg_search_sure);
        tvToAgree.setEnabled(true);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_serviceagreement;
    }

    @Override
    protected void initView() {
        // The handler holds the activity weakly, so a pending tick does not keep a finished
        // activity alive.
        myHandler = new MyHandler(new WeakReference<>(this));
        extraHeaders = new HashMap<String, String>();
        //粗体
        ToolsUtils.setFakeBoldText(tvTitle);
        SysParamBean param = ToolsUtils.getSyspamCache();
        // Precondition: type must be non-null here, since it is used without a check.
        if (type.equals("1")) {

            tvTitle.setText("主播认证服务协议");
            if (param != null && !StringUtil.isEmpty(param.config.anchor_protocol)) {
                uri = param.config.anchor_protocol;
            }
        } else {
            // The title wording depends on the user's sex value: "2" gives one wording and
            // anything else gives the other.
            tvTitle.setText(UserSession.getUserSex().equals("2") ? "红娘认证服务协议" : "月老认证服务协议");

            if (param != null && !StringUtil.isEmpty(param.config.matchmaker_protocol)) {
                uri = param.config.matchmaker_protocol;
            }
        }
        setWebSettings(wv);
        wv.setWebViewClient(new WebViewClient());

        // Headers must be ready before loadUrl, because they go only with this first request;
        // later navigations pass through shouldOverrideUrlLoading instead.
        paseUrlParam(uri);
        wv.loadUrl(uri, extraHeaders);

        // Shows the full count first; the first tick, one second later, lowers it to 2.
        tvToAgree.setText("我已阅读并同意以上条款（" + countDown + "s）");
        myHandler.sendEmptyMessageDelayed(0, 1000);

    }

    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            is_certified = getIntent().getStringExtra("is_certified");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks first stops handleMessage from updating views after the activity
        // is destroyed.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (wv != null) {
            wv.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    /**
     * Back steps through WebView history before closing the screen. Agree with type "1" goes
     * straight to satisfyCondition; other types first ask the server through checkCondition.
     */
    @OnClick({R.id.iv_back, R.id.tv_to_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (wv.canGoBack()) {
                    wv.goBack();//返回上一页面
                    return;
                } else {
                    finish();
                }
                break;
            case R.id.tv_to_agree:
                if ("1".equals(type)) {
                    satisfyCondition();
                } else {
                    checkCondition();
                }
                break;
        }
    }

    /**
     * Requests the live cover photo for cover_type. On success it opens certification as already
     * certified and closes this screen; on failure it only shows the server message and the user
     * stays here.
     */
    void getLiveCoverPhoto(String cover_type) {
        LiveForAllHttpApi.getInstance().getLiveCoverPhoto(cover_type, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                toAnchorAuth("1");
                finish();
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (!TextUtils.isEmpty(errmsg)) {
                    ToastUtil.showShortToastCenter(errmsg);
                }
            }
        });
    }

    /**
     * Asks the server whether the user meets the conditions. Only errno -3 with tips blocks the
     * flow, by showing a dialog. Any other parsed response, whatever its errno, proceeds to
     * satisfyCondition, and a null parse result does nothing.
     */
    void checkCondition() {
        LiveForAllHttpApi.getInstance().checkCondition(new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ServiceAgreementBean resultBean = new Gson().fromJson(result, ServiceAgreementBean.class);
                if (resultBean == null)
                    return;
                if (resultBean.getErrno() == -3 && resultBean.getCertified_tips() != null) {//没满足条件 自定义弹窗
                    ServiceAgreementBean.CertifiedTips tips = resultBean.getCertified_tips();
                    LiveUtils.showTipsDialog(getSupportFragmentManager(), tips.getContent(), tips.getButton_submit_text(), tips.getButton_cancel_text(), new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {

                            // The submit button's address is handed to the app's tag router rather
                            // than loaded in this WebView.
                            PaseJsonData.parseWebViewTag(tips.getButton_submit_url(), ServiceAgreementActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }

                    });
                } else {
                    satisfyCondition();
                }
            }

            @Override
            public void onFail(int errno, String errstr) {
                if (!TextUtils.isEmpty(errstr)) {
                    ToastUtil.showShortToastCenter(errstr);
                }
            }
        });
    }

    /**
     * Branches on is_certified. "0" opens certification with "0" and finishes. "1" fetches a cover
     * photo, asking for "1" when type is "1" and "3" otherwise, and continues from its callback.
     * Any other non-null value opens certification with "1" and finishes. Null does nothing.
     */
    private void satisfyCondition() {
        if (is_certified != null) {
            if (is_certified.equals("0")) {
                toAnchorAuth("0");
                finish();
            } else if (is_certified.equals("1")) {

                if (type.equals("1")) {

                    getLiveCoverPhoto("1");

                } else {

                    getLiveCoverPhoto("3");
                }
            } else {
                toAnchorAuth("1");
                finish();
            }
        }
    }

    /**
     * Turns on JavaScript, DOM storage, file access and the wide-viewport overview layout, and
     * uses the user agent from BaseHttpService.
     */
    private void setWebSettings(WebView wv) {
        WebSettings wvDefaultWebSettings = wv.getSettings();
        wvDefaultWebSettings.setUserAgentString(BaseHttpService.getUserAgent());
        wvDefaultWebSettings.setJavaScriptEnabled(true);
        wvDefaultWebSettings.setUseWideViewPort(true);
        wvDefaultWebSettings.setLoadWithOverviewMode(true);
        wvDefaultWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        wvDefaultWebSettings.setAllowFileAccess(true);
        wvDefaultWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wvDefaultWebSettings.setLoadsImagesAutomatically(true);
        wvDefaultWebSettings.setDefaultTextEncodingName("utf-8");
        // Mixed content mode exists only from Lollipop, hence the version check. A failure here is
        // printed, and the settings already applied above stay in place.
        try {
            wv.getSettings().setDomStorageEnabled(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds extraHeaders from userHeaders(url) plus the pairs carried in an encrypted
     * ShanaiSign query value. Any exception is logged and ends parsing, keeping whatever headers
     * were added before it.
     */
    private void paseUrlParam(String url) {
        //合并 可能有的header
        try {
            extraHeaders.clear();
            extraHeaders.putAll(WebVIewSetting.userHeaders(url));

            //解析url中所有字段并转换 成header 属性
            if (url.indexOf("?") > 0) {
                String[] reqArr = url.split("\\?");
                if (reqArr.length > 1) {
                    //得到 参数列表
                    String query = reqArr[1];
                    KLog.d("webviewtest", "query= " + query);
                    String KeyArray[];
                    String tempSign = "";
                    String signKey = "";
                    String tempValue = "";
                    String valueArr[] = query.split("&");
                    // Scans every pair for ShanaiSign; if it appears more than once the last value
                    // wins, and a bare ShanaiSign with no '=' is skipped. Example:
                    // "a=1&ShanaiSign=XYZ" leaves tempValue as "XYZ".
                    for (int i = 0, len = valueArr.length; i < len; i++) {
                        KeyArray = valueArr[i].split("=");
                        //分离出key值
                        tempSign = KeyArray[0];
                        KLog.d("webviewtest", "tempSign= " + tempSign);
                        if (!StringUtil.isEmpty(tempSign)) {
                            if (tempSign.equals("ShanaiSign") && KeyArray.length > 1) {
                                tempValue = KeyArray[1];
                                signKey = tempSign;
                            }
                        }
                    }
                    KLog.d("webviewtest", "signValue= " + tempValue);
                    if (!StringUtil.isEmpty(tempValue) && !StringUtil.isEmpty(signKey)) {
                        if (signKey.equals("ShanaiSign")) {
                            //解密并处理参数
                            String AllUrlParam = AesUtils2.decrypt(tempValue, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                            KLog.d("webviewtest", "AllUrlParam= " + AllUrlParam);

                            if (!StringUtil.isEmpty(AllUrlParam)) {//如果解密不为空

                                    String kArray[];

                                    String k = "";
                                    String v = "";
                                    String allParam[] = AllUrlParam.split("&");
                                    // Each decrypted pair becomes a header unless its key is
                                    // needuserid or needpwd, or either side is empty. Splitting on
                                    // '=' keeps only the text up to a second '=', so "x=a=b"
                                    // yields the value "a". Example: "k1=v1&needpwd=p&k2=" adds
                                    // only k1: v1.
                                    for (int i = 0, len = allParam.length; i < len; i++) {
                                        kArray = allParam[i].split("=");
                                        //分离出key值
                                        k = kArray[0];
                                        v = "";
                                        //分离出value值
                                        if (kArray.length > 1) {
                                            v = kArray[1];
                                        }

                                        if (!StringUtil.isEmpty(k) && k.equals("needuserid")) {//如果有特殊字段策略 可以在此处理，本地判断是否是某个字段。
                                            continue;
                                        }
                                        if (!StringUtil.isEmpty(k) && k.equals("needpwd")) {//如果有特殊字段策略 可以在此处理，本地判断是否是某个字段。
                                            continue;
                                        }
                                        if (!StringUtil.isEmpty(k) && !StringUtil.isEmpty(v)) {//保证必需都有、再加入到 额外的header参数中。
                                            extraHeaders.put(k, v);
                                            KLog.d("webviewtest", "key= " + k);
                                            KLog.d("webviewtest", "value= " + v);
                                        }
                                    }

                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            KLog.e("webviewtest", "error= " + ex.getMessage());
        }

    }

    //返回建监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves within WebView history and consumes the key. With no history the activity
        // finishes, and the key still goes to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            if (wv.canGoBack()) {
                wv.goBack();//返回上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes every navigation the page starts to the app's tag router, and logs page progress and
     * load errors.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {

            // Returning true stops the WebView from loading the address itself, so links started
            // by the page never open inside this screen.
            PaseJsonData.parseWebViewTag(request, ServiceAgreementActivity.this);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            KLog.d("onPageFinished" + "--------------" + url);
        }


        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            KLog.d("onPageCommitVisible");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceRequest.getUrl and WebResourceError.getDescription need API 23, so older
            // devices only log.
            if (Build.VERSION.SDK_INT >= 23) {
                UmengUtils.getInstance().umeng_httperror(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                WriteLogFileUtil.writeMessageLogToSD("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            KLog.d("onReceivedError");

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("webviewtest", "onPageStarted" + "--------------" + url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load rather than proceeding.
            sslErrorHandler.cancel();
        }

    }

    /**
     * The static new_auth flag chooses the screen. The anchor head screen ignores isCertified; the
     * certification info screen receives both type and isCertified.
     */
    private void toAnchorAuth(String isCertified) {
        if (LiveVideoListFragment.new_auth) {
            UserIntentManager.navToAnchorHead(this, false);
        } else {
            UserIntentManager.navToAnchorAuthinfo(this, type, isCertified);
        }
    }

    /**
     * Drives the countdown. Each message calls countDown and reposts itself after a second until
     * the count reaches zero, then enables agree. If the activity has already been collected, the
     * message is dropped and the chain ends.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ServiceAgreementActivity> mWeakReference;

        private MyHandler(WeakReference<ServiceAgreementActivity> mWeakReference) {
            this.mWeakReference = mWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                mWeakReference.get().countDown();
                if (mWeakReference.get().countDown > 0) {
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    mWeakReference.get().enableAgree();
                }
            }
        }
    }
}
