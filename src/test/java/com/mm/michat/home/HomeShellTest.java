/*
 * Tests the home screen's bottom tab strip and the ViewPager behind it. Each test launches home as
 * a male member and taps tab titles found by text; a title's grandparent is the tappable tab. The
 * seven titles map in order to pager indexes 0 to 6 and to one fragment class each. A message sent
 * over IM by a new female member must appear in the message tab. An ad url set on the server's
 * menu must load into the rank tab's WebView and into the message tab's friends and single-group
 * pages. Each load must go without the password header. The ad is cleared in a finally block, so
 * later tests see none.
 */
package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.collect.fragment.MsgSingleFragment;
import com.mm.michat.home.ui.fragment.FriendListFragment;
import com.mm.michat.login.entity.UserSession;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;

/** Home builds its bottom tabs from the server's menu, each tab tap turns to the page the tab names, and the message tab lists conversations. */
public class HomeShellTest extends AppTest {

    @Test
    public void bottomTabsTurnThePages() throws Exception {
        Activity home = launchHome("1");
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        ViewPager pages = home.findViewById(R.id.viewPger);
        assertEquals(0, pages.getCurrentItem());
        String[][] tabPages = {{"首页", "MainFragment"}, {"直播", "LiveVideoListFragment"}, {"小视频", "ShortVideoFragment"},
                {"动态", "HallFragment"}, {"排行", "RankFragment"}, {"消息", "ConversationFragment"}, {"我", "PersonalFragmentXiangqin"}};
        // Tabs are visited from last to first, so even the first tap moves the pager away from
        // page 0, where it starts.
        for (int i = tabPages.length - 1; i >= 0; i--) {
            TextView title = findText(tabs, tabPages[i][0]);
            assertNotNull(tabPages[i][0], title);
            tap((View) title.getParent().getParent());
            // The index is copied into an effectively final local so the lambda can use it.
            int page = i;
            assertTrue(waitUntil(() -> pages.getCurrentItem() == page));
            // Page i must be the fragment class listed beside its title and must be attached; for
            // example, 排行 at index 4 gives RankFragment.
            Fragment shown = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(page);
            assertEquals(tabPages[i][1], shown.getClass().getSimpleName());
            assertTrue(tabPages[i][1], shown.isAdded());
        }
    }

    /** The message tab of a signed-in member lists the conversation of a woman who just wrote to him. */
    @Test
    public void messageTabListsANewConversation() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        // Services the launch started are run first, so they are running when the message is sent
        // next.
        runStartedServices();
        TIMManager.sendMessageAs(woman[0], TIMConversationType.C2C, UserSession.getUserid(), new TextMessage("今晚有空吗").getMessage());
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        // The tab is opened after the message is sent, and the wait covers the list loading.
        tap((View) findText(tabs, "消息").getParent().getParent());
        assertTrue(waitUntil(() -> findText(home.getWindow().getDecorView(), "今晚有空吗") != null));
    }

    /**
     * The server's ad page on another host, over the rank tab and the message tab's friends and single-group pages,
     * loads without the member's password and runs no http scripts inside an https page.
     */
    @Test
    public void menuAdOnAnotherHostGetsNoPassword() throws Exception {
        String ad = "http://ads.example/banner.html";
        // The ad is set for this test only; the finally block clears it with an empty url and 0.
        server().showMenuAd(ad, 60);
        try {
            Activity home = launchHome("1");
            View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
            ViewPager pages = home.findViewById(R.id.viewPger);
            tap((View) findText(tabs, "排行").getParent().getParent());
            // Index 4 is the rank page, as the tab table of the first test gives.
            Fragment rank = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(4);
            WebView rankAd = rank.getView().findViewById(R.id.wv_ad);
            assertTrue(waitUntil(() -> ad.equals(shadowOf(rankAd).getLastLoadedUrl())));
            // The load to the other host must carry no X-API-PASSWORD header.
            assertFalse(shadowOf(rankAd).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
            // Compatibility mode lets an https page show http images but not run http scripts.
            assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, rankAd.getSettings().getMixedContentMode());

            tap((View) findText(tabs, "消息").getParent().getParent());
            Fragment messages = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(5);
            // The message page's view exists only after its tab is shown, so the test waits before
            // looking inside it.
            assertTrue(waitUntil(() -> messages.getView() != null));
            for (String title : new String[]{"好友", "单身团"}) {
                tap(findText(messages.getView().findViewById(R.id.conver_magic_indicator), title));
                assertTrue(waitUntil(() -> {
                    // Of the message page's child fragments, only the list page whose user-visible
                    // hint is set is the one the title tap turned to. Its WebView must hold the
                    // ad, loaded without the password header.
                    for (Fragment page : messages.getChildFragmentManager().getFragments()) {
                        if ((page instanceof FriendListFragment || page instanceof MsgSingleFragment) && page.getUserVisibleHint()) {
                            WebView pageAd = page.getView().findViewById(R.id.webview);
                            return ad.equals(shadowOf(pageAd).getLastLoadedUrl())
                                    && !shadowOf(pageAd).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD");
                        }
                    }
                    // While no matching list page is visible, the wait keeps polling.
                    return false;
                }));
            }
        } finally {
            server().showMenuAd("", 0);
        }
    }
}
