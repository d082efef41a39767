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
import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.AccountEndpoints;

/** A4: from the home login card, a member logs in with a phone number and the code the server texts to it. */
public class PhoneLoginTest extends AppTest {

    @Test
    public void codeFromTextMessageLogsIn() throws Exception {
        Activity home = launchHome("1");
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
