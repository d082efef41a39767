/*
 * Robolectric tests that drive the account-security screen, reached through openSecurity, and
 * check what its password row and hint show. The password row's result depends on a phone bound on
 * the server. Each test signs in first, because the settings hub and the server calls need a
 * member.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ProfileEndpoints;

/**
 * Account security (settings hub → 账号安全) reads the bound phone from the server; the password row needs one.
 * Finding an account by phone (in://findaccountbyphone) takes a number for its code.
 */
public class AccountSecurityTest extends PersonalTest {

    @Test
    public void passwordRowOpensWithTheBoundPhone() throws Exception {
        String userid = signIn("1")[0];
        ProfileEndpoints.bindPhone(userid, "13900001111");
        Activity security = openSecurity();
        tap(security.findViewById(R.id.rl_setuserpwd));
        Intent next = nextScreen();
        // getShortClassName may hold a package prefix, and the greedy regex removes everything up
        // to the last dot. For example, ".personal.ui.SetUserPwdActivity" becomes
        // "SetUserPwdActivity", so the check does not depend on the package.
        assertEquals("SetUserPwdActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("13900001111", next.getStringExtra("phonenumber"));
    }

    @Test
    public void boundPhoneShowsBoundAndStaysSaved() throws Exception {
        String[] member = phoneMember("1");
        // Because % binds tighter than +, this is 10000000 + (id % 90000000), which is always
        // eight digits. For example, id 12345 gives "13810012345".
        String phone = "138" + (10000000 + Integer.parseInt(member[0]) % 90000000);
        com.mm.michat.login.entity.UserSession.saveBindPhonenumber(phone);
        Activity security = openSecurity();
        assertEquals("已绑定", ((android.widget.TextView) security.findViewById(R.id.tv_hintcontent)).getText().toString());
        // The saved phone must still be there after the screen has loaded its bind info.
        assertEquals(phone, com.mm.michat.login.entity.UserSession.getBindPhonenumber());
    }

    @Test
    public void withoutBoundPhoneThePasswordRowAsksToBindOne() throws Exception {
        signIn("1");
        Activity security = openSecurity();
        tap(security.findViewById(R.id.rl_setuserpwd));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "您暂未绑定手机，设置密码需绑定手机"));
    }

    @Test
    public void findingTheAccountByPhoneTakesANumber() throws Exception {
        signIn("1");
        Activity find = openTag("in://findaccountbyphone");
        ((EditText) find.findViewById(R.id.et_phone)).setText("13900001111");
        // The test only checks that the code button is wired up after a number is entered; it
        // never taps it.
        assertTrue(find.findViewById(R.id.tv_getauthcode).hasOnClickListeners());
    }

    /** The settings hub, then its account-security row, with the bind info loaded. */
    private static Activity openSecurity() throws Exception {
        Activity settings = openTag("in://settings");
        tap(settings.findViewById(R.id.stv_accountsecurity));
        Activity security = openNext();
        // Callers read the hint or tap rows only after this row is visible, so they do not act on
        // a screen that is still loading.
        assertTrue(waitUntil(() -> security.findViewById(R.id.stv_exitlogin).getVisibility() == android.view.View.VISIBLE));
        return security;
    }
}
