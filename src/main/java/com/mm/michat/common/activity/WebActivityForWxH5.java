/*
 * In-app browser activity that loads the intent's "URI" extra in a WebView and mirrors navigation
 * state in its title bar: back arrow, close icon, reload icon, progress bar and an optional
 * right-hand link. Its WebViewClient takes over every navigation: WeChat pay links go to an
 * external app, and all other URLs reload in the view with a Referer header. A main-frame error
 * sets loadingisok to false, which shows reload and stops title updates until the next page
 * starts. Two EventBus events feed in: share events, which report a user task when a matching
 * share succeeds, and a WeChat auth code, which is exchanged for a token and user info, bound to
 * the account, and then followed by a page reload.
 */
package com.mm.michat.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.ShareEvent;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.WxCodeEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivityForWxH5 extends MichatBaseActivity {
	@BindView(R.id.webview)
	WebView webView;


	@BindView(R.id.iv_title_close)
	ImageView ivTitleClose;


	@BindView(R.id.rl_webview_title)
	RelativeLayout rlWebviewTitle;

	@BindView(R.id.iv_reload)
	ImageView ivReload;

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.webview_progress)
	ProgressBar webviewprogress;
	@BindView(R.id.iv_title_goback)
	ImageView ivTitleGoback;
	@BindView(R.id.tv_reghttitle)
	TextView tvReghttitle;


	/**
	 * Left empty, so the first load and right-link loads send no extra headers; navigations routed
	 * through WebViewClient use their own map with a Referer.
	 */
	Map<String, String> extraHeaders;
	/**
	 * Page URL mapped to its title, filled by onReceivedTitle while loads succeed.
	 */
	Map<String, String> urlandtitle;

	private String title = "";
	private String uri;
	private String righttitle = "";
	private String righturl = "";


	/**
	 * False from a main-frame error until the next onPageStarted; it gates title updates and the
	 * close icon.
	 */
	private boolean loadingisok = true;
	/**
	 * Share time taken from the last "add" share event; a "success" event counts only if its share
	 * time equals this value.
	 */
	private String shareWxfriendstatus = "";

	@Override
	protected void getIntentData() {
		title = getIntent().getStringExtra("title");
		uri = getIntent().getStringExtra("URI");
		righttitle = getIntent().getStringExtra("righttitle");
		righturl = getIntent().getStringExtra("righturl");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		webView.destroy();
		if (WxLSUtil.getmIWXAPI() != null){
			WxLSUtil.detach();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The intent title is used as the page name, matching the onPageEnd call in onPause.
		MobclickAgent.onPageStart(title); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
		MobclickAgent.onPause(this); // onPageEnd 在 onPause 之前调用
	}

	@Override
	protected void initView() {
		titleBar.setStatusBarEnabled(this);
		titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);

		extraHeaders = new HashMap<String, String>();
		urlandtitle = new HashMap<String, String>();

		ivTitleGoback.setVisibility(View.VISIBLE);

		// The view has no history yet, so this hides the close icon, and the setRighttitle call
		// below shows the right link only when righturl is set.
		setLeftclose(webView.canGoBack());
		if (!StringUtil.isEmpty(righttitle)) {
			tvReghttitle.setText(righttitle);
			setRighttitle(webView.canGoBack());
		} else {
			tvReghttitle.setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(title)) {
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		} else {
			tvTitle.setText("");
		}
		setWebSettings(webView);

		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());

		if (!StringUtil.isEmpty(uri)) {
			if (uri.contains("web://")) {
				uri = uri.replace("web://", "");
			}
			webView.loadUrl(uri, extraHeaders);
		}

	}


	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSettings(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setUserAgentString(BaseHttpService.getUserAgent()); //设置 User-Agent

		webSettings.setJavaScriptEnabled(true);//允许使用js
		webSettings.setUseWideViewPort(true);//使用wide viewport
		webSettings.setLoadWithOverviewMode(true);// 适配到当前屏幕
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAllowFileAccess(true);//设置webview推进去的是否可以访问文件数据
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		try {
			// The DOM storage and mixed-content calls are wrapped so that a failure is only logged
			// and the activity still opens.
			webView.getSettings().setDomStorageEnabled(true);
			if (Build.VERSION.SDK_INT >= 21) {
				// MIXED_CONTENT_NEVER_ALLOW exists from API 21, hence the version check; HTTPS
				// pages then block HTTP subresources.
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the views and registers for EventBus events once per activity; onDestroy undoes
		// the registration.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
	}

	@OnClick({R.id.iv_title_close, R.id.iv_title_goback, R.id.tv_reghttitle,R.id.iv_reload})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_title_close:
				finish();
				break;
			case R.id.iv_title_goback:
				// The back arrow steps back through page history and leaves the activity only when
				// no history remains.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				break;
			case R.id.tv_reghttitle:
				if (!StringUtil.isEmpty(righturl)) {
					righturl = righturl.replace("web://", "");
					webView.loadUrl(righturl, extraHeaders);
				}
				break;

			case R.id.iv_reload:
				// Hidden before the retry; onPageStarted hides it again, and onReceivedError shows
				// it if the retry fails.
				ivReload.setVisibility(View.GONE);
				webView.reload();
				break;
			default:
				break;
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void commonEven(ShareEvent event) {
		if (event != null) {
			// An "add" event records its non-empty share time; a "success" event with the same
			// time reports task "8" for the current user, and the result of that report is
			// ignored.
			if (event.getType().equals("add")) {
				if (!StringUtil.isEmpty(event.getSharetime())) {
					shareWxfriendstatus = event.getSharetime();
				}
			} else if (event.getType().equals("success")) {
				if (!StringUtil.isEmpty(event.getSharetime())) {
					if (event.getSharetime().equals(shareWxfriendstatus)) {
						// 分享成功
						new UserService().setUserTask(UserSession.getUserid(), "8", "client", new ReqCallback<String>() {
							@Override
							public void onSuccess(String result) {
							}

							@Override
							public void onFail(int errno, String errmsg) {

							}
						});
					}
				}
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setWxCodeEvent(WxCodeEvent event) {
		if (event != null) {
			// Starts the bind chain: code to access token, token to user info, then user info to
			// the server binding.
			getWxAccessToken(event.getCode());
		}
	}

	/**
	 * 用微信返回的code获取access token
	 */
	private void getWxAccessToken(final String code){
		// App id and secret come from the system settings, falling back to TLSConfiguration
		// constants; if either ends up empty the exchange is skipped with no message.
		String appID = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("wxtixianappid", TLSConfiguration.WX_PAYAPP_ID);
		String appsecret = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("wxtixianappsecret", TLSConfiguration.WX_PAYAPP_SECRET);
		if (StringUtil.isEmpty(appID) || StringUtil.isEmpty(appsecret)){
			return;
		}
		new ThirdLoginService().getWxAccessToken(code, appID, appsecret, new ReqCallback<WxOpenInfo>() {
			@Override
			public void onSuccess(WxOpenInfo result) {
				// A null token result is dropped silently; only a request failure shows the toast.
				if (result!=null){
					getWxUserInfo(result);
				}
			}

			@Override
			public void onFail(int errno, String errmsg) {
				showShortToast("微信绑定失败");
			}
		});

	}

	/**
	 * 用openid、accessToken获取微信用户信息并绑定
	 */
	private void getWxUserInfo(final WxOpenInfo openInfo){
		new ThirdLoginService().getWxUserinfo(openInfo.openid, openInfo.accessToken, new ReqCallback<WxUserInfo>() {
			@Override
			public void onSuccess(final WxUserInfo info) {
				// Binds the openid, token and nickname to the account, then reloads so the page
				// reflects the new binding.
				new UserService().setUserExchangeInfo(openInfo.openid, openInfo.accessToken, info.nickname, new ReqCallback<String>() {
					@Override
					public void onSuccess(String result) {
						webView.reload();
					}

					@Override
					public void onFail(int errno, String errmsg) {
						// errno -1 gets a network-retry message; any other failure shows the
						// server's errmsg.
						if (errno == -1){
							ToastUtil.showShortToastCenter("网络连接失败，请重试");
						}else {
							ToastUtil.showShortToastCenter(errmsg);
						}
					}
				});
			}

			@Override
			public void onFail(int errno, String errmsg) {
				showShortToast("微信绑定失败");
			}
		});
	}



	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Only titles from successful loads are recorded and shown; after a main-frame error
			// the bar keeps its previous text.
			if (loadingisok) {
				urlandtitle.put(view.getUrl(), title); // 网页地址，网页Title
				if (urlandtitle.size() > 0) {
					for (Map.Entry<String, String> entry : urlandtitle.entrySet()) {
						if (view.getUrl().equals(entry.getKey())) {
							tvTitle.setText(entry.getValue());
						} else {
							tvTitle.setText(title);
						}
					}
				} else {
					tvTitle.setText(title);
				}
			}
		}

		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			// At 100 the bar is hidden, and any lower value shows it again, so each new load
			// brings it back.
			if (newProgress == 100) {
				webviewprogress.setVisibility(View.GONE);
			} else {
				if (webviewprogress.getVisibility() == View.GONE) {
					webviewprogress.setVisibility(View.VISIBLE);
				}
				webviewprogress.setProgress(newProgress);
			}
			super.onProgressChanged(webView, newProgress);
		}
	}

	public class WebViewClient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			KLog.d("shouldOverrideUrlLoading:---------" + url);
			// Pay links with this prefix open in an external app through ACTION_VIEW; returning
			// true keeps the WebView from loading them.
			if (url.startsWith("weixin://wap/pay?")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				return true;
			} else {
				// Every other URL is loaded by hand with a Referer header, and returning true
				// stops the WebView from also loading it without that header.
				Map<String, String> extraHeaders = new HashMap<>();
				extraHeaders.put("Referer", "http://wxpay.wxutil.com");
				view.loadUrl(url, extraHeaders);
				return true;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			KLog.d("nicaia", "onPageFinished--------------" + url);
		}

		@Override
		public void onPageCommitVisible(WebView view, String url) {
			super.onPageCommitVisible(view, url);
			// Once the new page is visible its history may have changed, so the right link and
			// close icon are checked again and the progress bar is hidden.
			setRighttitle(view.canGoBack());
			setLeftclose(view.canGoBack());
			webviewprogress.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load, so a page with an invalid certificate is
			// never shown.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Subresource errors are ignored; only a failed main page switches the bar into reload
			// mode.
			if (request.isForMainFrame()) {
				loadingisok = false;
				ivTitleClose.setVisibility(View.GONE);
				ivReload.setVisibility(View.VISIBLE);
			}
			super.onReceivedError(view, request, error);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			KLog.d("nicaia", "onPageStarted--------------" + url);
			// A new load clears the error state so titles and the close icon work again.
			loadingisok = true;
			ivReload.setVisibility(View.GONE);
		}
	}

	/**
	 * The close icon shows only when there is back history and the last load did not fail; without
	 * history it is hidden, and with history after a failed load it is left as it was.
	 */
	public void setLeftclose(boolean isok) {
		if (isok) {
			if (loadingisok) {
				ivTitleClose.setVisibility(View.VISIBLE);
			}
		} else {
			ivTitleClose.setVisibility(View.GONE);
		}
	}


	/**
	 * The right-hand link is hidden once the page has back history; on the first page it shows
	 * only when righturl is non-empty and righttitle is non-null.
	 */
	public void setRighttitle(boolean isok) {
		if (isok) {
			tvReghttitle.setVisibility(View.GONE);
		} else {
			if (righttitle != null && !StringUtil.isEmpty(righturl)) {
				tvReghttitle.setVisibility(View.VISIBLE);
			}
		}
	}

	// 重写onkeyDown方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the back arrow: it steps back in history and consumes the key, or
		// else finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_web;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
