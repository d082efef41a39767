/*
 * Full-screen, title-less activity that shows a permission hint with a title, a text and two
 * buttons. Confirm opens a help or permission page, and cancel closes the activity. The title,
 * text and route tag can come from the intent extras hintTitle, hintContent and permissionType;
 * each falls back to its field default when the extra is absent. initView shows whatever the
 * fields hold when it runs, so the extras appear only if getIntentData has run first.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

public class CommonPermissionDialog extends MichatBaseActivity {


    @BindView(R.id.iv_pmtype)
    ImageView ivPmtype;
    @BindView(R.id.tv_hintcontent)
    TextView tvHintcontent;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.rb_cancle)
    RoundButton rbCancle;
    @BindView(R.id.ll_permissiondialog)
    LinearLayout llPermissiondialog;
    @BindView(R.id.tv_hinttilte)
    TextView tvHinttilte;
    /**
     * Default route tag passed to PaseJsonData.parseWebViewTag. It is used only when no helps_url
     * is stored, and the permissionType extra replaces it.
     */
    String permissionType="in://power?type=start";
    /**
     * Default hint text about the auto-start permission being off, used unless the hintContent
     * extra is given.
     */
    String hintContent="自启动权限没有开启，语音和视频来电可能会无法及时接听哦~";
    String hintTitle="自启动权限未开启";
    @Override
    protected void getIntentData() {
        // Each extra is read twice. A null result keeps the default, while an empty string does
        // replace it.
        hintTitle = getIntent().getStringExtra("hintTitle") != null ? getIntent().getStringExtra("hintTitle") : hintTitle;
        hintContent = getIntent().getStringExtra("hintContent") != null ? getIntent().getStringExtra("hintContent") : hintContent;
        permissionType = getIntent().getStringExtra("permissionType") != null ? getIntent().getStringExtra("permissionType") : permissionType;
    }
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //全屏设置，隐藏窗口所有装饰
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {

        tvHintcontent.setText(hintContent);
        tvHinttilte.setText(hintTitle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_permission;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields marked @BindView stay null, and the @OnClick routing stays inactive, until
        // this call returns.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rb_commit, R.id.rb_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                // A non-empty helps_url in the system-settings preferences takes priority over
                // permissionType. If both are empty, the click does nothing. Confirm never calls
                // finish, so the dialog stays open either way.
                SPUtil spUtil= new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                String url =   spUtil.getString("helps_url","");
                if (!StringUtil.isEmpty(url)){
                    PaseJsonData.parseWebViewTag(url,this);
                }else if (!StringUtil.isEmpty(permissionType)) {
                    PaseJsonData.parseWebViewTag(permissionType,this);
                }
                break;
            case R.id.rb_cancle:
                finish();
                break;
        }
    }
}
