/*
 * Recovers a failed OkHttp call by rewriting its URL. When the first attempt throws, intercept
 * walks the backup domains in MiChatApplication.hostList, then the backup IPs in IPList. It
 * rebuilds the request for each one and returns the first response it gets. Only a thrown
 * exception counts as failure, so any response, including an error status, is returned as is. The
 * rotation point lives in currHost, which every call through this instance shares under its
 * monitor. A working domain is persisted and written back to MiChatApplication.HOST; a working IP
 * is not.
 */
package com.mm.michat.common.http;

import android.net.Uri;
import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryAndChangeIpInterceptor implements Interceptor {

    int RetryHostCount = 2;
    int RetryIpCount = 2;
    /**
     * Starting point for the next switch. It is read from HOST when the interceptor is built, and
     * afterwards only switchServer and switchIp change it, so it can end up holding an IP.
     */
    String currHost = MiChatApplication.HOST;

    public RetryAndChangeIpInterceptor() {
        // The defaults of 2 are replaced by the list sizes, so each loop makes one attempt per
        // list entry, and an empty list skips that loop.
        RetryHostCount = MiChatApplication.hostList.size();
        RetryIpCount = MiChatApplication.IPList.size();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        KLog.d("SERVICETEST", "开始访问intercept");
        Request originalRequest = chain.request();
        // A null here means the attempt threw, because doRequest swallows the exception and leaves
        // the decision to the loops below.
        Response response = doRequest(chain, originalRequest);
        int tryCount = 0;
        String currentUrl =originalRequest.url().toString();
        KLog.d("SERVICETEST", "开始访问地址"+currentUrl);
        try {
            // 循环切换域名请求
            while (response == null && tryCount < RetryHostCount ) {

                KLog.d("SERVICETEST", "response 访问为空 第" + tryCount + "次  共" + RetryHostCount + "次");

                String switchedHost;
                // switchServer and the read of currHost share one lock with switchIp, so a
                // concurrent call cannot make this call save another call's host.
                synchronized (this) {
                    currentUrl = switchServer(currentUrl);
                    switchedHost = currHost;
                }
                KLog.d("SERVICETEST", "切换后访问地址"+currentUrl);

                Request newRequest = originalRequest.newBuilder()
                        .url(currentUrl)
                        .build();
                tryCount++;
                response = doRequest(chain, newRequest);

                if (response != null) {
                    // Saving the domain under KEY_CURRENTHOST and setting HOST lets later requests
                    // start from the domain that answered.
                    new SPUtil(SPUtil.SPNAME_COMMON).put(SPUtil.KEY_CURRENTHOST, switchedHost);
                    MiChatApplication.HOST=switchedHost;
                    KLog.d("SERVICETEST", "---------------------response code=" + response.code());
                    return response;
                } else {
                    KLog.d("SERVICETEST", "---------------------切换后访问为空"+currentUrl);
                }
            }


            // The IP loop starts from the URL the last domain switch left. For example, with
            // IPList [p, q] and a domain URL, the first switch picks q, because no IP matches yet
            // and the position falls back to 0, and the next one wraps to p.
            tryCount = 0;
            // 循环切换IP请求
            while (response == null && tryCount < RetryIpCount) {

                KLog.d("SERVICETEST", "response 访问为空 " + " 切换IP访问 第" + tryCount + "次  共" + RetryIpCount + "次");

                currentUrl = switchIp(currentUrl);
                KLog.d("SERVICETEST", "切换 IP 后访问地址"+currentUrl);

                Request newRequest = originalRequest.newBuilder()
                        .url(currentUrl)
                        .build();
                tryCount++;
                response = doRequest(chain, newRequest);

                if (response != null) {
                    KLog.d("SERVICETEST", "---------------------IP response code=" + response.code());
                    return response;
                } else {
                    KLog.d("SERVICETEST", "---------------------切换 IP 后访问为空"+currentUrl);
                }
            }

        } catch (Exception e) {
            // An unexpected exception in the loops falls back to one uncaught attempt with the
            // original request, so that attempt's own exception reaches the caller.
            KLog.d("SERVICETEST", "intercept---error=" + e.getMessage());
            if(response == null){
                return  chain.proceed(originalRequest);
            }
            return response;
        }

        // Once every switch has failed, the original request is sent once more without catching,
        // so the caller gets the real IOException instead of null.
        if (response == null) {
            KLog.d("SERVICETEST", "intercept---response=null");

             return  chain.proceed(originalRequest);
        } else {
            KLog.d("SERVICETEST", "intercept---response" + response.code());
            return response;
        }
    }

    /**
     * Returns null instead of throwing; that null is the only failure signal the loops test.
     */
    private Response doRequest(Chain chain, Request request) {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
        }
        return response;
    }



    /**
     * Returns the first host whose getDomainAddress result is not "-1", or "" for an empty list or
     * when none qualifies. A null or empty lookup result is turned into "" and so still passes.
     */
    public String isHostOk(List<String> hostList){
        for ( int i=0;i<hostList.size();i++){
            String hots=hostList.get(i);
            //存在IP返回可用域名
            String ip = NetworkUtil.getDomainAddress(hots);

            if (StringUtil.isEmpty(ip)){
                ip="";
            }
            KLog.d("OkHttpUtils","HOST检测 "+hots);
            if (!ip.equals("-1")){
                KLog.d("OkHttpUtils","HOST检测 有效 "+hots+"---IP地址是"+NetworkUtil.getDomainAddress(hots));
                return hots;
            }
        }

        //没有可用域名，返回空
        KLog.d("OkHttpUtils","HOST检测都无效");
        return "";
    }

    /**
     * 切换IP
     */
    private synchronized String switchIp(String currentUrl) {
        // Moves the URL's host to the IP after the one it holds, wrapping to index 0 after the
        // last. With an empty IPList or no parsable host, the URL comes back unchanged and that
        // retry repeats it.
        KLog.d("SERVICETEST", "switchIp 切换前访问地址"+currentUrl);
        int size = MiChatApplication.IPList.size();
        if (size > 0) {
            String host = getHost(currentUrl);
            KLog.d("SERVICETEST", "switchIp  访问地址 域名或者IP为" + host);
            if (!StringUtil.isEmpty(host)) {
                //替换成通信ip
                int currentPosition = getCurrentIPPosition(currentUrl);
                String ip;
                if (currentPosition + 1 <= size - 1) {
                    ip = MiChatApplication.IPList.get(currentPosition + 1);
                } else {
                    ip = MiChatApplication.IPList.get(0);
                }
                currentUrl = currentUrl.replace(host, ip);
                currHost = ip;
                KLog.d("SERVICETEST", "switchIp 切换IP后 host=" + currHost);

            } else {
                KLog.d("SERVICETEST", "switchIp 获取host为空");
            }
        } else {
            KLog.d("SERVICETEST", "switchIp 备用IP集合为空");
        }
        return currentUrl;
    }


    /**
     * 切换服务器
     */
    private String switchServer(String currentUrl) {

        // Picks the host after the current one, wrapping at the end: with [a, b, c], a URL on c
        // becomes one on a. intercept calls this while holding the instance lock.
        KLog.d("SERVICETEST", "switchServer 切换前访问地址" + currentUrl);

        int size = MiChatApplication.hostList.size();

        if (size > 0) {
            // If the URL still holds currHost, that text is swapped directly; otherwise, as after
            // an IP switch, the host is parsed from the URL and replaced.
            if (currentUrl.contains(currHost)) {
                KLog.d("SERVICETEST", "switchServer 地址包含 host=" + currHost);
                // A position of 0 means either a match at index 0 or no match, so an unlisted host
                // moves to index 1, or to index 0 when the list has a single entry.
                int currentPosition = getCurrentPosition(currentUrl);

                String host;
                if (currentPosition + 1 <= size - 1) {
                    host = MiChatApplication.hostList.get(currentPosition + 1);
                } else {
                    host = MiChatApplication.hostList.get(0);
                }
                currentUrl = currentUrl.replace(currHost, host);
                currHost = host;
                KLog.d("SERVICETEST", "switchServer 切换后域名 host=" + currHost);


            } else {


                String host = getHost(currentUrl);
                KLog.d("SERVICETEST", "switchServer 访问地址不包含域名  域名为" + host);
                if (!StringUtil.isEmpty(host)) {
                    //替换成备用域名
                    int currentPosition = getCurrentPosition(currentUrl);

                    String temp;
                    if (currentPosition + 1 <= size - 1) {
                        temp = MiChatApplication.hostList.get(currentPosition + 1);
                    } else {
                        temp = MiChatApplication.hostList.get(0);
                    }
                    currentUrl = currentUrl.replace(host, temp);
                    currHost = temp;
                    KLog.d("SERVICETEST", "switchServer 切换后域名 host=" + currHost);

                } else {
                    KLog.d("SERVICETEST", "switchServer 获取host为空");
                }
            }
            
        } else {
            KLog.d("SERVICETEST", "switchServer 备用地址集合为空");
        }
        return currentUrl;
    }


    /**
     * Index of the first listed IP found as a substring of the URL, else 0.
     */
    private int getCurrentIPPosition(String currentUrl) {

        for (int i = 0; i < MiChatApplication.IPList.size(); i++) {
            if (currentUrl.contains(MiChatApplication.IPList.get(i))) {
                KLog.d("SERVICETEST", "getCurrentPosition 当前position" + i);
                return i;
            }
        }
        KLog.d("SERVICETEST", "getCurrentPosition 返回" + 0);
        return 0;
    }

    private int getCurrentPosition(String currentUrl) {

        for (int i = 0; i < MiChatApplication.hostList.size(); i++) {
            if (currentUrl.contains(MiChatApplication.hostList.get(i))) {
                KLog.d("SERVICETEST", "getCurrentPosition 当前position" + i);
                return i;
            }
        }
        KLog.d("SERVICETEST", "getCurrentPosition 返回" + 0);
        return 0;
    }


    /**
     * Returns "" for an empty or non-http URL; for http and https it returns Uri.getHost(), which
     * can be null.
     */
    public String getHost(String url) {
        String host = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                //进行解析
                try {
                    Uri uri = Uri.parse(url);
                    host = uri.getHost();
                    KLog.d("SERVICETEST", "getHost 返回" + host);
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                }
            }
        }
        return host;
    }





}
