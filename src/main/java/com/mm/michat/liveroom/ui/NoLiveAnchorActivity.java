/*
 * Shows an ended anchor's header from the launching intent's extras. initView fills in the name,
 * watch count, avatar, blurred background and follow state. A tap on follow runs followAnchor,
 * which pushes a statistics scene once and then sends a follow request tagged with the current
 * scene. A successful answer marks the anchor as followed and updates the button. onDestroy pops
 * the scene only if this screen pushed one, so each push is matched by exactly one pop.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.ToastUtil;

/**
 * 主播已下播: the anchor's header (name, avatar, watch count) with follow, profile and close, shown
 * when a room ended and there is no other live room to recommend.
 */
public class NoLiveAnchorActivity extends CallBaseActivity {

    @BindView(R.id.rb_attention)
    RoundButton rb_attention;
    @BindView(R.id.iv_headbg)
    ImageView ivHeadbg;
    @BindView(R.id.riv_headpho)
    CircleImageView rivHeadpho;
    @BindView(R.id.txt_nickname)
    TextView txtNickname;
    @BindView(R.id.txt_watch_num)
    TextView txtWatchNum;

    private String anchor_id;
    /**
     * is_attention starts from the intent and becomes true after a successful follow. From then
     * on, follow taps are ignored.
     */
    private boolean is_attention;
    /** Set when followAnchor pushed a statistics scene, which onDestroy pops again. */
    private boolean isAdded = false;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_no_live_anchor;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // Missing extras come back as null strings and as false for is_attention.
        String watch_num = intent.getStringExtra("watch_num");
        String anchor_name = intent.getStringExtra("anchor_name");
        String anchor_head = intent.getStringExtra("anchor_head");
        anchor_id = intent.getStringExtra("anchor_id");
        is_attention = intent.getBooleanExtra("is_attention", false);

        // An empty or null name falls back to the anchor id.
        txtNickname.setText(TextUtils.isEmpty(anchor_name) ? anchor_id : anchor_name);
        // An empty count shows as "0": a null watch_num gives "0人看过", and "15" gives "15人看过".
        txtWatchNum.setText((TextUtils.isEmpty(watch_num) ? "0" : watch_num) + "人看过");
        LiveUtils.showHeadIcon(anchor_head, rivHeadpho);
        LiveUtils.setGaussBackground(anchor_head, ivHeadbg);
        // The label changes only in the followed case. Otherwise the button keeps its layout text.
        if (is_attention) {
            rb_attention.setText("已关注");
        }
    }

    @OnClick({R.id.rb_attention, R.id.rb_user_info, R.id.rb_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_attention:
                // Tapping follow when already followed does nothing, so no duplicate request is
                // sent.
                if (!is_attention) {
                    followAnchor();
                }
                break;
            case R.id.rb_user_info:
                HomeIntentManager.navToOtherUserInfoActivity(this, anchor_id);
                break;
            case R.id.rb_close:
                finish();
                break;
        }
    }

    private void followAnchor() {
        // Without an anchor id, neither the scene push nor the request happens.
        if (TextUtils.isEmpty(anchor_id)) {
            return;
        }
        // The flag lets a retry after a failed follow reuse the scene already pushed, keeping a
        // single push for the single pop in onDestroy.
        if (!isAdded) {
            isAdded = true;
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_LIVE_END);
        }
        // getScene is read after addToList, so the request uses the scene that is current once
        // this screen's entry is added.
        new FriendshipService().followUser(StatisticsUtil.getInstance().getScene(), anchor_id, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                is_attention = true;
                // This guards the case where the button field is null when the answer arrives.
                if (rb_attention != null) {
                    rb_attention.setText("已关注");
                }
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Error code -1 gets a fixed network-failure toast, and any other code shows the
                // message returned with it.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scene is popped only when followAnchor pushed one, so closing without ever following
        // leaves the statistics stack unchanged.
        if (isAdded) {
            StatisticsUtil.getInstance().clearTopScene();
        }
    }
}
