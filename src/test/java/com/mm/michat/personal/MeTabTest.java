package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.R;

import org.junit.Test;

/** P1: the Me tab shows the member's header and the server's menus; a menu row opens its screen. */
public class MeTabTest extends PersonalTest {

    @Test
    public void meTabShowsHeaderAndOpensAServerMenuRow() throws Exception {
        String nickname = signIn("2")[3];
        Activity home = launch();
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        assertTrue(home.getClass().getName() + texts(decor(home)), waitUntil(() -> findText(tabs, "我") != null));
        tap((View) findText(tabs, "我").getParent().getParent());
        View root = decor(home);
        assertTrue(waitUntil(() -> findText(root, "我的相册") != null));
        assertNotNull(findText(root, nickname));
        while (nextScreen() != null) {
            // what the home screen started before (services, its own dialogs)
        }
        // As on a device, a menu action no screen declares is not found, and the app falls back to its tag router.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(tapRow(root, "我的相册"));
        Intent next = nextScreen();
        assertEquals("com.mm.michat.personal.ui.activity.MyPhotoActivity", next.getComponent().getClassName());
    }
}
