package com.mm.michat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.ChooseSexActivity;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity2;
import com.mm.michat.login.ui.activity.RegisterUserActivityforother;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.smssdk.SmsService;
import stubs.apiserver.AccountEndpoints;

/**
 * The older login and register screens on a new device: quick register on the login screen (sex from the sex
 * dialog; WeChat and QQ are not on this device), and registration with a phone and a code, texted by the server or by
 * the SMS service. Each registers an account on the server and goes on to the home screen, or, for a woman, to the
 * quick profile setup.
 */
public class LegacyLoginTest extends AppTest {

    @Test
    public void quickRegisterOnTheLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.rl_wxlogin));
        assertEquals("本机未安装微信应用", toastText());
        tap(login.findViewById(R.id.rl_qqlogin));
        assertTrue(waitUntil(() -> ShadowToast.showedToast("QQ绑定失败")));

        DialogFragment sex = chooseSex(login);
        draw(login, "login");
        tap(sex.getView().findViewById(R.id.rl_lady));
        tap(sex.getView().findViewById(R.id.rb_commit));
        Intent next = awaitScreen();
        assertEquals(QuickSetUserInfoBySelfActivity2.class.getName(), next.getComponent().getClassName());
        String userid = UserSession.getUserid();
        assertEquals("2", AccountEndpoints.profileField(userid, "sex"));
        assertFalse(AccountEndpoints.profileField(userid, "nickname").isEmpty());
    }

    @Test
    public void quickRegisterWithoutSexIsRefused() throws Exception {
        LoginActivity login = openLogin();
        DialogFragment sex = chooseSex(login);
        tap(sex.getView().findViewById(R.id.rb_commit));
        assertEquals("请选择您的用户性别", toastText());
        assertNull(nextScreen());
    }

    /** smsType "1" (the server's sms_type): the server texts the code, and the phone registers a man. */
    @Test
    public void phoneCodeFromTheServerRegisters() throws Exception {
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        Activity screen = openRegister(phone, "1", "阿强" + phone.substring(7));
        tap(screen.findViewById(R.id.tv_getauthcode));
        assertTrue(waitUntil(() -> AccountEndpoints.smsTo(phone) != null));
        draw(screen, "register");
        register(screen, AccountEndpoints.smsTo(phone));
        String userid = UserSession.getUserid();
        assertEquals("阿强" + phone.substring(7), AccountEndpoints.profileField(userid, "nickname"));
        assertEquals(phone, UserSession.getBindPhonenumber());
    }

    /** A second tap on "get code" right after the first starts no second countdown: a second later 59 seconds are left. */
    @Test
    public void getCodeTappedTwiceCountsDownOnce() throws Exception {
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        Activity screen = openRegister(phone, "1", "阿强" + phone.substring(7));
        tap(screen.findViewById(R.id.tv_getauthcode));
        tap(screen.findViewById(R.id.tv_getauthcode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", ((TextView) screen.findViewById(R.id.tv_getauthcode)).getText().toString());
    }

    /** The phone edited while the countdown runs leaves get-code disabled: a tap then starts no second countdown. */
    @Test
    public void phoneEditedDuringTheCountdownCountsDownOnce() throws Exception {
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        Activity screen = openRegister(phone, "1", "阿强" + phone.substring(7));
        TextView getCode = screen.findViewById(R.id.tv_getauthcode);
        tap(getCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("138" + phone.substring(3));
        tap(getCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒后重新获取", getCode.getText().toString());
    }

    /** The register screen with the SMS service's code: the phone registers an account. */
    @Test
    public void phoneCodeFromTheSmsServiceRegisters() throws Exception {
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        RegisterUserActivity2 screen = openRegister2(phone);
        tap(screen.findViewById(R.id.tv_getauthcode));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好"));
        assertTrue(waitUntil(() -> SmsService.textTo(phone) != null));
        register(screen, SmsService.textTo(phone));
        assertEquals("1", AccountEndpoints.profileField(UserSession.getUserid(), "sex"));
    }

    /** The register screen: a phone cleared after its code came is not registered. */
    @Test
    public void clearedPhoneIsNotRegistered() throws Exception {
        String phone = "136" + (10000000 + (int) (Math.random() * 89999999));
        RegisterUserActivity2 screen = openRegister2(phone);
        tap(screen.findViewById(R.id.tv_getauthcode));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好"));
        assertTrue(waitUntil(() -> SmsService.textTo(phone) != null));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("");
        ((EditText) screen.findViewById(R.id.et_authcode)).setText(SmsService.textTo(phone).replaceAll("[^0-9]", ""));
        tap(screen.findViewById(R.id.tv_commit));
        assertEquals("提交的手机号码不可为空", toastText());
        assertNull(nextScreen());
    }

    /** A voice code confirmed while an SMS countdown runs (offered after two countdowns ran out) starts no second one. */
    @Test
    public void voiceCodeDuringTheCountdownCountsDownOnce() throws Exception {
        String phone = "135" + (10000000 + (int) (Math.random() * 89999999));
        RegisterUserActivity2 screen = openRegister2(phone);
        TextView getCode = screen.findViewById(R.id.tv_getauthcode);
        for (int seconds : new int[] {61, 61, 1}) {
            tap(getCode);
            assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        }
        tap(screen.findViewById(R.id.tv_voiceverifycode));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒后重新获取", getCode.getText().toString());
    }

    /** The sex choice of a new device, its agreement unticked: commit asks for consent first, and nothing goes on. */
    @Test
    public void sexChoiceAsksForConsentWhenTheAgreementIsUnticked() throws Exception {
        freshDevice();
        HomeIntentManager.navToChooseSexActivity(RuntimeEnvironment.getApplication(), "new");
        ChooseSexActivity screen = open(ChooseSexActivity.class, nextScreen());
        EditText nickname = screen.findViewById(R.id.et_nickname);
        assertTrue(waitUntil(() -> nickname.getText().length() > 0));
        tap(screen.findViewById(R.id.ll_girl));
        tap(screen.findViewById(R.id.ll_age));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_hint)).isChecked());
        tap(screen.findViewById(R.id.tv_commit));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        assertNull(nextScreen());
    }

    /** Types the code of the text message and commits: the account registers and the home screen opens. */
    private static void register(Activity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.et_authcode)).setText(text.replaceAll("[^0-9]", ""));
        tap(screen.findViewById(R.id.tv_commit));
        Intent next = awaitScreen();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserSession.getUserid().isEmpty());
    }

    private static Activity openRegister(String phone, String sex, String nickname) {
        freshDevice();
        HomeIntentManager.navToRegisterUserActivity(RuntimeEnvironment.getApplication(), sex, nickname);
        Activity screen = open(RegisterUserActivityforother.class, nextScreen());
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        return screen;
    }

    private static RegisterUserActivity2 openRegister2(String phone) {
        freshDevice();
        HomeIntentManager.navToRegisterUserActivity2(RuntimeEnvironment.getApplication());
        RegisterUserActivity2 screen = open(RegisterUserActivity2.class, nextScreen());
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        return screen;
    }

    private static LoginActivity openLogin() {
        freshDevice();
        HomeIntentManager.navToLoginActivity(RuntimeEnvironment.getApplication(), "", "");
        return open(LoginActivity.class, nextScreen());
    }

    /** Quick login opens the sex dialog. */
    private static DialogFragment chooseSex(FragmentActivity login) {
        tap(login.findViewById(R.id.rl_quicklogin));
        return shownDialog(login);
    }

    /** A device the app was just installed on and started from its launcher (which marks the process): no session saved. */
    private static void freshDevice() {
        server();
        com.mm.michat.app.MiChatApplication.APP_STATUS = com.mm.michat.app.MiChatApplication.APP_STATUS_NORMAL;
        UserSession.initSession();
    }
}
