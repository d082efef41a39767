/*
 * Settings screen with three groups of switches. Four of them turn message and call sound and
 * vibration on or off and are stored only through SPUtil. The do-not-disturb switch and every
 * switch in the recycler list send their value to the server through UserService. initView
 * restores the local switches without firing events and then attaches listeners, and it creates
 * the adapter. initData fills the list first from cached config JSON and then from a fresh server
 * request. The getUserConfigOK flag is shared between that loading and the do-not-disturb callback
 * and decides whether a toast appears.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the listener for the five top-level switches, and onCheckedChanged tells
 * them apart by view id.
 */
public class SystemSettingActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.disturbenable)
    SwitchButton sbdisturbenable;
    @BindView(R.id.sb_newmsgvoice)
    SwitchButton sbNewmsgvoice;
    @BindView(R.id.sb_newmsgshake)
    SwitchButton sbNewmsgshake;
    @BindView(R.id.sb_newcallvoice)
    SwitchButton sbNewcallvoice;
    @BindView(R.id.sb_newcallshake)
    SwitchButton sbNewcallshake;
    @BindView(R.id.ll_disturbenable)
    LinearLayout llDisturbenable;
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.stv_denial)
    SuperTextView stvDenial;

    /**
     * Assigned only in initView, while initData calls clear and addAll on it, so initView has to
     * run before initData.
     */
    private RecyclerArrayAdapter<UserConfigInfo.ListparamBean> settingAdapter;
    UserService service = new UserService();
    /**
     * Starts as an empty object, is replaced by the parsed cache in initData, and can become null
     * when parsing yields nothing, which the null check there handles.
     */
    UserConfigInfo userConfigInfo = new UserConfigInfo();
    /**
     * The adapter is created over this empty list, and later the field is pointed at the server's
     * list. Row switches read their config key from this list by adapter position, so it must hold
     * the same items, in the same order, as the adapter.
     */
    List<UserConfigInfo.ListparamBean> listparamBeen = new ArrayList<>();

    /**
     * Set true whenever a config list is loaded. The next successful do-not-disturb update skips
     * its toast and sets the flag back to false, so only that first change after a load is silent.
     */
    boolean getUserConfigOK = false;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("设置", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        // The stored value 1 means on and any other value means off. setCheckedNoEvent changes the
        // switch without calling onCheckedChanged, so opening the screen does not write settings
        // back or show toasts.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1)
            sbNewmsgvoice.setCheckedNoEvent(true);
        else
            sbNewmsgvoice.setCheckedNoEvent(false);
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1)
            sbNewmsgshake.setCheckedNoEvent(true);
        else
            sbNewmsgshake.setCheckedNoEvent(false);

        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1)
            sbNewcallvoice.setCheckedNoEvent(true);
        else
            sbNewcallvoice.setCheckedNoEvent(false);

        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR) == 1)
            sbNewcallshake.setCheckedNoEvent(true);
        else
            sbNewcallshake.setCheckedNoEvent(false);

        // Listeners are attached only after all four states are restored, which keeps the restore
        // from counting as user changes.
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
        sbNewcallvoice.setOnCheckedChangeListener(this);
        sbNewcallshake.setOnCheckedChangeListener(this);
        sbdisturbenable.setOnCheckedChangeListener(this);

        // The do-not-disturb row is made visible only when the session sex is "1"; otherwise its
        // visibility stays as the layout sets it, while its listener is attached either way.
        if ("1".equals(UserSession.getUserSex())) {
            llDisturbenable.setVisibility(View.VISIBLE);
        }
        // Anonymous adapter over listparamBeen; every row gets a new SettingViewHolder, which
        // inflates its own item layout.
        settingAdapter = new RecyclerArrayAdapter<UserConfigInfo.ListparamBean>(this, listparamBeen) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SettingViewHolder(parent);
            }
        };

        easyrectclerview.setAdapter(settingAdapter);
        // setNestedScrollingEnabled exists on View only from API 21, which is why initView carries
        // @TargetApi(LOLLIPOP).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutManager);
        // 0.5 dp divider in #f1f1f1, with 12 dp passed as the last two arguments;
        // setDrawLastItem(false) leaves out the line after the final row.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12), DimenUtil.dp2px(this, 12));
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);

        stvDenial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToDenialList(SystemSettingActivity.this);
            }
        });
    }

    @Override
    public void left_1_click(boolean whichClick) {
        super.left_1_click(whichClick);
    }

    /**
     * Left empty; the title bar is set up at the start of initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {
        // The cached response is stored under the request's own key in the SP_SETTING file; the ""
        // default means nothing is cached, and then only the network request below runs.
        String userConfigJson = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.UserConfig.GET_USER_CONFIG,"");
        if (!StringUtil.isEmpty(userConfigJson)){
            BaseHttpService.parseResponseResult(userConfigJson);
            userConfigInfo = UserConfigInfo.PaseJsonData(userConfigJson);
            if (userConfigInfo != null) {
                settingAdapter.clear();
                // Only a non-null listparam refills the list and sets the flag; with a null
                // listparam the adapter stays empty after the clear above.
                if (userConfigInfo.listparam != null) {
                    listparamBeen = userConfigInfo.listparam;
                    settingAdapter.addAll(listparamBeen);
                    // Turns on automatic refresh for later adapter changes; the do-not-disturb
                    // state is then applied without firing the switch listener.
                    settingAdapter.setNotifyOnChange(true);
                    //防打扰
                    if (userConfigInfo.not_disturb_enable.equals("1"))
                        sbdisturbenable.setCheckedNoEvent(true);
                    else
                        sbdisturbenable.setCheckedNoEvent(false);
                    // Marks that a config has been shown, which silences the next do-not-disturb
                    // toast.
                    getUserConfigOK = true;
                }
            }
        }

        // Runs even when the cache was shown, and a successful reply replaces the cached rows. A
        // failure is only logged, so whatever the cache put on screen stays.
        service.getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo resultInfo) {
                // The clear happens before the null check, so a reply without listparam leaves the
                // list empty even if the cache had filled it.
                settingAdapter.clear();
                if (resultInfo.listparam != null) {
                    listparamBeen = resultInfo.listparam;
                    settingAdapter.addAll(listparamBeen);
                    settingAdapter.setNotifyOnChange(true);
                    //防打扰
                    if (resultInfo.not_disturb_enable.equals("1"))
                        sbdisturbenable.setCheckedNoEvent(true);
                    else
                        sbdisturbenable.setCheckedNoEvent(false);
                    getUserConfigOK = true;
                }

            }

            @Override
            public void onFail(int code, String msg) {
                KLog.d(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The do-not-disturb switch goes to the server; the other four are only written locally, each
     * as 1 for on and 0 for off, the same values initView reads back.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.disturbenable:
                // The server gets "1" for on and "0" for off; final so the callback can compare
                // against the value it sent.
                final String value = isChecked ? "1" : "0";
                service.setUserConfig("not_disturb_enable", value, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Example: after a config load the flag is true, so the first successful
                        // change shows no toast; a second change finds the flag false and shows
                        // one with the server's result text appended.
                        if (!getUserConfigOK) {
                            if (value.equals("1"))
                                ToastUtil.showShortToastCenter(SystemSettingActivity.this, "开启防打扰" + result);
                            else
                                ToastUtil.showShortToastCenter(SystemSettingActivity.this, "关闭防打扰" + result);
                        }
                        KLog.d(result);
                        getUserConfigOK = false;
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failure puts the switch back to its state before the tap without firing
                        // this listener again, so the revert sends no new request.
                        sbdisturbenable.setCheckedNoEvent(!isChecked);
                        getUserConfigOK = false;
                    }
                });
                break;
            // No network call here; the new state is written to preferences and confirmed with a
            // toast straight away.
            case R.id.sb_newmsgvoice:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 1);
                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "声音打开");
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 0);
                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "声音关闭");
                }
                break;
            // Same pattern as the message sound switch, but for message vibration.
            case R.id.sb_newmsgshake:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 1);
                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "震动打开");
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 0);
                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "震动关闭");
                }
                break;
            // Same pattern, for call sound.
            case R.id.sb_newcallvoice:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 1);
                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "声音打开");
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VOICE, 0);
                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "声音关闭");
                }
                break;
            // Same pattern, for call vibration.
            case R.id.sb_newcallshake:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 1);
                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "震动打开");
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR, 0);
                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "震动关闭");
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsetting;
    }


    /**
     * Inner class so rows can use the activity's service, list and context; its three views are
     * found with $ lookups in the constructor.
     */
    public class SettingViewHolder extends BaseViewHolder<UserConfigInfo.ListparamBean> {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.sb_switchbutton)
        SwitchButton sbSwitchbutton;

        /**
         * Inflates the item_systemsetting layout into parent, and the constructor then looks up
         * the three row views.
         */
        public SettingViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systemsetting);
            tvName = $(R.id.tv_name);
            tvDesc = $(R.id.tv_desc);
            sbSwitchbutton = $(R.id.sb_switchbutton);
        }

        @Override
        public void setData(final UserConfigInfo.ListparamBean item) {
            super.setData(item);
            tvName.setText(item.name);
            tvDesc.setText(item.desc);
            if (item.value.equals("1"))
                sbSwitchbutton.setCheckedNoEvent(true);
            else
                sbSwitchbutton.setCheckedNoEvent(false);


            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The change goes to the server only when viplevle is empty or parses to 0.
                    // Example: "" or "0" sends the update; "2" restores the switch and opens the
                    // VIP dialog.
                    if (StringUtil.isEmpty(item.viplevle) || Integer.valueOf(item.viplevle) == 0) {
                        final String value = isChecked ? "1" : "0";
                        // The key is read from listparamBeen at this holder's position, not from
                        // item, which relies on that list matching the adapter's rows.
                        service.setUserConfig(listparamBeen.get(getPosition()).key, value, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // Success sets the switch to the value that was sent, again
                                // without firing the listener; item.value itself is not updated.
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "开启成功");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "已关闭");

                                }
                                KLog.d(result);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                KLog.d(msg);
                                // Failure flips the switch back to the opposite of the value sent
                                // and names the network in the toast.
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "开启失败,请检查网络");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showShortToastCenter(SystemSettingActivity.this, "关闭失败，请检查网络");
                                }
                            }
                        });
                    } else {
                        // VIP-only option: restore the previous state and offer the VIP page
                        if (item.value.equals("1"))
                            sbSwitchbutton.setCheckedNoEvent(true);
                        else
                            sbSwitchbutton.setCheckedNoEvent(false);

                        // By this point the switch already shows item.value again, so the dialog
                        // only offers the VIP page and changes nothing.
                        AlertDialog alertDialog = new AlertDialog(getContext()).builder();
                        alertDialog.setMsg("您还未开通该VIP特权，无法设置该选项");
                        alertDialog.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserIntentManager.navToVipActivity(getContext());
                            }
                        });
                        // The cancel button has an empty handler.
                        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        // Back press and outside taps cannot close the dialog, so the user has to
                        // pick one of the two buttons.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }

                }
            });
        }
    }
}
