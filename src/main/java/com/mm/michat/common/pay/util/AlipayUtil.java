/*
 * Runs the Alipay SDK pay call on a new background thread, so the SDK work stays off the main
 * thread, and hands the resultStatus and memo to the listener through a main-looper Handler. A
 * preset status and memo are kept when the call throws or returns no map. The listener is
 * therefore called once per aliPay call, unless it is null.
 */
package com.mm.michat.common.pay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.mm.framework.klog.KLog;
import com.mm.michat.common.pay.interfaces.AlipayResultListener;

import java.util.Map;

/**
 * Runs an Alipay order string through the Alipay SDK off the main thread and reports the result
 * status and memo on the main thread.
 */
public class AlipayUtil {

    public static void aliPay(final Activity activity, final String orderInfo, final AlipayResultListener listener) {
        // The handler is created on the calling thread but bound to the main looper, so the result
        // reaches the listener on the main thread wherever aliPay is called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status = "4000";
                String memo = "支付失败";
                try {
                    PayTask payTask = new PayTask(activity);
                    Map<String, String> result = payTask.payV2(orderInfo, true);
                    if (result != null) {
                        status = result.get("resultStatus");
                        memo = result.get("memo");
                    }
                } catch (Throwable e) {
                    KLog.e("AlipayUtil", e.getMessage());
                }
                // These are copied into final locals because the anonymous Runnable below can only
                // capture effectively final variables.
                final String finalStatus = status;
                final String finalMemo = memo;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.payResult(finalStatus, finalMemo);
                        }
                    }
                });
            }
        }).start();
    }
}
