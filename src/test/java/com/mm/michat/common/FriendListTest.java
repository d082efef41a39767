/*
 * Checks the friend screen's tabs for a man with a bound phone. Follows are made directly through
 * the server's follow endpoint. navtoFriendActivity then opens the screen on a tab index: 2 for
 * fans, 0 for friends and 1 for follows, as these tests use them. Each test finds the row by the
 * other member's name and reads the outcome either from the row's follow label or from the
 * server's follow list.
 */
package com.mm.michat.common;

import com.mm.michat.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.activity.FriendActivity;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** A woman follows a man (a member with a bound phone); he sees her among his fans, follows her back, and she shows as a friend; whom he follows shows as followed. */
public class FriendListTest extends AppTest {

    @Test
    public void fanFollowedBackBecomesFriend() throws Exception {
        String[] man = phoneMember("1");
        Activity home = launch();
        String me = man[0];
        String[] woman = server().newMember("2");
        // The follow must succeed on the server (errno 0) before the screen opens, or his fans tab
        // would have no row for her.
        assertTrue(post(woman, "/friend/follow_user.php", "userid", me).contains("\"errno\":0"));

        HomeIntentManager.navtoFriendActivity(home, 2);
        Activity friends = open(FriendActivity.class, nextScreen());
        View decor = friends.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(decor, woman[3]) != null));
        // The search starts from the label's parent and climbs to the first ancestor that holds
        // the follow button, which is her row.
        View row = (View) findText(decor, woman[3]).getParent();
        while (row.findViewById(R.id.ll_follow) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.ll_follow));
        // The mutual-follow label appearing in the row shows that the follow-back took effect in
        // the list.
        assertTrue(waitUntil(() -> findText(decor, "互相关注") != null));
        // The server's follow list must also hold her id. The list text is passed as the assertion
        // message, so a failure prints what the server returned.
        String list = post(man, "/friend/get_follow_list.php", "type", "all");
        assertTrue(list, list.contains(woman[0]));
    }

    /** His second page of friends fails to load (the connection is lost); when he scrolls on, it loads: all 21 show. */
    @Test
    public void failedPageOfFriendsLoadsOnRetry() throws Exception {
        String[] man = phoneMember("1");
        Activity home = launch();
        // Twenty-one mutual follows are one more than the 20 rows of the first page, so exactly
        // one friend needs a second page.
        for (int i = 0; i < 21; i++) {
            String[] woman = server().newMember("2");
            post(woman, "/friend/follow_user.php", "userid", man[0]);
            post(man, "/friend/follow_user.php", "userid", woman[0]);
        }
        HomeIntentManager.navtoFriendActivity(home, 0);
        FragmentActivity friends = open(FriendActivity.class, nextScreen());
        RecyclerView list = null;
        for (Fragment f : friends.getSupportFragmentManager().getFragments()) {
            // The list sits inside the EasyRecyclerView wrapper. Its inner RecyclerView holds the
            // adapter and takes the scroll.
            if (f instanceof TalkFriendFragment) list = ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        }
        RecyclerArrayAdapter<?> rows = (RecyclerArrayAdapter<?>) list.getAdapter();
        assertTrue(waitUntil(() -> rows.getCount() == 20));

        // After the forced failure, a scroll of 100000 pixels overshoots any list height, so the
        // end is reached and the page is asked for again. The count reaching 21 shows that this
        // retry loaded the missing row.
        failNextPage(list);
        list.scrollBy(0, 100000);
        assertTrue(waitUntil(() -> rows.getCount() == 21));
    }

    /** A one-way follow shows as followed in his follow list, and a tap there asks to unfollow. */
    @Test
    public void oneWayFollowShowsAsFollowed() throws Exception {
        String[] man = phoneMember("1");
        Activity home = last(follow(null, null));
        String[] woman = server().newMember("2");
        assertTrue(post(man, "/friend/follow_user.php", "userid", woman[0]).contains("\"errno\":0"));

        HomeIntentManager.navtoFriendActivity(home, 1);
        Activity friends = open(FriendActivity.class, nextScreen());
        View decor = friends.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(decor, woman[3]) != null));
        View row = (View) findText(decor, woman[3]).getParent();
        while (row.findViewById(R.id.ll_follow) == null) row = (View) row.getParent();
        // In the follow tab, a one-way follow shows the same label as a mutual one. The tap that
        // follows must bring up the unfollow question rather than a follow.
        assertEquals("互相关注", ((TextView) row.findViewById(R.id.tv_follow)).getText().toString());
        tap(row.findViewById(R.id.ll_follow));
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否取消关注？") != null);
    }
}
