/*
 * Shows a list of PersonalInfo rows under a three-tab switch whose selection only shows a toast.
 * Refresh and load-more both post work to a Handler that runs two seconds later and fills the
 * adapter from getPersonList using the page counter. isLoadingMore lets only one delayed load-more
 * be pending, and a refresh first cancels every pending post. The scroll listener calls onLoadMore
 * near the end of the list, a long press removes a row, and the error footer re-arms load-more.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.SwitchMultiButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MainFragment02 extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.switchMultiButton)
    SwitchMultiButton switchMultiButton;
    RecyclerArrayAdapter<PersonalInfo> adapter;
    private String mTitle = "DefaultValue";
    /**
     * Arguments key under which newInstance stores the title.
     */
    public static final String BUNDLE_TITLE = "title";
    /**
     * Next page index for getPersonList: a refresh loads page 0 and then sets it to 1, and each
     * load-more loads the current page and then increments it.
     */
    private int page = 0;
    /**
     * When false, the delayed tasks pause the load-more footer instead of adding rows.
     */
    private boolean hasNetWork = true;
    private boolean isLoadingMore = false;
    /**
     * Runs the delayed loads; onRefresh removes all of its pending callbacks before posting a new
     * one.
     */
    private Handler handler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

    }

    public static MainFragment02 newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        MainFragment02 fragment = new MainFragment02();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        final List<String> list = Arrays.asList("在线", "推荐", "活动");
        switchMultiButton.setText(list).setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                ToastUtil.showShortToastCenter(tabText);
            }
        });

        final LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        // Gray divider 0.5 dp thick, with 72 dp and 0 as the two extra offsets, and nothing drawn
        // after the last item.
        final DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 72), 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new RecyclerArrayAdapter<PersonalInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PersonalInfoViewHolder(parent);
            }
        };

        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        // The no-more footer is configured up front here, while the ranking list sets it only once
        // a page comes back empty.
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // A long press removes that row from the adapter and consumes the event by
                // returning true.
                adapter.remove(position);
                return true;
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The in-flight flag in onLoadMore keeps repeated downward scroll events near the
                // end from posting another delayed load.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= (recyclerView.getLayoutManager().getItemCount() - 2) && dy > 0) {
                    MainFragment02.this.onLoadMore();
                }

            }
        });


        recyclerView.setRefreshListener(this);
    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // The flag is cleared when the delayed task runs, not when it is posted, so scroll
        // triggers during those two seconds are ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadingMore = false;
                if (!hasNetWork) {
                    adapter.pauseMore();
                    return;
                }
                // Adds the current page and then advances the counter, so after a refresh page 1
                // is loaded and page becomes 2.
                adapter.addAll(getPersonList(page));
                page++;
            }
        }, 2000);

    }

    @Override
    public void onRefresh() {
        page = 0;
        // Removing every pending callback cancels an in-flight load-more, so a stale task cannot
        // add rows after the refresh once the flag is reset.
        handler.removeCallbacksAndMessages(null);
        isLoadingMore = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is cleared only when the task runs, so the old rows stay visible for
                // the two-second delay.
                adapter.clear();
                if (!hasNetWork) {
                    adapter.pauseMore();
                    return;
                }
                adapter.addAll(getPersonList(page));
                // Set to 1 so the next load-more asks for the second page.
                page = 1;
            }
        }, 2000);

    }

    public static List<PersonalInfo> getPersonList(int index) {
        ArrayList<PersonalInfo> list = new ArrayList<>();
        if (index >= 4) {
            return list;
        }
        return list;
    }

    /**
     * Row holder that binds one PersonalInfo into item_personal_info; its three views are looked
     * up once in the constructor.
     */
    class PersonalInfoViewHolder extends BaseViewHolder<PersonalInfo> {
        private TextView mTv_name;
        private TextView mTv_sign;
        private ImageView mImg_face;

        public PersonalInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_personal_info);
            mTv_name = $(R.id.person_name);
            mTv_sign = $(R.id.person_sign);
            mImg_face = $(R.id.person_face);

        }

        @Override
        public void setData(PersonalInfo data) {
            Log.i("ViewHolder", "position" + getDataPosition());
            mTv_name.setText(data.nickname);
            mTv_sign.setText(data.memoText);
            // Loads the avatar from headpho, cropped to a circle, using a sex-dependent default
            // head as the placeholder.
            Glide.with(getContext()).
                    load(data.headpho).
                    placeholder(ToolsUtils.defaultHead(data.sex)).
                    bitmapTransform(new CropCircleTransformation(getContext())).
                    into(mImg_face);
        }
    }
}
