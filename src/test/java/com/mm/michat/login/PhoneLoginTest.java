package com.mm.michat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.utils.AesUtils2;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.AccountEndpoints;

/** From the home login card, a member logs in with a phone number and the code the server texts to it. */
public class PhoneLoginTest extends AppTest {

    @Test
    public void codeFromTextMessageLogsIn() throws Exception {
        Activity home = launchHome("1");
        // A member whose profile is complete (with a photo): the login page just closes.
        String[] me = {UserSession.getUserid(), UserSession.getPassword()};
        post(me, "/user/set_user_info.php", "headpho", "http://127.0.0.1:8009/file/me.jpg");
        RegisterUserActivity4 login = openLogin(home);
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        String code = requestCode(login, phone);

        ((EditText) login.findViewById(R.id.et_authcode)).setText(code);
        tap(login.findViewById(R.id.tv_commit));
        assertTrue(waitUntil(login::isFinishing));
        assertEquals("1", UserSession.getUserLoginMode());
        assertEquals(View.GONE, home.findViewById(R.id.cv_bindphonehint).getVisibility());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity home = launchHome("2");
        RegisterUserActivity4 login = openLogin(home);
        String code = requestCode(login, "13700001111");

        ((EditText) login.findViewById(R.id.et_authcode)).setText(code.equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.tv_commit));
        assertTrue(waitUntil(() -> "验证码错误".equals(toastText())));
        assertFalse(login.isFinishing());
        assertEquals("2", UserSession.getUserLoginMode());
    }

    /** The agreement unticked after the code came: the code does not log in. */
    @Test
    public void untickedAgreementStopsTheCodeLogin() throws Exception {
        Activity home = launchHome("2");
        RegisterUserActivity4 login = openLogin(home);
        String code = requestCode(login, "136" + (10000000 + (int) (Math.random() * 89999999)));

        tap(login.findViewById(R.id.layout_useagreement));
        ((EditText) login.findViewById(R.id.et_authcode)).setText(code);
        tap(login.findViewById(R.id.tv_commit));
        assertEquals("请先阅读并勾选注册及隐私协议", toastText());
        assertFalse(login.isFinishing());
        assertEquals("2", UserSession.getUserLoginMode());
    }

    /** The bound phone and its login password, each pasted in one go, log in. */
    @Test
    public void pastedPhoneAndPasswordLogIn() throws Exception {
        Activity home = launchHome("2");
        String[] me = {UserSession.getUserid(), UserSession.getPassword()};
        String phone = "135" + (10000000 + (int) (Math.random() * 89999999));
        server().bindPhone(me[0], phone);
        String tmm = AesUtils2.encrypt("{\"t\":\"" + phone + "\",\"mm\":\"pass1357\"}", MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        assertTrue(post(me, "/user/set_userid_pwd.php", "t_mm", tmm).contains("\"errno\":0"));

        RegisterUserActivity4 login = openLogin(home);
        tap(login.findViewById(R.id.tv_switchauthwordmode));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1357");
        tap(login.findViewById(R.id.tv_login));
        assertTrue(waitUntil(login::isFinishing));
        assertEquals("1", UserSession.getUserLoginMode());
    }

    /** Taps the login card on home and opens the screen it asks for. */
    static RegisterUserActivity4 openLogin(Activity home) {
        tap(home.findViewById(R.id.cv_bindphonehint));
        Intent next = nextScreen();
        assertNotNull(next);
        RegisterUserActivity4 login = open(RegisterUserActivity4.class, next);
        // The person ticks the agreement to the terms.
        if (!((CheckBox) login.findViewById(R.id.cb_useragreement)).isChecked()) {
            tap(login.findViewById(R.id.layout_useagreement));
        }
        return login;
    }

    /** Types the phone, asks for a code and reads it from the text message the phone received. */
    static String requestCode(RegisterUserActivity4 login, String phone) throws Exception {
        String before = AccountEndpoints.smsTo(phone);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_getauthcode));
        assertTrue(waitUntil(() -> AccountEndpoints.smsTo(phone) != null && !AccountEndpoints.smsTo(phone).equals(before)));
        return AccountEndpoints.smsTo(phone).replaceAll("[^0-9]", "");
    }

}
