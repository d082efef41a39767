/*
 * Shows the administrator list of the logged-in user's room and lets the user revoke an
 * administrator. initView builds the adapter and the empty and error views, then calls onRefresh.
 * onRefresh fetches the list for the user's id and fills the adapter and the "current/max"
 * counter. Each row's cancel button opens a confirmation dialog whose confirm calls
 * operationAdmin. On a zero errno, operationAdmin removes the row, lowers the counter and sends a
 * group command that names the removed user; pull-to-refresh, the error view's reload button and
 * the no-more click all run onRefresh again.
 */
package com.mm.michat.zego.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.callback.SendGroupMsgCallback;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.AdminNameListEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//管理员名单
public class AdminNameListActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    /**
     * Rows are AdminNameListViewHolder instances; the adapter is created in initView before the
     * first onRefresh, which uses it.
     */
    private RecyclerArrayAdapter<AdminNameListEntity.DataBean> mAdapter;
    private LayoutInflater mInflater;
    /**
     * Holds the last fetched list; onRefresh points it at the response's own list object rather
     * than copying items into it.
     */
    private List<AdminNameListEntity.DataBean> mData = new ArrayList<>();
    /**
     * Sent with every admin query and revocation; it stays empty until initView sets it to the
     * logged-in user's id.
     */
    private String anchor_id = "";
    @BindView(R.id.divider_bottom)
    View divider_bottom;
    @BindView(R.id.tv_admin_count)
    TextView tv_admin_count;
    /**
     * Both come from the last response; manager_num is also decremented locally after each
     * successful revocation, so the counter changes without a refetch.
     */
    private int manager_num,max_num;
    /**
     * Read from the "blind" intent extra; it changes only the wording of the empty view.
     */
    private boolean isBlind;

    /**
     * Kept so onDestroy can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_admin_name_list;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInflater, set next, is what the adapter's OnCreateViewHolder uses to inflate rows.
        unbinder = ButterKnife.bind(this);
        mInflater = LayoutInflater.from(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("管理员名单", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // The logged-in user's id serves as the anchor id, so the list shown is the current user's
        // own administrators.
        anchor_id = UserSession.getUserid();

        // Without an intent, isBlind keeps its default of false.
        if (getIntent() != null) {
            isBlind = getIntent().getBooleanExtra("blind", false);
        }
        // Rows are inflated with attachToRoot false because the RecyclerView attaches them itself.
        mAdapter = new RecyclerArrayAdapter<AdminNameListEntity.DataBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AdminNameListViewHolder(mInflater.inflate(R.layout.item_admin_name_list, parent, false));
            }
        };
        // Both showing and clicking the error footer call resumeMore.
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });

        // The error view's reload button reloads the whole list through onRefresh.
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.live_empty_icon);
        // For example, with isBlind true the empty view reads "相亲房间还没有管理员，快去任命吧~".
        tv_empty.setText((isBlind ? "相亲房间" : "直播间") + "还没有管理员，快去任命吧~");
        tv_empty.setTextColor(Color.parseColor("#BFBFBF"));
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // The progress view stays up until onRefresh shows the recycler, the empty view or the
        // error view.
        recycler_view.setAdapterWithProgress(mAdapter);
        LinearLayoutManagerWrapper msgLinearLayoutManager = new LinearLayoutManagerWrapper(this);
        recycler_view.setLayoutManager(msgLinearLayoutManager);
        // The divider is #e6e6e6 and 0.3dp high; dip2px converts the dp sizes to pixels.
        DividerDecoration itemDecoration = new DividerDecoration(
                Color.parseColor("#e6e6e6"),
                DisplayUtil.dip2px(this, 0.3f),
                DisplayUtil.dip2px(this, 20), 10);
        // No divider is drawn under the last row, and none around a header or footer.
        itemDecoration.setDrawLastItem(false);

        itemDecoration.setDrawHeaderFooter(false);
        recycler_view.addItemDecoration(itemDecoration);
        recycler_view.setRefreshListener(this);
        // The first load happens here, once the views and the adapter are ready.
        onRefresh();

    }

    @Override
    public void onRefresh() {

        // The null check skips the progress view if the views have already been unbound.
        if (recycler_view != null) recycler_view.showProgress();

        LiveForAllHttpApi.getInstance().queryAdminNameList(anchor_id,
                new ReqCallback<AdminNameListEntity>() {
                    @Override
                    public void onSuccess(AdminNameListEntity adminNameListEntity) {
                        // Any exception thrown here is caught and dropped, for example when the
                        // views were already set to null by unbind before the response arrived.
                        try {
                            // A null response or null data shows the error view; an empty list
                            // goes to the empty view further down instead.
                            if (adminNameListEntity == null || adminNameListEntity.getData() == null) {
                                mAdapter.stopMore();
                                mAdapter.setError(R.layout.view_adaptererror);
                                divider_bottom.setVisibility(View.GONE);
                                recycler_view.showError();
                                return;
                            }

                            manager_num = adminNameListEntity.getManager_num();
                            max_num = adminNameListEntity.getMax_num();

                            // For example, manager_num 2 and max_num 5 give "管理员（2/5）".
                            tv_admin_count.setText("管理员（" + manager_num + "/" + max_num + "）");

                            // The recycler is shown again first, so an earlier error or empty view
                            // is replaced before the rows are reset.
                            recycler_view.showRecycler();
                            mAdapter.clear();
                            mData.clear();
                            // Only a non-empty list shows the bottom divider; an empty one shows
                            // the empty view and hides the divider.
                            if (adminNameListEntity.getData().size() != 0) {
                                mData = adminNameListEntity.getData();
                                mAdapter.addAll(mData);
                                divider_bottom.setVisibility(View.VISIBLE);
                            } else {
                                if (recycler_view != null) recycler_view.showEmpty();
                                divider_bottom.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed request gives the same error state as a null response.
                        try {
                            divider_bottom.setVisibility(View.GONE);
                            mAdapter.stopMore();
                            mAdapter.setError(R.layout.view_adaptererror);
                            recycler_view.showError();
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same simple class name, so each resume is paired with
        // the following pause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unbind when the binding never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads the whole list rather than appending to it.
        onRefresh();
    }

    /**
     * An inner, non-static class, so each row can call the activity's showTipsDialog and
     * operationAdmin.
     */
    public class AdminNameListViewHolder extends BaseViewHolder<AdminNameListEntity.DataBean> {
        @BindView(R.id.cirheadpho)
        CircleImageView cirheadpho;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.rb_cancel)
        RoundButton rb_cancel;
        @BindView(R.id.rb_lady)
        RoundButton rb_lady;
        @BindView(R.id.rb_man)
        RoundButton rb_man;


        /**
         * Binds this holder's own fields within itemView through the generated ViewBinding.
         */
        private AdminNameListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(AdminNameListEntity.DataBean data) {
            try {
                LiveUtils.showHeadIcon(data.getHeadpho(), cirheadpho);
                // An empty nickname falls back to the user id.
                if (!StringUtil.isEmpty(data.getNickname())) {
                    nickname.setText(data.getNickname());
                } else {
                    nickname.setText(data.getUserid());
                }
                // Only the exact string "2" shows the lady badge; any other value, null included,
                // shows the man badge.
                if ("2".equals(data.getSex())) {
                    rb_lady.setVisibility(View.VISIBLE);
                    rb_man.setVisibility(View.GONE);
                    RoundButtonLadyMan.setSexAndAge(getContext(), rb_lady, data.getAge(), 0, 0, 0, 0);
                } else {
                    rb_lady.setVisibility(View.GONE);
                    rb_man.setVisibility(View.VISIBLE);
                    RoundButtonLadyMan.setSexAndAge(getContext(), rb_man, data.getAge(), 0, 0, 0, 0);
                }

                // The listener is set again on every setData, so a recycled row acts on its
                // current data.
                rb_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipsDialog("温馨提示", "确认撤销该管理员?", true, "确认", new CenterTipsDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                // The position is read when the user confirms, not when the row
                                // was bound, so rows removed in between are accounted for.
                                operationAdmin(getAdapterPosition(), data);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });


            } catch (Exception e) {
                // A failure here leaves the row partly filled and only prints the stack trace.
                e.printStackTrace();
            }

        }
    }

    /**
     * Revokes the given user as administrator of anchor_id, passing "0" as the operation, and on
     * success updates the list, the counter and the room.
     */
    private void operationAdmin(int position, AdminNameListEntity.DataBean data) {
        LiveForAllHttpApi.getInstance().operationAdmin(anchor_id, data.getUserid(), "0", new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // Only errno 0 counts as success; any other value shows the server's content as a
                // toast and leaves the list unchanged.
                if (responseResult.getErrno() == 0) {
                    mAdapter.remove(position);
                    // For example, a counter of 3/5 becomes 2/5 after one revocation.
                    manager_num--;
                    tv_admin_count.setText("管理员（" + manager_num + "/" + max_num + "）");

                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setPointid(data.getUserid());
                    chatEntity.setPointnickname(data.getNickname());
                    // The same type code is set on the entity and passed to sendGroupCmdCommon;
                    // the entity carries the removed user's id and nickname.
                    chatEntity.setType(4108);
                    ZegoMessage.getInstance().sendGroupCmdCommon(4108, chatEntity, new SendGroupMsgCallback() {
                        @Override
                        public void onSuccess(ChatEntity entity) {
                            Log.e("AdminNameList", "sendGroupCmdCommon onSuccess");
                        }

                        @Override
                        public void onError(String errorMsg, int errorCount, String detail) {

                        }
                    });
                } else {
                    ToastUtil.showShortToastCenter(responseResult.getContent());
                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

}
