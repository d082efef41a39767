/*
 * A minimal room fragment that shows the fragment_live_simple layout. It takes no arguments and
 * does nothing beyond logging when RoomBaseFragment calls initView and initData, and its click
 * handler is empty.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mm.michat.R;

public class RoomSimapleFragment extends RoomBaseFragment implements View.OnClickListener {
    String TAG = getClass().getSimpleName();

    /**
     * Passes an empty Bundle, so getArguments returns a Bundle rather than null.
     */
    public static RoomSimapleFragment newInstance() {
        Bundle bundle = new Bundle();
        RoomSimapleFragment simapleFragment = new RoomSimapleFragment();
        simapleFragment.setArguments(bundle);
        return simapleFragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_live_simple;
    }

    @Override
    protected void initView(View view) {
        Log.i(TAG, "initView");
    }

    @Override
    protected void initData() {
        Log.i(TAG, "initData");
    }

    @Override
    public void onClick(View v) {

    }
}
