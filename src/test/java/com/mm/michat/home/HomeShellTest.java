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
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.login.PhoneLoginTest;
import com.mm.michat.login.entity.UserSession;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;

/** A11: home builds its bottom tabs (the default four when the server names none), a tab tap turns the page, and the message tab lists conversations. */
public class HomeShellTest extends AppTest {

    @Test
    public void bottomTabsTurnThePages() throws Exception {
        Activity home = PhoneLoginTest.home("1");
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

    /** The message tab of a signed-in member lists the conversation of a woman who just wrote to him. */
    @Test
    public void messageTabListsANewConversation() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = PhoneLoginTest.home("1");
        runStartedServices();
        TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, UserSession.getUserid(), new TextMessage("今晚有空吗").getMessage());
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        tap((View) findText(tabs, "消息").getParent().getParent());
        assertTrue(waitUntil(() -> findText(home.getWindow().getDecorView(), "今晚有空吗") != null));
    }
}
