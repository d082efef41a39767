package com.mm.michat.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.michat.AppTest;
import com.mm.michat.common.base.PaseJsonData;

import org.robolectric.Robolectric;

/** Base of the profile, settings and money job tests: a signed-in member opens the app's menu tags and screens. */
public abstract class PersonalTest extends AppTest {

    /** A screen the person is on, from which a tag of a server menu is followed. */
    protected static Activity host() {
        // The launcher screen (SplashActivity2) marks the app as started; screens opened without it would close.
        com.mm.michat.app.MiChatApplication.APP_STATUS = 1;
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A new member signed in on this device, its ids also in the stored session (which UserSession reloads from). */
    protected static String[] signIn(String sex) {
        String[] member = server().newMember(sex);
        signInAs(member, sex);
        return member;
    }

    /** Signs this device in as an existing member {userid, pwd, usersig, ...}, as AppTest.signIn does. */
    protected static void signInAs(String[] member, String sex) {
        com.mm.michat.login.entity.UserSession.setUserid(member[0]);
        com.mm.michat.login.entity.UserSession.setPassword(member[1]);
        com.mm.michat.login.entity.UserSession.setUsersig(member[2]);
        com.mm.michat.login.entity.UserSession.setUserSex(sex);
        com.mm.michat.login.entity.UserSession.savePassword(member[1]);
        com.mm.michat.login.entity.UserSession.saveSession();
        com.mm.michat.login.entity.UserSession.saveUserid(member[0]);
        com.mm.michat.login.entity.UserSession.saveUserSig(member[2]);
        com.mm.michat.login.entity.UserSession.saveUserSex(sex);
    }

    /** Follows a server menu tag (in://...) as the Me tab does, and starts the screen it opens. */
    protected static Activity openTag(String tag) throws Exception {
        PaseJsonData.parseWebViewTag(tag, host());
        shadowOf(Looper.getMainLooper()).idle();
        return openNext();
    }

    /** Starts the next screen the app asked for. */
    protected static Activity openNext() throws Exception {
        Intent next = nextScreen();
        if (next == null) throw new AssertionError("no screen was started");
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** For a failing look-up: every shown text under view. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) sb.append('[').append(((android.widget.TextView) v).getText()).append(v.isShown() ? "" : "(hidden)").append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    protected static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the list row that shows text (the row, not the text, takes the tap). */
    protected static boolean tapRow(View root, String text) {
        View v = findText(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) return false;
        tap(v);
        return true;
    }

    /** The custom view on the right of the screen's title bar (save, submit...). */
    protected static View titleRight(Activity a) {
        TitleBarView bar = find(decor(a), TitleBarView.class);
        return bar == null ? null : bar.getRightView(BarOrder.values()[0]);
    }

    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
