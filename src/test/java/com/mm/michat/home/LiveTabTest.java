package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.personal.ui.activity.verifynew.AnchorCenterActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The live tab shows the server's pages (new_livemenu); its start button asks the server for the member's
 * anchor state (GET_ANCHOR_INFO): an uncertified member is sent to certification, a passed anchor goes on air.
 */
public class LiveTabTest extends AppTest {

    @Test
    public void uncertifiedMemberIsSentToCertification() throws Exception {
        phoneMember("2");
        Activity home = launch();
        View tab = openLiveTab(home);
        draw(home, "live-tab");
        for (String title : new String[]{"热门", "关注", "相亲", "专属", "交友"}) {
            assertNotNull(title, findText(tab, title));
        }
        Dialog asked = startBroadcast(tab);
        assertNotNull(findText(asked.getWindow().getDecorView(), "根据国家相关法规，开启直播需要认证审核，是否去认证?"));
        assertTrue(clickText(asked.getWindow().getDecorView(), "去申请"));
        assertEquals(AnchorCenterActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void passedAnchorGoesOnAir() throws Exception {
        String[] me = phoneMember("2");
        server().passIdCardReview(me[0]);
        server().passFaceCheck(me[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        View tab = openLiveTab(launch());
        startBroadcast(tab);
        Intent room = nextScreen();
        assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1", room.getStringExtra("start_status"));
    }

    /** Taps the live tab of home's bottom bar; the live page's view once its pages are built. */
    private static View openLiveTab(Activity home) throws Exception {
        // The start button's lock is static and freed by a delayed post of an earlier test's looper: a new process has it free.
        LiveVideoListFragment.isLock = false;
        tap((View) findText(home.findViewById(R.id.bottomCommonTabsIndicator), "直播").getParent().getParent());
        ViewPager pages = home.findViewById(R.id.viewPger);
        Fragment live = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        assertTrue(waitUntil(() -> live.getView() != null && findText(live.getView(), "热门") != null));
        return live.getView();
    }

    /** The start button, then "live" in the chooser; the dialog shown after the server's answer. */
    private static Dialog startBroadcast(View tab) throws Exception {
        tap(tab.findViewById(R.id.iv_addtrends));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(clickText(chooser.getWindow().getDecorView(), "直播"));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != chooser || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return ShadowDialog.getLatestDialog();
    }
}
