package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.DBHelper;
import com.mm.michat.new_message_db.DBManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.SwitchAccountUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The accounts of this device (account security → 账号管理) are listed; one switches to another (the app starts
 * over as that member), and another's local data is deleted.
 */
public class AccountsTest extends PersonalTest {

    @Test
    public void deviceAccountsAreListedSwitchedAndDeleted() throws Exception {
        String[] first = signIn("1");
        launch();
        // Two more accounts come to this device, as finding an account switches to it, each started once.
        String[] second = switchTo(server().newMember("2"), "2");
        String[] third = switchTo(server().newMember("1"), "1");
        Activity list = openAccounts();
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue(texts(decor(list)), waitUntil(() -> rows.getChildCount() == 3));
        assertNotNull(findText(decor(list), first[3]));
        assertNotNull(findText(decor(list), second[3]));

        // Edit mode offers deleting another account's local data (not the one in use).
        tap(list.findViewById(R.id.tv_editmode));
        assertTrue(row(rows, third[3]).findViewById(R.id.tv_deleteaccount).getVisibility() != View.VISIBLE);
        tap(row(rows, second[3]).findViewById(R.id.tv_deleteaccount));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertTrue(waitUntil(() -> rows.getChildCount() == 2 && findText(decor(list), second[3]) == null));

        // A tap on another account switches to it: the app starts over as that member.
        tap(list.findViewById(R.id.tv_editmode));
        tap(row(rows, first[3]));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "是否确认切换到此账号?"));
        assertTrue(clickText(ask.getWindow().getDecorView(), "确认"));
        assertTrue(waitUntil(() -> nextScreen(SplashActivity2.class) != null));
        // The new process comes up as that member, who stays the active one once home has loaded.
        restarted();
        assertEquals(first[0], UserSession.getUserid());
        assertEquals(first[0], AccountUtils.getInstance().getActivateUserId(RuntimeEnvironment.getApplication()));
    }

    /** A switch while the server can't be reached: the failure is told and the switching spinner goes away. */
    @Test
    public void failedSwitchClosesItsSpinner() throws Exception {
        String[] first = signIn("1");
        launch();
        switchTo(server().newMember("2"), "2");
        Activity list = openAccounts();
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue(waitUntil(() -> rows.getChildCount() == 2));
        tap(row(rows, first[3]));
        server().stop();
        try {
            assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(waitUntil(() -> "网络连接失败，请重试".equals(toastText())));
            assertFalse(spinner.isShowing());
        } finally {
            server().start();
        }
    }

    /** Another account on this device has an id that begins with the member's: the member's own messages stay open at the next start. */
    @Test
    public void longerIdOfAnotherAccountKeepsTheMembersMessages() throws Exception {
        String[] me = signIn("1");
        String mine = DBHelper.DATABASE_NAME;
        RuntimeEnvironment.getApplication().openOrCreateDatabase("im_message_" + me[0] + "7.db", 0, null).close();
        AccountUtils.getInstance().dataBaseReInit(RuntimeEnvironment.getApplication());
        assertEquals(mine, DBHelper.DATABASE_NAME);
    }

    /** The device switches to the member as the app does once an account is found, and the app starts over. */
    private static String[] switchTo(String[] member, String sex) throws Exception {
        SwitchAccountUtils.getInstance().SwitchOldUserAccount(host(), member[3], "", member[0], member[2], member[1], "", sex, "");
        restarted();
        return member;
    }

    /**
     * The app ended its process to start over; a new one starts (its per-account names as a new process holds them,
     * its start opening the activated member's database) and reaches home.
     */
    private static void restarted() throws Exception {
        assertTrue("the app's process did not end", ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        // The screens the old process had started, its restart's splash among them, went with it.
        while (nextScreen() != null) {
        }
        SPUtil.SPNAME_ISFRIST = "isfrist";
        SPUtil.SPNAME_DEFAULTMESSAGE = "defaultmessage";
        SPUtil.SPNAME_SYS_SETTING = "sys_setting";
        UserConstants.SP_SETTING = UserConstants.OLD_SP_SETTING;
        UserConstants.SP_USERINFOBYSENDCALL = "userinfobysendcall";
        UserSession.SP_USER_SESSION = "user_session";
        DBHelper.DATABASE_NAME = DBHelper.DATABASE_NAME_NO_SUFFIX + DBHelper.DATABASE_SUFFIX;
        DBManager.helper = null;
        DBManager.db = null;
        UserSession.initSession();
        AccountUtils.getInstance().dataBaseReInit(RuntimeEnvironment.getApplication());
        launch();
    }

    /** Account security's account list. */
    private static Activity openAccounts() throws Exception {
        Activity settings = openTag("in://settings");
        tap(settings.findViewById(R.id.stv_accountsecurity));
        Activity security = openNext();
        tap(security.findViewById(R.id.rl_account_manager));
        return openNext();
    }

    /** The list row that shows text. */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (findText(rows.getChildAt(i), text) != null) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }
}
