package com.mm.michat;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mm.michat.login.entity.UserSession;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.apiserver.ApiServer;

/**
 * Base of the job tests: the app's own Application on a device whose saved host setting points at the API server
 * stand-in (one per JVM; every test class shares one Robolectric sandbox and so this server), with helpers to sign a member in and to drive screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.DeviceApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    private static ApiServer server;

    /** The API server stand-in on 127.0.0.1:8009, started once for the JVM. */
    protected static synchronized ApiServer server() {
        if (server == null) {
            server = new ApiServer();
            try {
                server.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** A new member of the given sex ("1" man, "2" woman), signed in on this device as SplashActivity2 saves it. */
    protected static String[] signIn(String sex) {
        String[] member = server().newMember(sex);
        UserSession.setUserid(member[0]);
        UserSession.setPassword(member[1]);
        UserSession.setUsersig(member[2]);
        UserSession.setUserSex(sex);
        UserSession.savePassword(member[1]);
        UserSession.setUserLoginMode("2");
        UserSession.saveUserLoginMode("2");
        UserSession.saveSession();
        UserSession.saveUserid(member[0]);
        UserSession.saveUserSig(member[2]);
        UserSession.saveUserSex(sex);
        // The app's process starts with this session saved on the device the member signed in on: its start opens
        // the member's message database.
        com.mm.michat.utils.AccountUtils.getInstance().setActivateUserId(RuntimeEnvironment.getApplication(), member[0]);
        com.mm.michat.utils.AccountUtils.getInstance().dataBaseReInit(RuntimeEnvironment.getApplication());
        return member;
    }

    /** Runs the main looper until the condition holds; server replies arrive on OkHttp's threads. */
    protected static boolean waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** A tap, then the main looper runs (the app's click handlers ignore a second tap in the same looper turn). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast; the app's own toasts carry their text in a view (R.id.toastText). */
    protected static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            android.widget.TextView text = toast.getView().findViewById(R.id.toastText);
            if (text != null) return text.getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Creates and starts each of the app's services it asked for (Robolectric only records the requests). */
    protected static void runStartedServices() throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> cls = Class.forName(started.getComponent().getClassName());
            if (cls.getName().startsWith("com.mm.")) {
                Robolectric.buildService(cls.asSubclass(android.app.Service.class), started).create().startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen with its intent (made by the app's own intent helpers) through its whole start-up. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the app started, or null. */
    protected static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Activity last(List<Activity> screens) {
        return screens.get(screens.size() - 1);
    }

    /**
     * Starts the given screen (the launcher when null) and follows every screen the app opens, up to HomeActivity;
     * for a named run, prints and draws each.
     */
    protected static List<Activity> follow(String run, Intent first) throws Exception {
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
            if (run != null) System.out.println(run + ": " + cls.getName());
            next = screen.getClass().getSimpleName().equals("HomeActivity") ? null : waitForNextScreen(app, 15000);
            shadowOf(Looper.getMainLooper()).idle();
            if (run != null) draw(screen, run + "-" + cls.getSimpleName());
        }
        return screens;
    }

    /** Runs the main looper until the app starts another screen, agreeing to a privacy dialog on the way. */
    protected static Intent waitForNextScreen(Application app, long timeoutMs) throws InterruptedException {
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

    /** The first shown text view under view whose text is text, or null. */
    protected static android.widget.TextView findText(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the first text view under view that shows text. */
    protected static boolean clickText(View view, String text) {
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

    /** Writes the screen as target/screens/NAME.png. */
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


    /** Signs a member in and starts the app from its launcher screen, as a returning user, up to HomeActivity. */
    protected static Activity launchHome(String sex) throws Exception {
        signIn(sex);
        return last(follow(null, null));
    }
}
