package com.mm.michat.common;

import com.mm.michat.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.personal.UserIntentManager;

import org.junit.Test;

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
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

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
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dialog = shownDialog(web);
        tap(dialog.getView().findViewById(R.id.tv_sure));
        assertFalse(web.isFinishing());
    }
}
