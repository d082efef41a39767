package com.mm.michat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.AccountSwitchDialog;
import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.common.activity.RemindAccountKickoutDialog;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.personal.ui.activity.PhoneFindAccountActivity;
import com.mm.michat.utils.SwitchAccountUtils;

import com.tencent.TIMManager;
import com.tencent.TIMUserSig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.smssdk.SmsService;
import stubs.apiserver.AccountEndpoints;

/**
 * A phone already bound to an older account switches the device to that account (at login or by finding it) and
 * restarts the app. A second login of the member on another device forces this one offline with the kick-out notice
 * (log in again, or exit); an expired IM signature is renewed from the server, and the login is reported once.
 */
public class SwitchAccountTest extends AppTest {

    @Test
    public void phoneOfAnOlderAccountSwitchesToIt() throws Exception {
        String phone = "136" + (10000000 + (int) (Math.random() * 89999999));
        Activity home = launchHome("2");
        String older = UserSession.getUserid();
        login(PhoneLoginTest.openLogin(home), phone);

        Activity otherHome = launchHome("1");
        RegisterUserActivity4 login = PhoneLoginTest.openLogin(otherHome);
        login(login, phone);
        assertTrue(waitUntil(() -> older.equals(UserSession.getUserid())));
        assertEquals("2", UserSession.getUserSex());
        Intent restart = nextScreen();
        assertEquals(SplashActivity2.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void secondLoginElsewhereShowsTheKickOutNotice() throws Exception {
        String[] member = signIn("1");
        Activity dialog = kickedOut(member)[1];
        assertEquals("您的账号已在其他设备上登录", ((TextView) dialog.findViewById(R.id.tv_remindcontent)).getText().toString());
        assertEquals("", TIMManager.getInstance().getLoginUser());

        // Logging in again here takes the session back.
        tap(dialog.findViewById(R.id.tv_loginagain));
        assertTrue(waitUntil(() -> member[0].equals(TIMManager.getInstance().getLoginUser())));
    }

    /** "exit" on the kick-out notice closes the app's screens; the IM session stays ended. */
    @Test
    public void kickedOutMemberExits() throws Exception {
        String[] member = signIn("2");
        Activity[] screens = kickedOut(member);
        tap(screens[1].findViewById(R.id.tv_exit));
        assertTrue(screens[0].isFinishing() && screens[1].isFinishing());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    /**
     * The signature saved on the device has expired: the IM login refuses it, the app fetches a new one from the
     * server, logs in with it and reports the login to the server once.
     */
    @Test
    public void expiredSignatureIsRenewed() throws Exception {
        String[] member = signIn("1");
        String expired = TIMUserSig.issue(member[0], System.currentTimeMillis() / 1000 - 60);
        signInAs(new String[]{member[0], member[1], expired}, "1");
        last(follow(null, null));
        assertTrue(waitUntil(() -> member[0].equals(TIMManager.getInstance().getLoginUser())));
        String renewed = AccountEndpoints.profileField(member[0], "usersig");
        assertEquals(renewed, UserSession.getUsersig());
        assertTrue(!renewed.equals(expired) && !renewed.equals(member[2]));
        assertTrue(waitUntil(() -> "1".equals(AccountEndpoints.profileField(member[0], "loginCount"))));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", AccountEndpoints.profileField(member[0], "loginCount"));
    }

    /** The member's app reaches home and logs in to IM; a second device then logs in as the member: {home, the notice}. */
    private static Activity[] kickedOut(String[] member) throws Exception {
        Activity home = last(follow(null, null));
        assertTrue(waitUntil(() -> member[0].equals(TIMManager.getInstance().getLoginUser())));
        while (nextScreen() != null) {
            // what the home screen started before
        }
        TIMManager.loginAs(member[0], member[2]);
        Intent[] notice = new Intent[1];
        assertTrue(waitUntil(() -> (notice[0] = nextScreen(RemindAccountKickoutDialog.class)) != null));
        return new Activity[]{home, open(RemindAccountKickoutDialog.class, notice[0])};
    }

    /** in://findaccountbyphone: the code texted to the phone of an older account finds it, and the device switches to it. */
    @Test
    public void phoneCodeFindsTheOlderAccount() throws Exception {
        String phone = "158" + (10000000 + (int) (Math.random() * 89999999));
        String[] older = server().newMember("2");
        server().bindPhone(older[0], phone);
        Activity home = launchHome("1");
        PaseJsonData.parseWebViewTag("in://findaccountbyphone", home);
        PhoneFindAccountActivity find = open(PhoneFindAccountActivity.class, nextScreen());
        ((EditText) find.findViewById(R.id.et_phone)).setText(phone);
        tap(find.findViewById(R.id.tv_getauthcode));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好"));
        assertTrue(waitUntil(() -> SmsService.textTo(phone) != null));
        ((EditText) find.findViewById(R.id.et_authcode)).setText(SmsService.textTo(phone).replaceAll("[^0-9]", ""));
        tap(find.findViewById(R.id.tv_commit));

        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AccountSwitchDialog));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertTrue(waitUntil(() -> older[0].equals(UserSession.getUserid())));
        Intent restart = nextScreen();
        assertEquals(SplashActivity2.class.getName(), restart.getComponent().getClassName());
    }

    /** Confirming the switch while the server cannot be reached shows the network notice and closes the switching spinner. */
    @Test
    public void failedSwitchClosesItsSpinner() throws Exception {
        String[] older = server().newMember("2");
        Activity home = launchHome("1");
        SwitchAccountUtils.getInstance().accountSwichtDialog("", home, "older", "", older[0], older[2], older[1], "", "2", "");
        server().stop();
        try {
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(waitUntil(() -> "网络连接失败，请重试".equals(toastText())));
            assertFalse(spinner.isShowing());
        } finally {
            server().start();
        }
    }

    private static void login(RegisterUserActivity4 login, String phone) throws Exception {
        String code = PhoneLoginTest.requestCode(login, phone);
        ((EditText) login.findViewById(R.id.et_authcode)).setText(code);
        tap(login.findViewById(R.id.tv_commit));
        waitUntil(() -> login.isFinishing() || !UserSession.getUserLoginMode().equals("2"));
    }
}
