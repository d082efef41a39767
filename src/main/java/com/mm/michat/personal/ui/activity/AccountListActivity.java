/*
 * Shows the accounts cached on this device in a list, marks the one in use, and lets the user
 * switch to another account or delete inactive ones. setListData loads the cached list from
 * AccountUtils into the adapter. Each AccountListViewHolder then decides per row whether to show
 * the check mark and the delete button, using isEditMode, the static AccountUtils.currentUserdId
 * and the stored activated user id. Tapping another row goes through switch_account_dialog to
 * switchAccount, which resets the activation settings, stores the new id and restarts the app. The
 * edit button and each deletion call setListData again, so every row is rebound with the new mode
 * or list.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.AccountListBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.AccountSystemCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.new_message_db.DBManager;
import com.mm.michat.utils.AccountUtils;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;

public class AccountListActivity extends MichatBaseActivity {
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_editmode)
    TextView tvEditmode;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Empty-state view supplied by the EasyRecyclerView; initView replaces its image and text.
     */
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Created in initView; setListData and the edit toggle check it for null, so a call made
     * before initView changes nothing on screen.
     */
    private RecyclerArrayAdapter<AccountListBean> adapter;
    String TAG = this.getClass().getSimpleName();
    /**
     * Replaced as a whole on each setListData call with a fresh list from the account cache, never
     * appended to.
     */
    ArrayList<AccountListBean> accountListBeenList = new ArrayList<>();
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.rl_findaccount)
    RelativeLayout rlFindaccount;
    /**
     * Status bar height in pixels: beforeCreate fills it and initView sizes the status bar spacer
     * with it, so a value left at 0 would give the spacer no height.
     */
    private int statusBar_Height = 0;


    /**
     * Read by every row in setData; rows only pick up a change after setListData rebinds them.
     */
    private boolean isEditMode = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_list;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {

        // A translucent status bar lets content draw beneath it, which is why initView sizes a
        // spacer view to the status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform dimension by name; getIdentifier returns 0 when it is not
            // found, which leaves the height at 0 and triggers the fallback below.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            // A 20dp fallback covers both a missing resource and a reported size of 0; at a
            // density of 3 that is 60 pixels.
            if (statusBar_Height <= 0) statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        } catch (Exception e) {
            KLog.e(e.getMessage());
            // Any failure during the lookup uses the same 20dp fallback as a zero reading.
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds only this activity's @BindView fields and @OnClick handler; the row holder finds
        // its own views when it is constructed.
        ButterKnife.bind(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(AccountListActivity.this, true);
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(AccountListActivity.this, true);
        // The spacer spans the full width at exactly the status bar height; LinearLayout params
        // are used for it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

        setImmersive(getResources().getColor(R.color.transparent0), false);
        ToolsUtils.setFakeBoldText(tvCentertitle);
        //设置布局管理器
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManagerWrapper);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_messageenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("出现点小状况~~~");
        tvEmpty.setGravity(Gravity.CENTER);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 0.5f), DisplayUtil.dip2px(this, 12), DisplayUtil.dip2px(this, 12));//color & height & padding
        itemDecoration.setDrawLastItem(false);//sometimes you don't want draw the last item.
        itemDecoration.setDrawHeaderFooter(false);//whether draw divider for header and footer.
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter only overrides holder creation, so every row is an AccountListViewHolder and
        // is filled by its setData.
        adapter = new RecyclerArrayAdapter<AccountListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AccountListViewHolder(parent);
            }
        };
        // The position passed in indexes the adapter's items directly.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Switching needs a known current account: when currentUserdId is empty a tap only
                // shows an error toast, and tapping the row of the account already in use does
                // nothing.
                if (!StringUtil.isEmpty(AccountUtils.currentUserdId)) {
                    if (!AccountUtils.currentUserdId.equals(adapter.getItem(position).getUserid())) {
                        switch_account_dialog(adapter.getItem(position).getUserid());
                    }
                } else {
                    ToastUtil.showShortToastCenter("账号切换异常，建议检查网络或者重启APP");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        //防止RecyclerView闪烁
        recyclerView.setItemAnimator(null);

        // Fills the list as soon as the adapter is attached.
        setListData();
    }

    /**
     * Each of the three views is wired to this one handler, which dispatches by view id.
     */
    @OnClick({R.id.tv_editmode, R.id.rl_findaccount, R.id.iv_topback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_findaccount:
                PaseJsonData.parseWebViewTag("in://findaccount", AccountListActivity.this);
                break;
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_editmode:
                // Edit mode toggles only when more than one account is cached; with exactly one, a
                // toast explains why, and with none, or before the adapter exists, the tap is
                // ignored.
                if (adapter != null && adapter.getAllData().size() > 1) {
                    // Rebinding through setListData is what applies the new mode, since each row
                    // reads isEditMode in setData.
                    if (isEditMode) {
                        isEditMode = false;
                        tvEditmode.setText("编辑");
                        setListData();
                    } else {
                        isEditMode = true;
                        tvEditmode.setText("完成");
                        setListData();
                    }

                } else {
                    if (adapter != null && adapter.getAllData().size() == 1) {
                        ToastUtil.showShortToastCenter("一个账号，不可编辑哦");
                    }
                }
                break;
        }
    }

    /**
     * Row holder whose views are looked up with $() when it is constructed; setData fills them and
     * sets the check mark and delete button for the current mode.
     */
    public class AccountListViewHolder extends BaseViewHolder<AccountListBean> {
        @BindView(R.id.img_headpho)
        CircleImageView imgHeadpho = (CircleImageView) $(R.id.img_headpho);
        @BindView(R.id.img_select)
        ImageView imgSelect = (ImageView) $(R.id.img_select);
        @BindView(R.id.txt_nickname)
        TextView txtNickname = (TextView) $(R.id.txt_nickname);
        @BindView(R.id.txt_userId)
        TextView txtUserId = (TextView) $(R.id.txt_userId);
        @BindView(R.id.tv_deleteaccount)
        TextView tvDeleteaccount = (TextView) $(R.id.tv_deleteaccount);

        public AccountListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_account_list);
        }

        @Override
        public void setData(final AccountListBean accountListBean) {

            if (accountListBean == null) return;
            // Any exception while binding, such as a null index or user id reaching equals, is
            // caught and printed, which leaves the row only partly updated.
            try {
                LiveUtils.showHeadIcon(accountListBean.getHeadphp(), imgHeadpho);
                // An empty nickname leaves the text view unchanged.
                if (!StringUtil.isEmpty(accountListBean.getNickname())) {
                    txtNickname.setText(accountListBean.getNickname());
                }
                // The ID line prefers usernum and falls back to userid: usernum "" with userid
                // "123" shows "ID:123", and when both are empty the text is not set.
                if (StringUtil.isEmpty(accountListBean.getUsernum())) {
                    if (!StringUtil.isEmpty(accountListBean.getUserid())) {
                        txtUserId.setText("ID:" + accountListBean.getUserid());
                    }
                } else {
                    txtUserId.setText("ID:" + accountListBean.getUsernum());
                }


                // In edit mode the selected account shows the check mark and hides delete, while
                // every other row shows delete instead, so the account marked in use has no delete
                // button.
                if (isEditMode) {
                    String activateUserId = AccountUtils.getInstance().getActivateUserId(AccountListActivity.this);
                    // The selected row is the one matching the temporary current id when that is
                    // set, otherwise the stored activated id, otherwise the row whose index is
                    // "0". Example: currentUserdId empty and activated id "42" means only the row
                    // with userid "42" is checked.
                    if (StringUtil.isEmpty(AccountUtils.currentUserdId)) {//正常更换自动登陆的账户
                        if (StringUtil.isEmpty(activateUserId)) {//正常应该从index 0的开始
                            if (accountListBean.getIndex().equals("0")) {
                                imgSelect.setVisibility(View.VISIBLE);
                                tvDeleteaccount.setVisibility(View.GONE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                                tvDeleteaccount.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //如果不为空 则取user_id为激活id的
                            if (accountListBean.getUserid().equals(activateUserId)) {
                                imgSelect.setVisibility(View.VISIBLE);
                                tvDeleteaccount.setVisibility(View.GONE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                                tvDeleteaccount.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {//临时账号数据换位
                        if (accountListBean.getUserid().equals(AccountUtils.currentUserdId)) {
                            imgSelect.setVisibility(View.VISIBLE);
                            tvDeleteaccount.setVisibility(View.GONE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                            tvDeleteaccount.setVisibility(View.VISIBLE);
                        }
                    }

                    // A new listener is set on each bind and captures this row's bean, so a
                    // recycled view deletes the account it currently shows.
                    tvDeleteaccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final AlertDialog dialog = new AlertDialog(getContext()).builder();
                            dialog.setMsg("删除后无法恢复聊天信息，确认是否删除该账号？ ");
                            dialog.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    String userid = accountListBean.getUserid();
                                    if (StringUtil.isEmpty(userid)) return;
                                    // Checked at confirm time against the current value of
                                    // currentUserdId, independent of how the row was drawn.
                                    if (userid.equals(AccountUtils.currentUserdId)) {
                                        ToastUtil.showLongToastCenter("无法删除正在使用的账号");
                                        return;
                                    }
                                    // Removes that account's local database through DBManager;
                                    // only a successful delete shows a toast, but the list is
                                    // reloaded either way.
                                    boolean isDel = DBManager.getInstance().deleteAppointDatabase(userid);
                                    if (isDel) {
                                        ToastUtil.showLongToastCenter("删除成功");
                                    }
                                    setListData();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // The dialog can be closed only through its two buttons.
                            dialog.setCancelable(false);
                            dialog.show();

                        }
                    });


                } else {
                    // Outside edit mode the delete button is hidden and its listener removed, so a
                    // row recycled from edit mode cannot still trigger a delete.
                    tvDeleteaccount.setVisibility(View.GONE);
                    tvDeleteaccount.setOnClickListener(null);
                    // Applies the same selection rule as edit mode, but only the check mark
                    // changes; both ids are logged for tracing.
                    String activateUserId = AccountUtils.getInstance().getActivateUserId(AccountListActivity.this);
                    Log.i(TAG, "activateUserId = " + activateUserId);
                    Log.i(TAG, "AccountUtils.currentUserdId = " + AccountUtils.currentUserdId);
                    if (StringUtil.isEmpty(AccountUtils.currentUserdId)) {//正常登陆代入的参数
                        if (StringUtil.isEmpty(activateUserId)) {//正常应该从index...的开始
                            if (accountListBean.getIndex().equals("0")) {
                                imgSelect.setVisibility(View.VISIBLE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                            }
                        } else {
                            //如果不为空 则取user_id为激活id的
                            if (accountListBean.getUserid().equals(activateUserId)) {
                                imgSelect.setVisibility(View.VISIBLE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                            }
                        }
                    } else {//临时账号数据换位
                        if (accountListBean.getUserid().equals(AccountUtils.currentUserdId)) {
                            imgSelect.setVisibility(View.VISIBLE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                        }
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reloads the cached accounts and replaces the adapter contents; it is called from initView,
     * from the edit toggle and after a deletion. A failure in the cache read is caught and
     * printed, which leaves the previous rows in place.
     */
    void setListData() {
        try {
            accountListBeenList = AccountUtils.getInstance().getCacheUserIdList(this);
            if (adapter != null) {
                adapter.clear();
                adapter.addAll(accountListBeenList);
                adapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before switching: both buttons dismiss the dialog, and only the
     * right-hand confirm button goes on to switchAccount.
     */
    void switch_account_dialog(final String userId) {
        try {
            CustomDialogSytle1 customDialog = new CustomDialogSytle1(this, R.style.CustomDialog, "是否确认切换到此账号?", new CustomDialogSytle1.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        switchAccount(userId);
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21");
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then resets the activation settings through AccountUtils; only on
     * success does it store userId as the activated account and restart the app.
     */
    void switchAccount(final String userId) {
        ProgressDialogUtils.showProgressDialog(this, "账号切换中....");
        AccountUtils.getInstance().resetActivateUserIdSettingParam(this, new AccountSystemCallback() {
            @Override
            public void onSuccess() {
                // The progress dialog stays open here because the app restart follows directly.
                AccountUtils.getInstance().setActivateUserId(AccountListActivity.this, userId);
                AppUtil.restartApplication(AccountListActivity.this);

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                ProgressDialogUtils.closeProgressDialog();
                // Error code -1 gets a fixed network-failure toast; any other code shows the
                // message passed to the callback.
                if (errorCode == -1) {
                    ToastUtil.showLongToastCenter("网络连接失败，请重试");
                } else {
                    ToastUtil.showLongToastCenter(errorMessage);
                }
            }
        });

    }

}
