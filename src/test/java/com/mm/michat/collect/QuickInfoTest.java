/*
 * Robolectric tests for the four-screen quick onboarding of a new member. The full run walks every
 * screen: each is opened from the intent the previous one started, and each picker dialog is
 * confirmed as shown with pick(). It then checks that the server holds the chosen values and that
 * home was started. The other tests start part way through, from the intent manager with a
 * PersonalInfo, to check that skipping saves and goes home once, and that the age wish 不限 survives
 * a reopen.
 */
package com.mm.michat.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.collect.activity.QuickInfoFirstActivity;
import com.mm.michat.collect.activity.QuickInfoFourActivity;
import com.mm.michat.collect.activity.QuickInfoSecondActivity;
import com.mm.michat.collect.activity.QuickInfoThirdActivity;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.model.PersonalInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/** The quick onboarding of a new member (QuickInfoFirstActivity has no caller: it starts from its intent). */
public class QuickInfoTest extends CollectAppTest {

    /** Birthday and area (next refused before), a random nickname, height and signature, the age wished; saved, then home. */
    @Test
    public void quickOnboardingSavesProfileAndGoesHome() throws Exception {
        String[] me = signIn("2");
        HomeIntentManager.navToQuickFirstActivity(host(), "2", "");
        QuickInfoFirstActivity first = open(QuickInfoFirstActivity.class, nextScreen(QuickInfoFirstActivity.class));
        // Next before choosing an age is refused with a toast.
        tap(first.findViewById(R.id.tv_next));
        assertEquals("请选择你的年龄", toastText());
        tap(first.findViewById(R.id.tv_choose_age));
        // The age picker is confirmed at its default; the server later shows a birthday starting
        // with 2002.
        pick();
        tap(first.findViewById(R.id.tv_choose_locate));
        // The area picker appears only after a delay, so wait for its dialog before confirming it.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        pick();
        tap(first.findViewById(R.id.tv_next));
        draw(first, "quick_first");

        QuickInfoSecondActivity second = open(QuickInfoSecondActivity.class, nextScreen(QuickInfoSecondActivity.class));
        EditText nickname = second.findViewById(R.id.et_nickname);
        assertTrue(waitUntil(() -> nickname.getText().length() > 0));
        // tv_change draws another random nickname; the one shown after this tap is what must be
        // saved.
        tap(second.findViewById(R.id.tv_change));
        String chosen = nickname.getText().toString();
        assertTrue(waitUntil(() -> seen(second.findViewById(R.id.rb_next))));
        draw(second, "quick_second");
        tap(second.findViewById(R.id.rb_next));

        QuickInfoThirdActivity third = open(QuickInfoThirdActivity.class, nextScreen(QuickInfoThirdActivity.class));
        tap(third.findViewById(R.id.layout_height));
        // The default height is confirmed; the server later reports 170.
        pick();
        ((EditText) third.findViewById(R.id.et_input)).setText("喜欢爬山");
        tap(third.findViewById(R.id.rb_next));

        QuickInfoFourActivity four = open(QuickInfoFourActivity.class, nextScreen(QuickInfoFourActivity.class));
        tap(four.findViewById(R.id.layout_age_wish));
        pick();
        tap(four.findViewById(R.id.rb_next));
        assertTrue(waitUntil(() -> four.isFinishing()));
        // Finishing the last step must start home.
        assertNotNull(nextScreen(HomeActivity.class));

        JsonObject p = reply(post(me, "/user/get_user_info_byself.php")).getAsJsonObject("data");
        assertEquals(chosen, p.get("nickname").getAsString());
        assertEquals("170", p.get("height").getAsString());
        assertEquals("喜欢爬山", p.get("memotext").getAsString());
        // The area confirmed at its default is expected to start with 北京.
        assertTrue(p.toString(), p.get("area").getAsString().startsWith("北京"));
        assertTrue(p.toString(), p.get("birthday").getAsString().startsWith("2002"));
    }

    /** "skip" on the third step saves the height picked and goes home once. */
    @Test
    public void skipOnThirdStepGoesHomeOnce() throws Exception {
        String[] me = signIn("2");
        PersonalInfo info = new PersonalInfo();
        info.sex = "2";
        info.nickname = me[3];
        HomeIntentManager.navToQuickThirdActivity(host(), info);
        QuickInfoThirdActivity third = open(QuickInfoThirdActivity.class, nextScreen(QuickInfoThirdActivity.class));
        tap(third.findViewById(R.id.layout_height));
        pick();
        tap(third.findViewById(R.id.tv_skip));
        assertTrue(waitUntil(() -> third.isFinishing()));
        int homes = 0;
        // Drains every started screen and counts those for HomeActivity; skipping must start home
        // exactly once.
        for (Intent next; (next = nextScreen()) != null; ) {
            if (HomeActivity.class.getName().equals(next.getComponent().getClassName())) homes++;
        }
        assertEquals(1, homes);
        assertEquals("170", reply(post(me, "/user/get_user_info_byself.php")).getAsJsonObject("data").get("height").getAsString());
    }

    /** 不限 on both wheels of the age wished is kept, and the age wished opens again on it. */
    @Test
    public void noLimitAgeWishOpensAgain() throws Exception {
        signIn("2");
        PersonalInfo info = new PersonalInfo();
        info.sex = "2";
        HomeIntentManager.navToQuickFourActivity(host(), info);
        QuickInfoFourActivity four = open(QuickInfoFourActivity.class, nextScreen(QuickInfoFourActivity.class));
        tap(four.findViewById(R.id.layout_age_wish));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each wheel is spun a long way back to the end where 不限 sits, as the reopened picker
        // later shows.
        for (WheelView wheel : wheels(picker)) spin(wheel, -100000);
        assertTrue(clickText(picker, "确定"));
        // Reopening the picker reads back the saved wish as the wheels' selections.
        tap(four.findViewById(R.id.layout_age_wish));
        List<WheelView> again = wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("不限", again.get(0).getSelectedItem());
        assertEquals("不限", again.get(1).getSelectedItem());
    }

    /** Confirms the picker dialog showing now as it opened. */
    private static void pick() {
        // The most recent dialog is taken to be the picker just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(clickText(picker.getWindow().getDecorView(), "确定"));
    }
}
