package com.mm.michat.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.PersonalTest;
import com.mm.michat.personal.ui.activity.PayOrderInfo2Activity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;

import org.junit.Test;

import stubs.apiserver.ProfileEndpoints;

/**
 * The Me tab's "in://payment" box opens the recharge page with the balance and every product of the server;
 * choosing one and WeChat pay makes an order, but no payment can complete here (no WeChat on the device): the app
 * says so and the order stays unpaid.
 */
public class RechargeTest extends PersonalTest {

    @Test
    public void rechargeOrderStaysUnpaidWithoutWeChat() throws Exception {
        Activity pay = openRecharge();
        assertTrue(waitUntil(() -> findText(decor(pay), "980金币") != null));
        assertNotNull(findText(decor(pay), "300金币"));
        assertNotNull(findText(decor(pay), "0"));
        assertTrue(tapRow(decor(pay), "300金币"));
        Activity order = openNext();
        assertEquals(PayOrderInfoActivity.class, order.getClass());
        tap(order.findViewById(R.id.stv_weixin));
        assertTrue(waitUntil(() -> "没有安装微信,或版本太低".equals(toastText())));
        assertEquals("[202:wxpay:unpaid]", ProfileEndpoints.ordersOf(UserSession.getUserid()).toString());
    }

    /** With the server's points shop on (isOpenJifen "1") the products show their points and pay through PayOrderInfo2Activity. */
    @Test
    public void pointsShopOrderStaysUnpaid() throws Exception {
        server().openPointsShop(true);
        try {
            Activity pay = openRecharge();
            assertTrue(waitUntil(() -> findText(decor(pay), "送60积分") != null));
            assertNotNull(findText(decor(pay), "当前余额(金币)"));
            assertTrue(tapRow(decor(pay), "60金币"));
            Activity order = openNext();
            assertEquals(PayOrderInfo2Activity.class, order.getClass());
            assertNotNull(findText(decor(order), "送60积分"));
            assertTrue(tapRow(decor(order), "微信支付"));
            assertTrue(waitUntil(() -> "没有安装微信,或版本太低".equals(toastText())));
            assertEquals("[201:wxpay:unpaid]", ProfileEndpoints.ordersOf(UserSession.getUserid()).toString());
        } finally {
            server().openPointsShop(false);
        }
    }

    /** The recharge page's ad (a page the server names) may show plain-http images in an https page but runs no plain-http script. */
    @Test
    public void rechargeAdRunsNoPlainHttpScript() throws Exception {
        Activity pay = openRecharge();
        assertTrue(waitUntil(() -> findText(decor(pay), "980金币") != null));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, ((WebView) pay.findViewById(R.id.mainadurl)).getSettings().getMixedContentMode());
    }

    /** From the Me tab of the started app, as its recharge box does. */
    private static Activity openRecharge() throws Exception {
        Activity home = launchHome("1");
        PaseJsonData.parseWebViewTag("in://payment", home);
        Activity pay = openNext();
        return pay;
    }
}
