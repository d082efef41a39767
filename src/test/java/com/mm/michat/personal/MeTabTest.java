package com.mm.michat.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import stubs.apiserver.AccountEndpoints;

/**
 * The Me tab shows the member's header and the server's menus; a menu row opens its screen. A head photo picked
 * there is uploaded, and the server keeps it: the member's profile names its URL, which serves the photo.
 */
public class MeTabTest extends PersonalTest {

    @Test
    public void meTabShowsHeaderAndOpensAServerMenuRow() throws Exception {
        String nickname = signIn("2")[3];
        View root = meTab();
        assertNotNull(findText(root, nickname));
        // The counters stand in one row, read left to right: friends, follows, fans, visitors.
        int[] counters = {R.id.ll_friend, R.id.ll_force, R.id.ll_fans, R.id.ll_visit};
        for (int i = 0; i < counters.length; i++) {
            View c = root.findViewById(counters[i]), before = i == 0 ? null : root.findViewById(counters[i - 1]);
            assertTrue(seen(c));
            assertTrue(before == null || c.getTop() == before.getTop() && c.getLeft() >= before.getRight());
        }
        assertNotNull(findText(root.findViewById(R.id.ll_force), "关注"));
        draw((Activity) root.findViewById(R.id.ll_friend).getContext(), "MeTab");
        // As on a device, a menu action no screen declares is not found, and the app falls back to its tag router.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(tapRow(root, "我的相册"));
        Intent next = nextScreen();
        assertEquals("com.mm.michat.personal.ui.activity.MyPhotoActivity", next.getComponent().getClassName());
        // The price row opens the price screen.
        scrollTo(root, "价格设置");
        Thread.sleep(1100);
        assertTrue(tapRow(root, "价格设置"));
        assertEquals("com.mm.michat.home.ui.activity.SetUserPriceActivity", nextScreen().getComponent().getClassName());
    }

    /** The recharge box opens the recharge screen; the VIP box opens the server's VIP page for the member. */
    @Test
    public void boxesOpenRechargeAndTheVipPage() throws Exception {
        String[] member = signIn("1");
        View root = meTab();
        assertTrue(tapRow(root, "充值"));
        assertEquals("com.mm.michat.personal.ui.activity.PayMoneyActivity", nextScreen().getComponent().getClassName());
        // A second tap on a box within a second is dropped.
        Thread.sleep(1100);
        assertTrue(tapRow(root, "开通VIP"));
        Intent web = nextScreen();
        assertEquals("com.mm.michat.common.activity.WebActivity", web.getComponent().getClassName());
        java.net.URLConnection page = new URL(web.getStringExtra("URI")).openConnection();
        page.setRequestProperty("X-API-USERID", member[0]);
        page.setRequestProperty("X-API-PASSWORD", member[1]);
        try (java.util.Scanner in = new java.util.Scanner(page.getInputStream(), "UTF-8")) {
            String html = in.useDelimiter("\\A").next();
            assertTrue(html, html.contains("紫钻VIP：未开通") && html.contains("in://buyvip"));
        }
    }

    @Test
    public void headPhotoPickedOnTheMeTabComesBackInTheProfile() throws Exception {
        String[] member = phoneMember("1");
        Activity home = last(follow(null, null));
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        tap((View) findText(tabs, "我").getParent().getParent());
        View root = decor(home);
        assertTrue(waitUntil(() -> findText(root, member[3]) != null));

        // A member without a head photo taps the avatar, chooses a local photo and picks one.
        tap(root.findViewById(R.id.civ_userhead));
        DialogFragment choice = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("perfect_head");
        tap(choice.getDialog().findViewById(R.id.tv_local));
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, pickedPhoto("me.jpg", photo));

        assertTrue(waitUntil(() -> !AccountEndpoints.profileField(member[0], "headpho").isEmpty()));
        String url = AccountEndpoints.profileField(member[0], "headpho");
        assertTrue(post(member, "/user/get_user_info.php", "userid", member[0]).contains(url));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(photo, com.google.common.io.ByteStreams.toByteArray(in));
        }
    }

    /** The lock row of the Me tab sets a lock password, which the next start asks for. */
    @Test
    public void lockRowSetsTheLockPassword() throws Exception {
        signIn("1");
        View root = meTab();
        scrollTo(root, "锁定账号");
        assertTrue(tapRow(root, "锁定账号"));
        Dialog lock = ShadowDialog.getLatestDialog();
        ((EditText) lock.findViewById(R.id.et_lockpd)).setText("lock2468");
        ((EditText) lock.findViewById(R.id.et_lockpdagain)).setText("lock2468");
        tap(lock.findViewById(R.id.tv_commit));
        SPUtil settings = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        assertTrue(settings.getBoolean(SPUtil.KEY_ISLOCK, false));
        assertEquals("lock2468", settings.getString(SPUtil.KEY_LOCKPASSWORD, ""));
    }

    /** The person scrolls the Me tab's menu down to the row. */
    private static void scrollTo(View root, String row) {
        android.support.v7.widget.RecyclerView menu = root.findViewById(R.id.rlv_menu);
        for (int i = 0; i < menu.getAdapter().getItemCount() && findText(root, row) == null; i++) {
            menu.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The signed-in member's Me tab, from the launcher, once the server's menu shows. */
    private static View meTab() throws Exception {
        Activity home = last(follow(null, null));
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        assertTrue(home.getClass().getName() + texts(decor(home)), waitUntil(() -> findText(tabs, "我") != null));
        tap((View) findText(tabs, "我").getParent().getParent());
        View root = decor(home);
        assertTrue(waitUntil(() -> findText(root, "我的相册") != null));
        while (nextScreen() != null) {
            // what the home screen started before (services, its own dialogs)
        }
        return root;
    }
}
