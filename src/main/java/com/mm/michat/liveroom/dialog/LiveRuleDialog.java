package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.liveroom.view.CornersWebView;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class LiveRuleDialog extends Dialog implements View.OnClickListener  {

	private ImageView img_close;
	private OnCloseListener listener;
	private Context mContext;
	private CornersWebView webView;
	/**
	 * Defaults to "" so the startsWith check in onCreate works when a constructor without a url is
	 * used.
	 */
	private String url = "";
	private TextView titleTxt;
	private String title;

	public LiveRuleDialog(Context context) {
		super(context);
		mContext = context;
	}

	public LiveRuleDialog(Context context, int theme, String title) {
		super(context, theme);
		mContext = context;
	}

	public LiveRuleDialog(Context context, int theme, final String url, final OnCloseListener listener) {
		super(context, theme);
		this.url = url;
		mContext = context;
		this.listener = listener;
	}

	protected LiveRuleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	/**
	 * Stores the title and returns this dialog for chaining; a String argument picks this overload
	 * over Dialog's setTitle(CharSequence).
	 */
	public LiveRuleDialog setTitle (String title){
		this.title = title;
		return this;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_take_two_rule_dialog);
		setCanceledOnTouchOutside(false);
		initView();
		if(url.startsWith("web://")) {//ads截取
			url = url.replace("web://", "");
		}
		setWebViewInfo(url);
	}
	
	
	private void initView() {
		img_close = (ImageView)findViewById(R.id.btn_close);
		webView = (CornersWebView)findViewById(R.id.webview);

		img_close.setOnClickListener(this);
		autoSetWebHeight();//高度设置

	}

	/**
	 * Takes 65% of the screen height and rounds it to a whole number with DecimalFormat "0", which
	 * rounds half-even; for example, 1920 px gives 1248.0 and then 1248.
	 */
	void autoSetWebHeight(){

		int height = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		double mMianHeight = 0.65 * height;

		// 保留0位小数
		DecimalFormat df = new DecimalFormat("0");
		String heightFormat = df.format(mMianHeight);
		int heightpx = Integer.parseInt(heightFormat);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		layoutParams.height = heightpx;
		webView.setLayoutParams(layoutParams);
	}


	public void setWebViewInfo(final String url){
		// One header map is shared by every later navigation; the Referer writes below change it
		// for all of them.
		final Map<String, String> extraHeaders = WebVIewSetting.userHeaders(url);
		final Uri baseUri = Uri.parse(url);
		try {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setTextZoom(130); // 默认100%，放大到130%
			// setMixedContentMode exists only from API 21.
			if (Build.VERSION.SDK_INT >= 21) {
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//混合内容兼容模式，不加载http脚本
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		webView.loadUrl(url, extraHeaders);
		webView.setVisibility(View.VISIBLE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!StringUtil.isEmpty(url)) {
					if (url.contains("wx.tenpay.com")) { // 微信H5
						// Payment page loads in place with headers filtered by headersFor.
						view.loadUrl(url,headersFor(url, extraHeaders, baseUri));
					} else if (url.contains("mclient.alipay.com")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						if (!StringUtil.isEmpty("")) {
							String redirect_url = "";
							intent.setData(Uri.parse(redirect_url));
						} else {
							intent.setData(Uri.parse(url));
						}
						try {
							mContext.startActivity(intent);
						} catch (Exception e) { // ActivityNotFoundException
							PaseJsonData.parseWebViewTag(url, mContext);
						}

					} else if (url.startsWith("weixin://wap/pay?")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						try {
							mContext.startActivity(intent);
						} catch (Exception e) { // ActivityNotFoundException
							PaseJsonData.parseWebViewTag(url, mContext);
						}
					}else if (url.startsWith("alipays://platformapi")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						try {
							mContext.startActivity(intent);
						} catch (Exception e) { // ActivityNotFoundException
							PaseJsonData.parseWebViewTag(url, mContext);
						}
					} else if (url.startsWith("http://") || url.startsWith("https://")) {
						// The Referer stays in the shared map and is sent on later loads until it
						// is overwritten.
						extraHeaders.put("Referer", url);
						view.loadUrl(url, headersFor(url, extraHeaders, baseUri));
					} else if (url.startsWith("goto://")) {//内跳
						PaseJsonData.parseWebViewTag(url, mContext);
					} else if (url.startsWith("in://")) {
						//内页跳转
						PaseJsonData.parseWebViewTag(url, mContext);
					} else if (url.startsWith("web://")) {//内容类广告
						extraHeaders.put("Referer", url);
						url = url.replace("web://", "");
						// Loads the stripped url in the dialog's webView field, which is the view
						// this client is attached to.
						webView.loadUrl(url, headersFor(url, extraHeaders, baseUri));//预览
					} else if (url.startsWith("mqqwpa://")) {
						//跳转qq
						if(AppUtil.isInstallApp(mContext, "com.tencent.mobileqq")){
							Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
							mContext.startActivity(i);
						}else{
							ToastUtil.showShortToastCenter("本机未安装QQ应用");
						}
					}else {
						PaseJsonData.parseWebViewTag(url, mContext);
					}
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling abandons any page whose certificate fails instead of loading it.
				handler.cancel();

			}
		});
	}

	/**
	 * Returns the same map when the target's host and scheme match the first page's, ignoring
	 * case. Otherwise it returns a copy without X-API-PASSWORD and X-API-USERID; a base url with
	 * no host or scheme always gets the copy.
	 */
	private Map<String, String> headersFor(String target, Map<String, String> headers, Uri baseUri) {
		Uri targetUri = Uri.parse(target);
		String baseHost = baseUri.getHost();
		String baseScheme = baseUri.getScheme();
		if (baseHost != null && baseHost.equalsIgnoreCase(targetUri.getHost())
				&& baseScheme != null && baseScheme.equalsIgnoreCase(targetUri.getScheme())) {
			return headers;
		}
		Map<String, String> result = new HashMap<String, String>(headers);
		result.remove("X-API-PASSWORD");
		result.remove("X-API-USERID");
		return result;
	}

	@Override
	public void onClick(View v) {
		// Closing only calls the listener; the dialog does not dismiss itself, and with a null
		// listener the click does nothing.
		switch(v.getId()){
			case R.id.btn_close:
				if (listener != null) {
					listener.onClick(this);
				}
				break;
			default:
				break;
		}
	}

	public interface OnCloseListener {
		void onClick(Dialog dialog);
	}
}
