/*
 * Shows the interest labels for the user's sex as tappable chips in a flow layout, preselects any
 * passed in as one "|"-separated string, and lets the user pick one to five. getIntentData and
 * beforeCreate read the extras and the status bar height before initView builds the chips. Each
 * chip's click handler and checkLabelList keep selectLabel, the commit button caption and its
 * colors in step. On commit the selection becomes one string with "|" as separator, and is either
 * returned to the caller with result code 111 or sent to the server before the home screen opens;
 * skip opens home without saving anything.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextview;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人信息-兴趣标签填写
 */

public class SetUserLikeLabelActivity extends MichatBaseActivity {
    @BindView(R.id.labelflowlayout)
    FlowLayout labelflowlayout;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rb_commit)
    TextView rbCommit;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * After initView this refers to one of the application's shared label lists; assignment does
     * not copy it.
     */
    List<String> labelList = new ArrayList<>();
    /**
     * Labels parsed from the incoming extra; only read while the chips are built.
     */
    List<String> oldselectLabel = new ArrayList<>();
    /**
     * Current selection in click order. The click handler refuses to add past 5, but preselection
     * adds every match from oldselectLabel without that check.
     */
    List<String> selectLabel = new ArrayList<>();
    String selectLabeltext = "";

    /**
     * Status bar height in pixels; stays 0 when the system dimen is missing, and initView then
     * substitutes 20dp.
     */
    int statusBar_Height = 0;
    /**
     * True when the caller wants the selection back: the skip button is hidden and commit returns
     * a result instead of opening home.
     */
    boolean needreturn = false;


    //读取传入的已选标签及是否需要返回结果
    @Override
    protected void getIntentData() {
        selectLabeltext = getIntent().getStringExtra("likelabeltext");
        // Defaults to false, so without the extra the page ends by opening the home screen.
        needreturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout extend under it, which is why initView pads
        // rlContent down by the bar's height.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // 获得系统状态栏高度
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such resource exists, so only a positive id is read.
            if (identifier > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(identifier);
            }
        }catch (Exception e){
            // On failure the height stays 0 and initView falls back to 20dp.
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        if(statusBar_Height > 0){
            rlContent.setPadding(0,statusBar_Height,0,0);
        }else {
            // Fallback when no system value was found; the converted pixel value is also stored
            // for later use.
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(),20);
            rlContent.setPadding(0,statusBar_Height,0,0);
        }

        if (needreturn) {
            // INVISIBLE keeps the skip button's space in the layout, so the title row does not
            // shift.
            tvSkip.setVisibility(View.INVISIBLE);
        } else {
            tvSkip.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(selectLabeltext)) {
            // The pipe sits in a character class because a bare "|" in a regex means alternation;
            // "a|b|c" yields ["a","b","c"].
            String temp[] = selectLabeltext.split("[|]");
            // A string of only separators, such as "|", splits to zero elements because trailing
            // empty strings are dropped.
            if (temp.length > 0) {
                List<String> lists = Arrays.asList(temp);
                // Copied into an ArrayList because Arrays.asList is fixed-size.
                oldselectLabel = new ArrayList<>(lists);
            }
        }

        //获得兴趣标签列表内容
        if (UserSession.getUserSex().equals("2")) {
            // Only the value "2" selects boylabelContent; any other value selects
            // girllabelContent.
            labelList = MiChatApplication.boylabelContent;
        } else {
            labelList = MiChatApplication.girllabelContent;
        }

        //配置所有标签
        for (String s : labelList) {
            LabelTextview labelTextview = new LabelTextview(this);
            labelTextview.setText(s);
            // Every equal entry in the old list adds another copy to selectLabel, so duplicates in
            // the incoming text are counted twice.
            for (String old : oldselectLabel) {
                if (old.equals(s)) {
                    labelTextview.setIsselect(true);
                    selectLabel.add(old);
                }
            }
            labelTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (labelTextview.isIsselect()) {
                        labelTextview.setIsselect(false);
                        // List.remove(Object) drops only the first equal string.
                        selectLabel.remove(labelTextview.getText().toString());
                        rbCommit.setText("确认（" + selectLabel.size() + "/5）");
                    } else {
                        // At 5 selected, tapping an unselected chip leaves it unselected and only
                        // shows a toast.
                        if (selectLabel.size() < 5) {
                            labelTextview.setIsselect(true);
                            if(!StringUtil.isEmpty(labelTextview.getText())){
                                selectLabel.add(labelTextview.getText().toString());
                            }
                            rbCommit.setText("确认（" + selectLabel.size() + "/5）");
                        } else {
                            ToastUtil.showShortToastCenter("标签最多选择5个");
                        }
                    }
                    // Re-applies the caption and the enabled or disabled colors after every tap.
                    checkLabelList();
                }
            });
            labelflowlayout.addView(labelTextview);
        }
        // Sets the button's initial state, which reflects any preselected labels.
        checkLabelList();
    }


    /**
     * Redraws the commit button from selectLabel's size: with one or more labels it shows the
     * count and uses the primary color with white text, and with none it shows 0/5 in the divider
     * color.
     */
    void checkLabelList() {
        // Requires the button background to be a GradientDrawable, otherwise the cast throws;
        // setColor changes the fill in place.
        GradientDrawable myGrad = (GradientDrawable) rbCommit.getBackground();
        getResources().getColor(R.color.DividerColor);
        rbCommit.setTextColor(SetUserLikeLabelActivity.this.getResources().getColor(R.color.TextColorFinal));

        if (selectLabel.size() > 0) {
            rbCommit.setText("确认（" + selectLabel.size() + "/5）");
            myGrad.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setTextColor(SetUserLikeLabelActivity.this.getResources().getColor(R.color.white));
        } else {
            rbCommit.setText("确认（0/5）");
            myGrad.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setTextColor(SetUserLikeLabelActivity.this.getResources().getColor(R.color.TextColorFinal));
        }
    }

    /**
     * Handles the commit and skip buttons through the ButterKnife binding.
     */
    @OnClick({R.id.rb_commit, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit: {
                //检查标签是不是少于1个
                if (selectLabel.size() < 1) {
                    ToastUtil.showShortToastCenter("至少选择一个标签 ");
                    return;
                }

                // "|" is passed as the separator argument, the same delimiter initView splits the
                // incoming text on.
                String selectItem = StringUtil.list2string("|", selectLabel);
                /**
                 * 需要返回时把结果带回上个页面，否则提交后进入首页
                 */
                if (needreturn) {
                    //返回选择结果
                    Intent intent = new Intent();
                    intent.putExtra("likelabeltext", selectItem);
                    // Hands the caller the selection under likelabeltext with result code 111.
                    setResult(111, intent);
                    finish();
                } else {
                    //提交标签并进入首页
                    setUserLikeLabel(selectItem);

                    HomeIntentManager.navToHomeActivity(SetUserLikeLabelActivity.this,"first");
                    finish();
                }
            }
            break;
            case R.id.tv_skip: {
                // Skipping saves nothing and goes straight to home.
                HomeIntentManager.navToHomeActivity(SetUserLikeLabelActivity.this,"first");
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听系统返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // moveTaskToBack(false) sends the task to the background when this activity is the
            // task root; the key event is still passed on to super.
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler by looking each view up by id.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlikelabel;
    }
}
