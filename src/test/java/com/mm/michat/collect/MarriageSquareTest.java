/*
 * Robolectric UI tests for the first tab's marriage square and the screens around it. They cover
 * the square list and its filter sheet, the swipe-card square, a post's detail screen and its chat
 * gate, the greeting card, and the seven-step publishing flow, all against the test server that
 * CollectAppTest provides. Each test creates members and their data with post(), launches the app,
 * taps real views and polls with waitUntil. It then checks both what the screen shows and what the
 * server answers afterwards. Member arrays are read with index 0 as the user id and index 3 as the
 * nickname. The helpers reach the square's list through the fragment tree and open each publishing
 * step from the intent the previous step started.
 */
package com.mm.michat.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.collect.activity.MarriageInfoActivity;
import com.mm.michat.collect.activity.MarriageSquareActivity;
import com.mm.michat.collect.activity.PublishMarriageFirstActivity;
import com.mm.michat.collect.activity.PublishMarriageFivActivity;
import com.mm.michat.collect.fragment.MarriageSquareFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.personal.model.PersonalInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The marriage square page of the first tab with its filter sheet, a member's post and its chat gate, and the first tab's greeting card. */
public class MarriageSquareTest extends CollectAppTest {

    /** The square lists the women; the filter sheet's label and age range leave the one they match. */
    @Test
    public void marriageSquareFiltersByLabelAndAge() throws Exception {
        // Gentle and older share the label 温柔, but older's 1950 birthday should leave her out of
        // the age range the sheet applies; artistic has the other label.
        String[] gentle = server().newMember("2");
        String[] artistic = server().newMember("2");
        String[] older = server().newMember("2");
        post(gentle, "/user/set_user_info.php", "label", "温柔");
        post(artistic, "/user/set_user_info.php", "label", "文艺");
        post(older, "/user/set_user_info.php", "label", "温柔", "birthday", "1950-1-1");
        // The viewer signs in with sex "1", the other sex from the listed women.
        Activity home = launchHome("1");
        View root = home.getWindow().getDecorView();
        // The square's tab text appears only once home has loaded, so wait for it before tapping.
        assertTrue(waitUntil(() -> findText(root, "相亲角") != null));
        tap(findText(root, "相亲角"));
        // Before any filter both artistic and older must be listed; this proves the unfiltered
        // page has loaded, so the later absence checks mean something.
        assertTrue(waitUntil(() -> squareNames(home).contains(artistic[3]) && squareNames(home).contains(older[3])));

        tap(home.findViewById(R.id.ll_select));
        // The filter sheet is a dialog, and ShadowDialog hands back the one shown most recently.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The text view matched is nested inside its list item, so the loop climbs parents until
        // it reaches the RecyclerView's direct child, the item root that holds layout_itme.
        View chip = findText(sheet.getWindow().getDecorView(), "温柔");
        while (!(chip.getParent() instanceof android.support.v7.widget.RecyclerView)) chip = (View) chip.getParent();
        tap(chip.findViewById(R.id.layout_itme));
        tap(sheet.findViewById(R.id.tv_sure));
        // Wait for the reload: gentle present and artistic gone shows the label filter took
        // effect.
        assertTrue(waitUntil(() -> squareNames(home).contains(gentle[3]) && !squareNames(home).contains(artistic[3])));
        // Checked only after the wait above, so the list is already the filtered one when older's
        // absence is asserted.
        assertFalse(squareNames(home).contains(older[3]));
    }

    /** in://to_blind_square shows the posts as swipe cards after the radar; skipping a card brings the next. */
    @Test
    public void squareCardsSkipToTheNext() throws Exception {
        // Two posts, so that skipping the top card leaves another one to come up.
        postingWoman();
        postingWoman();
        launchHome("1");
        PaseJsonData.parseWebViewTag("in://to_blind_square", RuntimeEnvironment.getApplication());
        MarriageSquareActivity square = open(MarriageSquareActivity.class, nextScreen(MarriageSquareActivity.class));
        // The guide overlay is shown only sometimes; tapping it away keeps it from covering the
        // cards.
        if (square.findViewById(R.id.rl_yin_dao).isShown()) tap(square.findViewById(R.id.rl_yin_dao));
        Thread.sleep(2100); // the radar scans for two seconds of the clock
        settle(1);
        android.support.v7.widget.RecyclerView cards = square.findViewById(R.id.rv_card);
        // Wait until the top card is bound and its name is visible before reading it.
        assertTrue(waitUntil(() -> topCard(cards) != null && seen(topCard(cards).findViewById(R.id.tv_name))));
        // The skipped name is kept so the final check can tell that a different card took its
        // place.
        String skipped = ((TextView) topCard(cards).findViewById(R.id.tv_name)).getText().toString();
        draw(square, "square_cards");
        assertTrue(seen(square.findViewById(R.id.iv_dislike_btn)) && seen(square.findViewById(R.id.iv_like_btn)));
        tap(square.findViewById(R.id.iv_dislike_btn));
        settle(1);
        // contentEquals compares the kept String with the CharSequence from getText directly.
        assertTrue(waitUntil(() -> topCard(cards) != null && !skipped.contentEquals(((TextView) topCard(cards).findViewById(R.id.tv_name)).getText())));
    }

    /** The card on top of the square's stack, or null. */
    private static View topCard(android.support.v7.widget.RecyclerView cards) {
        // Adapter position 0 is taken as the top of the stack; the holder is null while that
        // position is not laid out, hence the null result.
        android.support.v7.widget.RecyclerView.ViewHolder top = cards.findViewHolderForAdapterPosition(0);
        return top == null ? null : top.itemView;
    }

    /** The first tab's greeting card (a man with a bound phone) opens the greeting screen with the women to greet. */
    @Test
    public void randomGreetingCardListsWomen() throws Exception {
        // The woman is created before the man signs in, so she can be among those offered for
        // greeting.
        String[] woman = server().newMember("2");
        phoneMember("1");
        Activity home = launch();
        View root = home.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, "打招呼") != null));
        // The matched text is nested inside the card, so climb parents to the card's root under
        // the RecyclerView, where rl_item is found.
        View card = findText(root, "打招呼");
        while (!(card.getParent() instanceof android.support.v7.widget.RecyclerView)) card = (View) card.getParent();
        while (nextScreen() != null) ;
        // The empty loop above drains every screen started so far, so awaitScreen below returns
        // the one this tap starts.
        tap(card.findViewById(R.id.rl_item));
        Activity greet = open(RandSendUserActivity.class, awaitScreen());
        assertTrue(waitUntil(() -> findText(greet.getWindow().getDecorView(), woman[3]) != null));
    }

    /** A woman's post opens from the square with her introduction, her requirements and her labels. */
    @Test
    public void marriagePostShowsFromSquare() throws Exception {
        String[] woman = server().newMember("2");
        // reg_height -1,-1 leaves that requirement unset, so only the age range should reach the
        // requirements label.
        post(woman, "/dating/add_blind.php", "introduce", "喜欢旅行和读书", "requirement", "踏实上进", "hometown", "杭州",
                "work", "教师", "reg_age", "25,35", "reg_height", "-1,-1", "marital_status", "1");
        MarriageInfoActivity info = postFromSquare(launchHome("1"), woman);
        assertTrue(waitUntil(() -> "喜欢旅行和读书".equals(((TextView) info.findViewById(R.id.tv_introduce)).getText().toString())));
        assertEquals("踏实上进", ((TextView) info.findViewById(R.id.tv_dream)).getText().toString());
        // reg_age "25,35" becomes "年龄25 - 35周岁", and the two trailing separators carry no text for
        // the other requirement parts.
        assertEquals("年龄25 - 35周岁；；", ((TextView) info.findViewById(R.id.tv_dream_label)).getText().toString());
        // texts() gathers all of the flow layout's text, so both labels can be searched at once;
        // the message prints it on failure.
        String labels = texts(info.findViewById(R.id.flow_layout));
        assertTrue(labels, labels.contains("家乡：杭州") && labels.contains("职业：教师"));
        // A viewer who is not the author gets the chat button text.
        assertEquals("马上私聊她", ((TextView) info.findViewById(R.id.tv_hello)).getText().toString());
        draw(info, "marriage_post");
    }

    /** My own post (from its card in a chat) offers to edit it, which opens the first publishing step in update mode. */
    @Test
    public void ownMarriagePostOpensUpdate() throws Exception {
        // The viewer both publishes and opens the post, so the screen must treat her as its
        // author.
        String[] me = signIn("2");
        post(me, "/dating/add_blind.php", "introduce", "我的介绍", "requirement", "我的要求", "marry_time", "2");
        launch();
        // No square is involved: the screen is opened straight from the intent manager with her
        // own id.
        HomeIntentManager.navToMarriageInfoActivity(RuntimeEnvironment.getApplication(), me[0], "", me[3], "2", "28", me[0]);
        MarriageInfoActivity info = open(MarriageInfoActivity.class, nextScreen(MarriageInfoActivity.class));
        assertTrue(waitUntil(() -> "我的介绍".equals(((TextView) info.findViewById(R.id.tv_introduce)).getText().toString())));
        // The edit label in place of the chat label shows the author was recognised.
        assertEquals("修改我的征婚资料", ((TextView) info.findViewById(R.id.tv_hello)).getText().toString());
        tap(info.findViewById(R.id.ll_update));
        Intent update = nextScreen(PublishMarriageFirstActivity.class);
        // The update intent carries the post's current fields; requirement and marry_time "2"
        // match what was posted above.
        assertTrue(update.getBooleanExtra("isUpdate", false));
        assertEquals("我的要求", update.getStringExtra("requirement"));
        assertEquals("2", update.getStringExtra("marry_time"));
    }

    /** A woman publishes her post from the square in its seven steps: fewer than 3 photos are refused, then the post is kept and the square shows it. */
    @Test
    public void publishMarriagePostInSevenSteps() throws Exception {
        String[] me = signIn("2");
        // The profile is filled first; the later steps are tapped through without input of their
        // own.
        post(me, "/user/set_user_info.php", "birthday", "1995-5-5", "height", "165", "area", "浙江 杭州市", "label", "温柔",
                "hometown", "浙江 杭州市", "marital_status", "1", "reg_area", "浙江 杭州市", "reg_age", "25,35", "reg_height", "170,185",
                "reg_education", "3", "reg_income", "2", "reg_car", "-1", "reg_house", "-1");
        Activity home = launch();
        View root = home.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, "相亲角") != null));
        tap(findText(root, "相亲角"));
        tap(home.findViewById(R.id.ll_publish_blind));
        Activity first = step(PublishMarriageFirstActivity.class);
        // The first step's Next stays disabled until it is ready, so tapping earlier would do
        // nothing.
        assertTrue(waitUntil(() -> first.findViewById(R.id.tv_next).isEnabled()));
        tap(first.findViewById(R.id.tv_next));
        Activity sec = step(com.mm.michat.collect.activity.PublishMarriageSecActivity.class);
        // Confirming the time picker keeps its default, which the server later reports as
        // marry_time "1".
        tap(sec.findViewById(R.id.layout_xo_time));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        tap(sec.findViewById(R.id.tv_next));
        Activity intro = step(com.mm.michat.collect.activity.PublishMarriageForActivity.class);
        ((TextView) intro.findViewById(R.id.et_input)).setText("喜欢旅行");
        tap(intro.findViewById(R.id.tv_next));
        tap(step(com.mm.michat.collect.activity.PublishMarriageFivActivity.class).findViewById(R.id.tv_next));
        tap(step(com.mm.michat.collect.activity.PublishMarriageGirlFivActivity.class).findViewById(R.id.tv_next));
        Activity wishes = step(com.mm.michat.collect.activity.PublishMarriageSixActivity.class);
        ((TextView) wishes.findViewById(R.id.et_input)).setText("真诚踏实");
        tap(wishes.findViewById(R.id.tv_next));

        Activity photos = step(com.mm.michat.collect.activity.PublishMarriageSevActivity.class);
        EasyRecyclerView grid = photos.findViewById(R.id.recycle_view);
        // Picks one photo per cell; on the third round (i == 2) only two are chosen, so tapping
        // Next there must be refused with the toast.
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                tap(photos.findViewById(R.id.tv_next));
                assertEquals("最少选择3张照片", toastText());
            }
            settle(1);
            int cell = i;
            // The cell must be visible and at least 48 px tall before the tap, so the tap lands on
            // a laid-out cell.
            assertTrue(waitUntil(() -> seen(grid.getRecyclerView().findViewHolderForAdapterPosition(cell).itemView)
                    && grid.getRecyclerView().findViewHolderForAdapterPosition(cell).itemView.getHeight() >= 48));
            tap(grid.getRecyclerView().findViewHolderForAdapterPosition(i).itemView);
            // Tapping a cell starts a picker for a result; the test answers it directly with a
            // file named p0 to p2 whose third byte is i, so each photo differs.
            org.robolectric.shadows.ShadowActivity.IntentForResult picker = org.robolectric.Shadows.shadowOf(photos).getNextStartedActivityForResult();
            org.robolectric.Shadows.shadowOf(photos).receiveResult(picker.intent, Activity.RESULT_OK, pickedPhoto("p" + i + ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i, (byte) 0xD9}));
        }
        // The agreement check box and its text must be shown before publishing.
        assertTrue(seen(photos.findViewById(R.id.check_box)) && findText(photos.getWindow().getDecorView(), "我已阅读并同意《平台征婚协议》") != null);
        draw(photos, "publish_photos");
        Thread.sleep(1100); // the button ignores a second tap within a second
        tap(photos.findViewById(R.id.tv_next));
        // The step finishing marks the publish as done; the server is queried only after that.
        assertTrue(waitUntil(() -> photos.isFinishing()));
        assertEquals("征婚资料已发布", toastText());

        // Reads the post back as the author to check each step's input was kept, including all
        // three pictures.
        com.google.gson.JsonObject mine = reply(post(me, "/dating/get_blind_info.php", "blind_id", me[0])).getAsJsonObject("data");
        assertEquals("喜欢旅行", mine.get("introduce").getAsString());
        assertEquals("真诚踏实", mine.get("requirement").getAsString());
        assertEquals("1", mine.get("marry_time").getAsString());
        assertEquals(3, mine.getAsJsonArray("pictures").size());
        String[] man = server().newMember("1");
        // A newly created man's list holds her post, with blind_id equal to her user id.
        assertTrue(post(man, "/dating/get_blind_list.php", "page", "0").contains("\"blind_id\":\"" + me[0] + "\""));
    }

    /** Editing my post while its photos cannot be fetched: the submit gives up, and once they can it publishes. */
    @Test
    public void publishAgainAfterPhotoFetchFails() throws Exception {
        signIn("2");
        PersonalInfo info = new PersonalInfo();
        // update_marriage = 1 opens the step in edit mode, with three picture URLs on the local
        // test server to fetch.
        info.update_marriage = 1;
        info.marriage_img = new java.util.ArrayList<>(java.util.Arrays.asList("http://127.0.0.1:8009/menu/gift.png",
                "http://127.0.0.1:8009/menu/luck.png", "http://127.0.0.1:8009/menu/link.png"));
        HomeIntentManager.navToPublishXOSevActivity(host(), info);
        Activity photos = step(com.mm.michat.collect.activity.PublishMarriageSevActivity.class);
        // With the server stopped the pictures cannot be fetched, so the submit has to fail.
        server().stop();
        tap(photos.findViewById(R.id.tv_next));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing while the screen stays open shows the submit gave up rather
        // than hanging.
        assertTrue(waitUntil(() -> !loading.isShowing()));
        server().start();
        Thread.sleep(1100); // the button ignores a second tap within a second
        // With the server back, the same Next now publishes and the step finishes.
        tap(photos.findViewById(R.id.tv_next));
        assertTrue(waitUntil(() -> photos.isFinishing()));
    }

    /** Closing the edit of my post at its partner-wishes step asks whether to save, and stays until answered. */
    @Test
    public void closingPostEditAsksToSave() throws Exception {
        signIn("1");
        PersonalInfo info = new PersonalInfo();
        info.update_marriage = 1;
        // update_marriage = 1 puts the step in edit mode, which is what triggers the save question
        // on close.
        HomeIntentManager.navToPublishXOFivActivity(host(), info);
        Activity wishes = step(PublishMarriageFivActivity.class);
        // The title bar's first left view is its back control.
        tap(titleBar(wishes.getWindow().getDecorView()).getLeftView(BarOrder.First));
        // The screen must stay open while the save question is unanswered.
        assertFalse(wishes.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing() && findText(ask.getWindow().getDecorView(), "征婚资料已修改，退出前是否保存？") != null);
    }

    /** The screen's title bar under view, or null. */
    private static TitleBarView titleBar(View view) {
        // Depth-first search in child order; returns the first TitleBarView found, or null when
        // the tree has none.
        if (view instanceof TitleBarView) return (TitleBarView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TitleBarView bar = titleBar(((android.view.ViewGroup) view).getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }

    /** The next publishing step, opened. */
    private static Activity step(Class<? extends Activity> screen) {
        // Opens the screen from the intent the previous step started, failing if none of that
        // class was started.
        return open(screen, nextScreen(screen));
    }

    /** With free messages left the chat opens and one is used; a man without area and height is asked to complete his profile first. */
    @Test
    public void squareChatGateFreeThenProfileFirst() throws Exception {
        String[] woman = postingWoman();
        String[] man = phoneMember("1");
        // Area and height are set, so the profile is complete and only the free-message count
        // gates the chat.
        post(man, "/user/set_user_info.php", "area", "北京", "height", "175");
        MarriageInfoActivity info = postFromSquare(launch(), woman);
        // A fresh man starts with three free messages a day.
        assertTrue(waitUntil(() -> "当日免费:3次".equals(((TextView) info.findViewById(R.id.tv_sub_desc)).getText().toString())));
        tap(info.findViewById(R.id.ll_update));
        assertTrue(waitUntil(() -> nextScreen(MiChatActivity.class) != null));
        // After the chat opens, the server reports 2 left: exactly one was used.
        assertEquals(2, reply(post(man, "/dating/get_blind_info.php", "blind_id", woman[0])).get("msg_num").getAsInt());

        String[] plain = postingWoman();
        // Clearing area makes the profile incomplete, so the next chat attempt must ask for it
        // instead.
        post(man, "/user/set_user_info.php", "area", "");
        // Opened from the post screen rather than home, so the helper builds the card by hand.
        MarriageInfoActivity other = postFromSquare(info, plain);
        assertTrue(waitUntil(() -> "你好".equals(((TextView) other.findViewById(R.id.tv_introduce)).getText().toString())));
        settle(4);
        Thread.sleep(3100);
        tap(other.findViewById(R.id.ll_update));
        // The profile dialog may belong to either open post screen, so both are checked.
        assertTrue(waitUntil(() -> dialog(other, "make_friend") != null || dialog(info, "make_friend") != null));
        // Still 2: the refused attempt used no free message.
        assertEquals(2, reply(post(man, "/dating/get_blind_info.php", "blind_id", plain[0])).get("msg_num").getAsInt());
    }

    /** With no free messages a man is offered the violet VIP; a violet VIP confirms and pays for the chat. */
    @Test
    public void squareChatGateVipOfferThenPaid() throws Exception {
        String[] woman = postingWoman();
        String[] man = phoneMember("1");
        post(man, "/user/set_user_info.php", "area", "北京", "height", "175");
        // Three free chats to fresh women use up the day's free messages before the app starts.
        for (int i = 0; i < 3; i++) post(man, "/dating/blind_chat.php", "to_user_id", server().newMember("2")[0], "type", "0");
        Activity home = launch();
        MarriageInfoActivity info = postFromSquare(home, woman);
        // With none left, the sub-label offers to get more matches.
        assertTrue(waitUntil(() -> "获取匹配次数".equals(((TextView) info.findViewById(R.id.tv_sub_desc)).getText().toString())));
        tap(info.findViewById(R.id.ll_update));
        // Tapping now offers the violet VIP rather than opening the chat.
        assertNotNull(awaitDialog(info, "show_violet"));

        // The VIP and the coins let the next attempt go through as a paid chat.
        server().giveVip(man[0], "violet", 30);
        server().giveCoins(man[0], 15);
        MarriageInfoActivity again = postFromSquare(info, woman);
        assertTrue(waitUntil(() -> "你好".equals(((TextView) again.findViewById(R.id.tv_introduce)).getText().toString())));
        settle(4);
        Thread.sleep(3100);
        tap(again.findViewById(R.id.ll_update));
        // The paid chat asks for confirmation in its own dialog first.
        tap(awaitDialog(again, "no_msg_private").findViewById(R.id.tv_sure));
        assertTrue(waitUntil(() -> nextScreen(MiChatActivity.class) != null));
        // Asking the server for a paid chat with her again now answers errno -2.
        assertEquals(-2, reply(post(man, "/dating/blind_chat.php", "to_user_id", woman[0], "type", "1")).get("errno").getAsInt());
    }

    /** A woman who has published a post. */
    private static String[] postingWoman() throws Exception {
        String[] woman = server().newMember("2");
        // Only the introduction is posted; the other fields are left to the server.
        post(woman, "/dating/add_blind.php", "introduce", "你好");
        return woman;
    }

    /** Opens this member's post as the square's card does (from the page's list when home shows it); the post screen. */
    private static MarriageInfoActivity postFromSquare(Activity from, String[] member) throws Exception {
        UserlistInfo card = new UserlistInfo();
        // From home, the real list item is used, so its fields are what the square actually
        // received.
        if (from.getClass().getSimpleName().equals("HomeActivity")) {
            View root = from.getWindow().getDecorView();
            assertTrue(waitUntil(() -> findText(root, "相亲角") != null));
            tap(findText(root, "相亲角"));
            assertTrue(waitUntil(() -> squareNames(from).contains(member[3])));
            for (UserlistInfo u : squareList(from)) if (u.userid.equals(member[0])) card = u;
        } else {
            // From any other screen the card is built by hand, using the member's user id as the
            // post id.
            card.userid = member[0];
            card.blind_id = member[0];
            card.nickname = member[3];
            card.sex = "2";
        }
        // Holds for a hand-built card by construction, and for a listed one only if the square
        // sent the member's id as blind_id.
        assertEquals(member[0], card.blind_id);
        HomeIntentManager.navToMarriageInfoActivity(from, card);
        return open(MarriageInfoActivity.class, nextScreen(MarriageInfoActivity.class));
    }

    /** The nicknames that the first tab's marriage square page holds now. */
    private static String squareNames(Activity home) {
        StringBuilder names = new StringBuilder();
        // Names are joined with '|' so that callers can test membership with contains.
        for (UserlistInfo u : squareList(home)) names.append(u.nickname).append('|');
        return names.toString();
    }

    /** The members that the first tab's marriage square page holds now. */
    private static java.util.List<UserlistInfo> squareList(Activity home) {
        java.util.List<UserlistInfo> members = new java.util.ArrayList<>();
        // Walks home's fragments to MainFragment, then its child pages; a page with no view yet is
        // skipped, so the list is empty until the square has loaded.
        for (android.support.v4.app.Fragment tab : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof MainFragment)) continue;
            for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (!(page instanceof MarriageSquareFragment) || page.getView() == null) continue;
                EasyRecyclerView list = page.getView().findViewById(R.id.recyclerView);
                for (Object u : ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData()) members.add((UserlistInfo) u);
            }
        }
        return members;
    }
}
