/*
 * Lists the greeting messages held in the shared static GreetingActivity.allListInfos, lets the
 * user tick some, and deletes the ticked ones on the server. initView builds the adapter from that
 * shared list, and setMsgTotal shows its size. The title bar's right button calls right_1_click,
 * deleteTipsDialog counts the ticked items and asks for confirmation, and deleteCommit collects
 * their ids and sends them. On a successful reply, delete trims the shared list and the adapter is
 * refilled from it. The check flag on each GreetInfoBean carries the selection between the rows
 * and these methods.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.personal.entity.GreetInfoBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.ToastUtil;

import java.util.Iterator;
import java.util.List;

public class GreetingManagerActivity extends MichatBaseActivity {
    /**
     * Tag for the scroll-state logs and the checkbox logs in the row holder.
     */
    String TAG = GreetingManagerActivity.class.getSimpleName();

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Filled from GreetingActivity.allListInfos in initView and cleared and refilled after each
     * successful delete.
     */
    private RecyclerArrayAdapter<GreetInfoBean> liveListAdapter;

    @BindView(R.id.txt_greet_total)
    TextView txtGreetTotal;

    View errorView;
    RoundButton rbReLoad;
    View emptyView;
    TextView tvEmpty;
    ImageView ivEmpty;
    int screenWidth;//平幕宽度

    @Override
    protected int getLayoutResId() {
        return R.layout.greet_manager;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("设置打招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setRightText("删除", R.color.TitleBarTextColorPrimary);

        screenWidth = DimenUtil.getScreenWidth(this);
        liveListAdapter = new RecyclerArrayAdapter<GreetInfoBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GreetManagerHolder(parent);
            }

        };

        // Both the show and click callbacks of the error layout call resumeMore.
        liveListAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                liveListAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                liveListAdapter.resumeMore();
            }
        });

        // The error and empty views come from the EasyRecyclerView; their children are looked up
        // so the empty state can get this screen's icon and text.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);


        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);//mipmap/null_dynamic_icon
        tvEmpty.setText("暂无添加新的招呼语~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        recyclerView.setAdapterWithProgress(liveListAdapter);

        LinearLayoutManagerWrapper gridLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(gridLayoutManager);

        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e5e5e5"),
                DisplayUtil.dip2px(this, 0.3f), DisplayUtil.dip2px(this, 12), DisplayUtil.dip2px(this, 12));


        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e(TAG, "SCROLL_STATE_IDLE");
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e(TAG, "SCROLL_STATE_TOUCH_SCROLL");
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e(TAG, "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });

        // With entries in the shared list they all go into the adapter. When the list is null or
        // empty, loading more is stopped and the error layout is set, then the adapter is
        // refreshed.
        recyclerView.setRefreshing(false);
        if (GreetingActivity.allListInfos != null && GreetingActivity.allListInfos.size() > 0) {
            liveListAdapter.addAll(GreetingActivity.allListInfos);
        } else {
            liveListAdapter.stopMore();
            liveListAdapter.setError(R.layout.view_adaptererror);
            liveListAdapter.notifyDataSetChanged();
        }

        setMsgTotal();
    }

    /**
     * Shows 共N条 with N the shared list's size, so 3 entries give 共3条. It hides the label for an
     * empty list and leaves the label untouched when the list is null.
     */
    void setMsgTotal() {
        if (GreetingActivity.allListInfos != null) {
            if (GreetingActivity.allListInfos.size() > 0) {
                txtGreetTotal.setVisibility(View.VISIBLE);
                txtGreetTotal.setText("共" + GreetingActivity.allListInfos.size() + "条");
            } else {
                txtGreetTotal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set by deleteTipsDialog from the ticked count and later used by deleteCommit to size its id
     * array, so deleteCommit depends on deleteTipsDialog having run first.
     */
    int delete_count = 0;

    /**
     * Counts the ticked rows first; with none it shows a toast and no dialog. Otherwise the
     * confirm dialog is shown, both buttons dismiss it, and only 确认 goes on to deleteCommit.
     */
    void deleteTipsDialog(String msg) {

        delete_count = getSelectDelDataSize();

        if (delete_count <= 0) {
            ToastUtil.showShortToastCenter("请选择删除项");
            return;
        }

        new CustomDialogSytle1(this, R.style.CustomDialog, msg, new CustomDialogSytle1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

                if (confirm) {
                    dialog.dismiss();
                    deleteCommit();
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#9a9a9a").show();
    }

    /**
     * Row for one GreetInfoBean that shows its message and mirrors its check flag in a checkbox.
     * The views are looked up with $() in the constructor and are also ButterKnife targets.
     */
    class GreetManagerHolder extends BaseViewHolder<GreetInfoBean> {
        @BindView(R.id.txt_greet)
        TextView txtGreet;
        @BindView(R.id.cb_hint)
        CheckBox cbHint;

        public GreetManagerHolder(ViewGroup parent) {
            super(parent, R.layout.item_greet_manager_info);
            txtGreet = $(R.id.txt_greet);
            cbHint = $(R.id.cb_hint);
        }

        @Override
        public void setData(final GreetInfoBean data) {
            try {
                txtGreet.setText(data.getMessage());
                // drop the listener of a recycled item before restoring the check state
                cbHint.setOnCheckedChangeListener(null);
                if (data.isCheck()) {
                    cbHint.setChecked(true);
                } else {
                    cbHint.setChecked(false);
                }
                // Attached only after the checked state is restored, so just user taps write back
                // to this row's bean, which getSelectDelDataSize and deleteCommit later read.
                cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        Log.i(TAG, "isChecked = " + b + " id=" + data.getId());
                        data.setCheck(b);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void right_1_click() {
        deleteTipsDialog("确认删除?");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Walks every adapter item and counts those whose check flag is set; an empty adapter gives 0.
     */
    int getSelectDelDataSize() {
        int size = 0;

        for (int i = 0; i < liveListAdapter.getAllData().size(); i++) {
            if (liveListAdapter.getAllData().get(i).isCheck()) {
                size++;
            }
        }

        return size;
    }

    /**
     * Copies the id of each ticked item into ids in adapter order. index starts at -1 so the
     * pre-increment fills slot 0 first: with rows 1 and 3 of 4 ticked and delete_count 2, ids
     * becomes {id of row 1, id of row 3}.
     */
    void deleteCommit() {
        // delete 删除单条、多条
        int[] ids = new int[delete_count];

        int index = -1;
        for (int i = 0; i < liveListAdapter.getAllData().size(); i++) {
            if (liveListAdapter.getAllData().get(i).isCheck()) {
                ids[++index] = liveListAdapter.getAllData().get(i).getId();
            }
        }

        // The progress dialog is closed in both the success and the failure callback.
        ProgressDialogUtils.showProgressDialog(this, "卖力加载中...");

        // Sends the action "delete", an empty second argument and the ids. On success the screen
        // is rebuilt from the local shared list, not from the list the server returns.
        new SettingService().greeting_req("delete", "", ids, new ReqCallback<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(List<GreetInfoBean> greetInfoBeanList) {
                // delete must run before the refill, so the adapter and the total label are
                // rebuilt from the already trimmed shared list.
                delete(); // 刷新数据
                liveListAdapter.clear();
                liveListAdapter.addAll(GreetingActivity.allListInfos);
                liveListAdapter.notifyDataSetChanged();
                setMsgTotal();

                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showShortToastCenter("成功删除");
            }

            @Override
            public void onFail(int code, String errMsg) {

                ProgressDialogUtils.closeProgressDialog();
                // The server's error text is shown as is, and the list and selection stay
                // unchanged.
                ToastUtil.showShortToastCenter(errMsg);
            }


        });
    }

    /**
     * Removes every ticked bean from the shared static list through its iterator, which allows
     * removal during the walk without a ConcurrentModificationException. Any exception, such as
     * from a null list, is printed and swallowed, and true is returned in every case.
     */
    synchronized boolean delete() {

        try {
            Iterator<GreetInfoBean> itr = GreetingActivity.allListInfos.iterator();

            while (itr.hasNext()) {
                if (itr.next().isCheck()) {
                    itr.remove();
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return true;
    }


}
