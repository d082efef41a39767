/*
 * Tests for youth mode. Each test signs a member in or creates one with a phone, and turns the
 * mode on either through the set-password pages or directly with youthModeOn. The tests then drive
 * the detail page opened by tag and follow each screen it starts with openNext. Results are
 * checked on the server with ProfileEndpoints.youthModeOn, on texted codes through
 * SmsService.textTo, and on toasts and finishing activities. The mode can be closed only by first
 * turning it on and binding a phone.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;

import java.time.Duration;

import org.junit.Test;

import stubs.apiserver.ProfileEndpoints;

/**
 * A member with a bound phone turns youth mode on (tag in://setadolescentmodel) by setting a password twice; while
 * it is on, home offers to close it, which a forgotten password does with the code texted to the phone.
 */
public class YouthModeTest extends PersonalTest {

    /**
     * Typing into the one password field drives the flow: the first four digits ask for a
     * confirmation, and a matching second entry turns the mode on.
     */
    @Test
    public void passwordSetTwiceTurnsYouthModeOn() throws Exception {
        String userid = signIn("2")[0];
        ProfileEndpoints.bindPhone(userid, "13812345678");
        Activity detail = openTag("in://setadolescentmodel");
        assertTrue(waitUntil(() -> findText(decor(detail), "开启青少年模式") != null));
        // tv_commit on the detail page opens the password page, which openNext takes as the next
        // activity.
        tap(detail.findViewById(R.id.tv_commit));
        Activity pwd = openNext();
        EditText code = pwd.findViewById(R.id.vcedpassword);
        code.setText("1234");
        // No button is pressed: setting four digits alone moves the page to the confirmation
        // prompt.
        assertTrue(waitUntil(() -> findText(decor(pwd), "请再次输入密码") != null));
        // A confirmation that differs turns nothing on.
        code.setText("5678");
        assertTrue(waitUntil(() -> findText(decor(pwd), "两次密码输入不一致，请重新输入") != null));
        // This is checked at once after the mismatch message, so a mismatch must not have stored
        // the mode.
        assertFalse(ProfileEndpoints.youthModeOn(userid));
        code.setText("1234");
        assertTrue(waitUntil(() -> ProfileEndpoints.youthModeOn(userid)));
        // Success closes both the password page and the detail page under it.
        assertTrue(waitUntil(() -> pwd.isFinishing() && detail.isFinishing()));
    }

    /** While the server cannot be reached, the youth-mode page says so and closes instead of staying blank. */
    @Test
    public void youthModePageClosesWhenItsStatusCannotBeRead() throws Exception {
        signIn("2");
        // The finally block restarts the server even if the assertion fails, so later tests still
        // have a server.
        server().stop();
        try {
            Activity detail = openTag("in://setadolescentmodel");
            assertTrue(waitUntil(detail::isFinishing));
        } finally {
            server().start();
        }
    }

    @Test
    public void homeClosesYouthModeWithTheTextedCode() throws Exception {
        String[] member = phoneMember("2");
        // This builds the phone number whose text is read below. The % is applied before the +, so
        // for user id 42 it gives 10000042 and the number "13810000042".
        String phone = "138" + (10000000 + Integer.parseInt(member[0]) % 90000000);
        // The mode is switched on through the server, so home shows its close button without the
        // set-password pages.
        youthModeOn(member);
        Activity home = launch();
        assertTrue(waitUntil(() -> home.findViewById(R.id.rb_closeyoungmode).isShown()));
        tap(home.findViewById(R.id.rb_closeyoungmode));
        Activity detail = openNext();
        assertTrue(waitUntil(() -> findText(decor(detail), "关闭青少年模式") != null));
        tap(detail.findViewById(R.id.tv_forgetpassword));
        Activity forget = openNext();
        tap(forget.findViewById(R.id.tv_commit));
        // textTo is polled until a text to this number exists. The digits of that text are then
        // typed as the code.
        assertTrue(waitUntil(() -> cn.smssdk.SmsService.textTo(phone) != null));
        ((EditText) forget.findViewById(R.id.vcedcode)).setText(cn.smssdk.SmsService.textTo(phone).replaceAll("[^0-9]", ""));
        assertTrue(waitUntil(forget::isFinishing));
        // The mode is off on the server only after the forgot page has closed itself.
        assertFalse(ProfileEndpoints.youthModeOn(member[0]));
    }

    @Test
    public void forgottenPasswordCodeTappedTwiceCountsDownOnce() throws Exception {
        String[] member = phoneMember("2");
        youthModeOn(member);
        Activity detail = openTag("in://setadolescentmodel");
        assertTrue(waitUntil(() -> findText(decor(detail), "关闭青少年模式") != null));
        tap(detail.findViewById(R.id.tv_forgetpassword));
        Activity forget = openNext();
        TextView getCode = forget.findViewById(R.id.tv_commit);
        tap(getCode);
        tap(getCode);
        // Only main-looper callbacks due within one simulated second run. The label must then read
        // 59 although the button was tapped twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码(59)", getCode.getText().toString());
    }

    @Test
    public void wrongPasswordKeepsYouthModeOn() throws Exception {
        String userid = signIn("2")[0];
        ProfileEndpoints.bindPhone(userid, "13812345679");
        Activity detail = openTag("in://setadolescentmodel");
        assertTrue(waitUntil(() -> findText(decor(detail), "开启青少年模式") != null));
        tap(detail.findViewById(R.id.tv_commit));
        Activity set = openNext();
        ((EditText) set.findViewById(R.id.vcedpassword)).setText("1234");
        ((EditText) set.findViewById(R.id.vcedpassword)).setText("1234");
        assertTrue(waitUntil(() -> ProfileEndpoints.youthModeOn(userid)));

        Activity again = openTag("in://setadolescentmodel");
        assertTrue(waitUntil(() -> findText(decor(again), "关闭青少年模式") != null));
        // While the mode is on, tv_commit opens a page that checks the password instead of setting
        // one.
        tap(again.findViewById(R.id.tv_commit));
        Activity verify = openNext();
        ((EditText) verify.findViewById(R.id.vcedpassword)).setText("9999");
        assertTrue(waitUntil(() -> "密码错误".equals(toastText())));
        assertTrue(ProfileEndpoints.youthModeOn(userid));
        // A wrong password leaves the mode on and keeps the check page open for another try.
        assertFalse(verify.isFinishing());
    }

    /** Turns youth mode on for the member through the server, with the password 1234. */
    private static void youthModeOn(String[] member) throws Exception {
        // The password is encrypted with AesUtils2 and the same two arguments that
        // AnchorSettingTest's encrypt passes.
        post(member, "/user/set_young_info.php", "mode", "1", "pwd", com.mm.michat.utils.AesUtils2.encrypt("1234",
                com.mm.michat.app.MiChatApplication.TUSER, com.mm.qcloud.sdk.TLSConfiguration.MICHAT_APP_ID));
    }
}
