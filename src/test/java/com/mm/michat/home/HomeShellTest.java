package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;

import org.junit.Test;

/** A11: home builds its bottom tabs (the default four when the server names none) and a tab tap turns the page. */
public class HomeShellTest extends AppTest {

    @Test
    public void bottomTabsTurnThePages() throws Exception {
        Activity home = launchHome("1");
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        for (String title : new String[]{"首页", "动态", "消息", "我"}) {
            assertNotNull(title, findText(tabs, title));
        }
        ViewPager pages = home.findViewById(R.id.viewPger);
        assertEquals(0, pages.getCurrentItem());
        TextView trends = findText(tabs, "动态");
        tap((View) trends.getParent().getParent());
        assertTrue(waitUntil(() -> pages.getCurrentItem() == 1));
    }
}
