package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SearchActivity;

import org.junit.Test;

import stubs.apiserver.AccountEndpoints;

/** A13: the search icon on the first tab finds a member by user number and opens the profile. */
public class SearchUserTest extends AppTest {

    @Test
    public void userNumberOpensTheProfile() throws Exception {
        String[] woman = server().newMember("2");
        SearchActivity search = openSearch(launchHome("1"));
        ((EditText) search.findViewById(R.id.et_search)).setText(AccountEndpoints.profileField(woman[0], "usernum"));
        tap(search.findViewById(R.id.tv_sure));
        assertEquals(woman[0], awaitScreen().getStringExtra("userid"));
    }

    @Test
    public void unknownNumberIsReported() throws Exception {
        SearchActivity search = openSearch(launchHome("2"));
        ((EditText) search.findViewById(R.id.et_search)).setText("99999999");
        tap(search.findViewById(R.id.tv_sure));
        assertTrue(waitUntil(() -> "用户不存在".equals(toastText())));
        assertNull(nextScreen());
    }

    private static SearchActivity openSearch(Activity home) {
        tap(home.findViewById(R.id.iv_search));
        return open(SearchActivity.class, nextScreen());
    }
}
