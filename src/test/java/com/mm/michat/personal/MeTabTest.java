package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** P1: the Me tab shows the member's header and the server's menus; a menu row opens its screen. */
public class MeTabTest extends PersonalTest {

    @Test
    public void meTabShowsHeaderAndOpensAServerMenuRow() throws Exception {
        String nickname = signIn("2")[3];
        View root = meTab();
        assertNotNull(findText(root, nickname));
        // As on a device, a menu action no screen declares is not found, and the app falls back to its tag router.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(tapRow(root, "我的相册"));
        Intent next = nextScreen();
        assertEquals("com.mm.michat.personal.ui.activity.MyPhotoActivity", next.getComponent().getClassName());
    }

    /** A2: the lock row of the Me tab sets a lock password, which the next start asks for. */
    @Test
    public void lockRowSetsTheLockPassword() throws Exception {
        signIn("1");
        View root = meTab();
        // The person scrolls the menu down to the row.
        android.support.v7.widget.RecyclerView menu = root.findViewById(R.id.rlv_menu);
        for (int i = 0; i < menu.getAdapter().getItemCount() && findText(root, "锁定账号") == null; i++) {
            menu.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(tapRow(root, "锁定账号"));
        Dialog lock = ShadowDialog.getLatestDialog();
        ((EditText) lock.findViewById(R.id.et_lockpd)).setText("lock2468");
        ((EditText) lock.findViewById(R.id.et_lockpdagain)).setText("lock2468");
        tap(lock.findViewById(R.id.tv_commit));
        SPUtil settings = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        assertTrue(settings.getBoolean(SPUtil.KEY_ISLOCK, false));
        assertEquals("lock2468", settings.getString(SPUtil.KEY_LOCKPASSWORD, ""));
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
