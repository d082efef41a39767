package com.mm.michat.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.michat.AppTest;
import com.mm.michat.common.base.PaseJsonData;


/** Base of the profile, settings and money job tests: a signed-in member opens the app's menu tags and screens. */
public abstract class PersonalTest extends AppTest {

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

    /** The intent of the screen this one last started for a result (screens started without one passed over). */
    protected static Intent requestFrom(Activity screen) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(screen).getNextStartedActivityForResult();
        } while (next.requestCode < 0);
        return next.intent;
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
