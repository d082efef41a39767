package com.mm.michat.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.collect.activity.MineBlindDataActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A matchmaker's statistics of today. */
public class StatisticsTest extends CollectAppTest {

    /** in://my_blind_room: today's earnings and the room with its man's link. */
    @Test
    public void myBlindRoomShowsTodaysRoom() throws Exception {
        String[] host = phoneMember("2");
        String roomId = openRoom(host, "1");
        String[] man = server().newMember("1");
        // The man gets 100 coins before he is invited and starts his link. The host's earnings of
        // 10, asserted below, are expected to come from that link.
        server().giveCoins(man[0], 100);
        post(host, "/dating/link_invite.php", "anchor", host[0], "room_id", roomId, "to_userid", man[0], "sex", "1");
        post(man, "/dating/link_start.php", "room_id", roomId, "anchor", host[0], "stream_id", man[0] + "_blind_user", "sex", "1");
        // The live is ended before the screen opens, so today's room is already closed when the
        // figures are read.
        post(host, "/dating/end_live.php", "room_id", roomId);
        Activity data = statistics("in://my_blind_room");
        TextView earned = data.findViewById(R.id.tv_total_price);
        // The earnings load after the screen opens, so the test polls for them. contentEquals
        // compares the shown CharSequence without first converting it to a String.
        assertTrue(waitUntil(() -> "10".contentEquals(earned.getText())));
        assertTrue(waitUntil(() -> findText(data.getWindow().getDecorView(), "男嘉宾上麦次数：1") != null));
        // The date wheels show only once the range is tapped, over the figures.
        assertTrue(seen(earned) && !data.findViewById(R.id.wheel_view_day).isShown());
        draw(data, "statistics");
        // A tap on ll_time reveals the day wheel and the end-date field, both of which are hidden
        // until this tap.
        tap(data.findViewById(R.id.ll_time));
        assertTrue(waitUntil(() -> seen(data.findViewById(R.id.wheel_view_day)) && seen(data.findViewById(R.id.ll_end_date))));
    }

    /** in://group_statistics: today's new single-group member; the row opens her profile. */
    @Test
    public void groupStatisticsOpenTheMembersProfile() throws Exception {
        String[] host = phoneMember("2");
        String[] woman = server().newMember("2");
        post(woman, "/dating/join_bachelor_group.php", "anchor", host[0], "type", "1");
        Activity data = statistics("in://group_statistics");
        assertTrue(waitUntil(() -> findText(data.getWindow().getDecorView(), woman[3]) != null));
        View row = findText(data.getWindow().getDecorView(), woman[3]);
        while (row.getId() != R.id.ll_user_info) row = (View) row.getParent();
        tap(row);
        Intent profile = nextScreen(MyselfUserInfoforXianqinActivity.class);
        assertNotNull(profile);
        assertEquals(woman[0], profile.getStringExtra("userid"));
    }

    /** The matchmaker at home follows a statistics link; its screen. */
    private static Activity statistics(String tag) throws Exception {
        launch();
        // The tag is parsed against the application rather than an activity. The
        // MineBlindDataActivity intent that it starts is then taken from the started screens and
        // opened.
        PaseJsonData.parseWebViewTag(tag, RuntimeEnvironment.getApplication());
        return open(MineBlindDataActivity.class, nextScreen(MineBlindDataActivity.class));
    }
}
