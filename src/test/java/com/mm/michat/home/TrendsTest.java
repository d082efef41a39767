package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.ui.activity.NewTrendDetailActivity;
import com.mm.michat.home.ui.activity.TrendDetailActivity;
import com.mm.michat.home.ui.activity.TrendNoticeActivity;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;
import com.mm.michat.personal.ui.activity.TopicTrendListActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Collections;

import stubs.apiserver.ChatEndpoints;
import stubs.apiserver.TrendEndpoints;

/** The trends: posting one and the trends tab that lists it. */
public class TrendsTest extends AppTest {

    /**
     * A trend with a title, a photo and a topic from the server's topic list (in://addtrend) is kept by the
     * server and listed on the trends tab; without a title it is refused.
     */
    @Test
    public void postedTrendIsListedOnTheTrendsTab() throws Exception {
        String[] me = phoneMember("2");
        Activity home = launch();
        PaseJsonData.parseWebViewTag("in://addtrend", home);
        AddTrendsActivity editor = open(AddTrendsActivity.class, nextScreen());
        Intent picked = pickedPhoto("trend.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 9, (byte) 0xD9});
        // The picker compresses the photos it hands to a trend.
        for (LocalMedia photo : PictureSelector.obtainMultipleResult(picked)) {
            photo.setCompressed(true);
            photo.setCompressPath(photo.getPath());
        }
        editor.onActivityResult(106, Activity.RESULT_OK, picked);
        tap(editor.findViewById(R.id.ll_topic));
        Activity topics = open(com.mm.michat.personal.ui.activity.ChooseTopicActivity.class,
                nextScreen(com.mm.michat.personal.ui.activity.ChooseTopicActivity.class));
        assertTrue(waitUntil(() -> findText(topics.getWindow().getDecorView(), "旅行") != null));
        draw(topics, "topics");
        assertTrue(tapRow(topics.getWindow().getDecorView(), "旅行"));
        editor.onActivityResult(999, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(topics).getResultIntent());
        tap(editor.findViewById(R.id.tv_right));
        assertEquals("请填写您的标题", toastText());
        ((EditText) editor.findViewById(R.id.et_title)).setText("周末去爬山");
        // A second tap on the button within a second is dropped (NoDoubleClickUtils).
        Thread.sleep(1100);
        tap(editor.findViewById(R.id.tv_right));
        assertTrue(waitUntil(() -> !TrendEndpoints.titlesOf(me[0]).isEmpty()));
        assertEquals(Collections.singletonList("周末去爬山"), TrendEndpoints.titlesOf(me[0]));
        assertTrue(post(me, "/trends/get_trends_byuser.php").contains("\"theme_name\":\"旅行\""));
        draw(editor, "add-trend");
        editor.finish();

        Fragment hall = trendsTab(home);
        assertTrue(waitUntil(() -> hall.getView() != null && findText(hall.getView(), "周末去爬山") != null));
        // The report guide stays hidden until the code shows it, and the list's headers hold only their own views.
        assertNull(findText(hall.getView(), "举报"));
        draw(home, "trends-tab");
    }

    /**
     * Her trend, opened from the trends tab by a man: an empty comment is refused; his comment is listed, his
     * like and his follow reach the server, and a report with a reason is kept.
     */
    @Test
    public void trendDetailCommentedLikedFollowedAndReported() throws Exception {
        String[] author = server().newMember("2");
        postAs(author, "海边日落", "");
        String[] me = phoneMember("1");
        Fragment hall = trendsTab(launch());
        assertTrue(waitUntil(() -> hall.getView() != null && tapRow(hall.getView(), "海边日落")));
        TrendDetailActivity detail = open(TrendDetailActivity.class, nextScreen(TrendDetailActivity.class));
        String trendid = detail.getIntent().getStringExtra("trend_id");
        View screen = detail.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(screen, "海边日落") != null));
        tap(detail.findViewById(R.id.rb_send));
        assertEquals("说点什么吧...", toastText());
        ((EditText) detail.findViewById(R.id.et_chat)).setText("真美");
        tap(detail.findViewById(R.id.rb_send));
        // The box empties once the server has kept the comment; the comment is then listed.
        EditText box = detail.findViewById(R.id.et_chat);
        assertTrue(waitUntil(() -> box.length() == 0 && findText(screen, "真美") != null));
        tap(detail.findViewById(R.id.layout_evaluationok));
        assertTrue(waitUntil(() -> "点赞成功".equals(toastText())));
        tap(detail.findViewById(R.id.tv_follow));
        assertTrue(toastText(), waitUntil(() -> detail.findViewById(R.id.tv_follow).getVisibility() == View.GONE));
        String seen = post(me, "/trends/get_trends_info.php", "blogid", trendid);
        assertTrue(seen, seen.contains("\"is_up\":\"1\"") && seen.contains("\"isfollow\":\"Y\"") && seen.contains("\"comments\":\"1\""));
        draw(detail, "trend-detail");

        tap(detail.findViewById(R.id.iv_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_manager_1));
        View report = shownDialog(detail).getView();
        tap(report.findViewById(R.id.daoyong));
        tap(report.findViewById(R.id.commit));
        assertTrue(waitUntil(() -> ChatEndpoints.report(me[0], "2:" + trendid) != null));
    }

    /** Her trend's menu on the trends tab follows her; opened again it offers to unfollow, and does. */
    @Test
    public void trendMenuFollowsThenUnfollows() throws Exception {
        String[] author = server().newMember("2");
        postAs(author, "山间小路", "");
        phoneMember("1");
        Fragment hall = trendsTab(launch());
        assertTrue(waitUntil(() -> hall.getView() != null && findText(hall.getView(), "山间小路") != null));
        View row = findText(hall.getView(), "山间小路");
        while (row.findViewById(R.id.iv_more) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.iv_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_manager_1));
        assertTrue(waitUntil(() -> "关注成功".equals(toastText())));
        tap(row.findViewById(R.id.iv_more));
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("取消关注", ((TextView) menu.findViewById(R.id.tv_manager_1)).getText().toString());
        tap(menu.findViewById(R.id.ll_manager_1));
        assertTrue(waitUntil(() -> "取消关注".equals(toastText())));
    }

    /**
     * A man's comment and like on her trend are her notices (the trends tab's notice button); a notice opens
     * the trend, which, being her own, she deletes.
     */
    @Test
    public void trendNoticesOpenTheTrendWhichTheAuthorDeletes() throws Exception {
        String[] man = server().newMember("1");
        String[] me = phoneMember("2");
        postAs(me, "新买的裙子", "");
        String trendid = post(me, "/trends/get_trends_byuser.php").replaceAll(".*\"trendid\":\"(\\d+)\".*", "$1");
        post(man, "/trends/evaluation_trend.php", "trendid", trendid, "cmd", "Y");
        post(man, "/operation/add_blog_comment.php", "blogId", trendid, "textContent", "好看");
        Fragment hall = trendsTab(launch());
        assertTrue(waitUntil(() -> hall.getView() != null));
        tap(hall.getView().findViewById(R.id.rl_trend));
        Activity notices = open(TrendNoticeActivity.class, nextScreen(TrendNoticeActivity.class));
        assertTrue(waitUntil(() -> findText(notices.getWindow().getDecorView(), "赞了你的动态") != null));
        draw(notices, "trend-notices");
        assertTrue(tapRow(notices.getWindow().getDecorView(), "评论了你的动态：好看"));
        TrendDetailActivity detail = open(TrendDetailActivity.class, nextScreen(TrendDetailActivity.class));
        assertEquals(trendid, detail.getIntent().getStringExtra("trend_id"));
        assertTrue(waitUntil(() -> findText(detail.getWindow().getDecorView(), "好看") != null));
        tap(detail.findViewById(R.id.iv_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_manager_1));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertTrue(waitUntil(detail::isFinishing));
        assertEquals("已删除", toastText());
        assertTrue(TrendEndpoints.titlesOf(me[0]).isEmpty());
    }

    /**
     * in://mytrends lists my trends as "我的动态", in://usertrend hers as "TA的动态"; her trend's topic lists
     * that topic's trends; a tap opens the trend.
     */
    @Test
    public void myAndAnothersTrendListsOpenTheDetail() throws Exception {
        String[] woman = server().newMember("2");
        postAs(woman, "她的动态", "1");
        String[] me = phoneMember("1");
        postAs(me, "我的第一条", "");
        postAs(me, "我的第二条", "1");
        Activity home = launch();
        PaseJsonData.parseWebViewTag("in://mytrends", home);
        TrendsActivity mine = open(TrendsActivity.class, nextScreen(TrendsActivity.class));
        View list = mine.getWindow().getDecorView();
        // Newest first.
        assertTrue(waitUntil(() -> findText(list, "我的第二条") != null));
        assertEquals("我的动态", ((TextView) mine.findViewById(R.id.tv_centertitle)).getText().toString());
        assertTrue(findText(list, "她的动态") == null);
        draw(mine, "my-trends");

        PaseJsonData.parseWebViewTag("in://usertrend?userid=" + woman[0], home);
        TrendsActivity hers = open(TrendsActivity.class, nextScreen(TrendsActivity.class));
        View herList = hers.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(herList, "她的动态") != null));
        assertEquals("TA的动态", ((TextView) hers.findViewById(R.id.tv_centertitle)).getText().toString());
        // Her trend's topic lists the topic's trends, hers and my second; a tap opens one.
        assertTrue(clickText(herList, "旅行"));
        TopicTrendListActivity topic = open(TopicTrendListActivity.class, nextScreen(TopicTrendListActivity.class));
        View topicList = topic.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(topicList, "我的第二条") != null));
        // The topic's header leaves its first trend on the screen, and back and join show once, in the top bar's row
        // and over the list, not again in the header.
        TextView first = findText(topicList, "我的第二条");
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        assertTrue(seen(first) && at[1] + first.getHeight() <= topicList.getHeight());
        assertTrue(seen(findText(topic.findViewById(R.id.ll_join), "加入")) && seen(findText(topic.findViewById(R.id.ll_back), "返回")));
        View trends = topic.findViewById(R.id.recyclerView);
        assertTrue(findText(trends, "加入") == null && findText(trends, "返回") == null);
        draw(topic, "topic-trends");
        assertTrue(tapRow(topicList, "我的第二条"));
        TrendDetailActivity detail = open(TrendDetailActivity.class, nextScreen(TrendDetailActivity.class));
        assertTrue(waitUntil(() -> findText(detail.getWindow().getDecorView(), "我的第二条") != null));
    }

    /** While the server cannot be reached and nothing was kept from before, my trends show the error view. */
    @Test
    public void myTrendsShowTheErrorViewWhileTheServerIsDown() throws Exception {
        phoneMember("1");
        Activity home = launch();
        server().stop();
        try {
            PaseJsonData.parseWebViewTag("in://mytrends", home);
            TrendsActivity mine = open(TrendsActivity.class, nextScreen(TrendsActivity.class));
            EasyRecyclerView list = mine.findViewById(R.id.easyrecyclerview);
            assertTrue(waitUntil(() -> list.getErrorView().isShown()));
        } finally {
            server().start();
        }
    }

    /** Her trend, opened from a topic's list and liked there, shows the like on its row of that list. */
    @Test
    public void trendLikedFromTheTopicListCountsOnItsRow() throws Exception {
        String[] woman = server().newMember("2");
        postAs(woman, "她的动态", "1");
        phoneMember("1");
        Activity home = launch();
        PaseJsonData.parseWebViewTag("in://usertrend?userid=" + woman[0], home);
        TrendsActivity hers = open(TrendsActivity.class, nextScreen(TrendsActivity.class));
        assertTrue(waitUntil(() -> findText(hers.getWindow().getDecorView(), "她的动态") != null));
        assertTrue(clickText(hers.getWindow().getDecorView(), "旅行"));
        TopicTrendListActivity topic = open(TopicTrendListActivity.class, nextScreen(TopicTrendListActivity.class));
        View topicList = topic.getWindow().getDecorView();
        assertTrue(waitUntil(() -> tapRow(topicList, "她的动态")));
        TrendDetailActivity detail = open(TrendDetailActivity.class, nextScreen(TrendDetailActivity.class));
        assertTrue(waitUntil(() -> findText(detail.getWindow().getDecorView(), "她的动态") != null));
        tap(detail.findViewById(R.id.layout_evaluationok));
        assertTrue(waitUntil(() -> "点赞成功".equals(toastText())));
        detail.finish();
        assertTrue(waitUntil(() -> {
            View row = findText(topicList, "她的动态");
            while (row != null && row.findViewById(R.id.tv_evaluationok) == null) row = (View) row.getParent();
            return row != null && "1".contentEquals(((TextView) row.findViewById(R.id.tv_evaluationok)).getText());
        }));
    }

    /** A trend link (in://to_trend_detail) opens the trend by its id alone; the screen stays open and lists its comments. */
    @Test
    public void trendOpenedByItsLinkShowsItsComments() throws Exception {
        String[] author = server().newMember("2");
        postAs(author, "湖边散步", "");
        String trendid = post(author, "/trends/get_trends_byuser.php").replaceAll(".*\"trendid\":\"(\\d+)\".*", "$1");
        post(server().newMember("1"), "/operation/add_blog_comment.php", "blogId", trendid, "textContent", "风景不错");
        Activity home = launchHome("1");
        PaseJsonData.parseWebViewTag("in://to_trend_detail?blogid=" + trendid, home);
        NewTrendDetailActivity detail = open(NewTrendDetailActivity.class, nextScreen(NewTrendDetailActivity.class));
        // The stand-in layout leaves the comment list no height, so its first row is bound here as the list binds it.
        RecyclerView list = ((EasyRecyclerView) detail.findViewById(R.id.recycler_view)).getRecyclerView();
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("风景不错", ((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(detail.isFinishing());
    }

    /** On a short screen the topic list, scrolled to its end, still shows each of the server's topics once. */
    @Test
    public void topicListScrolledToItsEndShowsEachTopicOnce() throws Exception {
        phoneMember("2");
        PaseJsonData.parseWebViewTag("in://addtrend", launch());
        AddTrendsActivity editor = open(AddTrendsActivity.class, nextScreen());
        org.robolectric.RuntimeEnvironment.setQualifiers("h180dp");
        tap(editor.findViewById(R.id.ll_topic));
        Activity topics = open(com.mm.michat.personal.ui.activity.ChooseTopicActivity.class,
                nextScreen(com.mm.michat.personal.ui.activity.ChooseTopicActivity.class));
        RecyclerView list = ((EasyRecyclerView) topics.findViewById(R.id.recycler_view)).getRecyclerView();
        assertTrue(waitUntil(() -> findText(list, "旅行") != null));
        list.scrollBy(0, 1000);
        hold(1000);
        assertEquals(3, ((com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter()).getCount());
    }

    /** The trends tab of the home screen; its hall fragment. */
    private static Fragment trendsTab(Activity home) {
        tap((View) findText(home.findViewById(R.id.bottomCommonTabsIndicator), "动态").getParent().getParent());
        ViewPager pages = home.findViewById(R.id.viewPger);
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
    }

    /** A trend with this title, topic (theme_id, "" for none) and one photo, as the member's own app posts it. */
    private static void postAs(String[] member, String title, String topic) throws Exception {
        UserProfileTest.upload(member, "/trends/add_trend.php?title=" + URLEncoder.encode(title, "UTF-8") + "&theme_id=" + topic,
                "attachment[]", "photo.jpg");
    }
}
