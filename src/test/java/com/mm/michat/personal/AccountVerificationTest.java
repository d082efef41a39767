package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.VerifyAccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.smssdk.SmsService;

/**
 * A request the server refuses with HTTP 489 (the device's account password no longer holds) opens account
 * verification (in://verifyaccount); by phone (in://verifyaccountbyphone) the SMS code proves the account and the
 * device gets its password back. QQ and WeChat (the sign-in stand-ins) refuse, when verifying and when finding an
 * account (in://findaccount).
 */
public class AccountVerificationTest extends PersonalTest {

    @Test
    public void refusedPasswordIsVerifiedByPhone() throws Exception {
        String[] me = phoneMember("1");
        String phone = "138" + (10000000 + Integer.parseInt(me[0]) % 90000000);
        UserSession.setPassword("outdated");
        UserSession.savePassword("outdated");
        openTag("in://settings");
        Intent[] verify = new Intent[1];
        assertTrue(waitUntil(() -> (verify[0] = nextScreen(VerifyAccountActivity.class)) != null));
        Activity ways = open(VerifyAccountActivity.class, verify[0]);

        tap(ways.findViewById(R.id.stv_findbyphone));
        Activity byPhone = openNext();
        ((EditText) byPhone.findViewById(R.id.et_phone)).setText(phone);
        tap(byPhone.findViewById(R.id.tv_getauthcode));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好"));
        assertTrue(waitUntil(() -> SmsService.textTo(phone) != null));
        ((EditText) byPhone.findViewById(R.id.et_authcode)).setText(SmsService.textTo(phone).replaceAll("[^0-9]", ""));
        tap(byPhone.findViewById(R.id.tv_commit));
        assertTrue(waitUntil(() -> "验证成功".equals(toastText())));
        assertEquals(me[1], UserSession.getPassword());
        assertTrue(byPhone.isFinishing());
    }

    @Test
    public void qqAndWechatRefuse() throws Exception {
        signIn("2");
        Activity verify = openTag("in://verifyaccount");
        tap(verify.findViewById(R.id.stv_findbyqq));
        assertTrue(waitUntil(() -> "QQ验证账号失败".equals(toastText())));
        // WeChat gets no answer from its SDK here: nothing is verified.
        tap(verify.findViewById(R.id.stv_findbywx));
        assertTrue(!verify.isFinishing());

        Activity find = openTag("in://findaccount");
        tap(find.findViewById(R.id.stv_findbyqq));
        assertTrue(waitUntil(() -> "QQ找回账号失败".equals(toastText())));
    }
}
