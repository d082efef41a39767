package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mm.michat.impush.IMEventService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AccountUtils;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

    /**
     * A new member of the given sex ("1" man, "2" woman), signed in on this device as SplashActivity2 saves it: a
     * device account (login mode "2").
     */
    protected static String[] signIn(String sex) throws Exception {
        // Replies still on their way to the screens of an earlier test land first.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String[] member = server().newMember(sex);
        signInAs(member, sex);
        UserSession.setUserLoginMode("2");
        UserSession.saveUserLoginMode("2");
        // The app's process starts with this session saved on the device the member signed in on: its start opens
        // the member's message database.
        com.mm.michat.utils.AccountUtils.getInstance().setActivateUserId(RuntimeEnvironment.getApplication(), member[0]);
        com.mm.michat.utils.AccountUtils.getInstance().dataBaseReInit(RuntimeEnvironment.getApplication());
        return member;
    }

    /**
     * Signs this device in as an existing member {userid, pwd, usersig, ...}. A previous test's late background work
     * in this JVM may reload the session from the new (empty) preferences while it is written, so the saved session
     * is checked and written again if lost.
     */
    protected static void signInAs(String[] member, String sex) {
        for (int i = 0; i < 6 && (i == 0 || !saved(member, sex)); i++) {
            UserSession.setUserid(member[0]);
            UserSession.setPassword(member[1]);
            UserSession.setUsersig(member[2]);
            UserSession.setUserSex(sex);
            UserSession.savePassword(member[1]);
            UserSession.saveSession();
            UserSession.saveUserid(member[0]);
            UserSession.saveUserSig(member[2]);
            UserSession.saveUserSex(sex);
        }
    }

    private static boolean saved(String[] m, String sex) {
        android.content.SharedPreferences sp = RuntimeEnvironment.getApplication()
                .getSharedPreferences(UserSession.SP_USER_SESSION, android.content.Context.MODE_PRIVATE);
        return m[0].equals(sp.getString("userid", "")) && m[2].equals(sp.getString("usersig", "")) && sex.equals(sp.getString("sex", ""));
    }

    /**
     * A member signed in as by signIn, after logging in with a bound phone: the server has the phone and the app
     * keeps login mode "1", as the phone login screen leaves them.
     */
    protected static String[] phoneMember(String sex) throws Exception {
        String[] member = signIn(sex);
        server().bindPhone(member[0], "138" + (10000000 + Integer.parseInt(member[0]) % 90000000));
        UserSession.updateLoginModeByService("1");
        return member;
    }

    /** Whether a person sees the view: shown, with a size, and some of it inside the window. */
    protected static boolean seen(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Runs the main looper for ms milliseconds of real time. */
    protected static void hold(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper until the condition holds; server replies arrive on OkHttp's threads. */
    protected static boolean waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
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

    /**
     * Creates and starts each of the app's services it asked for (Robolectric only records the requests); a service
     * asked for again is started again, as Android does, not created twice. The names of those run.
     */
    protected static List<String> runStartedServices() throws Exception {
        List<String> run = new ArrayList<>();
        java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> created = new java.util.HashMap<>();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> cls = Class.forName(started.getComponent().getClassName());
            if (cls.getName().startsWith("com.mm.")) {
                // A service asked for again gets another start, as on a device, not a second instance.
                if (created.containsKey(cls.getName())) {
                    created.get(cls.getName()).withIntent(started).startCommand(0, run.size() + 1);
                } else {
                    created.put(cls.getName(), Robolectric.buildService(cls.asSubclass(android.app.Service.class), started).create().startCommand(0, 1));
                }
                run.add(cls.getName());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return run;
    }

    /**
     * After the start: the services the app asked for run, among them the IM event service (it registers the IM and
     * call listeners and logs in), until the signed-in member is logged in to the IM: a message sent before it fails.
     */
    protected static void runImService() throws Exception {
        assertTrue("the app started no IM service", runStartedServices().contains(IMEventService.class.getName()));
        assertTrue("not logged in to the IM", waitUntil(() -> UserSession.getUserid().equals(com.tencent.TIMManager.getInstance().getLoginUser())));
    }

    /** What the given member's own app posts to the server (fields as name, value, ...); the reply's text. */
    protected static String post(String[] member, String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8009" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("X-API-USERID", member[0]);
        c.setRequestProperty("X-API-PASSWORD", member[1]);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return bytes.toString("UTF-8");
        }
    }

    /** Starts a screen with its intent (made by the app's own intent helpers) through its whole start-up. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the chat with userid as the app's chat button does. */
    protected static com.mm.michat.chat.ui.activity.MiChatActivity openChat(Activity from, String userid) {
        com.mm.michat.home.params.OtherUserInfoReqParam peer = new com.mm.michat.home.params.OtherUserInfoReqParam();
        peer.userid = userid;
        com.mm.michat.chat.ChatIntentManager.navToMiChatActivity(from, peer, "test");
        return open(com.mm.michat.chat.ui.activity.MiChatActivity.class, nextScreen());
    }

    /** The next screen the app started, or null. */
    protected static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen of this class that the app started, passing over the other screens queued before it, or null. */
    protected static Intent nextScreen(Class<? extends Activity> screen) {
        Intent next;
        while ((next = nextScreen()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** What the picture picker hands back when the person picks one photo with this content (kept in the app's cache). */
    protected static Intent pickedPhoto(String name, byte[] content) throws java.io.IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(content);
        }
        ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new ArrayList<>();
        picked.add(new com.luck.picture.lib.entity.LocalMedia(photo.getAbsolutePath(), 0, 1));
        return new Intent().putExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, picked);
    }

    /** Runs the main looper until the app starts a screen; its intent. */
    protected static Intent awaitScreen() throws Exception {
        Intent[] next = new Intent[1];
        assertTrue("no screen was started", waitUntil(() -> (next[0] = nextScreen()) != null));
        return next[0];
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

    /** Taps the list row that shows text (the row, not the text, takes the tap). */
    protected static boolean tapRow(View root, String text) {
        View v = findText(root, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) return false;
        tap(v);
        return true;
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
    protected static void draw(Activity screen, String name) throws Exception {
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

    /** Signs a new member in (signIn) and starts the app as by launch. */
    protected static Activity launchHome(String sex) throws Exception {
        signIn(sex);
        return launch();
    }

    /**
     * Starts the app from its launcher screen as the member signed in on this device (a returning user), up to
     * HomeActivity, once home has loaded the member's own profile.
     */
    protected static Activity launch() throws Exception {
        String userid = UserSession.getUserid();
        Activity home = last(follow(null, null));
        assertEquals("com.mm.michat.home.ui.activity.HomeActivity", home.getClass().getName());
        assertTrue(waitUntil(() -> userid.equals(AccountUtils.currentUserdId)));
        return home;
    }

    /** The dialog fragment added last to the screen (Glide's own fragments, added as images load, aside); null if none. */
    protected static android.support.v4.app.DialogFragment shownDialog(Activity screen) {
        android.support.v4.app.DialogFragment last = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment) last = (android.support.v4.app.DialogFragment) f;
        }
        return last;
    }

    /** Scrolls the list to its end while the server is down, so that page fails to load; then the server is back. */
    protected static void failNextPage(android.support.v7.widget.RecyclerView list) throws Exception {
        server().stop();
        list.scrollBy(0, 100000);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        server().start();
        list.scrollBy(0, -300);
    }

    /** The picker wheels under view, in order. */
    protected static List<cn.qqtheme.framework.widget.WheelView> wheels(View view) {
        List<cn.qqtheme.framework.widget.WheelView> found = new ArrayList<>();
        if (view instanceof cn.qqtheme.framework.widget.WheelView) found.add((cn.qqtheme.framework.widget.WheelView) view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(wheels(group.getChildAt(i)));
        }
        return found;
    }

    /** Drags the wheel by dy pixels. */
    protected static void spin(cn.qqtheme.framework.widget.WheelView wheel, float dy) {
        long now = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, 0, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, wheel.getWidth() / 2f, dy, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, wheel.getWidth() / 2f, dy, 0));
    }

    /** A screen the person is on, from which a tag of a server menu is followed or another screen opened. */
    protected static Activity host() {
        // The launcher screen (SplashActivity2) marks the app as started; screens opened without it would close.
        com.mm.michat.app.MiChatApplication.APP_STATUS = 1;
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Native graphics caches the Java classes it works with on its first buffer copy; made here on the test's own thread,
     * as a first one on a worker thread failed to find them and aborted the JVM.
     */
    @org.junit.Before
    public void startNativeGraphicsHere() {
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.IntBuffer.allocate(1));
    }

    /** Each test starts with no tap remembered by the app's double-tap guards, whose static state outlives a test in the JVM. */
    @org.junit.Before
    public void forgetLastTap() throws Exception {
        com.mm.michat.utils.NoDoubleClickUtils.initLastClickTime();
        java.lang.reflect.Field last = com.luck.picture.lib.idcardcamera.utils.CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * EventBus is one for the JVM: each test starts with a new default bus, as the last test's screens stay subscribed
     * and a main-thread delivery still queued when it ended went with that test's looper, holding back every later one.
     */
    @org.junit.Before
    public void newEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The device's microphone gives its 16-bit samples as they are spoken; Robolectric's answers every read at once,
     * so a held record button wrote as much as the machine could in that time (hundreds of MB) and the clip's upload
     * and download outlasted the tests. A read here takes as long as its samples last.
     */
    @org.junit.Before
    public void microphoneInRealTime() {
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / (2L * record.getSampleRate() * record.getChannelCount()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return readInByteArray(null, 0, size * 2, blocking) / 2;
            }
        });
    }

    /**
     * A test's windows close when it ends, as with its process. Robolectric keeps them, so a reply of the test's
     * background work that came late laid one out again while the next test set up its device, before its
     * Application existed (the chat's keyboard layout then threw in that test's setup).
     */
    @org.junit.After
    public void closeWindows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }
}
