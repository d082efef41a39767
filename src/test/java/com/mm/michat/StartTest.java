package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: the app against its API server stand-in, from the launcher screen on, following the screens the app
 * opens. A new device gets an account, chooses a sex and reaches HomeActivity; the same device, started again with
 * its saved session, reaches HomeActivity on its first tab. Start.main runs this class too, printing each screen and writing its PNG.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends AppTest {

    /** What the device keeps between two starts: its shared preferences. */
    static final Map<String, Map<String, ?>> saved = new HashMap<>();

    /** The app's own Application on a device whose saved settings point the app at this machine. */
    public static class DeviceApplication extends MiChatApplication {
        @Override
        public void onCreate() {
            for (Map.Entry<String, Map<String, ?>> e : saved.entrySet()) {
                SharedPreferences.Editor editor = getSharedPreferences(e.getKey(), Context.MODE_PRIVATE).edit();
                for (Map.Entry<String, ?> v : e.getValue().entrySet()) {
                    if (v.getValue() instanceof String) editor.putString(v.getKey(), (String) v.getValue());
                    else if (v.getValue() instanceof Boolean) editor.putBoolean(v.getKey(), (Boolean) v.getValue());
                    else if (v.getValue() instanceof Integer) editor.putInt(v.getKey(), (Integer) v.getValue());
                    else if (v.getValue() instanceof Long) editor.putLong(v.getKey(), (Long) v.getValue());
                    else if (v.getValue() instanceof Float) editor.putFloat(v.getKey(), (Float) v.getValue());
                }
                editor.commit();
            }
            getSharedPreferences(SPUtil.SPNAME_COMMON, Context.MODE_PRIVATE).edit()
                    .putString(SPUtil.KEY_CURRENTHOST, "127.0.0.1").commit();
            // A new process: no message database is open yet.
            com.mm.michat.new_message_db.DBManager.helper = null;
            com.mm.michat.new_message_db.DBManager.db = null;
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() {
        AppTest.server();
    }

    @Test
    public void a_newDeviceGetsAnAccountChoosesSexAndReachesHome() throws Exception {
        List<Activity> screens = follow("new-device", null);
        Activity chooseSex = last(screens);
        assertEquals("com.mm.michat.login.ui.activity.ChooseSexActivity", chooseSex.getClass().getName());
        assertFalse(UserSession.getUserid().isEmpty());
        // On the way the privacy consent showed the server's two agreements, each a link that opens the app's own web
        // page, served by the server, and the person agreed.
        android.app.Dialog consent = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tv_agree) != null) consent = d;
        android.widget.TextView content = consent.findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        for (android.text.style.ClickableSpan link : links) {
            // A tap on the link goes to the first span there, as LinkMovementMethod takes it.
            int at = text.getSpanStart(link);
            text.getSpans(at, at, android.text.style.ClickableSpan.class)[0].onClick(content);
            Intent web = nextScreen();
            assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".intent.action.webActivity", web.getAction());
            try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(web.getStringExtra("URI")).openStream(), "UTF-8")) {
                assertTrue(page.useDelimiter("\\A").next().contains("<h1>"));
            }
        }
        assertTrue(new SPUtil(SPUtil.SPNAME_COMMON).getBoolean(SPUtil.KEY_ISAGREE_PRIVACYALERT, false));

        // The person picks a sex and an age and commits; the nickname is already filled in.
        tap(chooseSex.findViewById(R.id.ll_girl));
        tap(chooseSex.findViewById(R.id.ll_age));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(chooseSex.findViewById(R.id.tv_commit));
        Activity home = last(follow("new-device", waitForNextScreen(RuntimeEnvironment.getApplication(), 15000)));
        assertEquals("com.mm.michat.home.ui.activity.HomeActivity", home.getClass().getName());
        assertEquals("2", UserSession.getUserSex());
        keep();
    }

    @Test
    public void b_returningUserReachesHomeOnItsFirstTab() throws Exception {
        Activity home = last(follow("returning-user", null));
        assertEquals("com.mm.michat.home.ui.activity.HomeActivity", home.getClass().getName());
        ViewPager pages = home.findViewById(R.id.viewPger);
        assertEquals(0, pages.getCurrentItem());
        // Each bottom tab that the server named opens its page.
        android.view.ViewGroup tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tap(tabs.getChildAt(i));
            assertEquals(i, pages.getCurrentItem());
            draw(home, "returning-user-tab" + i);
        }
    }

    /** Saves the device's preferences for the next start. */
    static void keep() {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{SPUtil.SPNAME_COMMON, UserSession.SP_USER_SESSION}) {
            saved.put(name, new HashMap<>(app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll()));
        }
    }

}
