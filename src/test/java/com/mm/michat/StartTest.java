package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.SPUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.apiserver.ApiServer;

/**
 * The start: the app against its API server stand-in, from the launcher screen on, following the screens the app
 * opens. A new device gets an account, chooses a sex and reaches HomeActivity; the same device, started again with
 * its saved session, reaches HomeActivity on its first tab. Start.main runs this class too, printing each screen and writing its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.DeviceApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    static ApiServer server;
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
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void a_newDeviceGetsAnAccountChoosesSexAndReachesHome() throws Exception {
        List<Activity> screens = follow("new-device", null);
        Activity chooseSex = last(screens);
        assertEquals("com.mm.michat.login.ui.activity.ChooseSexActivity", chooseSex.getClass().getName());
        assertFalse(UserSession.getUserid().isEmpty());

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
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewPger)).getCurrentItem());
    }

    static Activity last(List<Activity> screens) {
        return screens.get(screens.size() - 1);
    }

    /** Saves the device's preferences for the next start. */
    static void keep() {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{SPUtil.SPNAME_COMMON, UserSession.SP_USER_SESSION}) {
            saved.put(name, new HashMap<>(app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll()));
        }
    }

    /**
     * Starts the given screen (the launcher when null) and follows every screen the app opens, up to HomeActivity;
     * prints and draws each.
     */
    static List<Activity> follow(String run, Intent first) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The person using the device allows what the app asks for.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher", launch);
        List<Activity> screens = new ArrayList<>();
        Intent next = first != null ? first : launch;
        while (next != null && screens.size() < 8) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(cls, next).setup().get();
            screens.add(screen);
            System.out.println(run + ": " + cls.getName());
            next = screen.getClass().getSimpleName().equals("HomeActivity") ? null : waitForNextScreen(app, 15000);
            shadowOf(Looper.getMainLooper()).idle();
            draw(screen, run + "-" + cls.getSimpleName());
        }
        return screens;
    }

    /** Runs the main looper until the app starts another screen, agreeing to a privacy dialog on the way. */
    static Intent waitForNextScreen(Application app, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) return started;
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View agree = dialog.findViewById(R.id.tv_agree);
                if (agree != null) agree.performClick();
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** A tap, then the main looper runs (the app's click handlers ignore taps in the same looper turn). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void draw(Activity screen, String name) throws Exception {
        View decor = screen.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480, h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
