package com.mm.michat.personal.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.collect.activity.OldAnchorCenterActivity;
import com.mm.michat.collect.activity.ServiceAgreementActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.personal.PersonalTest;
import com.mm.michat.personal.ui.activity.AnchorVerifyActivity;
import com.mm.michat.personal.ui.activity.verifynew.AnchorCenterActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The certification centres (tags in://mycertified and in://auth_manage, the Me tab's entry), the anchor
 * application and the identity privileges (tag in://identityprivilege).
 */
public class CertificationCenterTest extends PersonalTest {

    @Test
    public void applyingAsMatchmakerWithoutPhoneOpensRegistration() throws Exception {
        // Index 3 of what signIn returns is the nickname that openCentre waits for.
        String nickname = signIn("2")[3];
        OldAnchorCenterActivity center = openCentre(launch(), nickname);
        // After ll_right is tapped, tv_to_check offers the matchmaker application, which the next
        // assertion checks.
        tap(center.findViewById(R.id.ll_right));
        TextView apply = center.findViewById(R.id.tv_to_check);
        assertEquals("去认证成红娘", apply.getText().toString());
        tap(apply);
        // A member without a bound phone is sent to registration instead of to the application.
        assertEquals(RegisterUserActivity4.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** With a bound phone, the anchor application's agreement, once read, leads to the anchor verification page. */
    @Test
    public void agreeingToTheAnchorAgreementOpensVerification() throws Exception {
        String nickname = phoneMember("2")[3];
        OldAnchorCenterActivity center = openCentre(launch(), nickname);
        // Without the ll_right tap, tv_to_check starts the anchor application, and its agreement
        // opens first.
        tap(center.findViewById(R.id.tv_to_check));
        Activity agreement = openNext();
        assertEquals(ServiceAgreementActivity.class, agreement.getClass());
        TextView agree = agreement.findViewById(R.id.tv_to_agree);
        // It can't be agreed to during the countdown.
        assertTrue(agree.isShown() && !agree.isEnabled());
        draw(agreement, "ServiceAgreementActivity");
        // Three simulated seconds run the countdown, after which the button's text changes and it
        // becomes enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("我已阅读并同意以上条款", agree.getText().toString());
        assertTrue(agree.isEnabled());
        tap(agree);
        assertEquals(AnchorVerifyActivity.class.getName(), awaitScreen().getComponent().getClassName());
    }

    /**
     * The Me tab shows the certification centre's entry; it opens in://auth_manage with the member's verification rows.
     * The ID card page's "contact support" opens a chat with the server's support member.
     */
    @Test
    public void meTabEntryOpensTheAuthCentre() throws Exception {
        signIn("1");
        Activity home = launch();
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        assertTrue(waitUntil(() -> findText(tabs, "我") != null));
        // The tap goes to the view two levels above the label, so it lands on the tab rather than
        // on the label's text.
        tap((View) findText(tabs, "我").getParent().getParent());
        View entry = home.findViewById(R.id.iv_certified_tips);
        // The Me page's album row appearing shows the page has loaded before the entry's
        // visibility is awaited.
        assertTrue(waitUntil(() -> findText(decor(home), "我的相册") != null));
        assertTrue(waitUntil(entry::isShown));
        tap(entry);
        Activity centre = openNext();
        assertEquals(AnchorCenterActivity.class, centre.getClass());
        assertTrue(waitUntil(() -> findText(decor(centre), "身份证认证") != null));
        assertNotNull(findText(decor(centre), "真人认证"));
        // The row holding the label, its parent, takes the tap.
        tap((View) findText(decor(centre), "身份证认证").getParent());
        Activity idCard = openNext();
        assertEquals("com.mm.michat.personal.ui.activity.AddIdentityVerifyActivity", idCard.getClass().getName());
        tap(idCard.findViewById(R.id.rb_lianxikefu));
        Intent chat = awaitScreen();
        assertEquals("com.mm.michat.chat.ui.activity.MiChatActivity", chat.getComponent().getClassName());
        // The chat intent carries the other member under "personal_info". That member's user id is
        // looked up on the server to check that it is the support member.
        String support = ((com.mm.michat.home.params.OtherUserInfoReqParam) chat.getParcelableExtra("personal_info")).userid;
        assertEquals("小秘书", stubs.apiserver.AccountEndpoints.profileField(support, "nickname"));
    }

    /** An identity privilege's switch is kept by the server. */
    @Test
    public void identityPrivilegeSwitchIsStoredOnTheServer() throws Exception {
        String userid = signIn("2")[0];
        Activity privileges = openTag("in://identityprivilege");
        assertTrue(waitUntil(() -> findText(decor(privileges), "视频通话") != null));
        draw(privileges, "privileges");
        View row = findText(decor(privileges), "视频通话");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        tap(row.findViewById(R.id.sb_right));
        // The video-call privilege is stored as the canvideo field of the member's profile.
        assertTrue(waitUntil(() -> "1".equals(stubs.apiserver.AccountEndpoints.profileField(userid, "canvideo"))));
    }

    private static OldAnchorCenterActivity openCentre(Activity home, String nickname) throws Exception {
        // Parsing the tag starts the centre from home, and nextScreen returns the intent of that
        // start for the check below.
        PaseJsonData.parseWebViewTag("in://mycertified", home);
        Intent next = nextScreen();
        assertEquals(OldAnchorCenterActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is used to create the activity, so the centre receives exactly the
        // extras the tag produced.
        OldAnchorCenterActivity center = open(OldAnchorCenterActivity.class, next);
        TextView name = center.findViewById(R.id.tv_nickname);
        // The text is compared with contentEquals because getText returns a CharSequence. The wait
        // ends once the centre has shown the nickname it loaded.
        assertTrue(waitUntil(() -> nickname.contentEquals(name.getText())));
        return center;
    }
}
