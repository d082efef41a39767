package com.mm.michat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.MatchVideoCallReadyActivity;

import org.junit.Test;

/** K5: a man opens video matching, begins (he joins the server's queue and the radar searches), then cancels. */
public class MatchCallTest extends CallJobTest {

    @Test
    public void manJoinsAndLeavesTheMatchQueue() throws Exception {
        Activity home = launchHome("1");
        while (nextScreen() != null) ;
        CallIntentManager.NavtoMatchConfigActivity(home);
        MatchVideoCallReadyActivity match = open(MatchVideoCallReadyActivity.class, awaitScreen());

        tap(match.findViewById(R.id.tv_begin));
        assertTrue("not matching", waitUntil(() -> MatchCallVideoUtils.getInstance().isInMatchCallMode()));
        assertEquals(View.VISIBLE, match.findViewById(R.id.radarscanview).getVisibility());

        tap(match.findViewById(R.id.tv_cancel));
        assertTrue("still matching", waitUntil(() -> !MatchCallVideoUtils.getInstance().isInMatchCallMode()));
    }
}
