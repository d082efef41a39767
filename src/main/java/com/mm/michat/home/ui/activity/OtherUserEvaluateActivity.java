/*
 * Shows the evaluation tags that a user has received, as a flow of labels. The user id arrives as
 * the "userid" intent extra. initView uses it to choose the title, and initData sends it to
 * UserService.getEvalinfo. A non-empty result fills the flow layout through setdata. An empty
 * result or a failure shows the empty-state block instead.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.StringUtil;

import java.util.List;

public class OtherUserEvaluateActivity extends MichatBaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.otherevaluateinfo)
    FlowLayout otherevaluateinfo;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_evaluateinfo)
    RelativeLayout rlEvaluateinfo;
    private String userid;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // This is null when the extra is absent; initData then passes the null id to getEvalinfo
        // unchanged.
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);

        // Viewing your own evaluations (the id equals the session's id) gives the "received by me"
        // title, and anything else gives the third-person title. The emptiness test runs first, so
        // an id that StringUtil.isEmpty rejects takes the third-person title without calling
        // equals.
        if (!StringUtil.isEmpty(userid) && userid.equals(UserSession.getUserid())) {
            titleBar.setCenterText("我收到的评价", R.color.TitleBarTextColorPrimary);
        } else {
            titleBar.setCenterText("TA的评价", R.color.TitleBarTextColorPrimary);
        }
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserevaluate;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        new UserService().getEvalinfo(userid, new ReqCallback<List<OtherUserEvalInfo>>() {
            @Override
            public void onSuccess(List<OtherUserEvalInfo> otherUserEvalInfos) {
                // A null list and an empty list are handled alike: the empty-state block is shown
                // and the flow layout is hidden.
                if (otherUserEvalInfos!=null && otherUserEvalInfos.size()>0){
                    setdata(otherUserEvalInfos);
                }else {
                    rlEvaluateinfo.setVisibility(View.VISIBLE);
                    otherevaluateinfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failure shows the same empty state as an empty list, plus a centered toast
                // with the error message from the service.
                rlEvaluateinfo.setVisibility(View.VISIBLE);
                otherevaluateinfo.setVisibility(View.GONE);
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    public void setdata(List<OtherUserEvalInfo> otherUserEvalInfos) {
        // Clearing first means a second call replaces the labels instead of appending to them.
        otherevaluateinfo.removeAllViews();
        otherevaluateinfo.setVisibility(View.VISIBLE);

        for (OtherUserEvalInfo info :otherUserEvalInfos){
            LabelTextviewForUserinfo label = new LabelTextviewForUserinfo(this);
            // Each label reads name(num); for example, a tag "funny" with num 5 becomes
            // "funny(5)".
            label.setText(info.name+"("+info.num+")");
            otherevaluateinfo.addView(label);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
