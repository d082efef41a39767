/*
 * Tests for the settings hub. Each test signs a member in, opens the hub through its tag and waits
 * for a row's label, then uses switchOf to find that row's switch and tap it. Results are read
 * back from the server through ProfileEndpoints.configOf. In the VIP test, the refusal dialog is
 * checked first, and a fresh settings page is opened after the server grants VIP.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ProfileEndpoints;

/** The settings hub (tag in://settings) shows the server's switch rows; a switch is stored on the server, a VIP-only one is refused. */
public class SettingsSwitchTest extends PersonalTest {

    /**
     * The tap must reach the server: the test passes only once popup_notice reads "1" there.
     */
    @Test
    public void switchRowIsStoredOnTheServer() throws Exception {
        // Index 0 of what signIn returns is the user id that ProfileEndpoints is queried with.
        String userid = signIn("2")[0];
        Activity settings = openTag("in://settings");
        EasyRecyclerView list = settings.findViewById(R.id.easyrectclerview);
        // The adapter must hold more than one row before row 1 can be scrolled to.
        assertTrue(waitUntil(() -> list.getRecyclerView().getAdapter().getItemCount() > 1));
        // The person scrolls to the second row.
        list.getRecyclerView().scrollToPosition(1);
        // A RecyclerView creates views only for the rows it lays out, so the label is found only
        // after the scroll. On failure, the screen's texts are the assertion message.
        assertTrue(texts(decor(settings)), waitUntil(() -> findText(decor(settings), "消息弹窗提醒") != null));
        tap(switchOf(settings, "消息弹窗提醒"));
        assertTrue(waitUntil(() -> "1".equals(ProfileEndpoints.configOf(userid, "popup_notice"))));
    }

    /** A VIP-only switch asks a non-VIP member to buy VIP; once a VIP, the member sets it. */
    @Test
    public void vipOnlySwitchAsksANonVipMemberToBuyVipAndIsSetByAVip() throws Exception {
        String userid = signIn("2")[0];
        Activity settings = openTag("in://settings");
        assertTrue(waitUntil(() -> findText(decor(settings), "隐藏位置") != null));
        CompoundButton sw = switchOf(settings, "隐藏位置");
        tap(sw);
        // The refused switch stays unchecked right after the tap, and no wait is needed.
        assertFalse(sw.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "您还未开通该VIP特权，无法设置该选项"));
        // The server value is still "0", so the refusal happened before anything was stored.
        assertEquals("0", ProfileEndpoints.configOf(userid, "hide_location"));
        assertTrue(clickText(dialog.getWindow().getDecorView(), "开通VIP"));
        assertEquals("com.mm.michat.collect.activity.NewVipActivity", nextScreen().getComponent().getClassName());

        server().giveVip(userid, "violet", 30);
        // The old page is closed, and a new one is opened below it for the member who is now a
        // VIP.
        settings.finish();
        Activity again = openTag("in://settings");
        assertTrue(waitUntil(() -> findText(decor(again), "隐藏位置") != null));
        tap(switchOf(again, "隐藏位置"));
        assertTrue(waitUntil(() -> "1".equals(ProfileEndpoints.configOf(userid, "hide_location"))));
    }

    /** The switch in the row that shows name. */
    private static CompoundButton switchOf(Activity a, String name) {
        // The walk starts at the label's own view and climbs to the first ancestor that holds a
        // CompoundButton. That ancestor is taken as the row, so the switch found belongs to this
        // label and not to a neighbouring row.
        View row = findText(decor(a), name);
        while (row != null && find(row, CompoundButton.class) == null) {
            row = (View) row.getParent();
        }
        return find((ViewGroup) row, CompoundButton.class);
    }
}
