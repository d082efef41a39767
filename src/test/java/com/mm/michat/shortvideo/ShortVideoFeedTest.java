package com.mm.michat.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.collect.activity.BlinddateShortVideoActivity;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;
import com.mm.michat.shortvideo.ui.fragment.ShortVideoFragment;
import com.mm.michat.shortvideo.ui.fragment.VerticalFragment;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.apiserver.CallEndpoints;
import stubs.apiserver.SocialEndpoints;

import java.time.Duration;

/**
 * The short-video feeds (home's tab and the feeds screen), a page per category of the server's menu.
 * Each test ends by leaving its screens, so that only the next test's screens record views in this JVM.
 */
public class ShortVideoFeedTest extends ShortVideoJobTest {

    /**
     * A woman posts two clips; a man opens the tab: her newest clip plays on the first page, and he likes it,
     * follows her, opens the chat, her profile and a video call, and "post video"; when he has watched it and
     * moved on to the next clip and then to another tab, the view goes to the server in a batch.
     */
    @Test
    public void feedTabTakesLikesFollowsCallsAndViews() throws Exception {
        String woman = womanPostsTwoClips();
        String[] man = phoneMember("1");
        Activity home = launch();
        View tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        tap((View) findText(tabs, "小视频").getParent().getParent());
        RecyclerView feed = feedPage(home, "new");
        assertTrue("no clip", waitUntil(() -> feed.getChildCount() > 0));
        View page = feed.getChildAt(0);
        String newest = clips(man, woman).getJSONObject(0).getString("videoid");

        tap(page.findViewById(R.id.sb_evaluationok));
        assertTrue("not liked", waitUntil(() -> clips(man, woman).getJSONObject(0).getInt("praise") == 1));
        tap(page.findViewById(R.id.rb_follow));
        assertTrue("not followed", waitUntil(() -> post(man, "/friend/get_follow_list.php", "type", "follow").contains(woman)));
        tap(page.findViewById(R.id.ll_sayhellow));
        assertNotNull("no chat", nextScreen(MiChatActivity.class));
        tap(page.findViewById(R.id.othercirheadpho));
        assertEquals(woman, nextScreen(MyselfUserInfoforXianqinActivity.class).getStringExtra("userid"));
        tap(page.findViewById(R.id.ll_callbutton));
        assertNotNull("no call", awaitScreen(TRTCVideoCallActivity.class));
        assertEquals(1, clips(man, woman).getJSONObject(0).getInt("callcount"));
        tap(page.findViewById(R.id.ll_issuevideo));
        assertNotNull("no upload", nextScreen(MyShortVideoActivity.class));

        // Watched for a while, then the next clip, then another tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        feed.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap((View) findText(tabs, "首页").getParent().getParent());
        assertTrue("no views", waitUntil(() -> clips(man, woman).getJSONObject(0).getInt("views") == 1));
        assertEquals(newest, clips(man, woman).getJSONObject(0).getString("videoid"));
        home.finish();
    }

    /**
     * From the feed's share sheet a man shares her clip to QQ and to WeChat (neither app answers here): each
     * share is counted on the clip and reported with its channel; "投诉" reports the clip.
     */
    @Test
    public void shareOrReportAClip() throws Exception {
        signIn("2");
        String woman = UserSession.getUserid();
        MyShortVideoActivity mine = postClip(host());
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
        String[] man = phoneMember("1");
        Activity home = launch();
        tap((View) findText(home.findViewById(R.id.bottomCommonTabsIndicator), "小视频").getParent().getParent());
        RecyclerView feed = feedPage(home, "new");
        assertTrue("no clip", waitUntil(() -> feed.getChildCount() > 0));
        View page = feed.getChildAt(0);
        String clip = clips(man, woman).getJSONObject(0).getString("videoid");

        tap(shareSheet(page).findViewById(R.id.mRlQQ));
        tap(shareSheet(page).findViewById(R.id.mRlWechat));
        assertTrue("not counted", waitUntil(() -> clips(man, woman).getJSONObject(0).getInt("shares") == 2));
        assertTrue(waitUntil(() -> SocialEndpoints.sharesOf(man[0]).size() == 2));
        assertTrue(SocialEndpoints.sharesOf(man[0]).get(1).equals("wxfriend"));
        // The sheet's report row ("投诉"), as its handler takes a tap.
        tap(shareSheet(page).findViewById(R.id.rl_tousu));
        assertTrue("not reported", waitUntil(() -> CallEndpoints.reportsOf(clip) == 1));
        home.finish();
    }

    /**
     * From his "my videos" (liked tab, none yet) a man opens the short-video feeds screen: a page per category
     * of the server's menu; on her clip he likes, follows, opens the gift sheet for her clip, the chat and her
     * profile; when the app goes to the background the views go to the server.
     */
    @Test
    public void shortVideoFeedsScreen() throws Exception {
        String woman = womanPostsTwoClips();
        String[] man = phoneMember("1");
        Activity home = launch();
        UserIntentManager.navToAddShortVideo(home, "shortvideo");
        MyShortVideoActivity mine = open(MyShortVideoActivity.class, nextScreen(MyShortVideoActivity.class));
        assertTrue(waitUntil(() -> clickText(mine.getWindow().getDecorView(), "去看精彩视频")));
        BlinddateShortVideoActivity feeds = open(BlinddateShortVideoActivity.class, nextScreen(BlinddateShortVideoActivity.class));
        assertEquals(2, ((android.support.v4.view.ViewPager) feeds.findViewById(R.id.viewPager)).getAdapter().getCount());
        RecyclerView list = pageList(feeds, "new");
        assertTrue("no clip", waitUntil(() -> list.getChildCount() > 0));
        View page = list.getChildAt(0);

        tap(page.findViewById(R.id.sb_evaluationok));
        tap(page.findViewById(R.id.rb_follow));
        assertTrue("not liked", waitUntil(() -> clips(man, woman).getJSONObject(0).getInt("praise") == 1));
        assertTrue("not followed", waitUntil(() -> post(man, "/friend/get_follow_list.php", "type", "follow").contains(woman)));
        tap(page.findViewById(R.id.ll_gift));
        android.os.Bundle gift = feeds.getSupportFragmentManager().findFragmentByTag("BottomGiftDialog").getArguments();
        assertEquals(woman, gift.getString("userid"));
        assertEquals(clips(man, woman).getJSONObject(0).getString("videoid"), gift.getString("otherid"));
        tap(page.findViewById(R.id.ll_sayhellow));
        assertNotNull("no chat", nextScreen(MiChatActivity.class));
        tap(page.findViewById(R.id.othercirheadpho));
        assertEquals(woman, nextScreen(MyselfUserInfoforXianqinActivity.class).getStringExtra("userid"));

        // Watched for a while, then the next clip; then the app goes to the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        EventBus.getDefault().post(new LiveTakeTwoBackgroundEvent(false));
        assertTrue("no views", waitUntil(() -> clips(man, woman).getJSONObject(0).getInt("views") > 0));
        feeds.finish();
        home.finish();
    }

    /** A woman on the feeds screen is offered no follow button on another woman's clip (same sex). */
    @Test
    public void sameSexClipOffersNoFollow() throws Exception {
        womanPostsTwoClips();
        phoneMember("2");
        Activity home = launch();
        BlinddateShortVideoActivity feeds = open(BlinddateShortVideoActivity.class, feedsScreen(home));
        RecyclerView list = pageList(feeds, "new");
        assertTrue("no clip", waitUntil(() -> list.getChildCount() > 0));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rb_follow).getVisibility());
        feeds.finish();
        home.finish();
    }

    /** When he leaves the feeds screen after watching her clip and moving to the next, the view goes to the server. */
    @Test
    public void leavingFeedsScreenSendsViews() throws Exception {
        String woman = womanPostsTwoClips();
        String[] man = phoneMember("1");
        Activity home = launch();
        org.robolectric.android.controller.ActivityController<BlinddateShortVideoActivity> feeds =
                org.robolectric.Robolectric.buildActivity(BlinddateShortVideoActivity.class, feedsScreen(home)).setup();
        RecyclerView list = pageList(feeds.get(), "new");
        assertTrue("no clip", waitUntil(() -> list.getChildCount() > 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        feeds.pause().stop().destroy();
        assertTrue("no views", waitUntil(() -> clips(man, woman).getJSONObject(0).getInt("views") > 0));
        home.finish();
    }

    /** The feeds screen's intent, as "my videos" opens it from home by its link to the clips. */
    static Intent feedsScreen(Activity home) throws Exception {
        UserIntentManager.navToAddShortVideo(home, "shortvideo");
        MyShortVideoActivity mine = open(MyShortVideoActivity.class, nextScreen(MyShortVideoActivity.class));
        assertTrue(waitUntil(() -> clickText(mine.getWindow().getDecorView(), "去看精彩视频")));
        return nextScreen(BlinddateShortVideoActivity.class);
    }

    /** A woman posts two clips from "my videos"; her userid. The device's player plays each clip for 5 s. */
    static String womanPostsTwoClips() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        signIn("2");
        MyShortVideoActivity mine = postClip(host());
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 1") != null));
        mine.right_1_click();
        shadowOf(mine).receiveResult(nextScreen(), Activity.RESULT_OK, pick(mine, "clip2.mp4", "clip2.jpg"));
        assertTrue(waitUntil(() -> findText(mine.getWindow().getDecorView(), "视频 2") != null));
        return UserSession.getUserid();
    }

    /** The list of the feeds screen's page of this category. */
    static RecyclerView pageList(FragmentActivity screen, String key) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no page " + key, waitUntil(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                SysParamBean.NearlistBean category = page.getArguments() == null ? null : page.getArguments().getParcelable("shortvidebean");
                if (category != null && page.getView() != null && key.equals(category.key)) {
                    list[0] = ((EasyRecyclerView) page.getView().findViewById(R.id.videolist)).getRecyclerView();
                }
            }
            return list[0] != null;
        }));
        return list[0];
    }

    /** Taps the page's share button; the sheet it opens. */
    static View shareSheet(View page) throws Exception {
        tap(page.findViewById(R.id.ll_sharevideo));
        View[] sheet = new View[1];
        assertTrue("no sheet", waitUntil(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            sheet[0] = d != null && d.isShowing() ? d.findViewById(R.id.mRlQQ) : null;
            return sheet[0] != null;
        }));
        return sheet[0].getRootView();
    }

    /** The owner's posted clips as the server lists them to the viewer, newest first. */
    static JSONArray clips(String[] viewer, String owner) throws Exception {
        return new JSONObject(post(viewer, "/short_video/short_video_user.php", "userid", owner, "type", "all")).getJSONArray("data");
    }

    /** Runs the main looper until the app starts a screen of this class; its intent. */
    static Intent awaitScreen(Class<? extends Activity> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen(screen)) != null);
        return next[0];
    }

    /** The list of the feed's page of this category. */
    static RecyclerView feedPage(Activity home, String key) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no page " + key, waitUntil(() -> {
            for (Fragment tab : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (!(tab instanceof ShortVideoFragment)) continue;
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    SysParamBean.NearlistBean category = page.getArguments().getParcelable("shortvidebean");
                    if (page instanceof VerticalFragment && page.getView() != null && key.equals(category.key)) {
                        list[0] = ((EasyRecyclerView) page.getView().findViewById(R.id.videolist)).getRecyclerView();
                    }
                }
            }
            return list[0] != null;
        }));
        return list[0];
    }
}
