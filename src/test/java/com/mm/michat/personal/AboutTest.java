package com.mm.michat.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;

import org.junit.Test;

/** P19: the About screen (tag in://about) shows the version; checking for an update says the app is current. */
public class AboutTest extends PersonalTest {

    @Test
    public void checkUpdateSaysTheAppIsCurrent() throws Exception {
        signIn("1");
        Activity about = openTag("in://about");
        assertTrue(texts(decor(about)), texts(decor(about)).contains("[版本: "));
        tap(about.findViewById(R.id.stv_checkversion));
        assertTrue(waitUntil(() -> "已是最新版本".equals(toastText())));
    }
}
