/*
 * A second label picker with its own title bar: it builds the same capped chip list but shows the
 * count in a separate text line. initView reads the extras and calls setLabelInfo, which clears
 * the existing chips before building them, so it can run again. checkLabelinfoisok reloads the
 * application's label list when it is empty. On confirm, an empty selection is let through only
 * when that reload fails. The selection is returned with result 111 or submitted before the page
 * closes; unlike the first picker, this page never opens the home screen.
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

public class SetUserLikeLabelActivity2 extends MichatBaseActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.tc_labelcount)
    TextView tcLabelcount;
    @BindView(R.id.labelflowlayout)
    FlowLayout labelflowlayout;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    /**
     * Read from the "needReturn" extra, with a capital R, unlike the first picker's "needreturn".
     */
    boolean needReturn;


    /**
     * Refers to a shared application list, reassigned on each setLabelInfo call.
     */
    List<String> labelList = new ArrayList<>();
    List<String> selectLabel = new ArrayList<>();
    List<String> oldselectLabel = new ArrayList<>();
    String selectLabeltext = "";

    @Override
    protected void getIntentData() {
        // Adds nothing; the extras are read in initView instead.
        super.getIntentData();
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        selectLabeltext = getIntent().getStringExtra("likelabeltext");
        needReturn = getIntent().getBooleanExtra("needReturn",false);
        // Builds the chips once the extras are known, so preselection can apply.
        setLabelInfo();
        ToolsUtils.setFakeBoldText(tvCentertitle);
    }

    /**
     * Picks the label list by sex, parses the incoming selection, and rebuilds every chip with the
     * same click rules as the first picker: a tap toggles, at most 5 are allowed, and the count
     * line updates.
     */
    void setLabelInfo() {
        if (UserSession.getUserSex().equals("2")) {
            labelList = MiChatApplication.boylabelContent;
        } else {
            labelList = MiChatApplication.girllabelContent;
        }
        if (!StringUtil.isEmpty(selectLabeltext)) {
            // Splitting on the character class treats "|" literally; "|" alone yields zero
            // elements, which the length check then skips.
            String temp[] = selectLabeltext.split("[|]");
            if (temp.length > 0) {
                List<String> lists = Arrays.asList(temp);
                oldselectLabel = new ArrayList<>(lists);
            }
        }

        if(labelflowlayout.getChildCount() > 0){
            // Clearing first means a second run replaces the chips rather than appending to them.
            labelflowlayout.removeAllViews();
        }

        //配置所有标签
        for (String s : labelList) {
            LabelTextview labelTextview = new LabelTextview(this);
            labelTextview.setText(s);
            for (String old : oldselectLabel) {
                if (old.equals(s)) {
                    labelTextview.setIsselect(true);
                    // Each equal entry in the old list adds a copy, so repeated incoming labels
                    // are counted more than once.
                    selectLabel.add(old);
                }
            }
            labelTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (labelTextview.isIsselect()) {
                        labelTextview.setIsselect(false);
                        selectLabel.remove(labelTextview.getText().toString());
                        tcLabelcount.setText("感兴趣的标签（" + selectLabel.size() + "/" + 5 + "）");
                    } else {
                        // At the cap, an unselected chip stays unselected and a toast is shown.
                        if (selectLabel.size() < 5) {
                            labelTextview.setIsselect(true);
                            if(!StringUtil.isEmpty(labelTextview.getText())){
                                selectLabel.add(labelTextview.getText().toString());
                            }
                            tcLabelcount.setText("感兴趣的标签（" + selectLabel.size() + "/" + 5 + "）");
                        } else {
                            ToastUtil.showShortToastCenter("标签最多选择5个");
                        }
                    }
                }
            });
            labelflowlayout.addView(labelTextview);
        }
        // Shows the initial count, including any preselected labels.
        tcLabelcount.setText("感兴趣的标签（" + selectLabel.size() + "/" + 5 + "）");
    }

    //标签列表为空时重新加载，加载失败返回false
    boolean checkLabelinfoisok() {
        boolean isok = true;
        if (labelList.size() < 1) {
            if (UserSession.getUserSex().equals("2")) {
                if (MiChatApplication.setLabelContent("2")) {
                    setLabelInfo();
                } else {
                    isok = false;
                }
            } else {
                if (MiChatApplication.setLabelContent("1")) {
                    setLabelInfo();
                } else {
                    isok = false;
                }
            }
        }

        return isok;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    @OnClick({R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_right:
                //标签可用时至少要选择一个
                if (checkLabelinfoisok() && selectLabel.size() < 1) {
                    ToastUtil.showShortToastCenter("标签选择不少于1个");
                    return;
                }

                String selectItem = StringUtil.list2string("|", selectLabel);

                if (needReturn) {
                    // setResult only passes this intent's extras back; naming a target class does
                    // not start that activity.
                    Intent intent = new Intent(SetUserLikeLabelActivity2.this, QuickSetUserInfoBySelfActivity2.class);
                    intent.putExtra("likelabeltext", selectItem);
                    setResult(111, intent);
                    finish();
                } else {
                    //直接提交标签
                    setUserLikeLabel(selectItem);
                    // Finishes without waiting for the asynchronous request; a failure toast can
                    // appear after the page is gone.
                    finish();
                }
                break;
            default:
                break;
        }
    }


    //设置兴趣标签
    void setUserLikeLabel(String selectItem) {
        UserService userService = new UserService();
        userService.setUserLikeLabel(selectItem, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int errNo, String errMsg) {
                if (errNo == -1) {
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlikelabel2;
    }
}
