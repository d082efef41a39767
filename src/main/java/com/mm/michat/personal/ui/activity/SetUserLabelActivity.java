/*
 * Lets the user pick personal labels from a preset list chosen by the user's sex, capped at five,
 * and either hands the choice back to the calling screen or sends it through UserService. initView
 * reads the previous choice as a "|"-separated extra and calls setLabelInfo, which builds one
 * LabelTextview per preset label in the FlowLayout, marks those already chosen and fills
 * selectLabel with them. Each view's click listener toggles its own selection and keeps
 * selectLabel and the counter text in step. The save button first runs checkLabelinfoisok, which
 * reloads the preset list when it is empty, then joins selectLabel and returns or sends it.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextview;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑个人标签,最多选择5个
 */

public class SetUserLabelActivity extends MichatBaseActivity {
    @BindView(R.id.tc_labelcount)
    TextView tcLabelcount;
    @BindView(R.id.labelflowlayout)
    FlowLayout labelflowlayout;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;

    /**
     * Replaced as a whole in setLabelInfo by whichever MiChatApplication list matches the user's
     * sex.
     */
    List<String> labelList = new ArrayList<String>();
    /**
     * Filled only from the labeltext extra; an entry not found in labelList is never shown or
     * carried into selectLabel.
     */
    List<String> oldselectLabel = new ArrayList<String>();// 原来选中的标签
    /**
     * The current selection, in the order labels were picked; clicks keep it at five or fewer, but
     * preselection adds every matching saved label without that check.
     */
    List<String> selectLabel = new ArrayList<String>();
    String selectLabeltext = "";

    /**
     * When true, the result goes back to the caller through setResult instead of to UserService.
     */
    boolean needReturn = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlabel;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        selectLabeltext = getIntent().getStringExtra("labeltext");
        needReturn = getIntent().getBooleanExtra("needReturn",false);
        setLabelInfo();
        ToolsUtils.setFakeBoldText(tvCentertitle);
    }

    void setLabelInfo() {
        // Every value other than "2", not only "1", falls through to the second list.
        if (UserSession.getUserSex().equals("2")) { //用户性别 2：女 ，1：男
            labelList = MiChatApplication.girllabelContent;
        } else {
            labelList = MiChatApplication.boylabelContent;
        }

        if (!StringUtil.isEmpty(selectLabeltext)) {
            // The character class matches a literal pipe, so "a|b|c" splits into three labels; an
            // empty array is skipped and oldselectLabel stays empty.
            String[] selectArraytext = selectLabeltext.split("[|]");
            if (selectArraytext.length > 0) {
                List<String> selectItemList = Arrays.asList(selectArraytext);
                oldselectLabel = new ArrayList<String>(selectItemList);
            }
        }
        // Clearing first means a second call from checkLabelinfoisok rebuilds the views instead of
        // appending a second set.
        if (labelflowlayout.getChildCount() > 0) {
            labelflowlayout.removeAllViews();
        }
        for (String labelstr : labelList) {
            final LabelTextview labelTextview = new LabelTextview(this);
            labelTextview.setText(labelstr);
            // A saved label equal to this preset marks the view selected and is added once per
            // match, so a label repeated in the extra lands in selectLabel twice.
            for (String selectlabel : oldselectLabel) {
                if (selectlabel.equals(labelstr)) {
                    labelTextview.setIsselect(true);
                    selectLabel.add(selectlabel);
                }
            }

            labelTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (labelTextview.isIsselect()) {
                        labelTextview.setIsselect(false);
                        // List.remove(Object) drops only the first equal entry.
                        selectLabel.remove(labelTextview.getText().toString());
                        tcLabelcount.setText("个人标签（" + selectLabel.size() + "/5）");
                    } else {
                        // With five already held, a sixth click leaves the view unselected and
                        // only shows a toast.
                        if (selectLabel.size() < 5) {
                            labelTextview.setIsselect(true);
                            if(!StringUtil.isEmpty(labelTextview.getText()))
                            selectLabel.add(labelTextview.getText().toString());
                            tcLabelcount.setText("个人标签（" + selectLabel.size() + "/5）");
                        } else {
                            ToastUtil.showShortToastCenter("标签最多选择5个");
                        }

                    }
                }
            });
            labelflowlayout.addView(labelTextview);
        }
        // Sets the counter for the preselected labels, since no click has fired yet; two saved
        // labels found give 2/5.
        tcLabelcount.setText("个人标签（" + selectLabel.size() + "/5）");
    }

    /**
     * 检测选择标签去配置文件本地取标签数据是否或取成功
     */
    boolean checkLabelinfoisok() {
        // Returns true at once when labels are present; otherwise asks MiChatApplication to load
        // the list for the user's sex and rebuilds the views only if that succeeds. The first
        // build ran over an empty list, so selectLabel is still empty when setLabelInfo runs again
        // and nothing is added twice.
        boolean checkisok = true;
        if (labelList.size() < 1) {
            checkisok = false;
            if (UserSession.getUserSex().equals("2")) { //用户性别 2：女 ，1：男
                if (MiChatApplication.setLabelContent("2")) {
                    checkisok = true;
                    setLabelInfo();
                }
            } else {
                if (MiChatApplication.setLabelContent("1")) {
                    checkisok = true;
                    setLabelInfo();
                }
            }
        }
        return checkisok;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_right:
                // The at-least-one rule applies only when the preset list is available; if
                // reloading fails, the current selection, even an empty one, is still returned or
                // sent.
                if (checkLabelinfoisok()) {
                    if (selectLabel.size() < 1) {
                        ToastUtil.showShortToastCenter("标签选择不少于1个");
                        return;
                    }
                }
                // Passes "|" as the separator, the same character setLabelInfo splits on.
                String selectlabelstr = StringUtil.list2string("|", selectLabel);
                if (needReturn) {
                    Intent intent = new Intent(SetUserLabelActivity.this, QuickSetUserInfoBySelfActivity2.class);
                    intent.putExtra("labeltext", selectlabelstr);
                    // The caller reads the joined text from the labeltext extra under result code
                    // 110.
                    setResult(110, intent);
                    finish();
                } else {
                    setUserLabel(selectlabelstr);
                    finish();
                }

                break;
        }
    }

    void setUserLabel(String newlabeltext) {

        UserService userService = new UserService();
        userService.setUserLabel(newlabeltext, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int errorCode, String errorString) {
                // Code -1 gets a fixed network-retry message; any other code shows the errorString
                // passed in.
                if(errorCode==-1){
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                }else{
                    ToastUtil.showShortToastCenter(errorString);
                }

            }
        });
    }
}
