/*
 * Collects a free-text introduction of at most 140 characters as one step of a multi-step profile
 * flow that passes a PersonalInfo along. initView takes the PersonalInfo from the launching
 * intent, fills title, avatar and name, and prefills the text. It then installs a filter and a
 * watcher that keep the character counter and the next button in step with the text. onViewClick
 * stores the trimmed text and opens the next step, or finishes to go back. left_1_click asks
 * whether to save: declining finishes every open step at once, while saving uploads the profile
 * and finishes them only on success.
 */
package com.mm.michat.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

public class PublishMarriageForActivity extends MichatBaseActivity {


    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.et_input)
    EditText etInput;

    @BindView(R.id.tv_maxLength)
    TextView tvMaxLength;

    /**
     * Starts as an empty PersonalInfo and is replaced in initView by the intent's extra. It is the
     * object onViewClick passes to the next step and saveUserInfo uploads.
     */
    private com.mm.michat.personal.model.PersonalInfo personalInfo = new PersonalInfo();

    /**
     * setCancelable(false) means back or an outside touch cannot dismiss the dialog, so the user
     * must pick. The positive button copies the trimmed text into personalInfo and saves; the
     * negative button leaves without saving.
     */
    @Override
    public void left_1_click(boolean isDown) {
        AlertDialog dialog = new AlertDialog(PublishMarriageForActivity.this).builder();
        dialog.setMsg("征婚资料已修改，退出前是否保存？");
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personalInfo.introduce = etInput.getText().toString().trim();
                saveUserInfo();
            }
        });
        dialog.setNegativeButton("不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Matches by substring of the class name, so every listed activity of the flow's classes is
     * finished, not only the top one.
     */
    private void exitActivity(){
        for (Activity activity : ActivityTaskManager.getInstance().getACTIVITY_ARRAY()) {
            if (activity.getClass().getName().contains("PublishMarriage")){
                activity.finish();
            }
        }
    }

    /**
     * Both callbacks dismiss the loading indicator; only success caches the saved values in
     * UserSession and preferences and then leaves the flow.
     */
    private void saveUserInfo() {
        showActionLoading("提交中");
        new UserService().setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                KLog.w(s);
                dismissLoading();
                showShortToast("保存成功");
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.saveNickname(personalInfo.nickname);
                UserSession.saveArea(personalInfo.area);
                UserSession.saveAge(LiveUtils.getAge(personalInfo.birthday));
                UserSession.saveHeight(personalInfo.height);
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);


                exitActivity();
            }

            @Override
            public void onFail(int i, String s) {
                KLog.w(s);
                dismissLoading();
                // A code of -1 gets a fixed network-failure message, and any other code shows the
                // callback's message s. The page stays open so the user can retry.
                if (i == -1){
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                }else {
                    ToastUtil.showShortToastCenter(s);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }
    @Override
    protected void initTopTitleBar() {

    }

    /** The same views as the requirements step: a text of at most 140 characters with its count. */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_marriage_six;
    }
    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // getParcelableExtra yields null when no extra was passed, and the fallback keeps
        // personalInfo usable. A null intent returns before this point, skipping all the setup
        // below.
        personalInfo = intent.getParcelableExtra("personalInfo");
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(PublishMarriageForActivity.this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        // Sex "2" labels this page as step 3 of 7 and any other value as step 4. update_marriage
        // == 1 picks the edit wording over the publish wording.
        if ("2".equals(UserSession.getUserSex())) {
            titleBar.setCenterText((personalInfo.update_marriage == 1 ? "修改" : "发布") + "征婚信息（3/7）", R.color.TextColorPrimary3);
        } else {
            titleBar.setCenterText((personalInfo.update_marriage == 1 ? "修改" : "发布") + "征婚信息（4/7）", R.color.TextColorPrimary3);
        }

        titleBar.setLeftImage(R.drawable.close_black);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);

        LiveUtils.showHeadIcon(personalInfo.headpho, iv_head, UserSession.getUserSex());
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            tv_name.setText(personalInfo.nickname);
        } else {
            tv_name.setText(personalInfo.usernum);//设置 昵称或编号
        }

        // Prefilled text puts the cursor at its end, enables next and shows its length against
        // 140. With no text, next is only disabled and the counter keeps its layout value.
        if (!TextUtils.isEmpty(personalInfo.introduce)) {
            etInput.setText(personalInfo.introduce);
            etInput.setSelection(personalInfo.introduce.length());
            tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
            tv_next.setEnabled(true);
            tvMaxLength.setText(personalInfo.introduce.length() + "/140");
        }else {
            tv_next.setEnabled(false);
        }

        // Installed after the prefill above, so the prefilled text does not pass through the
        // filter and its count comes from the explicit tvMaxLength.setText call instead.
        etInput.setFilters(new InputFilter[]{memotxInputFilter});

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //内容变化之前
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change resets the colour to black and ties the next button to whether any
                // text remains, so clearing the field disables it again.
                etInput.setTextColor(Color.BLACK);
                if (!TextUtils.isEmpty(s)) {

                    tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setBackgroundResource(R.drawable.bg_set_info_false);
                    tv_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //变化之后
                if (StringUtil.isEmpty(etInput.getText().toString())){
                    // Forces the counter to 0 once the field ends up empty; other counts are set
                    // by the filter.
                    setText(0);
                }
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returns true, consuming the action, only for IME_NULL, the code an enter key
                // reports. Other editor actions fall through to default handling.
                return actionId == EditorInfo.IME_NULL;

            }
        });

    }


    @OnClick({R.id.tv_next, R.id.tv_pre})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.tv_next:
                // A repeated tap reported by NoDoubleClickUtils is ignored before personalInfo is
                // touched.
                if (NoDoubleClickUtils.isDoubleClick(4)) {
                    return;
                }
                personalInfo.introduce = etInput.getText().toString().trim();
                HomeIntentManager.navToPublishXOFivActivity(this, personalInfo);
                break;

            case R.id.tv_pre:
                // Going back only finishes this page, without copying the text into personalInfo.
                this.finish();
                break;
        }
    }
    /**
     * 显示已输入字数
     *
     * @param content
     */
    private void setText(int content) {
        // At 140 or more the count is wrapped in a red font tag through Html.fromHtml, so 140
        // shows a red "140" followed by "/140". Below that it is plain text such as "37/140".
        if (content >= 140) {
            String html = "<font color=\"#ff2c55\">" + content + "</font>";
            tvMaxLength.setText(Html.fromHtml(html + "/140"));
        } else {
            tvMaxLength.setText(content + "/140");
        }
    }


    /**
     * Runs before each edit, with the inserted text source[start,end) and the replaced range
     * dest[dstart,dend). Returning source accepts the edit, and returning an empty sequence drops
     * the insertion.
     */
    InputFilter memotxInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {

                int initLength = dest.toString().length();
                int newLength = initLength - (dend - dstart) + source.toString().length();
                // newLength is existing length minus the replaced range plus inserted length. For
                // example, 138 - 0 + 3 = 141,
                // so the whole insertion is rejected, not truncated.
                if (newLength > 140) {
                    return "";
                }
                // end > start means text is being inserted, so the counter shows the resulting
                // length. Otherwise it is a pure deletion and shows the old length minus the
                // removed range; deleting 2 characters from 50 shows 48.
                if (end > start) {
                    setText(newLength);
                } else {
                    setText(initLength - (dend - dstart));
                }
                // For a deletion, the empty subsequence of dest becomes the replacement, so the
                // removal goes ahead; every other accepted edit returns source unchanged.
                if (source.length() < 1 && dend - dstart >= 1) {
                    return dest.subSequence(dstart, dstart);
                } else {
                    return source;
                }

            } catch (Exception e) {
                // Any exception is printed and falls through to return an empty sequence, which
                // rejects that edit.
                e.printStackTrace();
            }
            return "";
        }
    };
}
