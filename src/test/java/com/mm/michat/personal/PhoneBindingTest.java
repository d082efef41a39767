/*
 * Drives the phone-binding screens with codes read from two stubs: AccountEndpoints.smsTo holds
 * the server's texts and SmsService.textTo holds the SMS SDK's. codeIn pulls the code out of a
 * text, and wrong builds a near miss. A refused commit can then be checked against still-empty
 * bind info before the right code binds the phone. The countdown test idles the main looper for
 * one second and reads the resend label.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;

import org.junit.Test;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.smssdk.SmsService;
import stubs.apiserver.AccountEndpoints;

/**
 * A phone is bound with the code the server texts to it (BindPhoneActivityforother, the server's SMS), and a
 * bound phone is changed from account security (BindPhoneStatusActivity → ChangeBindPhoneActivity, the SMS SDK's
 * code); a wrong code is refused.
 */
public class PhoneBindingTest extends PersonalTest {

    @Test
    public void phoneIsBoundWithTheServersCodeAndAWrongCodeIsRefused() throws Exception {
        String[] me = signIn("1");
        launch();
        HomeIntentManager.navtoBindPhoneActivity(host(), "new");
        Activity bind = openNext();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13912340001");
        tap(bind.findViewById(R.id.tv_getauthcode));
        assertTrue(waitUntil(() -> AccountEndpoints.smsTo("13912340001") != null));

        EditText code = bind.findViewById(R.id.et_authcode);
        // The wrong code has the right length, so only its value is refused.
        code.setText(wrong(codeIn(AccountEndpoints.smsTo("13912340001"))));
        tap(bind.findViewById(R.id.tv_commit));
        assertTrue(waitUntil(() -> "验证码错误".equals(toastText())));
        // A refused code must leave the server's bindmobile empty.
        assertTrue(post(me, "/user/get_bind_info.php").contains("\"bindmobile\":\"\""));

        code.setText(codeIn(AccountEndpoints.smsTo("13912340001")));
        tap(bind.findViewById(R.id.tv_commit));
        assertTrue(waitUntil(bind::isFinishing));
        // The server returns the bound number masked, keeping the first three and the last four
        // digits.
        assertTrue(post(me, "/user/get_bind_info.php").contains("\"bindmobile\":\"139****0001\""));
        assertEquals("13912340001", UserSession.getBindPhonenumber());
    }

    /** A second tap on "获取验证码" before the countdown's first tick starts no second countdown. */
    @Test
    public void secondTapOnGetCodeKeepsTheCountdownAtOneSecondATick() throws Exception {
        signIn("1");
        launch();
        HomeIntentManager.navtoBindPhoneActivity(host(), "new");
        Activity bind = openNext();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13912340003");
        TextView getCode = bind.findViewById(R.id.tv_getauthcode);
        tap(getCode);
        // The second tap comes before any looper tick, while the first countdown is still pending.
        tap(getCode);
        // After exactly one simulated second, the label must have dropped by one step only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", getCode.getText().toString());
    }

    @Test
    public void boundPhoneIsChangedWithTheSmsCode() throws Exception {
        String[] me = phoneMember("1");
        // Builds the same eleven-digit phone as in the password tests: 138, then 10000000 + userid
        // % 90000000.
        String old = "138" + (10000000 + Integer.parseInt(me[0]) % 90000000);
        UserSession.saveBindPhonenumber(old);
        launch();
        Activity settings = openTag("in://settings");
        tap(settings.findViewById(R.id.stv_accountsecurity));
        Activity security = openNext();
        // The security screen counts as ready once the sign-out row shows.
        assertTrue(waitUntil(() -> security.findViewById(R.id.stv_exitlogin).isShown()));
        tap(security.findViewById(R.id.rl_bindphone));
        Activity status = openNext();
        tap(status.findViewById(R.id.rb_changephonenumber));
        Activity change = openNext();

        ((EditText) change.findViewById(R.id.et_phone)).setText("13712340002");
        tap(change.findViewById(R.id.rb_next));
        // On this screen the code comes from the SMS SDK stub, not from the server's SMS.
        assertTrue(waitUntil(() -> SmsService.textTo("13712340002") != null));
        ((EditText) change.findViewById(R.id.et_authcode)).setText(codeIn(SmsService.textTo("13712340002")));
        tap(change.findViewById(R.id.rb_commit));
        assertTrue(waitUntil(change::isFinishing));
        assertTrue(post(me, "/user/get_bind_info.php").contains("\"bindmobile\":\"137****0002\""));
    }

    /** The digits of the code in a text message. */
    private static String codeIn(String sms) {
        // Takes the first run of 4 to 6 digits; a longer run gives its first six.
        Matcher m = Pattern.compile("\\d{4,6}").matcher(sms);
        assertTrue(sms, m.find());
        return m.group();
    }

    /** Another code of the same length. */
    private static String wrong(String code) {
        // Swaps only the last digit, '0' to '1' and anything else to '0': "4821" gives "4820", and
        // "4820" gives "4821".
        return code.substring(0, code.length() - 1) + (code.charAt(code.length() - 1) == '0' ? '1' : '0');
    }
}
