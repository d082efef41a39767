/*
 * Shows one level of a nested settings tree. The bean passed in the "lists" extra supplies the
 * fallback title and the child entries, and the list shows each entry as a switch row or a page
 * row. Tapping a page row that has children opens this same screen for that child through
 * UserIntentManager, so deeper levels reuse this activity. Toggling a switch row does one of three
 * things: a VIP dialog blocks the change, a confirmation dialog asks first when the entry has
 * notice content, or the change goes straight to gotoSet. gotoSet sends the new value through
 * UserService and sets the switch to match the result.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.CommonCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.event.RefreshSystemSettingEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingItemActivity extends MichatBaseActivity {
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;

    @BindView(R.id.ivback)
    ImageView ivback;

    @BindView(R.id.tvtitle)
    TextView tvtitle;

    @BindView(R.id.rltitle)
    RelativeLayout rltitle;



    /**
     * Rows come from newListparamBean.lists, and the adapter picks a holder for each row from its
     * type.
     */
    private RecyclerArrayAdapter<UserConfigInfo.NewListparamBean> settingAdapter;
    /**
     * getIntentData replaces this with the "lists" extra; it keeps this empty bean when that extra is absent.
     */
    UserConfigInfo.NewListparamBean newListparamBean = new UserConfigInfo.NewListparamBean();

    UserService service = new UserService();
   List<UserConfigInfo.NewListparamBean> ListparamBeen = new ArrayList<>();
    /**
     * This default lasts only until getIntentData runs, which overwrites it with the "title"
     * extra. getStringExtra returns null when that extra is absent.
     */
    String title = "设置";

    /**
     * Key of the one entry whose successful change closes this screen, and which reFreshList
     * removes from the rows.
     */
    private String spacliKey = "system_gift_hidden";
    @Override
    protected void getIntentData() {
        try {
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserConfigInfo.NewListparamBean extraBean = getIntent().getParcelableExtra("lists");
        if (extraBean != null) {
            newListparamBean = extraBean;
        }

        if(TextUtils.isEmpty(title)) {
            title=newListparamBean.name;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemitemsetting;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        if(!TextUtils.isEmpty(title)) {
            tvtitle.setText(title);
        }

        // Falls back to an empty list when the bean has no children, so the adapter never receives
        // null.
        settingAdapter = new RecyclerArrayAdapter<UserConfigInfo.NewListparamBean>(this,newListparamBean.lists != null ? newListparamBean.lists : new ArrayList<UserConfigInfo.NewListparamBean>()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Switch rows get the activity's callback; page rows need none.
                if (viewType == 0) {
                    return new SettingButtonViewHolder(parent,callback);
                }
                return new SettingPageViewHolder(parent);
            }

            @Override
            public int getViewType(int position) {
                UserConfigInfo.NewListparamBean dataBean = getItem(position);
                if (StringUtil.isEmpty(dataBean.type) || dataBean.type.equals("button")) {
                    return 0;
                } else if (!StringUtil.isEmpty(dataBean.type) && dataBean.type.equals("page")) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        easyrectclerview.setAdapter(settingAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        easyrectclerview.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(this, 0.5f), DimenUtil.dp2px(this, 12f),DimenUtil.dp2px(this, 12f));
        divider.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(divider);
    }

    @Override
    protected void initData() {
        if (newListparamBean.lists != null) {
            settingAdapter.clear();
            settingAdapter.addAll(newListparamBean.lists);
            settingAdapter.setNotifyOnChange(true);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires ivback to onViewClicked through
        // SystemSettingItemActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ivback)
    public void onViewClicked() {
        finish();
    }

    /**
     * Switch row: shows an entry's icon, name, description and tips, and turns each toggle into a
     * server update.
     */
    public class SettingButtonViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        @BindView(R.id.tv_buttoname)
        TextView tvButtoname;

        @BindView(R.id.tv_hint)
        TextView tvHint;

        @BindView(R.id.tv_tips)
        TextView tv_tips;

        @BindView(R.id.sb_switchbutton)
        SwitchButton sbSwitchbutton;

        private CommonCallback callback;

        public SettingButtonViewHolder(ViewGroup parent, CommonCallback callback) {
            super(parent, R.layout.item_systembuttonsetting);
            // Finds each view directly with $ in the item_systembuttonsetting row layout.
            iv_icon = (ImageView) $(R.id.iv_icon);
            tvButtoname = (TextView) $(R.id.tv_buttoname);
            tvHint = (TextView) $(R.id.tv_hint);
            tv_tips = (TextView) $(R.id.tv_tips);
            sbSwitchbutton = (SwitchButton) $(R.id.sb_switchbutton);
            this.callback = callback;
        }

        @Override
        public void setData(final UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            String item_img = data.item_img;
            // The icon collapses when the entry has no image.
            if (TextUtils.isEmpty(item_img)) {
                iv_icon.setVisibility(View.GONE);
            } else {
                iv_icon.setVisibility(View.VISIBLE);
                LiveUtils.showNormalIcon(item_img, iv_icon);
            }
            if (!TextUtils.isEmpty(data.name)) {
                tvButtoname.setText(data.name);
            }
            if (!StringUtil.isEmpty(data.desc)) {
                tvHint.setText(data.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(data.tips)) {
                tv_tips.setText(data.tips);
                tv_tips.setVisibility(View.VISIBLE);
            } else {
                // Tips go INVISIBLE rather than GONE, so the row keeps their space; an empty hint
                // is removed with GONE.
                tv_tips.setVisibility(View.INVISIBLE);
            }
            // Only "1" counts as on. The NoEvent setter matters because the listener still
            // attached at this point comes from the holder's previous entry.
            if (data.value.equals("1")) {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(false);
            }

            // A new listener on each bind captures this row's data, so a toggle acts on the entry
            // now shown.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //不为0 不等于空 做越权处理
                    if (!StringUtil.isEmpty(data.viplevle) && Integer.valueOf(data.viplevle) != 0) {
                        if (data.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }

                        AlertDialog builder = new AlertDialog(getContext()).builder();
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
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        // With notice_content set, the switch is first put back, and only a
                        // confirm in showTipsContent applies the requested isChecked. Without it,
                        // the change goes straight to gotoSet.
                        if (!TextUtils.isEmpty(data.notice_content)) {
                            if (data.value.equals("1")) {
                                sbSwitchbutton.setCheckedNoEvent(true);
                            } else {
                                sbSwitchbutton.setCheckedNoEvent(false);
                            }
                            showTipsContent(data,isChecked);

                        } else {
                            gotoSet(data,isChecked);
                        }
                    }
                }
            });
        }


        /**
         * Builds a confirm dialog from the entry's notice fields. The cancel button only hides the
         * dialog; confirm runs gotoSet with the state the user asked for, then dismisses it. The
         * title shows only when notice_title is set, and the confirm colour falls back to #313131.
         */
        private void showTipsContent(final UserConfigInfo.NewListparamBean data, final boolean isChecked) {
            if (data ==null){
                return;
            }
            CustomDialog customDialog = new CustomDialog(getContext(), R.style.CustomDialog, data.notice_content, new CustomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        gotoSet(data,isChecked);
                        dialog.dismiss();
                    }
                }
            }).setNegativeCloseHide().setLeftTextColor("#313131").setNegativeButton("取消");

            if (!TextUtils.isEmpty(data.notice_title)) {
                customDialog.setTitle(data.notice_title);
                customDialog.setShowTitleLayout(true);
            }

            if (!TextUtils.isEmpty(data.notice_btncolor)) {
                customDialog.setRightTextColor(data.notice_btncolor);
            } else {
                customDialog.setRightTextColor("#313131");
            }
            if (!TextUtils.isEmpty(data.notice_btntext)) {
                customDialog.setPositiveButton(data.notice_btntext);
            }

            customDialog.show();
        }

        /**
         * Sends the entry's key with "1" for on or "0" for off, then makes the switch follow the
         * result. Example: when the user turns a switch on and the request succeeds, the switch
         * stays on and RefreshSystemSettingEvent is posted. If the key is spacliKey, the screen
         * also closes. When the request fails, the switch goes back off and a network toast
         * appears.
         */
        private void gotoSet(final UserConfigInfo.NewListparamBean data, final boolean isChecked) {
            final String dataKey = data.key;
            final String value = isChecked ? "1" : "0";

            service.setUserConfig(data.key, value, new ReqCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (value.equals("1")) {
                        sbSwitchbutton.setCheckedNoEvent(true);
                        ToastUtil.showShortToastCenter(SystemSettingItemActivity.this, "开启成功");
                    } else {
                        sbSwitchbutton.setCheckedNoEvent(false);
                        ToastUtil.showShortToastCenter(SystemSettingItemActivity.this, "已关闭");
                    }

                    // Announces the change on the default EventBus to any subscriber of
                    // RefreshSystemSettingEvent.
                    EventBus.getDefault().post(new RefreshSystemSettingEvent());

                    if (TextUtils.equals(spacliKey, dataKey)) {
                        finish();
                    }

                }

                @Override
                public void onFail(int errorType, String errorMsg) {
                    KLog.d(errorMsg);
                    if (value.equals("1")) {
                        sbSwitchbutton.setCheckedNoEvent(false);
                        ToastUtil.showShortToastCenter(SystemSettingItemActivity.this, "开启失败,请检查网络");
                    } else {
                        sbSwitchbutton.setCheckedNoEvent(true);
                        ToastUtil.showShortToastCenter(SystemSettingItemActivity.this, "关闭失败，请检查网络");
                    }
                }
            });
        }


    }

    /**
     * Page row: shows the entry's name and opens a nested settings screen for it.
     */
    public class SettingPageViewHolder extends BaseViewHolder<UserConfigInfo.NewListparamBean> {
        @BindView(R.id.stv_page)
        SuperTextView stvPage;

        public SettingPageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
            stvPage = (SuperTextView) $(R.id.stv_page);
        }

        @Override
        public void setData(final UserConfigInfo.NewListparamBean data) {
            super.setData(data);
            stvPage.setLeftString(data.name);
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an entry with no children does nothing, so no empty screen opens.
                    if (data.lists!=null&& data.lists.size()>0) {
                        UserIntentManager.navToSystemSettingItem(SystemSettingItemActivity.this,data);
                    }
                }
            });
        }
    }

    /**
     * Removes the first entry keyed spacliKey from the bean's list, then redraws the whole list.
     */
    private void reFreshList(){
        if (newListparamBean.lists == null) {
            return;
        }
        final int length = newListparamBean.lists.size();
        for (int i = 0; i < length; i++) {
            UserConfigInfo.NewListparamBean  dataBean = newListparamBean.lists.get(i);
            if (dataBean == null) {
                continue;
            }
            if (TextUtils.equals(spacliKey, dataBean.key)) {
                // The break is required: after remove the list is one shorter than length, so
                // continuing the loop could read past its end.
                newListparamBean.lists.remove(i);
                break;
            }
        }
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Passed to each switch row. A success reported for spacliKey drops that row from the list;
     * failures are ignored.
     */
    private CommonCallback callback = new CommonCallback() {
        @Override
        public void onSuccess(String key, Object obj) {
            if (TextUtils.equals(spacliKey, key)) {
                reFreshList();

            }
        }

        @Override
        public void onFail(int code, String key, Object obj) {
        }
    };
}
