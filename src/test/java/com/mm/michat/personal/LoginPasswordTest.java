/*
 * Drives the set-password and forgotten-password screens through HomeIntentManager, typing
 * passwords and the SMS code read from the stubbed SMS service. Each flow is proved by a direct
 * UserService password sign-in. forgetWithTextedCode brings the forgotten-password screen to the
 * point where only the new password is missing. assertSignsIn then sends the encrypted phone and
 * password and waits for a callback naming the expected userid. A cleared password field is
 * checked only by its toast.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.model.EquipmentInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.junit.Test;

import stubs.apiserver.ProfileEndpoints;

/**
 * A member with a bound phone sets an 8-character login password, or resets a forgotten one with the code texted
 * to the phone; the phone and that password then sign in.
 */
public class LoginPasswordTest extends PersonalTest {

    @Test
    public void passwordSetThenSignsInWithThePhone() throws Exception {
        String userid = signIn("2")[0];
        // The server stub binds the phone first; the set screen is then opened with that phone and
        // an empty second argument.
        ProfileEndpoints.bindPhone(userid, "13700002222");
        HomeIntentManager.navtoSetUserPwdActivity(host(), "13700002222", "");
        Activity set = openNext();
        // Only the set form shows (the change form's fields stay hidden).
        assertTrue(set.findViewById(R.id.et_password).isShown() && !set.findViewById(R.id.et_oldpwd).isShown());
        draw(set, "SetUserPwdActivity");
        ((EditText) set.findViewById(R.id.et_password)).setText("abcd1234");
        ((EditText) set.findViewById(R.id.et_passwordagain)).setText("abcd1234");
        tap(set.findViewById(R.id.tv_commit));
        assertTrue(waitUntil(set::isFinishing));
        assertSignsIn(userid, "13700002222", "abcd1234");
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        String[] member = phoneMember("1");
        // Rebuilds the member's phone from the userid. For a non-negative id the remainder plus
        // 10000000 always has eight digits, so id 42 gives "13810000042".
        String phone = "138" + (10000000 + Integer.parseInt(member[0]) % 90000000);
        Activity forget = forgetWithTextedCode(phone, null);
        ((EditText) forget.findViewById(R.id.et_password)).setText("newpass88");
        tap(forget.findViewById(R.id.tv_commit));
        assertTrue(waitUntil(forget::isFinishing));
        assertSignsIn(member[0], phone, "newpass88");
    }

    @Test
    public void forgottenPasswordIsResetWithACodeTextedAbroad() throws Exception {
        String[] member = phoneMember("1");
        String phone = "138" + (10000000 + Integer.parseInt(member[0]) % 90000000);
        // Same reset, but first the country picker returns a CityModel named 美国 with code "1".
        Activity forget = forgetWithTextedCode(phone, new CityModel("美国", "1"));
        ((EditText) forget.findViewById(R.id.et_password)).setText("newpass88");
        tap(forget.findViewById(R.id.tv_commit));
        assertTrue(waitUntil(forget::isFinishing));
        assertSignsIn(member[0], phone, "newpass88");
    }

    @Test
    public void clearedNewPasswordIsNotSent() throws Exception {
        String[] member = phoneMember("1");
        String phone = "138" + (10000000 + Integer.parseInt(member[0]) % 90000000);
        Activity forget = forgetWithTextedCode(phone, null);
        ((EditText) forget.findViewById(R.id.et_password)).setText("newpass88");
        ((EditText) forget.findViewById(R.id.et_password)).setText("");
        // Typing and then clearing leaves the field empty, so the commit must stop at the
        // empty-password toast.
        tap(forget.findViewById(R.id.tv_commit));
        assertEquals("新密码不能为空", toastText());
    }

    /** Opens the forgotten-password screen for the phone, picks the country if one is given, and types the texted code. */
    private static Activity forgetWithTextedCode(String phone, CityModel country) throws Exception {
        HomeIntentManager.navtoForgetUserPwdActivity(host(), phone);
        Activity forget = openNext();
        // With a null country the picker step is skipped.
        if (country != null) {
            tap(forget.findViewById(R.id.ll_countrycode));
            // requestFrom skips starts made without a result, so the intent answered here is the
            // picker the tap opened; the CityModel goes back under "citymodel".
            shadowOf(forget).receiveResult(requestFrom(forget), 0x57, new Intent().putExtra("citymodel", country));
        }
        tap(forget.findViewById(R.id.tv_getauthcode));
        // The code is read only after the stub holds a text for this phone. The next line keeps
        // only its digits, so every digit in the text becomes part of the code.
        assertTrue(waitUntil(() -> cn.smssdk.SmsService.textTo(phone) != null));
        ((EditText) forget.findViewById(R.id.et_authcode)).setText(cn.smssdk.SmsService.textTo(phone).replaceAll("[^0-9]", ""));
        return forget;
    }

    private static void assertSignsIn(String userid, String phone, String password) throws Exception {
        // A one-element array lets the anonymous callback set the flag from inside.
        final boolean[] signedIn = {false};
        // The phone and password travel as a small JSON object, encrypted by AesUtils2 with
        // MiChatApplication.TUSER and the app id.
        String tmm = AesUtils2.encrypt("{\"t\":\"" + phone + "\",\"mm\":\"" + password + "\"}", MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        new UserService().userpwslogin(tmm, new ReqCallback<EquipmentInfo>() {
            @Override
            public void onSuccess(EquipmentInfo info) {
                // Success counts only when the returned userid is the expected member's. A sign-in
                // as anyone else leaves the flag false, as onFail does.
                signedIn[0] = userid.equals(info.userid);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
        assertTrue(waitUntil(() -> signedIn[0]));
    }
}
