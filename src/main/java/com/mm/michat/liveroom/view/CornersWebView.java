/*
 * A WebView that clips its drawing to a rounded rectangle, with per-corner radii read from styled
 * attributes in init and applied in onDraw. setWebViewInfo configures the WebView it is given and
 * loads the URL with user headers. It then installs a client that routes each link by scheme or
 * host and reports the outcome through the CommonCallback. The failed flag links these steps: it
 * is cleared before the load, set by the error hooks, and checked in onPageFinished before
 * onSuccess. setCallback must come first, or no failure or success is reported.
 */
package com.mm.michat.liveroom.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CornersWebView extends WebView {
    private Paint paint1;  // 轮廓图形，可以自由指定形状
    private Paint paint2;  // 轮廓图形之外的区域，轮廓图形用来切割出相应大小的圆角区域
    private int x;
    private int y;
    private int vHeight;
    private int vWidth;
    private float top_left = 24;       // 4个圆角的角度，如果4个参数都相同，那它们确定一个相应大小的圆
    private float top_right = 24;
    private float bottom_left = 24;
    private float bottom_right = 24;
    /**
     * Holds an x/y radius pair per corner in the order Path.addRoundRect expects: top-left,
     * top-right, bottom-right, bottom-left. init overwrites the initial 16s through setRadius.
     */
    private float[] radiusArray = new float[]{16, 16, 16, 16, 16, 16, 16, 16};
    private CommonCallback callback;
    /**
     * Shared by the client callbacks; once set, it suppresses onSuccess until the next
     * setWebViewInfo.
     */
    private boolean failed = false;
    public CornersWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public CornersWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs) {
        paint1 = new Paint();
        paint1.setColor(Color.WHITE);
        paint1.setAntiAlias(true);
        paint1.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
        paint2 = new Paint();
        paint2.setXfermode(null);

        // 样式属性下标：0 bottom_left，1 bottom_right，2 top_left，3 top_right
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CornersWebView);
        // getDimension returns pixels, falling back to 24 when the attribute is absent; the
        // indices follow the order noted above.
        top_left = a.getDimension(2, 24);
        top_right = a.getDimension(3, 24);
        bottom_left = a.getDimension(0, 24);
        bottom_right = a.getDimension(1, 24);
        // setRadius takes corners clockwise from top-left, which is not the attribute index order.
        setRadius(top_left,top_right,bottom_right,bottom_left);
        a.recycle();
    }

    /**
     * Only updates the array and does not invalidate, so new radii show on the next onDraw.
     */
    public void setRadius(float top_left, float top_right, float bottom_right, float bottom_left) {
        radiusArray[0]=top_left;
        radiusArray[1]=top_left;
        radiusArray[2]=top_right;
        radiusArray[3]=top_right;
        radiusArray[4]=bottom_right;
        radiusArray[5]=bottom_right;
        radiusArray[6]=bottom_left;
        radiusArray[7]=bottom_left;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw, which builds the clip rectangle from these sizes.
        vWidth = getMeasuredWidth();
        vHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The canvas scrolls with the content, so the clip rectangle is offset by the scroll to
        // stay on the visible area. Example: scrollY 300 clips from y 300 to 300 plus the height.
        x = getScrollX();
        y = getScrollY();

        Path p = new Path();

        p.addRoundRect(new RectF(x,y,x+vWidth,y+vHeight), radiusArray, Path.Direction.CW);
        // Clipping before super.onDraw makes the page content itself take the rounded shape.
        canvas.clipPath(p);
        super.onDraw(canvas);
    }

    public void setCallback(CommonCallback callback) {
        this.callback = callback;
    }

    private static Map<String, String> headersFor(String target, String baseUrl, Map<String, String> headers) {
        Uri base = Uri.parse(baseUrl);
        Uri dest = Uri.parse(target);
        boolean sameHost = base.getHost() != null && base.getHost().equalsIgnoreCase(dest.getHost());
        boolean downgrade = "https".equalsIgnoreCase(base.getScheme()) && !"https".equalsIgnoreCase(dest.getScheme());
        if (sameHost && !downgrade) {
            return headers;
        }
        // Copying leaves the shared extraHeaders untouched for later same-host loads.
        Map<String, String> result = new HashMap<String, String>(headers);
        result.remove("X-API-PASSWORD");
        result.remove("X-API-USERID");
        return result;
    }
    public void setWebViewInfo(Context mContext, WebView webView, String url) {
        final Context mContext1 = mContext;
        // One map is captured by the client for every later navigation; adding Referer below
        // mutates it for all of them.
        Map<String, String> extraHeaders = WebVIewSetting.userHeaders(url);

        // A settings failure is only logged and the page still loads.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setTextZoom(130);
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so an earlier failure does not suppress onSuccess for this load.
        failed = false;
        webView.loadUrl(url, extraHeaders);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP errors on subresources are ignored; only the main frame counts as a
                // failure.
                if (!request.isForMainFrame()) {
                    return;
                }
                failed = true;
                if (callback != null) {
                    callback.onFail(100, "", request);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Unlike HTTP errors, a network error on any request, subresources included, marks
                // the load failed.
                failed = true;
                if (callback != null) {
                    callback.onFail(100, error.toString(), request);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel refuses the certificate, so the page does not load; the callback gets a
                // null request.
                handler.cancel();
                failed = true;
                if (callback != null) {
                    callback.onFail(100, "", null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reports success only if no error hook fired since the last setWebViewInfo.
                if (!failed && callback != null)
                    callback.onSuccess(url, view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                if (!StringUtil.isEmpty(urlStr)) {
                    // This is a substring test, so it matches the host anywhere in the URL, query
                    // included.
                    if (urlStr.contains("wx.tenpay.com")) {
                        // 处理微信支付
                        view.loadUrl(urlStr, headersFor(urlStr, url, extraHeaders));
                    }else if (urlStr.contains("mclient.alipay.com")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        String alipayUrl = "";
                        if (!StringUtil.isEmpty(alipayUrl)) {
                            intent.setData(Uri.parse(alipayUrl));
                        } else {
                            intent.setData(Uri.parse(urlStr));
                        }
                        try {
                            // startActivity throws when no app handles the intent, and
                            // parseWebViewTag gets the URL instead.
                            mContext1.startActivity(intent);
                        } catch (Exception e) {
                            //兼容支付代码
                            PaseJsonData.parseWebViewTag(urlStr, mContext1);
                        }
                    } else if (urlStr.startsWith("weixin://wap/pay?")) {
                        // 处理微信支付
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urlStr));
                        try {
                            mContext1.startActivity(intent);
                        } catch (Exception e) {
                            //兼容支付代码
                            PaseJsonData.parseWebViewTag(urlStr, mContext1);
                        }
                    } else if (urlStr.startsWith("alipays://platformapi")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urlStr));
                        try {
                            mContext1.startActivity(intent);
                        } catch (Exception e) {
                            //兼容支付代码
                            PaseJsonData.parseWebViewTag(urlStr, mContext1);
                        }
                    } else if (urlStr.startsWith("http://") || urlStr.startsWith("https://")) {
                        // The Referer is the link being opened, and it stays in extraHeaders for
                        // later loads.
                        extraHeaders.put("Referer", urlStr);
                        view.loadUrl(urlStr, headersFor(urlStr, url, extraHeaders));
                    } else if (urlStr.startsWith("goto://")) {  //跳转咪咪定义的链接发生跳转
                        //解析咪聊SDK中协议里面的内容
                        PaseJsonData.parseWebViewTag(urlStr, mContext1);
                    }else if (urlStr.startsWith("in://")) {  //跳转咪咪定义的链接发生跳转
                        //解析咪聊SDK中协议里面的内容
                        PaseJsonData.parseWebViewTag(urlStr, mContext1);
                    } else if (urlStr.startsWith("web://")) {
                        //加载H5的协议
                        extraHeaders.put("Referer", urlStr);
                        // replace removes every occurrence of the prefix, not just the leading
                        // one.
                        String toH5Url = urlStr.replace("web://", "");
                        // Loads into the webView parameter rather than the view passed to this
                        // callback.
                        webView.loadUrl(toH5Url, headersFor(toH5Url, url, extraHeaders));
                    }else if (urlStr.startsWith("mqqwpa://")) {
                        //处理调用手机QQ功能
                        if(AppUtil.isInstallApp(mContext1,"com.tencent.mobileqq")){
                            Intent qqIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlStr)) ;
                            mContext1.startActivity(qqIntent);
                        }else {
                            ToastUtil.showShortToastCenter("本机未安装QQ应用");
                        }
                    } else {
                        // Any other non-empty scheme goes to the app's own tag parser.
                        PaseJsonData.parseWebViewTag(urlStr, mContext1);
                    }
                }
                // Always true: the WebView never navigates by itself, so every http(s) load goes
                // through loadUrl with the filtered headers.
                return true;
            }
        });
    }
}
