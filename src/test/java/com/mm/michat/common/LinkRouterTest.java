/*
 * Passes links to PaseJsonData.parseWebViewTag from the home screen and checks the intent each one
 * starts: its target class or action, and the query values copied into extras. A last step asks
 * the package manager which activity answers a browsable VIEW of the app's scheme, which checks
 * the manifest entry without starting anything.
 */
package com.mm.michat.common;

import com.mm.michat.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.common.activity.ThirdLaunchActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;

import org.junit.Test;

/** Links from the server (menus, ads, messages) open the screens they name. */
public class LinkRouterTest extends AppTest {

    @Test
    public void linksOpenTheirScreens() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");

        PaseJsonData.parseWebViewTag("in://sendgift?userid=" + woman[0], home);
        // Each nextScreen takes the intent that the link just before it started, so the links are
        // checked one at a time, in order.
        Intent gift = nextScreen();
        assertEquals(GiftShopActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(woman[0], gift.getStringExtra("userid"));

        PaseJsonData.parseWebViewTag("in://setprice?type=video", home);
        Intent price = nextScreen();
        assertEquals(SetUserPriceActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("video", price.getStringExtra("type"));

        String page = "http://127.0.0.1:8009/h5/help.html";
        PaseJsonData.parseWebViewTag(page, home);
        Intent web = nextScreen();
        // A plain web address is routed by action rather than by component. Only the action's
        // ending is matched here.
        assertTrue(web.getAction().endsWith(".intent.action.webActivity"));
        assertEquals(page, web.getStringExtra("URI"));

        // A link from outside the app (a browser's VIEW of the app's scheme) starts the third-party launch screen.
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("zhenlian://open?in://setprice?type=video"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo target = home.getPackageManager().resolveActivity(view, 0);
        assertEquals(ThirdLaunchActivity.class.getName(), target.activityInfo.name);
        // The activity must be exported, or no other app, such as a browser, could start it.
        assertTrue(target.activityInfo.exported);
    }
}
