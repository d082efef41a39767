/*
 * Shows the user's blacklist as a paged list and lets each entry be removed from it. onRefresh and
 * onLoadMore both call FriendshipService.getDenialList with the shared denialListReqParam, whose
 * pagenum and lasttime carry paging state from one response to the next request. Refresh resets
 * both to 0 and replaces the adapter contents, while load-more advances the page and appends. A
 * tap on a row's revoke button calls revokeBlacklist, which tells the server, posts a DenialEvent,
 * updates the local user record and drops the row. The dataList field tracks the shown entries so
 * the empty view can be chosen after a removal.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.event.DenialEvent;
import com.mm.michat.personal.model.DenialListReqParam;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DenialListActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    FriendshipService friendshipService = new FriendshipService();
    RecyclerArrayAdapter<AllListInfo> denialAdapter;
    String userid;
    /**
     * Request object reused for every page request; only its pagenum and lasttime are changed
     * here, and it is never replaced.
     */
    DenialListReqParam denialListReqParam = new DenialListReqParam();
    View errorView, emptyView;
    RoundButton rbReLoad;
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    /**
     * Kept next to the adapter so revokeBlacklist can choose between the empty view and the list;
     * onRefresh replaces it with the response list and onLoadMore appends filtered entries.
     */
    List<AllListInfo> dataList = new ArrayList<>();
    TextView tvEmpty;
    ImageView ivEmpty;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_denaillist;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("黑名单列表", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // Rows are built by DenialIntoViewHolder, which binds one AllListInfo and wires its revoke
        // button.
        denialAdapter = new RecyclerArrayAdapter<AllListInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new DenialIntoViewHolder(parent);
            }
        };
        denialAdapter.setMore(R.layout.view_more, this);
        // Both showing the error footer and tapping it call resumeMore, so the adapter goes back
        // to load-more mode either way.
        denialAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                denialAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                denialAdapter.resumeMore();
            }
        });
        // The full-screen error and empty views come from the EasyRecyclerView; their image, text
        // and reload button are set up once here.
        errorView = easyrectclerview.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_comment_icom);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无黑名单用户哦~");
        // Retrying from the error view restarts at page 0 rather than repeating the failed page.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutManager);
        easyrectclerview.setRefreshListener(this);

        // White divider of height 0 with a 12dp inset on each side, not drawn after the last row.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#ffffff"), DimenUtil.dp2px(this, 0), DimenUtil.dp2px(this, 12), DimenUtil.dp2px(this, 12));
        divider.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(divider);
        easyrectclerview.setAdapter(denialAdapter);
    }

    @Override
    protected void initData() {
        // The first page is loaded through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Both paging fields go back to 0 so the request asks for the first page; lasttime is then
        // copied from each response and sent with the next request.
        denialListReqParam.pagenum = 0;
        denialListReqParam.lasttime = 0;
        friendshipService.getDenialList(denialListReqParam, new ReqCallback<DenialListReqParam>() {
            @Override
            public void onSuccess(DenialListReqParam result) {
                KLog.d(result);
                denialListReqParam.lasttime = result.lasttime;
                // Clearing before adding makes a refresh replace the list rather than append to
                // it.
                denialAdapter.clear();
                // dataList becomes the response list itself, so the removal loop below shrinks
                // result.dataList too and its bound re-reads the shrinking size.
                dataList = result.dataList;
                if (result.dataList == null || result.dataList.size() == 0) {
                    easyrectclerview.showEmpty();
                } else {
                    // drop entries without a user id
                    for (int i=0;i<result.dataList.size();i++){
                        if (StringUtil.isEmpty(dataList.get(i).userid)){
                            dataList.remove(i);
                            // After a removal the next entry moves into index i, so i is stepped
                            // back to check it again. For the entries [no id, no id, C], index 0
                            // is removed twice and C stays.
                            i--;
                        }
                    }
                    denialAdapter.addAll(dataList);
                }
            }

            @Override
            public void onFail(int resultCode, String errorDesc) {
                // A failed first page replaces the list with the error view, whose reload button
                // calls onRefresh.
                easyrectclerview.showError();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent, so the request asks for the next
        // page.
        denialListReqParam.pagenum++;
        friendshipService.getDenialList(denialListReqParam, new ReqCallback<DenialListReqParam>() {
            @Override
            public void onSuccess(DenialListReqParam result) {
                denialListReqParam.lasttime = result.lasttime;
                // The new local list is replaced by result.dataList at once, so the filter below
                // edits the response list, and the later addAll of result.dataList adds only
                // entries that have a user id.
                List<AllListInfo> dataList = new ArrayList<>();
                dataList = result.dataList;
                if (result.dataList == null || result.dataList.size() == 0) {
                    // An empty page ends load-more for this list.
                    denialAdapter.stopMore();
                } else {
                    // drop entries without a user id
                    for (int i=0;i<result.dataList.size();i++){
                        if (StringUtil.isEmpty(dataList.get(i).userid)){
                            dataList.remove(i);
                            i--;
                        }
                    }
                    DenialListActivity.this.dataList.addAll(dataList);
                    denialAdapter.addAll(result.dataList);
                }
            }
            @Override
            public void onFail(int resultCode, String errorDesc) {
                // A failed page stops load-more and shows the error footer, whose listeners resume
                // it.
                denialAdapter.stopMore();
                denialAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    /**
     * Binds one blacklisted user to a row: avatar, name, sex and age badge, signature and a revoke
     * button.
     */
    class DenialIntoViewHolder extends BaseViewHolder<AllListInfo> {
        public DenialIntoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_deniallist_new);
        }

        CircleImageView imgHead;
        TextView txtNickname;
        RoundButton rb_lady, rb_man;
        TextView txt_signature;
        LinearLayout layoutRevoke;

        {
            // These lookups run in an instance initializer, after the super(parent, layout) call,
            // so they see the item layout passed there.
            imgHead = (CircleImageView) $(R.id.img_head);
            txtNickname = (TextView) $(R.id.txt_nickname);
            rb_lady = (RoundButton) $(R.id.rb_lady);
            rb_man = (RoundButton) $(R.id.rb_man);
            txt_signature = (TextView) $(R.id.txt_signature);
            layoutRevoke = (LinearLayout) $(R.id.layout_revoke);

        }

        @Override
        public void setData(final AllListInfo item) {
            try {
                // The memory cache is skipped, and a default head chosen by sex is shown if the
                // photo fails to load.
                Glide.with(getContext())
                        .load(item.smallheadpho)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(ToolsUtils.defaultHead(item.sex))
                        .into(imgHead);
                if (!StringUtil.isEmpty(item.nickname)) {
                    txtNickname.setText(item.nickname);
                } else {
                    // Without a nickname the user number is shown instead, turned into text by
                    // string concatenation.
                    txtNickname.setText(item.usernum + "");
                }
                // "1" shows the male badge and "2" the female badge. Any other value hides both
                // badges.
                rb_man.setVisibility(View.GONE);
                rb_lady.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(item.sex)) {
                    if (item.sex.equals("1")) {//男
                        rb_man.setVisibility(View.VISIBLE);
                        rb_lady.setVisibility(View.GONE);
                        RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, item.age, 6, 0, 0, 0);
                    }
                    if (item.sex.equals("2")) {//女
                        rb_lady.setVisibility(View.VISIBLE);
                        rb_man.setVisibility(View.GONE);
                        RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, item.age, 6, 0, 0, 0);
                    }
                }

                // An empty signature clears the text so a reused row does not keep the previous
                // user's signature.
                if (!StringUtil.isEmpty(item.memotext)) {
                    txt_signature.setText(item.memotext);
                } else {
                    txt_signature.setText("");
                }

                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getPosition is read when the button is tapped, not when the row is
                        // bound.
                        revokeBlacklist(item, getPosition());
                    }
                });

            } catch (Exception e) {
                // Any binding error is printed and the row stays partly filled.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void left_1_click(boolean right_2) {
        super.left_1_click(right_2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills easyrectclerview through the generated DenialListActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Asks the server to unblock item.userid and, on success, updates the event listeners, the
     * local database, the adapter and dataList.
     */
    void revokeBlacklist(final AllListInfo item, final int position) {
        if (item == null) {
            return;
        }
        friendshipService.revertDenial(String.valueOf(item.userid), new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Posted so subscribers to DenialEvent learn of the change; an unblock sends
                    // false with the user id.
                    EventBus.getDefault().post(new DenialEvent(String.valueOf(item.userid), false));
                    // The cached user record's black flag is set to "N" to match the server.
                    OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(String.valueOf(item.userid), "N");
                    // With a negative position nothing is removed, but the empty check below still
                    // runs.
                    if (position >= 0) {
                        denialAdapter.remove(position);
                        DenialListActivity.this.dataList.remove(item);
                    }
                    denialAdapter.setNotifyOnChange(true);
                    // dataList, not the adapter, decides whether the empty view or the list is
                    // shown.
                    if (DenialListActivity.this.dataList.size() == 0) {
                        easyrectclerview.showEmpty();
                    } else {
                        easyrectclerview.showRecycler();
                    }
                    ToastUtil.showShortToastCenter("撤销成功");

                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int resultCode, String errorDesc) {
                // Code -1 gets a network-failure message; any other code shows the server's error
                // text.
                if (resultCode == -1) {
                    ToastUtil.showShortToastCenter(DenialListActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(DenialListActivity.this, errorDesc);
                }
                KLog.d(errorDesc);

            }
        });
    }

}
