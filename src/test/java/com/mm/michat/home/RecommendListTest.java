package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/** The "first" tab shows the members the server recommends to a signed-in man; tapping a card opens the profile. */
public class RecommendListTest extends AppTest {

    @Test
    public void firstTabShowsRecommendedWomenAndOpensAProfile() throws Exception {
        String[] first = server().newMember("2");
        String[] second = server().newMember("2");
        Activity home = launchHome("1");
        View decor = home.getWindow().getDecorView();
        assertTrue(waitUntil(() -> onScreen(findText(decor, first[3])) && onScreen(findText(decor, second[3]))));

        // The person taps the card where its name shows: the tap goes to the card that holds the name.
        View card = findText(decor, second[3]);
        while (card != null && !card.isClickable()) card = card.getParent() instanceof View ? (View) card.getParent() : null;
        tap(card);
        Intent profile = nextScreen();
        assertEquals(second[0], ((OtherUserInfoReqParam) profile.getParcelableExtra("otheruserinfo")).userid);
    }

    /** The dating page's age filter: 不限 on the first wheel and 19 on the second keeps members up to 19, and its label says so. */
    @Test
    public void noLowerAgeIsLabelledAsAgeAndBelow() throws Exception {
        Activity home = launchHome("1");
        tap((View) findText(home.findViewById(R.id.bottomCommonTabsIndicator), "直播").getParent().getParent());
        ViewPager tabs = home.findViewById(R.id.viewPger);
        Fragment live = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
        assertTrue(waitUntil(() -> live.getView() != null && findText(live.getView(), "交友") != null));
        tap(findText(live.getView(), "交友"));
        ViewPager pages = live.getView().findViewById(R.id.viewPager);
        Fragment dating = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        assertTrue(waitUntil(() -> dating.getView() != null && dating.getView().findViewById(R.id.rb_age).isShown()));
        TextView age = dating.getView().findViewById(R.id.rb_age);

        tap(age);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = wheels(picker);
        spin(wheels.get(0), -100000); // up to its end: 不限
        spin(wheels.get(1), 100000); // down to its start: 19
        assertEquals("不限", wheels.get(0).getSelectedItem());
        assertEquals("19", wheels.get(1).getSelectedItem());
        assertTrue(clickText(picker, "确定"));
        assertEquals("19周岁以下", age.getText().toString());
    }

    /** Shown with some of its area inside the screen. */
    private static boolean onScreen(TextView view) {
        return view != null && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }
}
