package com.mm.michat.liveroom.ui;

import android.app.Activity;
import android.os.Bundle;

import com.mm.michat.liveroom.IntentManager.LiveIntentManager;

/**
 * 开播入口: opens the live room as host (its pre-live setup: cover, title, beauty, share) and
 * closes itself.
 */
public class LiveStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveIntentManager.navToStartPublishPlayActivity(this, null, true);
        finish();
    }
}
