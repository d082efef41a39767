package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;

import org.junit.Test;

import stubs.apiserver.ProfileEndpoints;

/**
 * P20: the recharge page lists the server's products with the balance; choosing one and WeChat pay makes an order,
 * but no payment can complete here (no WeChat on the device): the app says so and the order stays unpaid.
 */
public class RechargeTest extends PersonalTest {

    @Test
    public void rechargeOrderStaysUnpaidWithoutWeChat() throws Exception {
        String userid = signIn("1")[0];
        Activity pay = openTag("in://payment");
        assertTrue(waitUntil(() -> findText(decor(pay), "60金币") != null));
        assertNotNull(findText(decor(pay), "0"));
        assertTrue(tapRow(decor(pay), "60金币"));
        Activity order = openNext();
        assertEquals("PayOrderInfoActivity", order.getClass().getSimpleName());
        tap(order.findViewById(R.id.stv_weixin));
        assertTrue(waitUntil(() -> "没有安装微信,或版本太低".equals(toastText())));
        assertEquals("[201:wxpay:unpaid]", ProfileEndpoints.ordersOf(userid).toString());
    }
}
