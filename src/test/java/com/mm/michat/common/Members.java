package com.mm.michat.common;

import com.mm.michat.AppTest;
import com.mm.michat.login.entity.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers of the part 1 job tests (A21-A40): other members' devices, a phone-bound member, the shown toast. */
public abstract class Members extends AppTest {

    /**
     * signIn, made sure of: a previous test's late background work in this JVM may reload the session from the new
     * (empty) preferences while signIn writes it, so the saved session is checked and written again if lost.
     */
    public static String[] signedIn(String sex) {
        String[] m = signIn(sex);
        for (int i = 0; i < 5 && !saved(m, sex); i++) {
            UserSession.setUserid(m[0]);
            UserSession.setUsersig(m[2]);
            UserSession.setUserSex(sex);
            UserSession.saveSession();
        }
        return m;
    }

    /** A member signed in as by signedIn, started from the launcher up to HomeActivity. */
    public static android.app.Activity home(String sex) throws Exception {
        signedIn(sex);
        return last(follow(null, null));
    }

    private static boolean saved(String[] m, String sex) {
        android.content.SharedPreferences sp = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences(UserSession.SP_USER_SESSION, android.content.Context.MODE_PRIVATE);
        return m[0].equals(sp.getString("userid", "")) && m[2].equals(sp.getString("usersig", "")) && sex.equals(sp.getString("sex", ""));
    }

    /**
     * A member signed in on this device after logging in with a bound phone: the server has the phone and the app
     * keeps login mode "1", as the phone login screen leaves them (A4).
     */
    public static String[] phoneMember(String sex) {
        String[] member = signedIn(sex);
        server().bindPhone(member[0], "138" + (10000000 + Integer.parseInt(member[0]) % 90000000));
        UserSession.updateLoginModeByService("1");
        return member;
    }

    /** Posts a form as the given member {userid, pwd}, as that member's own device would. */
    public static String post(String[] member, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8009" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("X-API-USERID", member[0]);
        c.setRequestProperty("X-API-PASSWORD", member[1]);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

}
