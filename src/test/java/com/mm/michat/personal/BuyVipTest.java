package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ProfileEndpoints;

/**
 * The VIP page (tag in://buyvip) shows the server's tiers and prices; paying for the violet VIP by WeChat makes
 * an order, but no payment can complete here (no WeChat on the device): the app says so and the order stays unpaid.
 */
public class BuyVipTest extends PersonalTest {

    @Test
    public void vipOrderStaysUnpaidWithoutWeChat() throws Exception {
        String userid = signIn("1")[0];
        Activity vip = openTag("in://buyvip");
        assertTrue(texts(decor(vip)), waitUntil(() -> findText(decor(vip), "立即开通") != null && findText(decor(vip), "¥30/1个月") != null));
        // The violet card shows the server's state of that VIP, and no caption the code doesn't give.
        assertTrue(waitUntil(() -> "未开通".contentEquals(((android.widget.TextView) vip.findViewById(com.mm.michat.R.id.tv_time_violet)).getText())
                && vip.findViewById(com.mm.michat.R.id.tv_time_violet).isShown()));
        assertTrue(findText(decor(vip), "首页砖石") == null && findText(decor(vip), "其他砖石") == null);
        draw(vip, "NewVipActivity");
        tap(findText(decor(vip), "立即开通"));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(tapRow(pay.getWindow().getDecorView(), "微信\u3000"));
        assertTrue(waitUntil(() -> "没有安装微信,或版本太低".equals(toastText())));
        assertEquals("[301/1:wxpay:unpaid]", ProfileEndpoints.ordersOf(userid).toString());
    }
}
