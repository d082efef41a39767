package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ChatEndpoints;
import stubs.apiserver.SocialEndpoints;

/**
 * A14, P8: a member's profile, opened from a link to it (in://userinfo): the tabs filled from the server, and the
 * menu's follow, memo name and block, each kept by the server; one's own id opens one's own profile; login mode 3
 * sends to registration instead.
 */
public class UserProfileTest extends AppTest {

    @Test
    public void followMemoNameAndBlockFromTheProfile() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = phoneMember("1");
        Activity profile = openProfile(launch(), woman[0]);
        View decor = profile.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(decor, woman[3]) != null));
        draw(profile, "a14-profile");

        tap(profile.findViewById(R.id.rb_attention));
        assertTrue(waitUntil(() -> "关注成功".equals(toastText())));
        assertTrue(post(man, "/friend/get_follow_list.php", "type", "follow").contains(woman[0]));
        menu(profile, "取消关注");
        assertTrue(waitUntil(() -> "取消关注".equals(toastText())));
        assertTrue(!post(man, "/friend/get_follow_list.php", "type", "follow").contains(woman[0]));

        menu(profile, "修改备注");
        android.support.v4.app.DialogFragment dialog = shownDialog(profile);
        ((EditText) dialog.getView().findViewById(R.id.et_memoname)).setText("小白");
        tap(dialog.getView().findViewById(R.id.rb_commit));
        assertTrue(waitUntil(() -> "小白".equals(SocialEndpoints.memoNameOf(man[0], woman[0]))));
        assertTrue(waitUntil(() -> findText(decor, "小白") != null));

        menu(profile, "拉入黑名单");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(waitUntil(() -> "拉黑成功".equals(toastText())));
        assertTrue(ChatEndpoints.blocked(man[0], woman[0]));
        menu(profile, "解除黑名单");
        assertTrue(waitUntil(() -> !ChatEndpoints.blocked(man[0], woman[0])));
    }

    /** One's own id opens one's own profile (its edit button); in login mode 3 a profile opens registration instead. */
    @Test
    public void ownIdOpensOwnProfileAndModeThreeRegisters() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = signIn("1");
        Activity home = launch();
        Activity own = openProfile(home, man[0]);
        assertTrue(waitUntil(() -> findText(own.getWindow().getDecorView(), man[3]) != null));
        assertEquals("编辑资料", ((android.widget.TextView) own.findViewById(R.id.tv_hello)).getText().toString());

        UserSession.saveUserLoginMode("3");
        UserSession.setUserLoginMode("3");
        OtherUserInfoReqParam her = new OtherUserInfoReqParam();
        her.userid = woman[0];
        HomeIntentManager.navToOtherUserInfoActivity("", home, her);
        Intent next = nextScreen();
        assertEquals(RegisterUserActivity4.class.getName(), next.getComponent().getClassName());
        assertNull(nextScreen());
    }

    /** A link to the member's profile (in://userinfo, as ads and notices carry) opens it. */
    static Activity openProfile(Activity from, String userid) throws Exception {
        PaseJsonData.parseWebViewTag("in://userinfo?userid=" + userid, from);
        return open(MyselfUserInfoforXianqinActivity.class, nextScreen(MyselfUserInfoforXianqinActivity.class));
    }

    /** The profile's top-right menu, and the row that shows text tapped. */
    static void menu(Activity profile, String text) {
        tap(profile.findViewById(R.id.rl_move));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap((View) findText(menu, text).getParent());
    }
}
