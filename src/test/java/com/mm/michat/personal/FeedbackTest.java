/*
 * Signs a member in, opens the feedback screen from its menu tag, fills the content and contact
 * fields and taps the title bar's right view. It then waits for the screen to finish and reads
 * what the server stub recorded for that member.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mm.michat.R;

import org.junit.Test;

import stubs.apiserver.ProfileEndpoints;

/** Feedback typed on the feedback screen (Me-tab tag in://feedback) reaches the server, and the screen closes. */
public class FeedbackTest extends PersonalTest {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        String userid = signIn("1")[0];
        Activity feedback = openTag("in://feedback");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
        tap(titleRight(feedback));
        assertTrue(waitUntil(feedback::isFinishing));
        // Only the content is expected in the member's list; the contact number is not part of it.
        assertEquals("[希望增加夜间模式]", ProfileEndpoints.feedbackOf(userid).toString());
    }
}
