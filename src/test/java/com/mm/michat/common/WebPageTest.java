package com.mm.michat.common;

import com.mm.michat.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.activity.ExternalWebActivity;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.AesUtils2;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** An in-app web page loads its address, and an in:// link tapped in the page opens the app's own screen. */
public class WebPageTest extends AppTest {

    @Test
    public void pageLinkOpensAppScreen() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        String page = "http://127.0.0.1:8009/h5/task.html";
        UserIntentManager.navToWebViewActivity("", "任务", page, home, "");
        Activity web = open(WebActivity.class, nextScreen());
        WebView view = web.findViewById(R.id.webview);
        // The shadow records the address the screen passed to loadUrl when it started.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        // Calling shouldOverrideUrlLoading on the installed client acts as the page navigating to
        // the link. No real page is loaded.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "in://sendgift?userid=" + woman[0]);
        Intent next = nextScreen();
        assertEquals(GiftShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(woman[0], next.getStringExtra("userid"));
    }

    /** A copy:// link copies its text and offers to open WeChat; confirming on a device without WeChat keeps the page open. */
    @Test
    public void copyLinkConfirmWithoutWeChat() throws Exception {
        Activity home = launchHome("1");
        UserIntentManager.navToWebViewActivity("", "任务", "http://127.0.0.1:8009/h5/task.html", home, "");
        Activity web = open(WebActivity.class, nextScreen());
        WebView view = web.findViewById(R.id.webview);

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "copy://abc123&content=copied&submit=open&cancel=no");
        // The confirmation is shown through a fragment transaction, so the looper is idled before
        // the dialog is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dialog = shownDialog(web);
        tap(dialog.getView().findViewById(R.id.tv_sure));
        // With no WeChat to open, confirming must leave the web screen running.
        assertFalse(web.isFinishing());
    }

    /** A page the server links on another host gets no user id or password; a link in it to the app's own host gets them. */
    @Test
    public void userHeadersGoOnlyToTheAppHost() throws Exception {
        Activity home = launchHome("1");
        // The first address is on a host other than the app's own, so the first load is checked
        // for the absence of the password header.
        UserIntentManager.navToWebViewActivity("", "活动", "http://h5.partner.example/act.html", home, "");
        WebView view = open(WebActivity.class, nextScreen()).findViewById(R.id.webview);
        assertFalse(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
        // Once the view navigates to the app's host, the last extra headers carry the session
        // password.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:8009/h5/task.html");
        assertEquals(UserSession.getPassword(), shadowOf(view).getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
    }

    /** In the external web page a signed link asking for the password sends it to the app's own host only. */
    @Test
    public void externalPageSendsPasswordOnlyToTheAppHost() throws Exception {
        Activity home = launchHome("1");
        PaseJsonData.parseWebViewTag("gogo://http://127.0.0.1:8009/h5/task.html", home);
        WebView view = open(ExternalWebActivity.class, nextScreen()).findViewById(R.id.webview);
        // The query asks for both the user id and the password, and is encrypted with AesUtils2
        // using the TUSER and MICHAT_APP_ID constants.
        String signed = "?ShanaiSign=" + AesUtils2.encrypt("needuserid=true&needpwd=true", MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:8009/h5/task.html" + signed);
        assertEquals(UserSession.getPassword(), shadowOf(view).getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://h5.partner.example/act.html" + signed);
        // The other host is still loaded with its full signed address, but the password header is
        // left off.
        assertEquals("http://h5.partner.example/act.html" + signed, shadowOf(view).getLastLoadedUrl());
        assertFalse(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
    }

    /** A photo picked for the page's upload field reaches the page, and coming back from the picker does not reload it. */
    @Test
    public void pickedPhotoReachesThePageWithoutReload() throws Exception {
        Activity home = launchHome("1");
        UserIntentManager.navToWebViewActivity("", "任务", "http://127.0.0.1:8009/h5/task.html", home, "");
        // An ActivityController is used so that the test can pause and resume the screen around
        // the picker's result.
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, nextScreen()).setup();
        WebView view = screen.get().findViewById(R.id.webview);
        Uri[][] picked = new Uri[1][];
        // The callback lambda keeps the uris that the page receives. The params ask for images in
        // open mode, without camera capture.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // Showing the chooser starts an activity for result, and its intent is kept so that the
        // result can be matched to it.
        Intent chooser = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // Pausing before the result and resuming after it follows Android's order on a return from
        // another activity: onActivityResult runs before onResume.
        screen.pause();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.get()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        screen.resume();
        assertEquals(photo, picked[0][0]);
        // A reload count of 0 shows that the resume after the picker did not reload the page.
        assertEquals(0, shadowOf(view).getReloadInvocations());
    }
}
