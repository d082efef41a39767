/*
 * Shows the custom gifts found for the session user in a three-column grid, and lets the user add,
 * edit or delete them in bulk. initData asks GiftsService for the store gift list, keeps the
 * entries marked "custom" and fills the adapter. Both RefreshTailorGiftEvent and a successful
 * delete call initData again. A boolean delete state and a set of selected ids are shared by the
 * item click listener, the select-all box, the title bar buttons and the view holder, which reads
 * them on every bind. EventBus registration in onCreate is undone in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshTailorGiftEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人定制礼物: the custom gifts I made (the store-list gifts marked "custom"). Add opens the
 * editor for a new gift, a tap on a gift edits it, and the delete state selects gifts to delete
 * with GiftsService.deleteCustomGift. The editor posts RefreshTailorGiftEvent, which reloads.
 */
public class PersonalTailorGiftActivity extends MichatBaseActivity {
    /** Mark of a custom gift, and the mode the editor sends for it. */
    private static final String CUSTOM = "custom";
    /** The editor's type for a gift whose picture is a URL. */
    private static final int TYPE_URL_PIC = 10011;

    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.iv_giftexplain)
    ImageView ivGiftexplain;
    @BindView(R.id.giftrecycleyview)
    EasyRecyclerView giftrecycleyview;
    @BindView(R.id.ll_giftlist)
    LinearLayout llGiftlist;
    @BindView(R.id.rl_addgift)
    RelativeLayout rlAddgift;
    @BindView(R.id.cb_selectcount)
    CheckBox cbSelectcount;
    @BindView(R.id.tv_selectcount)
    TextView tvSelectcount;
    @BindView(R.id.tv_commitdelete)
    TextView tvCommitdelete;
    @BindView(R.id.rl_deletestate)
    RelativeLayout rlDeletestate;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rl_addtailorgift)
    RelativeLayout rlAddtailorgift;

    GiftsService giftsService = new GiftsService();
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftAdapter;
    /** Ids of the gifts selected in the delete state. */
    private Set<String> selectedIds = new HashSet<>();
    /**
     * True while the grid is in selection mode. The item click listener and
     * TailorGiftViewHolder.setData read it, and it changes only through setDeleteState.
     */
    private boolean deleteState = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personaltailorgift;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // finished activity and keeps calling refreshTailorGift on it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        tvCentertitle.setText("个人定制礼物");
        giftAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TailorGiftViewHolder(parent);
            }
        };
        giftAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean bean = giftAdapter.getItem(position);
                if (deleteState) {
                    // Set.remove returns false when the id was not selected, so one call both
                    // deselects and decides whether to add. Tapping gift "7" once selects it, and
                    // tapping it again deselects it. Beans that share an id share one selection.
                    if (!selectedIds.remove(bean.id)) {
                        selectedIds.add(bean.id);
                    }
                    // Rebinds only this cell, so its check box is redrawn from the set.
                    giftAdapter.notifyItemChanged(position);
                    showSelectCount();
                } else {
                    // Outside the delete state a tap opens the editor with the gift's values.
                    // StringUtil.cInt gets 0 as the default for the price and -1 for the id.
                    HomeIntentManager.navtoTailorGiftCompileActivity(PersonalTailorGiftActivity.this, TYPE_URL_PIC,
                            StringUtil.cInt(bean.price, 0), StringUtil.cInt(bean.id, -1), bean.name, bean.url, CUSTOM);
                }
            }
        });
        // tv_empty is looked up inside the recycler's empty view. The null check skips the text
        // when that layout has no such id.
        TextView tvEmpty = (TextView) giftrecycleyview.getEmptyView().findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
            tvEmpty.setText("还没有定制礼物，点击下方添加吧~");
        }
        // Three columns, matching the span count given to GridSpacingItemDecoration.
        giftrecycleyview.setLayoutManager(new GridLayoutManager(this, 3));
        giftrecycleyview.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        giftrecycleyview.setAdapterWithProgress(giftAdapter);

        // The select-all box picks every gift, or none when it is unchecked.
        cbSelectcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIds.clear();
                if (cbSelectcount.isChecked()) {
                    for (GiftsListsInfo.GiftBean bean : giftAdapter.getAllData()) {
                        selectedIds.add(bean.id);
                    }
                }
                // Every cell is rebound so each check box matches the rebuilt set, and the count
                // label follows.
                giftAdapter.notifyDataSetChanged();
                showSelectCount();
            }
        });
        // Called last, so the screen starts in the list state with the add bar visible.
        // giftAdapter already exists here, so the grid is refreshed as well.
        setDeleteState(false);
    }

    /** Loads the store list and keeps the gifts marked "custom". */
    @Override
    protected void initData() {
        giftrecycleyview.showProgress();
        // Only the store mode and the user id are given. The other filters of getGiftsListByMode2
        // are passed as empty strings.
        giftsService.getGiftsListByMode2("", AppConstants.GIFTMODE_TYPE_STORE, UserSession.getUserid(), "", "", new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo info) {
                // The reply can arrive after the screen is closing. Views are left untouched then.
                if (isFinishing()) {
                    return;
                }
                List<GiftsListsInfo.GiftBean> customGifts = new ArrayList<>();
                if (info != null && info.allgifts != null) {
                    // allgifts holds gift lists under string keys. Every list is scanned and null
                    // lists are skipped, so custom gifts from all groups end up in one list, in
                    // map iteration order.
                    for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : info.allgifts.entrySet()) {
                        if (entry.getValue() == null) {
                            continue;
                        }
                        for (GiftsListsInfo.GiftBean bean : entry.getValue()) {
                            if (CUSTOM.equals(bean.mark)) {
                                customGifts.add(bean);
                            }
                        }
                    }
                }
                // The grid and the selection are reset together, so no id of a gift that is no
                // longer shown stays selected.
                giftAdapter.clear();
                selectedIds.clear();
                giftrecycleyview.showRecycler();
                // showRecycler runs first so the progress view is replaced; an empty result then
                // switches to the empty view.
                if (customGifts.isEmpty()) {
                    giftrecycleyview.showEmpty();
                } else {
                    giftAdapter.addAll(customGifts);
                }
                showSelectCount();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.w("tailor gift list failed " + errCode + " " + errMsg);
                if (isFinishing()) {
                    return;
                }
                giftrecycleyview.showError();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTailorGift(RefreshTailorGiftEvent event) {
        if (!isFinishing()) {
            initData();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_delete:
                // Both leaving through this button and cancel drop any selection, because
                // setDeleteState clears the set.
                setDeleteState(!deleteState);
                break;
            case R.id.rl_addgift:
                // A new gift: type 0, price 0, id -1 and empty name and URL, where an edit passes
                // TYPE_URL_PIC and the gift's own values.
                HomeIntentManager.navtoTailorGiftCompileActivity(this, 0, 0, -1, "", "", CUSTOM);
                break;
            case R.id.tv_commitdelete:
                deleteSelected();
                break;
            case R.id.tv_cancle:
                setDeleteState(false);
                break;
        }
    }

    /** Switches between the list with the add button and the selection with the delete bar. */
    private void setDeleteState(boolean state) {
        // Every switch, in either direction, empties the selection and unchecks select-all, so
        // entering the state always starts at zero selected.
        deleteState = state;
        selectedIds.clear();
        cbSelectcount.setChecked(false);
        tvDelete.setText(state ? "完成" : "删除");
        rlDeletestate.setVisibility(state ? View.VISIBLE : View.GONE);
        rlAddtailorgift.setVisibility(state ? View.GONE : View.VISIBLE);
        showSelectCount();
        // The null check covers a call made before initView has created the adapter.
        if (giftAdapter != null) {
            giftAdapter.notifyDataSetChanged();
        }
    }

    private void showSelectCount() {
        // Counts the selected set; for example, three ticked gifts show 已选3个.
        tvSelectcount.setText("已选" + selectedIds.size() + "个");
    }

    private void deleteSelected() {
        if (selectedIds.isEmpty()) {
            ToastUtil.showShortToastCenter("请选择删除项");
            return;
        }
        // A copy of the set is sent, so taps made while the request runs cannot change the list
        // already handed over.
        giftsService.deleteCustomGift(new ArrayList<>(selectedIds), new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showShortToastCenter("成功删除");
                // Leaving the state clears the selection. The reload then shows the grid without
                // the deleted gifts.
                setDeleteState(false);
                initData();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // The server's message is shown as given. The delete state and the selection are
                // kept, so the same gifts can be sent again.
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    /** One custom gift: picture, name, price and, in the delete state, its selection box. */
    class TailorGiftViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {
        ImageView ivGift;
        TextView tvGiftname;
        TextView tvGiftprice;
        CheckBox cbSelect;

        /**
         * Inflates item_tailorgift and looks up the four views once per holder.
         */
        public TailorGiftViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_tailorgift);
            ivGift = $(R.id.iv_gift);
            tvGiftname = $(R.id.tv_giftname);
            tvGiftprice = $(R.id.tv_giftprice);
            cbSelect = $(R.id.cb_select);
        }

        @Override
        public void setData(GiftsListsInfo.GiftBean data) {
            tvGiftname.setText(data.name);
            // The price is followed by the app's currency name from MiChatApplication.goldName.
            tvGiftprice.setText(data.price + MiChatApplication.goldName);
            // Visibility and the checked state are set on every bind, because holders are reused
            // across gifts and entering or leaving the delete state rebinds the whole grid.
            cbSelect.setVisibility(deleteState ? View.VISIBLE : View.GONE);
            cbSelect.setChecked(selectedIds.contains(data.id));
            // Glide skips its memory cache but stores the fetched source on disk, and shows
            // recycleview_giftsenpty when the load fails.
            Glide.with(getContext()).load(data.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate().error(R.mipmap.recycleview_giftsenpty).into(ivGift);
        }
    }
}
