/*
 * Tests the gift shop from opening it to sending a gift. openShop creates a female member on the
 * test server, launches home as a male member and funds him with the given coins. It then opens
 * the shop in store mode aimed at her and returns the started GiftShopActivity. sendRose taps the
 * rose row and confirms the send dialog. Both tests read his balance back from the server's
 * store_new gift list, not from the screen. QuickRechargeTest reuses both package-visible helpers
 * with zero coins.
 */
package com.mm.michat.gifts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.AppTest;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.login.entity.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A man opens the gift shop for a woman and sends her a gift paid in coins. */
public class GiftShopTest extends AppTest {

    @Test
    public void sendingARoseCostsItsPrice() throws Exception {
        Activity shop = openShop(100);
        View decor = shop.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(decor, "金币余额:100") != null));
        sendRose(decor);
        String[] me = {UserSession.getUserid(), UserSession.getPassword()};
        // 100 coins falling to 90 puts the rose at 10 coins, and the wait covers the asynchronous
        // send.
        assertTrue(waitUntil(() -> post(me, "/gift/get_gifts_list_bymode.php", "mode", "store_new").contains("\"money\":\"90\"")));
    }

    /** A cleared quantity sends nothing: the dialog stays open and no coins are spent. */
    @Test
    public void clearedQuantitySendsNothing() throws Exception {
        Activity shop = openShop(100);
        View decor = shop.getWindow().getDecorView();
        assertTrue(waitUntil(() -> tapRow(decor, "玫瑰")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((com.mm.michat.home.ui.widget.DropEditText) dialog.findViewById(R.id.drop_edit)).setText("");
        tap(dialog.findViewById(R.id.rb_commitsend));
        assertTrue(dialog.isShowing());
        String[] me = {UserSession.getUserid(), UserSession.getPassword()};
        assertTrue(post(me, "/gift/get_gifts_list_bymode.php", "mode", "store_new").contains("\"money\":\"100\""));
    }

    static Activity openShop(int coins) throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        server().giveCoins(UserSession.getUserid(), coins);
        HomeIntentManager.navtoGiftShopActivity(home, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, woman[0], "", "", "");
        return open(GiftShopActivity.class, nextScreen());
    }

    static void sendRose(View decor) throws Exception {
        assertTrue(waitUntil(() -> tapRow(decor, "玫瑰")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        tap(dialog.findViewById(R.id.rb_commitsend));
    }
}
