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
import com.mm.michat.home.ui.activity.SearchActivity;

import org.junit.Test;

import stubs.apiserver.AccountEndpoints;

/** The search icon on the first tab finds a member by user number and opens the profile, or lists the members its filters match. */
public class SearchUserTest extends AppTest {

    @Test
    public void userNumberOpensTheProfile() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        SearchActivity search = openSearch(home);
        ((EditText) search.findViewById(R.id.et_search)).setText(AccountEndpoints.profileField(woman[0], "usernum"));
        tap(search.findViewById(R.id.tv_sure));
        assertEquals(woman[0], awaitScreen().getStringExtra("userid"));

        // Back from her profile a moment later, the search page opened again lists the number among the searches.
        Thread.sleep(1000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        search.finish();
        SearchActivity again = openSearch(home);
        assertTrue(waitUntil(() -> findText(again.getWindow().getDecorView(), AccountEndpoints.profileField(woman[0], "usernum")) != null));
    }

    @Test
    public void unknownNumberIsReported() throws Exception {
        SearchActivity search = openSearch(launchHome("2"));
        ((EditText) search.findViewById(R.id.et_search)).setText("99999999");
        tap(search.findViewById(R.id.tv_sure));
        assertTrue(waitUntil(() -> "用户不存在".equals(toastText())));
        assertNull(nextScreen());
    }

    /** With no number, a chosen label and the age range list only the women they match. */
    @Test
    public void filtersListOnlyTheMatchingWoman() throws Exception {
        String[] gentle = server().newMember("2");
        String[] artistic = server().newMember("2");
        String[] older = server().newMember("2");
        post(gentle, "/user/set_user_info.php", "label", "温柔|可爱");
        post(artistic, "/user/set_user_info.php", "label", "文艺");
        post(older, "/user/set_user_info.php", "label", "温柔", "birthday", "1950-1-1");
        Activity home = launchHome("1");
        SearchActivity search = openSearch(home);
        View chip = findText(search.getWindow().getDecorView(), "温柔");
        while (!(chip.getParent() instanceof android.support.v7.widget.RecyclerView)) chip = (View) chip.getParent();
        tap(chip.findViewById(R.id.layout_itme));
        tap(search.findViewById(R.id.tv_sure));

        // The page of the first tab that shows: the list before the search had every woman; the filtered one has her alone.
        android.support.v4.app.Fragment page = null;
        for (android.support.v4.app.Fragment tab : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.mm.michat.home.ui.fragment.MainFragment) {
                for (android.support.v4.app.Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child.getUserVisibleHint()) page = child;
                }
            }
        }
        View list = page.getView();
        assertTrue(waitUntil(() -> findText(list, gentle[3]) != null && findText(list, artistic[3]) == null));
        assertNull(findText(list, older[3]));

        // Loading more at the list's end lists no one a second time.
        ((com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter.OnLoadMoreListener) page).onLoadMore();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        android.support.v7.widget.RecyclerView rows = UserProfileTest.find(list, android.support.v7.widget.RecyclerView.class);
        assertEquals(1, ((com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) rows.getAdapter()).getCount());
    }

    private static SearchActivity openSearch(Activity home) {
        tap(home.findViewById(R.id.iv_search));
        return open(SearchActivity.class, nextScreen());
    }
}
