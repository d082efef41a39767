/*
 * Base activity that, after the parent's onCreate, creates and initialises an ImmersionBar for
 * this window, keeps it in mImmersionBar and asks for dark status-bar icons.
 */
package com.mm.michat.collect.activity;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.utils.OSStatusBarFontUtils;

public class BlinddateBaseActivity extends GiftBaseActivity {

    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }
}
