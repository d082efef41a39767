package com.mm.michat.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.login.entity.UserSession;

import org.junit.Test;
import com.mm.michat.AppTest;

import stubs.apiserver.ProfileEndpoints;

/**
 * A gift he cannot afford sends a man to the quick recharge page (in://fastpay from the server); he picks
 * WeChat pay: an order is made but cannot be paid here (no WeChat on the device), so it stays unpaid.
 */
public class QuickRechargeTest extends AppTest {

    @Test
    public void rechargeFromAnUnaffordableGiftStaysUnpaid() throws Exception {
        Activity shop = GiftShopTest.openShop(0);
        GiftShopTest.sendRose(shop.getWindow().getDecorView());
        Intent next = awaitScreen();
        assertEquals(FastActivity2.class.getName(), next.getComponent().getClassName());
        Activity pay = open(FastActivity2.class, next);
        assertTrue(waitUntil(() -> findText(pay.getWindow().getDecorView(), "60金币") != null));
        tap(pay.findViewById(R.id.rl_wxpay));
        assertTrue(waitUntil(() -> "没有安装微信,或版本太低".equals(toastText())));
        assertEquals("[201:wxpay:unpaid]", ProfileEndpoints.ordersOf(UserSession.getUserid()).toString());
    }
}
