/*
 * Keeps the greeting list in step with the server and with the shared static list. initData
 * fetches the phrases into allListInfos and redraws through showList. Adding a phrase posts it and
 * then calls initData again, instead of inserting the row locally. showList is the only place that
 * fills the adapter and the total label. onRestart calls it with no request, so whatever the
 * manager screen left in allListInfos is what gets shown.
 */
package com.mm.michat.personal.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.GreetInfoBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置打招呼语: lists the saved greeting phrases and adds new ones (SettingService.greeting_req).
 * The list is kept in the static allListInfos, which GreetingManagerActivity (opened from the
 * title bar's "管理") shows and deletes from; the rows are redrawn from it on return.
 */
public class GreetingActivity extends MichatBaseActivity {
    /** Longest phrase accepted by the input box. */
    private static final int MAX_LENGTH = 50;

    /** The greeting phrases last loaded; shared with GreetingManagerActivity. */
    public static List<GreetInfoBean> allListInfos = new ArrayList<>();

    @BindView(R.id.layout_add_greet)
    RelativeLayout layoutAddGreet;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.txt_greet_total)
    TextView txtGreetTotal;

    /**
     * Holds a copy of the rows last drawn; it is cleared and refilled on each redraw, never edited
     * in place.
     */
    private RecyclerArrayAdapter<GreetInfoBean> greetAdapter;
    private SettingService settingService = new SettingService();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_greeting;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("设置打招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setRightText("管理", R.color.TitleBarTextColorPrimary);
        // Registers this activity for the title bar's clicks, which is how "管理" reaches
        // right_1_click.
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        greetAdapter = new RecyclerArrayAdapter<GreetInfoBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GreetViewHolder(parent);
            }
        };
        // The empty view comes from the list widget's own layout; the null check avoids a crash if
        // it lacks tv_empty.
        TextView tvEmpty = (TextView) recyclerView.getEmptyView().findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
            tvEmpty.setText("暂无添加新的招呼语~");
        }
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // The line width and the two 12dp values are given in dp and converted to pixels for the
        // device's density.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e5e5e5"),
                DisplayUtil.dip2px(this, 0.3f), DisplayUtil.dip2px(this, 12), DisplayUtil.dip2px(this, 12));
        // The last row also gets a divider; header and footer views do not.
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);
        // The list starts in its loading state; showList or the failure callback later switch it
        // to content, empty or error.
        recyclerView.setAdapterWithProgress(greetAdapter);
    }

    /** Loads the saved phrases into allListInfos. */
    @Override
    protected void initData() {
        // The "list" action sends an empty message and a null third argument; the reply replaces
        // allListInfos as a whole.
        settingService.greeting_req("list", "", null, new ReqCallback<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(List<GreetInfoBean> list) {
                // A null reply becomes an empty list, so later readers of the shared field get an
                // empty list instead of null.
                allListInfos = list != null ? list : new ArrayList<GreetInfoBean>();
                // The reply may arrive after the screen has closed; isFinishing skips touching its
                // views then.
                if (!isFinishing()) {
                    showList();
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                KLog.w("greeting list failed " + code + " " + errMsg);
                if (!isFinishing()) {
                    recyclerView.showError();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The manager screen may have deleted rows from allListInfos.
        showList();
    }

    /** Redraws the rows and the "共N条" total from allListInfos. */
    private void showList() {
        // Clearing first means a redraw never doubles the rows.
        greetAdapter.clear();
        // Leaves a progress or error state first; showEmpty may then switch the view again.
        recyclerView.showRecycler();
        if (allListInfos == null || allListInfos.isEmpty()) {
            recyclerView.showEmpty();
            txtGreetTotal.setVisibility(View.GONE);
        } else {
            greetAdapter.addAll(allListInfos);
            txtGreetTotal.setVisibility(View.VISIBLE);
            // For example, three phrases give 共3条.
            txtGreetTotal.setText("共" + allListInfos.size() + "条");
        }
    }

    /** The add row: asks for a phrase and saves it. */
    public void onViewClicked() {
        final EditText editText = new EditText(this);
        editText.setHint("请输入打招呼语");
        // Caps typing at MAX_LENGTH (50) characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        new AlertDialog.Builder(this)
                .setTitle("添加打招呼语")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // trim makes input of only spaces count as empty. The dialog still closes
                        // after the toast, because an AlertDialog button dismisses it.
                        String message = editText.getText().toString().trim();
                        if (message.length() == 0) {
                            ToastUtil.showShortToastCenter("请输入打招呼语");
                            return;
                        }
                        addGreeting(message);
                    }
                })
                .show();
    }

    private void addGreeting(String message) {
        // Both callbacks close this progress dialog; any new path out of the request must close it
        // too, or it stays open.
        ProgressDialogUtils.showProgressDialog(this, "卖力加载中...");
        settingService.greeting_req("add", message, null, new ReqCallback<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(List<GreetInfoBean> list) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showShortToastCenter("添加成功");
                // The list is read again so ids come from the server.
                initData();
            }

            @Override
            public void onFail(int code, String errMsg) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    /** The title bar's "管理" opens the delete screen. */
    @Override
    public void right_1_click() {
        // The manager screen works on allListInfos, and this screen shows its changes in onRestart
        // on return.
        startActivity(new Intent(this, GreetingManagerActivity.class));
    }

    /** One phrase. */
    class GreetViewHolder extends BaseViewHolder<GreetInfoBean> {
        TextView txtGreet;

        public GreetViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_greet_info);
            txtGreet = $(R.id.txt_greet);
        }

        @Override
        public void setData(GreetInfoBean data) {
            // Only the message text is shown for each phrase.
            txtGreet.setText(data.getMessage());
        }
    }
}
