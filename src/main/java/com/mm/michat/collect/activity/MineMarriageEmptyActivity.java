/*
 * Shows a page titled as the user's marriage-seeking profile, whose one bound control is a button
 * leading toward publishing one. onCreate turns the status bar icons dark. initView styles the
 * inherited title bar in white with a bold centred title and a back image. The button handler then
 * either opens the publish flow and finishes this page, or shows a tips dialog.
 */
package com.mm.michat.collect.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.zego.dialog.CenterTipsDialog;

public class MineMarriageEmptyActivity extends MichatBaseActivity {

    /**
     * Filled from R.id.rb_sure by ButterKnife; initView attaches the click handler to it.
     */
    @BindView(R.id.rb_sure)
    RoundButton rb_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_marriage_empty;
    }

    /**
     * Left empty; the title bar is set up in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("我的征婚资料", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);
        rb_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that NoDoubleClickUtils reports as repeats for this view id.
                if (NoDoubleClickUtils.isDoubleClick(v.getId())) return;
                // When the login check returns true, the click stops here; the check is also
                // passed the action name publish_marriage.
                if (AppUtil.checkUserLoginStatus(MineMarriageEmptyActivity.this, "publish_marriage")) {
                    return;
                }
                String is_certified = UserSession.getIsCertified();
                // Copied into a final local so the dialog callback below can read it and sees the
                // same value the branch was chosen with.
                final String status = LiveUtils.anchor_status;
                // A status of "1" or an is_certified of "1" both open the publish screen and
                // finish this page. A null matches neither: status null with is_certified "1"
                // publishes, while both null fall through to the dialog.
                if ("1".equals(status)) {
                    //直接跳到发布
                    HomeIntentManager.navToPublishXOFirstActivity(MineMarriageEmptyActivity.this);
                    MineMarriageEmptyActivity.this.finish();
                } else if ("1".equals(is_certified)) {
                    //直接跳到发布
                    HomeIntentManager.navToPublishXOFirstActivity(MineMarriageEmptyActivity.this);
                    MineMarriageEmptyActivity.this.finish();
                } else {
                    String tip;
                    String sure;
                    if ("0".equals(status)) {
                        tip = "认证资料已上传，请耐心等待审核";
                        sure = "我知道了";
                    } else {
                        tip = "为了保证相亲角资料真实性，发布相亲角征婚需要本人认证";
                        sure = "去认证";

                    }
                    LiveUtils.showTipsDialog(getSupportFragmentManager(), tip, sure, "取消", new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            // Re-checks the captured status, so confirming the wait-for-review
                            // dialog does not navigate, while confirming the certification prompt
                            // opens real-person verification.
                            if (!"0".equals(status)) {
                                UserIntentManager.navToRealPerson(MineMarriageEmptyActivity.this);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }

            }
        });
    }
}
