package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.qqtheme.framework.widget.WheelView;
import stubs.apiserver.ProfileEndpoints;

/**
 * The notification settings (settings hub → 新消息通知) keep their switches and quiet hours on the server and show
 * them again;
 * greeting phrases are added and deleted; the blacklist (settings hub → 黑名单) lists and unblocks.
 */
public class NotificationsTest extends PersonalTest {

    @Test
    public void switchesAreKeptByTheServerAndShownAgain() throws Exception {
        // A man's screen has the quiet hours too.
        String userid = signIn("1")[0];
        Activity notices = openNotices();
        // The resource entry name in each assertion message tells which of the seven switches has
        // no label.
        for (int id : new int[]{R.id.sb_newmsgvoice, R.id.sb_newmsgshake, R.id.sb_show_message_details, R.id.sb_newcallvoice,
                R.id.sb_newcallshake, R.id.sb_sayhello_set, R.id.disturbenable}) {
            assertTrue(notices.getResources().getResourceEntryName(id), labelled(notices.findViewById(id)));
        }
        CompoundButton popup = notices.findViewById(R.id.sb_sayhello_set);
        CompoundButton quiet = notices.findViewById(R.id.disturbenable);
        tap(popup);
        // Each tap is sent on to the server, and the stub's stored config value turns to "1".
        assertTrue(waitUntil(() -> "1".equals(ProfileEndpoints.configOf(userid, "popup_notice"))));
        tap(quiet);
        assertTrue(waitUntil(() -> "1".equals(ProfileEndpoints.configOf(userid, "not_disturb_enable"))));
        // Once quiet hours are on, the time row must be shown.
        assertTrue(notices.findViewById(R.id.stv_choosetime).isShown());
        // The follower-hint switch is waited for rather than checked at once.
        assertTrue(waitUntil(() -> labelled(notices.findViewById(R.id.sb_fllowerhint))));
        draw(notices, "SystemSettingMessageActivity");
        // Quiet hours: a tap above the middle of the start wheel turns it back one hour.
        tap(notices.findViewById(R.id.stv_choosetime));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView start = find(picker, WheelView.class);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart, at mid-width and y = 1, form a tap near the top edge of
        // the wheel.
        start.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, start.getWidth() / 2f, 1, 0));
        start.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, start.getWidth() / 2f, 1, 0));
        assertTrue(clickText(picker, "确定"));
        // After 确定, the start and end times reach the server as HH:mm strings.
        assertTrue(waitUntil(() -> "22:00".equals(ProfileEndpoints.configOf(userid, "not_disturb_starttime"))
                && "08:00".equals(ProfileEndpoints.configOf(userid, "not_disturb_endtime"))));

        // A fresh screen must show both switches checked from the server's values; turning quiet
        // hours off then stores "0".
        Activity again = openNotices();
        assertTrue(waitUntil(() -> ((CompoundButton) again.findViewById(R.id.sb_sayhello_set)).isChecked()
                && ((CompoundButton) again.findViewById(R.id.disturbenable)).isChecked()));
        tap(again.findViewById(R.id.disturbenable));
        assertTrue(waitUntil(() -> "0".equals(ProfileEndpoints.configOf(userid, "not_disturb_enable"))));
    }

    @Test
    public void greetingPhrasesAreAddedAndDeleted() throws Exception {
        String userid = signIn("1")[0];
        tap(openNotices().findViewById(R.id.txt_sayhello_set));
        Activity greetings = openNext();
        for (String phrase : new String[]{"你好呀", "很高兴认识你"}) {
            tap(greetings.findViewById(R.id.layout_add_greet));
            Dialog ask = ShadowDialog.getLatestDialog();
            // The dialog's first EditText takes the phrase, and each phrase must show before the
            // next one is added.
            find(ask.getWindow().getDecorView(), EditText.class).setText(phrase);
            assertTrue(clickText(ask.getWindow().getDecorView(), "确认"));
            assertTrue(waitUntil(() -> findText(decor(greetings), phrase) != null));
        }
        // The server keeps the phrases in the order they were added, and the count text reads 共2条.
        assertEquals(Arrays.asList("你好呀", "很高兴认识你"), ProfileEndpoints.greetingsOf(userid));
        assertNotNull(findText(decor(greetings), "共2条"));

        tap(titleRight(greetings));
        Activity manager = openNext();
        RecyclerView rows = ((EasyRecyclerView) manager.findViewById(R.id.recyclerView)).getRecyclerView();
        // If the rows never arrive, the message lists every text on the screen. Checking the first
        // row leaves only the second phrase on the server after deletion.
        assertTrue(texts(decor(manager)), waitUntil(() -> rows.getChildCount() >= 2));
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_hint)).setChecked(true);
        tap(titleRight(manager));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertTrue(waitUntil(() -> ProfileEndpoints.greetingsOf(userid).equals(Arrays.asList("很高兴认识你"))));
    }

    @Test
    public void blacklistListsAndUnblocks() throws Exception {
        // The other member is created on the server and blocked by a direct request before any
        // screen opens.
        String[] other = server().newMember("2");
        String[] me = signIn("1");
        post(me, "/friend/denial_user.php", "userid", other[0]);
        Activity settings = openTag("in://settings");
        tap(settings.findViewById(R.id.stv_denial));
        Activity blacklist = openNext();
        // other[3] is the text the blacklist row is expected to show for that member.
        assertTrue(waitUntil(() -> findText(decor(blacklist), other[3]) != null));
        RecyclerView rows = ((EasyRecyclerView) blacklist.findViewById(R.id.easyrectclerview)).getRecyclerView();
        tap(rows.getChildAt(0).findViewById(R.id.layout_revoke));
        // Unblocking is confirmed by the 撤销成功 toast, and then the server's list is read back
        // empty.
        assertTrue(waitUntil(() -> "撤销成功".equals(toastText())));
        assertTrue(post(me, "/friend/get_denial_list.php").contains("\"data\":[]"));
    }

    /** The switch is shown, with a size, beside a label on its own row. */
    private static boolean labelled(View sw) {
        // The switch's parent is taken as its row, so only siblings count as labels.
        android.view.ViewGroup row = (android.view.ViewGroup) sw.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            // CompoundButton extends TextView, so switches and check boxes are excluded. A label
            // must be shown, non-empty, and must overlap the switch vertically.
            if (v instanceof android.widget.TextView && !(v instanceof CompoundButton) && v.isShown()
                    && ((android.widget.TextView) v).length() > 0 && v.getTop() < sw.getBottom() && v.getBottom() > sw.getTop()) {
                // The first such label decides: the switch itself must then be shown with a
                // non-zero width and height.
                return sw.isShown() && sw.getWidth() > 0 && sw.getHeight() > 0;
            }
        }
        // A row with no label gives false.
        return false;
    }

    /** The settings hub's notification row. */
    private static Activity openNotices() throws Exception {
        Activity settings = openTag("in://settings");
        tap(settings.findViewById(R.id.stv_newmsg));
        return openNext();
    }
}
