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
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.collect.fragment.BlinddatePersonalPhotoFragment;
import com.mm.michat.collect.fragment.BlinddatePersonalTrendsFragment;
import com.mm.michat.collect.fragment.BlinddatePersonalVideoFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ChatEndpoints;
import stubs.apiserver.SocialEndpoints;

/**
 * A member's profile, opened from a link to it (in://userinfo): the tabs filled from the server, and the
 * menu's follow, memo name and block, each kept by the server; one's own id opens one's own profile; login mode 3
 * sends to registration instead.
 */
public class UserProfileTest extends AppTest {

    @Test
    public void followMemoNameAndBlockFromTheProfile() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = phoneMember("1");
        Activity profile = openProfile(launch(), woman[0]);
        View decor = profile.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(decor, woman[3]) != null));
        draw(profile, "profile");

        tap(profile.findViewById(R.id.rb_attention));
        assertTrue(waitUntil(() -> "关注成功".equals(toastText())));
        assertTrue(post(man, "/friend/get_follow_list.php", "type", "follow").contains(woman[0]));
        menu(profile, "取消关注");
        assertTrue(waitUntil(() -> "取消关注".equals(toastText())));
        assertTrue(!post(man, "/friend/get_follow_list.php", "type", "follow").contains(woman[0]));

        menu(profile, "修改备注");
        android.support.v4.app.DialogFragment dialog = shownDialog(profile);
        ((EditText) dialog.getView().findViewById(R.id.et_memoname)).setText("小白");
        tap(dialog.getView().findViewById(R.id.rb_commit));
        assertTrue(waitUntil(() -> "小白".equals(SocialEndpoints.memoNameOf(man[0], woman[0]))));
        assertTrue(waitUntil(() -> findText(decor, "小白") != null));

        menu(profile, "拉入黑名单");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(waitUntil(() -> "拉黑成功".equals(toastText())));
        assertTrue(ChatEndpoints.blocked(man[0], woman[0]));
        menu(profile, "解除黑名单");
        assertTrue(waitUntil(() -> !ChatEndpoints.blocked(man[0], woman[0])));
    }

    /** Following from the profile says so once; another member unfollowed elsewhere leaves the profile followed. */
    @Test
    public void followToastOnceAndOnlyForThisMember() throws Exception {
        String[] woman = server().newMember("2");
        String[] other = server().newMember("2");
        phoneMember("1");
        Activity profile = openProfile(launch(), woman[0]);
        assertTrue(waitUntil(() -> findText(profile.getWindow().getDecorView(), woman[3]) != null));
        tap(profile.findViewById(R.id.rb_attention));
        assertTrue(waitUntil(() -> "关注成功".equals(toastText())));
        hold(200);
        int said = 0;
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(profile.getApplication()).getShownToasts()) {
            if (t.getView() != null && "关注成功".contentEquals(((android.widget.TextView) t.getView().findViewById(R.id.toastText)).getText())) said++;
        }
        assertEquals(1, said);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.mm.michat.personal.event.TrendEvent.followEvent(other[0], false));
        hold(200);
        assertEquals(View.GONE, profile.findViewById(R.id.rb_attention).getVisibility());
    }

    /** A memo name committed just before the app goes to the background: its answer closes the dialog. */
    @Test
    public void memoNameAnsweredInTheBackground() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = phoneMember("1");
        PaseJsonData.parseWebViewTag("in://userinfo?userid=" + woman[0], launch());
        org.robolectric.android.controller.ActivityController<MyselfUserInfoforXianqinActivity> screen = org.robolectric.Robolectric
                .buildActivity(MyselfUserInfoforXianqinActivity.class, nextScreen(MyselfUserInfoforXianqinActivity.class)).setup();
        Activity profile = screen.get();
        assertTrue(waitUntil(() -> findText(profile.getWindow().getDecorView(), woman[3]) != null));
        menu(profile, "修改备注");
        android.support.v4.app.DialogFragment dialog = shownDialog(profile);
        ((EditText) dialog.getView().findViewById(R.id.et_memoname)).setText("小白");
        dialog.getView().findViewById(R.id.rb_commit).performClick();
        screen.pause().saveInstanceState(new android.os.Bundle()).stop();
        assertTrue(waitUntil(() -> "设置成功".equals(toastText()) && !dialog.isAdded()));
        assertEquals("小白", SocialEndpoints.memoNameOf(man[0], woman[0]));
    }

    /** One's own id opens one's own profile (its edit button); in login mode 3 a profile opens registration instead. */
    @Test
    public void ownIdOpensOwnProfileAndModeThreeRegisters() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = signIn("1");
        Activity home = launch();
        Activity own = openProfile(home, man[0]);
        assertTrue(waitUntil(() -> findText(own.getWindow().getDecorView(), man[3]) != null));
        assertEquals("编辑资料", ((android.widget.TextView) own.findViewById(R.id.tv_hello)).getText().toString());

        UserSession.saveUserLoginMode("3");
        UserSession.setUserLoginMode("3");
        OtherUserInfoReqParam her = new OtherUserInfoReqParam();
        her.userid = woman[0];
        HomeIntentManager.navToOtherUserInfoActivity("", home, her);
        Intent next = nextScreen();
        assertEquals(RegisterUserActivity4.class.getName(), next.getComponent().getClassName());
        assertNull(nextScreen());
    }

    /**
     * The profile's tabs show what the server keeps of her: her details, the gifts she received and the medal
     * they lit (the gift row opens her gift wall), her album, her short video, her voice signature; her trends tab
     * shows the server's answer (no trends).
     */
    @Test
    public void tabsShowTheServersData() throws Exception {
        String[] woman = server().newMember("2");
        post(woman, "/user/set_user_info.php", "area", "杭州", "work", "设计师", "memotext", "周末去爬山", "label", "爱旅行");
        String photo = upload(woman, "/photo/add_photo.php", "attachment", "her.jpg");
        upload(woman, "/file/upload_short_video.php", "attachment", "her.mp4", "converfiles", "her-cover.jpg");
        upload(woman, "/file/upload_talent.php?type=3", "attachment", "her.mp3");
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 20);
        post(giver, "/gift/send_gift.php", "userid", woman[0], "giftid", "1", "count", "1");

        Activity profile = openProfile(launchHome("1"), woman[0]);
        View decor = profile.getWindow().getDecorView();
        // The page opens on 资料, filled with the server's answer.
        assertTrue(waitUntil(() -> findText(decor, "设计师") != null && findText(decor, "周末去爬山") != null));
        assertTrue(waitUntil(() -> findText(decor, "玫瑰") != null && findText(decor, "礼物 (1)") != null));
        assertTrue(findText(decor, "成就 (1)") != null);
        draw(profile, "profile-info");
        assertTrue(waitUntil(() -> findText(decor, "相册1") != null));
        assertTrue(profile.findViewById(R.id.ll_voice_sign).isShown());
        tap(findText(decor, "相册1"));
        assertTrue(waitUntil(() -> count(tabList(profile, BlinddatePersonalPhotoFragment.class)) == 1));
        assertEquals(photo, ((com.mm.michat.personal.model.PhotoModel) ((com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?>)
                tabList(profile, BlinddatePersonalPhotoFragment.class).getAdapter()).getItem(0)).url);
        tap(findText(decor, "视频"));
        assertTrue(waitUntil(() -> count(tabList(profile, BlinddatePersonalVideoFragment.class)) == 1));
        tap(findText(decor, "动态"));
        assertTrue(waitUntil(() -> count(tabList(profile, BlinddatePersonalTrendsFragment.class)) >= 0));
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, count(tabList(profile, BlinddatePersonalTrendsFragment.class)));

        tap(findText(decor, "资料"));
        assertTrue(waitUntil(() -> findText(decor, "玫瑰") != null));
        tapRow(decor, "玫瑰");
        assertTrue(nextScreen().getComponent().getClassName().startsWith("com.mm.michat.home.ui.activity."));
    }

    /**
     * Her photo from her album tab opens in the viewer: a like counts on the server and a second vote is
     * refused; a report without a reason is not sent, one with a reason reaches the server.
     */
    @Test
    public void othersPhotoLikedAndReported() throws Exception {
        String[] woman = server().newMember("2");
        upload(woman, "/photo/add_photo.php", "attachment", "her.jpg");
        String[] man = signIn("1");
        Activity viewer = openPhoto(openProfile(launch(), woman[0]));
        draw(viewer, "album-photo");
        tap(viewer.findViewById(R.id.layout_evaluationok));
        assertTrue(waitUntil(() -> "点赞成功~".equals(toastText())));
        assertTrue(post(man, "/photo/get_photo_list.php", "userid", woman[0]).contains("\"evaluationok\":\"1\""));
        tap(viewer.findViewById(R.id.layout_evaluationno));
        assertTrue(waitUntil(() -> "你已经评价过这张照片了".equals(toastText())));

        String photoid = com.mm.michat.personal.model.PhotoModel.class.cast(
                ((java.util.List<?>) viewer.getIntent().getSerializableExtra("PHOTO_INFO")).get(0)).id;
        tap(viewer.findViewById(R.id.iv_topaccusationuser));
        tap(shownDialog(viewer).getView().findViewById(R.id.commit));
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ChatEndpoints.report(man[0], "1:" + photoid) == null);
        tap(viewer.findViewById(R.id.iv_topaccusationuser));
        View report = shownDialog(viewer).getView();
        tap(report.findViewById(R.id.daoyong));
        tap(report.findViewById(R.id.commit));
        assertTrue(waitUntil(() -> "盗用照片".equals(ChatEndpoints.report(man[0], "1:" + photoid))));
    }

    /** Her own photo in her album tab opens in the viewer, whose menu makes it her cover and deletes it. */
    @Test
    public void ownPhotoMadeCoverAndDeleted() throws Exception {
        String[] woman = signIn("2");
        upload(woman, "/photo/add_photo.php", "attachment", "mine.jpg");
        Activity viewer = openPhoto(openProfile(launch(), woman[0]));
        tap(viewer.findViewById(R.id.iv_topmore));
        tap((View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设为封面").getParent());
        assertTrue(waitUntil(() -> "已设为封面".equals(toastText())));
        assertTrue(post(woman, "/photo/get_photo_list.php").contains("\"iscover\":\"1\""));

        tap(viewer.findViewById(R.id.iv_topmore));
        tap((View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除照片").getParent());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(waitUntil(() -> stubs.apiserver.ProfileEndpoints.photosOf(woman[0]).isEmpty()));
        assertTrue(waitUntil(viewer::isFinishing));
    }

    /**
     * "report" in the profile's menu opens the server's report page for her; the reason submitted there is
     * kept, the profile then offers to take the report back, and that takes it off the server.
     */
    @Test
    public void reportFromTheProfileAndTakeItBack() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = signIn("1");
        Activity home = launch();
        Activity profile = openProfile(home, woman[0]);
        assertTrue(waitUntil(() -> findText(profile.getWindow().getDecorView(), woman[3]) != null));
        menu(profile, "举报");
        Activity web = open(com.mm.michat.common.activity.WebActivity.class, nextScreen());
        String page = org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("&fromid=" + man[0] + "&toid=" + woman[0]));
        // The page lists the server's reasons; the person picks one and submits the form.
        String form;
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8")) {
            form = in.useDelimiter("\\A").next();
        }
        assertTrue(form.contains("广告骚扰"));
        java.net.HttpURLConnection submit = (java.net.HttpURLConnection) new java.net.URL(page).openConnection();
        submit.setDoOutput(true);
        submit.getOutputStream().write(("reason=" + java.net.URLEncoder.encode("广告骚扰", "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, submit.getResponseCode());
        assertEquals("广告骚扰", ChatEndpoints.report(man[0], woman[0]));

        web.finish();
        Activity again = openProfile(home, woman[0]);
        assertTrue(waitUntil(() -> findText(again.getWindow().getDecorView(), woman[3]) != null));
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        menu(again, "撤销举报");
        assertTrue(waitUntil(() -> "已撤销".equals(toastText())));
        assertNull(ChatEndpoints.report(man[0], woman[0]));
    }

    /** The profile's album tab, and its first photo tapped: the viewer. */
    static Activity openPhoto(Activity profile) throws Exception {
        View decor = profile.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(decor, "相册1") != null));
        tap(findText(decor, "相册1"));
        assertTrue(waitUntil(() -> count(tabList(profile, BlinddatePersonalPhotoFragment.class)) == 1
                && tabList(profile, BlinddatePersonalPhotoFragment.class).getChildCount() == 1));
        tap(tabList(profile, BlinddatePersonalPhotoFragment.class).getChildAt(0));
        return open(com.mm.michat.home.ui.activity.PhotoPreViewActivity2.class, nextScreen(com.mm.michat.home.ui.activity.PhotoPreViewActivity2.class));
    }

    /** The list of the profile's tab whose page is of this class, or null before the page shows. */
    static android.support.v7.widget.RecyclerView tabList(Activity profile, Class<?> page) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) profile).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) return find(f.getView(), android.support.v7.widget.RecyclerView.class);
        }
        return null;
    }

    /** The items of a list (headers and footers aside). */
    static int count(android.support.v7.widget.RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : ((com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter()).getCount();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * What the member's own app uploads: a multipart form with a small file under each field (name after it, the
     * file's name); the url the server answers (data.url, or the album's newest photo).
     */
    static String upload(String[] member, String path, String... files) throws Exception {
        String boundary = "----part1" + System.nanoTime();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8009" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setRequestProperty("X-API-USERID", member[0]);
        c.setRequestProperty("X-API-PASSWORD", member[1]);
        try (java.io.OutputStream out = c.getOutputStream()) {
            for (int i = 0; i + 1 < files.length; i += 2) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + files[i] + "\"; filename=\"" + files[i + 1]
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            String reply = in.useDelimiter("\\A").next();
            assertTrue(reply, reply.contains("\"errno\":0"));
        }
        return path.startsWith("/photo/") ? stubs.apiserver.ProfileEndpoints.photosOf(member[0]).get(0) : "";
    }

    /** A link to the member's profile (in://userinfo, as ads and notices carry) opens it. */
    static Activity openProfile(Activity from, String userid) throws Exception {
        PaseJsonData.parseWebViewTag("in://userinfo?userid=" + userid, from);
        return open(MyselfUserInfoforXianqinActivity.class, nextScreen(MyselfUserInfoforXianqinActivity.class));
    }

    /** The profile's top-right menu, and the row that shows text tapped. */
    static void menu(Activity profile, String text) {
        tap(profile.findViewById(R.id.rl_move));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap((View) findText(menu, text).getParent());
    }
}
