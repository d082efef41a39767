/*
 * Runs the settings screen, which has fixed rows for account and app actions plus a list of switch
 * and page rows sent by the server. initData fills that list from the user config cached in
 * SharedPreferences, then fetches the config through UserService and replaces the list when the
 * fetch succeeds; a RefreshSystemSettingEvent runs the same path again. Switch rows send each
 * change back with setUserConfig and undo the switch if the request fails, while page rows open a
 * sub-settings screen. The adapter, newListparamBeen and userConfigInfo are shared by all these
 * paths. The EventBus registration lasts from onCreate to onDestroy, and during it youth-mode and
 * logout events close the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.event.RefreshSystemSettingEvent;
import com.mm.michat.personal.event.YoungModeEvent;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemSettingActivity2 extends MichatBaseActivity {

    @BindView(R.id.stv_newmsg)
    SuperTextView stvNewmsg;
    @BindView(R.id.stv_userdestory)
    SuperTextView stvUserdestory;
    @BindView(R.id.stv_accountsecurity)
    SuperTextView stvAccountsecurity;
    @BindView(R.id.stv_denial)
    SuperTextView stvDenial;
    @BindView(R.id.stv_cleanappspace)
    SuperTextView stvCleanappspace;
    @BindView(R.id.stv_userhelp)
    SuperTextView stvUserhelp;
    @BindView(R.id.stv_youngmode)
    SuperTextView stvYoungmode;
    @BindView(R.id.stv_about)
    SuperTextView stvAbout;
    @BindView(R.id.stv_exit)
    SuperTextView stvExit;
    @BindView(R.id.stv_check)
    SuperTextView stvCheck;
    @BindView(R.id.stv_meiyan)
    SuperTextView stv_meiyan;
    /**
     * Holds the server-driven rows. initView gives it its adapter, its layout manager and a row
     * divider.
     */
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    /**
     * Created in initView over newListparamBeen. initData clears and refills it, and its view
     * types 0 and 1 choose between the switch holder and the page holder.
     */
    private RecyclerArrayAdapter<UserConfigInfo.NewListparamBean> settingAdapter;
    /**
     * Shared by the config fetch in initData and by the setUserConfig call of every switch row.
     */
    UserService service = new UserService();
    UserConfigInfo userConfigInfo = new UserConfigInfo();
    /**
     * The adapter starts with this empty list. initData later points the field at the parsed list,
     * and switch rows read keys from it by adapter position, so it must stay in step with what the
     * adapter holds.
     */
    List<UserConfigInfo.NewListparamBean> newListparamBeen = new ArrayList<>();
    //检查新版本数据
    Upgrade upgrade;
    /***访问失败***/
    boolean visitFailed = false;

    /**
     * Must run before initData, because initData uses settingAdapter without a null check and the
     * adapter is only created here.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("设置", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // Only the exact string "3" hides the youth-mode row; any other value shows it.
        if (MiChatApplication.isYoungMode.equals("3")) {
            stvYoungmode.setVisibility(View.GONE);
        } else {
            stvYoungmode.setVisibility(View.VISIBLE);
        }

        settingAdapter = new RecyclerArrayAdapter<UserConfigInfo.NewListparamBean>(this, newListparamBeen) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 0 builds a switch row and every other type builds a page row.
                if (viewType == 0) {
                    return new SettingButtonViewHolder(parent);
                } else {
                    return new SettingPageViewHolder(parent);
                }
            }

            @Override
            public int getViewType(int position) {
                // Maps the item's type string to a view type. "button" gives 0 and "page" gives 1,
                // while an empty or unknown type also gives 0, so it is drawn as a switch row. For
                // example, type "link" yields 0.
                UserConfigInfo.NewListparamBean newListparamBean = getItem(position);
                if (!StringUtil.isEmpty(newListparamBean.type) && newListparamBean.type.equals("button")) {
                    return 0;
                } else if (!StringUtil.isEmpty(newListparamBean.type) && newListparamBean.type.equals("page")) {
                    return 1;
                } else {
                    return 0;
                }
            }


        };

        easyrectclerview.setAdapter(settingAdapter);
        // setNestedScrollingEnabled is only called on API 21 and later. Turning it off means the
        // list takes no part in nested scrolling itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(linearLayoutManagerWrapper);

        //设置recyclerview分割线
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12), DimenUtil.dp2px(this, 12));
        // The divider is 0.5dp high in #f1f1f1, with 12dp passed for each side, and no divider is
        // drawn below the last row.
        decoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(decoration);

        final String userLoginMode = UserSession.getUserLoginMode();

        if ("com.zhenlian".equals("com.baolu.lvzhou") && "1".equals(MiChatApplication.isappcheck)) {
            setLvzhou(userLoginMode);
        }
    }


    @Override
    public void left_1_click(boolean hasLogin) {
        super.left_1_click(hasLogin);
    }

    /**
     * Left empty; the title bar is set up in initView.
     */
    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsetting2;
    }

    /**
     * Fills the row list in two stages: first at once from the cached config JSON, so the screen
     * is not blank, then from the network reply, which replaces the cached rows. onEventBus runs
     * this again, so each stage clears the adapter before adding, and repeated calls do not
     * duplicate rows.
     */
    @Override
    protected void initData() {
        /**首先分析缓存数据****/
        String userconfig = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.UserConfig.GET_USER_CONFIG, "");
        // When nothing is cached, getString returns its default and the cached stage is skipped,
        // leaving only the network request.
        if (!StringUtil.isEmpty(userconfig)) {
            BaseHttpService.parseResponseResult(userconfig);
            this.userConfigInfo = UserConfigInfo.PaseJsonData(userconfig);
            if (userConfigInfo != null) {
                // The adapter is cleared even if the cache has no newlistparam, so the list stays
                // empty until the network reply arrives.
                settingAdapter.clear();
                if (userConfigInfo.newlistparam != null) {
                    this.newListparamBeen = userConfigInfo.newlistparam;
                    settingAdapter.addAll(newListparamBeen);
                    settingAdapter.setNotifyOnChange(true);
                }
            }
        }

        service.getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(final UserConfigInfo data) {
                // The adapter is cleared first, so a reply without newlistparam empties the list
                // instead of keeping the cached rows.
                settingAdapter.clear();
                if (data.newlistparam != null) {
                    // userConfigInfo and newListparamBeen are replaced only when the reply carries
                    // rows. This keeps the key lookups of switch rows in line with the adapter's
                    // contents.
                    userConfigInfo = data;
                    newListparamBeen = data.newlistparam;
                    settingAdapter.addAll(newListparamBeen);
                    settingAdapter.setNotifyOnChange(true);
                    // If bindstr is present, it is shown as the right-hand text of the account
                    // security row.
                    if (!StringUtil.isEmpty(data.bindstr)) {
                        stvAccountsecurity.setRightString(data.bindstr);
                    }
                }
                if (data != null) {
                    // Sets the deletion row's click listener so a tap opens this reply's
                    // destoryUrl through parseWebViewTag. The listener keeps this reply's data,
                    // and a later refresh sets a new one.
                    stvUserdestory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PaseJsonData.parseWebViewTag(data.destoryUrl, SystemSettingActivity2.this);
                        }
                    });
                }

            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // A failed fetch is only logged, so the rows from the cache stay on screen.
                KLog.d(errmsg);
            }
        });

        //获取升级数据
        if ("com.zhenlian".equals("com.baolu.lvzhou") && "1".equals(MiChatApplication.isappcheck)) {
            getUpgradeInfo();
        }
    }

    /**
     * 检测是否是最新版本
     */
    private void getUpgradeInfo() {
        // Uses its own SettingService. The result goes into the upgrade and visitFailed fields,
        // which the check row reads when tapped. A tap before any reply finds both unset and
        // reports that the app is up to date.
        SettingService service = new SettingService();
        service.upGradeInfo(new ReqCallback<Upgrade>() {
            @Override
            public void onSuccess(Upgrade upgrade) {
                // A null result leaves any earlier upgrade in place.
                if (upgrade != null) {
                    SystemSettingActivity2.this.upgrade = upgrade;
                }

            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // An error with code -900 leaves visitFailed false, so the check row still reports
                // the latest version. Any other error code makes the check row report a network
                // failure.
                if (errcode != -900) {
                    visitFailed = true;
                }
                KLog.d(errmsg);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the content view must already be set for the bound
        // ids to be found. The register call then lets the three @Subscribe methods receive
        // events.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Without it, EventBus would keep holding this
        // activity and delivering events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.stv_accountsecurity, R.id.stv_newmsg, R.id.stv_exit, R.id.stv_about, R.id.stv_userhelp, R.id.stv_cleanappspace, R.id.stv_youngmode, R.id.stv_check, R.id.stv_meiyan, R.id.stv_denial, R.id.stv_userdestory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /**账号安全**/
            case R.id.stv_accountsecurity:
                HomeIntentManager.navtoAccountSecurityActivity(this);
                break;
            /**拉黑名单**/
            case R.id.stv_denial:
                UserIntentManager.navToDenialList(this);
                break;
            /**消息通知**/
            case R.id.stv_newmsg:
                startActivity(new Intent(SystemSettingActivity2.this, SystemSettingMessageActivity.class));
                break;
            /**关于我们**/
            case R.id.stv_about:
                HomeIntentManager.navtoAboutActivity(this);
                break;
            /**清除缓存**/
            case R.id.stv_cleanappspace:
                HomeIntentManager.navtoCleanAppSpaceActivity(this);
                break;
            /**美颜,直接跳转到美颜设置**/
            case R.id.stv_meiyan:
                PaseJsonData.parseWebViewTag("in://beautysetting",this);
                break;

            /**青少年模式**/
            case R.id.stv_youngmode:
                PaseJsonData.parseWebViewTag("in://setadolescentmodel", this);
                break;
            /**检查新版本***/
            case R.id.stv_check:
                // A stored upgrade takes priority and opens the dialog. Without one, visitFailed
                // decides between a network-failure toast and an already-latest toast.
                if (upgrade != null) {
                    UpGradeDialog upGradeDialog = new UpGradeDialog(upgrade);
                    upGradeDialog.show(getSupportFragmentManager());
                } else {
                    if(visitFailed){
                        ToastUtil.showShortToastCenter(this,"网络访问失败");
                    }else{
                        ToastUtil.showShortToastCenter(this,"已是最新版本");
                    }
                }
                break;
            /**帮助**/
            case R.id.stv_userhelp:
                // Reads the help URL from the system-settings SharedPreferences under the key
                // helps_url. If it is empty, the tap does nothing.
                String spHelpUrl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("helps_url", "");
                if (!StringUtil.isEmpty(spHelpUrl)) {
                    PaseJsonData.parseWebViewTag(spHelpUrl, SystemSettingActivity2.this);
                }
                break;
            /**退出**/
            case R.id.stv_exit:
                // Logging out needs confirmation: only the positive button calls exitApp, and the
                // negative button's listener does nothing.
                final AlertDialog builder = new AlertDialog(this).builder();
                builder.setTitle("提示");
                builder.setMsg("确认退出登录");
                builder.setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitApp();
                    }
                });
                builder.setNegativeButton("再看看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Any YoungModeEvent closes the screen unless it is already finishing or destroyed. The check
     * is guarded because isDestroyed exists only from API 17.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onYoungModeEventBus(YoungModeEvent registerSuccessEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(UserLoginEvent userLoginEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            // Closes the screen only when the mode is "logout"; "login" and any other value keep
            // it open. Any exception here, for example a null mode, is caught and printed instead
            // of crashing.
            String loginMode = userLoginEvent.getLoginmode();
            if (!loginMode.equals("login") && loginMode.equals("logout")) {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshSystemSettingEvent refreshSystemSettingEvent) {
        // Reloads the rows through initData unless the activity is finishing or destroyed. The
        // lifecycle check here runs only on API 18 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (refreshSystemSettingEvent != null) {
            initData();
        }
    }

    /**
     * 按钮选项
     */
    public class SettingButtonViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {

        /**
         * These initializers run after the super constructor has inflated
         * item_systembuttonsetting, which is why $ can find the views; the binding class can also
         * set these fields from the same ids.
         */
        @BindView(R.id.tv_buttoname)
        TextView tvButtoname = (TextView) $(R.id.tv_buttoname);
        @BindView(R.id.sb_switchbutton)
        SwitchButton sbSwitchbutton = (SwitchButton) $(R.id.sb_switchbutton);
        @BindView(R.id.tv_hint)
        TextView tvHint = (TextView) $(R.id.tv_hint);

        public SettingButtonViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_systembuttonsetting);
        }

        @Override
        public void setData(final UserConfigInfo.NewListparamBean data) {
            // Fills the row from its bean each time it is bound. The name always shows, and the
            // hint shows only when desc is not empty.
            super.setData(data);
            tvButtoname.setText(data.name);
            if (!StringUtil.isEmpty(data.desc)) {
                tvHint.setText(data.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
            // Only the value "1" turns the switch on; "0" or anything else leaves it off.
            if (data.value.equals("1")) {
                sbSwitchbutton.setCheckedNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedNoEvent(false);
            }
            // A new listener is set on every bind and replaces the previous one, so a recycled
            // holder always acts on its current bean.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A viplevle that is not empty and not 0 locks the row. The switch goes back
                    // to the state in data.value and a dialog offers the VIP screen, and no
                    // request is sent. For example, "2" blocks the change, while "0" or an empty
                    // value lets it through.
                    if (!StringUtil.isEmpty(data.viplevle) && Integer.valueOf(data.viplevle) != 0) {
                        if (data.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        final AlertDialog builder = new AlertDialog(getContext()).builder();
                        builder.setMsg("您还未开通该VIP特权，无法设置该选项");
                        builder.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserIntentManager.navToVipActivity(getContext());
                            }
                        });
                        builder.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        // The dialog cannot be cancelled, so the user has to pick one of its two
                        // buttons.
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        // Sends the new state as "1" or "0" under the key of the bean at this
                        // holder's adapter position. The key is read from newListparamBeen, not
                        // from data.
                        final String value = isChecked ? "1" : "0";
                        service.setUserConfig(newListparamBeen.get(getPosition()).key, value, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // On success the switch is set to the state that was sent, and a
                                // toast confirms it was turned on or off.
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, "开启成功");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, "已关闭");
                                }
                                KLog.d(data);

                            }

                            @Override
                            public void onFail(int errcode, String errmsg) {
                                KLog.d(errmsg);
                                // On failure the switch is set back to the opposite of the state
                                // that was sent, and a toast asks the user to check the network.
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, "开启失败,请检查网络");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity2.this, "关闭失败，请检查网络");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 页面跳转菜单选项
     */
    public class SettingPageViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {

        @BindView(R.id.stv_page)
        SuperTextView stvPage = (SuperTextView) $(R.id.stv_page);

        public SettingPageViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_systempagesetting);
        }

        @Override
        public void setData(final UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            stvPage.setLeftString(data.name);
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the sub-settings screen with the whole bean only when its lists field
                    // is non-null and non-empty. Otherwise a tap on the row does nothing.
                    if (data.lists != null && data.lists.size() > 0) {
                        UserIntentManager.navToSystemSettingItem(SystemSettingActivity2.this, data);
                    }
                }
            });
        }
    }

    private void exitApp() {
        // Called from the logout dialog's positive button. It logs out of the ILive service first,
        // then tells ActivityTaskManager to exit.
        ILIVELoginService.getInstance().LogOutILIVE();
        ActivityTaskManager.getInstance().exit();
    }

    /**
     * 设置绿洲的数据
     *
     * @param userLoginMode
     */
    private void setLvzhou(String userLoginMode) {
        // Rearranges the fixed rows. The account row's top margin is removed and the cache row
        // gets a 12dp top margin. The blacklist, help, youth-mode and about rows are hidden, and
        // the notification and version-check rows are shown, with the app's version name as the
        // check row's right-hand text.
        setMargins(stvAccountsecurity, 0);
        stvDenial.setVisibility(View.GONE);
        setMargins(stvCleanappspace, DimenUtil.dp2px(this, 12));
        stvUserhelp.setVisibility(View.GONE);
        stvYoungmode.setVisibility(View.GONE);
        stvAbout.setVisibility(View.GONE);
        stvCheck.setVisibility(View.VISIBLE);
        stvNewmsg.setVisibility(View.VISIBLE);
        stvNewmsg.setLeftString("消息通知");
        stvCheck.setRightString("当前版本" + AppUtil.getAppVersionName(this) + "   ");
    }


    /**
     * 设置间距
     *
     * @param v
     * @param top
     */
    private void setMargins(View v, int top) {
        // Changes only views whose layout params support margins and leaves others as they are.
        // The left, right and bottom margins are reset to 0, and requestLayout applies the new top
        // margin.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(0, top, 0, 0);
            v.requestLayout();
        }
    }

}
