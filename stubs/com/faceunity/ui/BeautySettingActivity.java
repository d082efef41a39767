// Stand-in for FaceUnity Nama beauty SDK (not served): beauty settings screen, an empty Activity (no camera preview).
package com.faceunity.ui;

import android.app.Activity;
import android.os.Bundle;

/** Empty screen: there is no camera preview or beauty renderer to set up here. */
public class BeautySettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
