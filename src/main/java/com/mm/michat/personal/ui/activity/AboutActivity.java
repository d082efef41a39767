package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.collect.dialog.CenterCommonDialog;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.utils.UpgradeUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Assigned by AboutActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set back
     * to null by its unbind; they stay null before binding.
     */
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_versionname)
    TextView tvVersionname;
    @BindView(R.id.stv_userhelp)
    SuperTextView stvUserhelp;
    @BindView(R.id.stv_checkversion)
    SuperTextView stvCheckversion;
    @BindView(R.id.rb_lianxikefu)
    RoundButton rbLianxikefu;
    @BindView(R.id.tv_companyname)
    TextView tvCompanyname;
    @BindView(R.id.tv_bianhao)
    TextView tvBianhao;
    @BindView(R.id.stv_useragreement)
    SuperTextView stvUseragreement;
    @BindView(R.id.stv_privacypolicy)
    SuperTextView stvPrivacypolicy;
    @BindView(R.id.app_name)
    TextView appName;
    @BindView(R.id.stv_lvzhou_privacypolicy)
    SuperTextView stvLvzhouPrivacypolicy;
    @BindView(R.id.stv_lvzhou_server)
    SuperTextView stvLvzhouServer;
    /**
     * Null until the upgrade request succeeds with a non-null result; while it is null, tapping
     * the update row only shows a toast.
     */
    Upgrade upgrade;
    String companyName = "";
    String bianhao = "";
    /**
     * Only onFail sets this, and only for a code other than -900; it is never reset, and it
     * matters only while upgrade is null.
     */
    boolean visitFailed = false; //网络访问失败
    /**
     * Both URLs come from the common preferences in initView. An empty value hides the matching
     * row, and the alternate rows revealed by setLvzhou reuse the same two URLs.
     */
    String protocolUrl = "";
    String privacyUrl = "";

    long clickStartTime = 0;// 设置开发者模式开始时间
    int clickCount = 0;//计数连续点击
    /**
     * Loaded from KEY_NET_PROXY in initView and set true by setDeveloperMode after it writes that
     * key; once it is true, further taps only show a toast.
     */
    boolean developerMode = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // Reads the same key that setDeveloperMode writes, so an activation stored earlier is
        // picked up here.
        developerMode = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("KEY_NET_PROXY", false);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("关于我们", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // An empty or missing URL hides its row below.
        protocolUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("protocol_url", "");//用户协议
        privacyUrl = new SPUtil(SPUtil.SPNAME_COMMON).getString("privacy_policy_url", "");//隐私政策
        if (!StringUtil.isEmpty(protocolUrl)) {
            stvUseragreement.setVisibility(View.VISIBLE);
        } else {
            stvUseragreement.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(privacyUrl)) {
            stvPrivacypolicy.setVisibility(View.VISIBLE);
        } else {
            stvPrivacypolicy.setVisibility(View.GONE);
        }
        tvVersionname.setText("版本: " + AppUtil.getAppVersionName(this));
        // These views share this activity as their listener; onClick switches on the view id.
        stvUserhelp.setOnClickListener(this);
        stvCheckversion.setOnClickListener(this);
        rbLianxikefu.setOnClickListener(this);
        stvUseragreement.setOnClickListener(this);
        stvPrivacypolicy.setOnClickListener(this);
        stvLvzhouPrivacypolicy.setOnClickListener(this);
        stvLvzhouServer.setOnClickListener(this);
        tvVersionname.setOnClickListener(this);
        setCompanyName(this);
        setBianhao(this);
        tvCompanyname.setText("Copyright © 2021 " + companyName + "\n" + "All Rights Reserved");

        if (!StringUtil.isEmpty(bianhao)) {
            tvBianhao.setText(bianhao);
            tvBianhao.setVisibility(View.VISIBLE);
        } else {
            tvBianhao.setVisibility(View.GONE);
        }

        if ("com.zhenlian".equals("com.baolu.lvzhou")) {
            setLvzhou();
        }
    }

    /**
     * Switches the screen to the alternate set of rows, overriding the visibility set earlier in
     * initView. The two rows it reveals open the same protocolUrl and privacyUrl as the standard
     * agreement and privacy rows in onClick.
     */
    private void setLvzhou() {
        //隐藏appname
        appName.setVisibility(View.GONE);
        //隐藏版本号
        tvVersionname.setVisibility(View.GONE);
        //隐藏检查更新
        stvCheckversion.setVisibility(View.GONE);
        //隐藏用户协议
        stvUseragreement.setVisibility(View.GONE);
        //隐藏隐私政策
        stvPrivacypolicy.setVisibility(View.GONE);
        //隐藏联系客服
        rbLianxikefu.setVisibility(View.GONE);

        //打开绿洲的底部协议
        stvLvzhouPrivacypolicy.setVisibility(View.VISIBLE);
        stvLvzhouServer.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        // If the update row is tapped before either callback has run, upgrade is still null and
        // visitFailed is still false, so onClick shows the up-to-date toast.
        new SettingService().upGradeInfo(new ReqCallback<Upgrade>() {
            @Override
            public void onSuccess(Upgrade upgrades) {
                // A null result leaves upgrade as it was, and onClick treats that as no update
                // being available.
                if (upgrades != null) {
                    upgrade = upgrades;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure with code -900 does not set visitFailed, so the update row then
                // reports the app as up to date rather than showing a network failure.
                if (code != -900) {
                    visitFailed = true;
                }
                KLog.d(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields after the base class's onCreate; they are null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.d("TokenListener", "页面onresume");
    }

    @Override
    public void onClick(View view) {
        // Ids without a case here take no action.
        switch (view.getId()) {
            case R.id.rb_lianxikefu:
                UserIntentManager.navToChatWithXiaoMiShu(AboutActivity.this);
                break;
            case R.id.stv_checkversion:
                // The outcomes are checked in order: a stored upgrade goes to UpgradeUtil, a
                // recorded failure shows the network-failure toast, and otherwise the up-to-date
                // toast is shown.
                if (upgrade != null) {
                    UpgradeUtil.getInstance().upApp(upgrade, AboutActivity.this);
                } else if (visitFailed) {
                    ToastUtil.showShortToastCenter(this, "网络访问失败");
                } else {
                    ToastUtil.showShortToastCenter(this, "已是最新版本");
                }

                break;
            // Both agreement rows open protocolUrl and both privacy rows open privacyUrl, through
            // PaseJsonData.parseWebViewTag.
            case R.id.stv_useragreement:
            case R.id.stv_lvzhou_server:
                PaseJsonData.parseWebViewTag(protocolUrl, AboutActivity.this);
                break;
            case R.id.stv_privacypolicy:
            case R.id.stv_lvzhou_privacypolicy:
                PaseJsonData.parseWebViewTag(privacyUrl, AboutActivity.this);
                break;
            case R.id.tv_versionname:
                setDeveloperMode();
                break;
        }
    }

    /**
     * Counts taps on the version text inside a window that starts at the first counted tap. Taps
     * at 0, 600, 1200, 1800 and 2400 ms give a count of 5 with 2400 ms elapsed, which is not over
     * 3000, so KEY_NET_PROXY is stored as true. A tap more than 3000 ms after the start, say at
     * 3100 ms, resets start and count to zero without being counted itself, so the next tap opens
     * a fresh window.
     */
    void setDeveloperMode() {
        if (developerMode) {
            ToastUtil.showLongToastCenter("您已是开发者模式");
            return;
        }
        // Times are milliseconds since the epoch. The start is taken on the first counted tap
        // only.
        if (clickStartTime == 0) {
            clickStartTime = System.currentTimeMillis();
        }
        clickCount += 1;
        long curTime = System.currentTimeMillis();
        if (curTime - clickStartTime > 3000) {
            clickStartTime = 0;
            clickCount = 0;
        } else {
            // Reaching 5 stores the flag and sets developerMode, so any later tap hits the early
            // return at the top.
            if (clickCount >= 5) {
                new SPUtil(SPUtil.SPNAME_COMMON).put("KEY_NET_PROXY", true);
                developerMode = true;
                ToastUtil.showLongToastCenter("您已进入开发者模式,请重新启动App");
            }
        }
    }

    /**
     * Only request code 10086 is handled here; every other code goes to the base class. The
     * M-level annotation covers checkSelfPermission and shouldShowRequestPermissionRationale,
     * which are called on the activity.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10086:
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        List<String> permissionList = new ArrayList<>();
                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        requestPermissions(permissionList.toArray(new String[permissionList.size()]), 10086);
                    } else {
                        try {
                            LiveUtils.showCommonTipsDialog(getSupportFragmentManager(), "很遗憾", "由于无法获取存储权限，目前无法为你更新下载", "去开启", "取消", new CenterCommonDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    PaseJsonData.parseWebViewTag("in://power?type=camera", AboutActivity.this);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } catch (Exception e) {
                            KLog.e(e.getMessage());
                        }
                    }
                } else {
                    // Once the permission is granted, a programmatic click on UpgradeUtil's
                    // rbUpdata button carries on with that button's action; if the button is null,
                    // nothing happens.
                    if (UpgradeUtil.getInstance().rbUpdata != null) {
                        UpgradeUtil.getInstance().rbUpdata.performClick();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void setCompanyName(Context mContext) {//按包名区分公司名称
        if ("com.mm.shanai".equals(mContext.getPackageName())) {
            this.companyName = "alphatech";
        } else if ("com.mm.michat".equals(mContext.getPackageName())) {
            this.companyName = "alphatech";
        } else if ("com.mm.yueliao".equals(mContext.getPackageName())) {
            this.companyName = "alphatech";
        } else if ("com.mm.tchyueliao".equals(mContext.getPackageName())) {
            this.companyName = "betatech";
        } else if ("com.mm.peiliao".equals(mContext.getPackageName())) {
            this.companyName = "gammatech";
        } else if ("com.mm.youliao".equals(mContext.getPackageName())) {
            this.companyName = "deltatech";
        } else if ("com.mm.miliao".equals(mContext.getPackageName())) {
            this.companyName = "epsilontech";
        } else if ("com.mm.yaoyiyao".equals(mContext.getPackageName())) {
            this.companyName = "epsilontech";
        } else if ("com.mm.piaoiuping".equals(mContext.getPackageName())) {
            this.companyName = "zetatech";
        } else if ("com.mm.xingliao".equals(mContext.getPackageName())) {
            this.companyName = "etatech";
        } else if ("com.mm.tongchengshiyue".equals(mContext.getPackageName())) {
            this.companyName = "thetatech";
        } else if ("com.mm.shanliao".equals(mContext.getPackageName())) {
            this.companyName = "iotatech";
        } else if ("com.mm.zhiya".equals(mContext.getPackageName())) {
            this.companyName = "示例一号公司";
        } else if ("com.mm.niuliao".equals(mContext.getPackageName())) {
            this.companyName = "示例二号公司";
        } else if ("com.mm.tutu".equals(mContext.getPackageName())) {
            this.companyName = "示例三号公司";
        } else if ("com.fengliao.app.live".equals(mContext.getPackageName())) {
            this.companyName = "示例四号公司";
        } else if ("com.mm.shanshanzhibo".equals(mContext.getPackageName())) {
            this.companyName = "alphatech";
        } else if ("com.fungo.loveshow.fennen".equals(mContext.getPackageName())) {
            this.companyName = "示例五号公司";
        } else if ("com.shan.mmzb".equals(mContext.getPackageName())) {
            this.companyName = "示例六号公司";
        } else if ("com.diying.huliao".equals(mContext.getPackageName())) {
            this.companyName = "示例一号公司";
        } else if ("com.shudong.shanai".equals(mContext.getPackageName())) {
            this.companyName = "示例七号公司";
        } else if ("com.lightlove".equals(mContext.getPackageName())) {
            this.companyName = "示例八号公司";
        } else if ("com.zhenlian".equals(mContext.getPackageName())) {
            this.companyName = "iotatech";
        }
    }

    /**
     * Uses the same package-name lookup for the tvBianhao text. Some packages map to an empty
     * string and unlisted packages keep the empty default; initView hides the view in both cases.
     * The package list differs from setCompanyName's, so a package can have a name but no bianhao,
     * or the reverse.
     */
    public void setBianhao(Context mContext) {
        if ("com.mm.shanai".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2017] 8552-2142";
        } else if ("com.mm.michat".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2017] 8552-2142";
        } else if ("com.mm.yueliao".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2017] 8552-2142";
        } else if ("com.mm.tchyueliao".equals(mContext.getPackageName())) {
            this.bianhao = "示例乙";
        } else if ("com.mm.peiliao".equals(mContext.getPackageName())) {
            this.bianhao = "示例丙";
        } else if ("com.mm.youliao".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 4771-1632号";
        } else if ("com.mm.miliao".equals(mContext.getPackageName())) {
            this.bianhao = "示例丁";
        } else if ("com.mm.yaoyiyao".equals(mContext.getPackageName())) {
            this.bianhao = "示例丁";
        } else if ("com.mm.piaoiuping".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 8952-3181号";
        } else if ("com.mm.xingliao".equals(mContext.getPackageName())) {
            this.bianhao = "示例戊";
        } else if ("com.mm.tongchengshiyue".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 7513-2692号";
        } else if ("com.mm.moliao".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 8952-3181号";
        } else if ("com.mm.shanliao".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 9402-3368号";
        } else if ("com.mm.zhiya".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 6255-2193号";
        } else if ("com.mm.niuliao".equals(mContext.getPackageName())) {
            this.bianhao = "";
        } else if ("com.mm.tutu".equals(mContext.getPackageName())) {
            this.bianhao = "川网文 [2019] 4417-310号";
        } else if ("com.mm.shanshanzhibo".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2017] 8552-2142";
        } else if ("com.fungo.loveshow.fennen".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 8952-3181号";
        } else if ("com.shan.mmzb".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 9089-3236";
        } else if ("com.diying.huliao".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 6255-2193号";
        } else if ("com.shudong.shanai".equals(mContext.getPackageName())) {
            this.bianhao = "川网文 [2019] 5662-453号";
        } else if ("com.zhenlian".equals(mContext.getPackageName())) {
            this.bianhao = "粤网文 [2018] 9402-3368号";
        }
    }
}
