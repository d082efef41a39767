/*
 * Shows a screen built from the activity_denaillist layout and sets up only its title bar. It
 * applies the status-bar and title-bar drawables, a back image, a bold center title and itself as
 * the title bar callback. initData and initTopTitleBar do nothing, so no data is loaded here.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;

public class SetSayHelloActivity extends MichatBaseActivity{
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_denaillist;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("打招呼用语",R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
    }
}
