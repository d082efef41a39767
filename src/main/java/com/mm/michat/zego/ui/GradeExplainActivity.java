/*
 * Shows the server's level list as a vertical list with progress, empty and error states. onCreate
 * binds the view fields and onDestroy releases them. initView sets up the title bar, adapter and
 * state views, and initData calls getData. getData switches to the progress view and requests the
 * list. On reply it shows the filled list, the empty view or the error view, whose reload button
 * calls getData again.
 */
package com.mm.michat.zego.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.GradeExplainViewHolder;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.model.LevelExplainEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GradeExplainActivity  extends MichatBaseActivity {
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    private RecyclerArrayAdapter<LevelExplainEntity.DataBean> mAdapter;
    private LayoutInflater mInflater;
    /**
     * Kept from onCreate until onDestroy so the bound view field can be cleared when the activity
     * is destroyed.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("等级列表", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        mInflater = LayoutInflater.from(this);
        initRecycle();
    }

    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new RecyclerArrayAdapter<LevelExplainEntity.DataBean>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GradeExplainViewHolder(mInflater.inflate(R.layout.item_grade_explain, parent, false));
            }
        };

        // The reload button lives in the recycler's own error view; tapping it reruns getData,
        // which shows progress again before sending a new request.
        final RoundButton round_button = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);

        View mEmptyView = recycler_view.getEmptyView();
        ImageView imageView = (ImageView) mEmptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        imageView.setImageResource(R.mipmap.null_dynamic_icon);
        tv_empty.setText("暂无数据");

        round_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // This is separate from the recycler's error view above: it registers an error layout with
        // the adapter, and both showing and clicking it call resumeMore.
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

        // Draws a 0.3dp light grey line between rows; setDrawLastItem(false) leaves no line after
        // the final row.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e6e6e6"), DimenUtil.dp2px(this, 0.3f));
        divider.setDrawLastItem(false);
        recycler_view.addItemDecoration(divider);
        // This starts with the progress view shown. getData must later call showRecycler,
        // showEmpty or showError to replace it.
        recycler_view.setAdapterWithProgress(mAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_garde_explain;
    }

    @Override
    protected void initData() {
        getIntent();
        getData();
    }

    /**
     * 获取等级列表数据
     */
    public void getData() {
        // Every call, reloads included, first returns to the progress view so the retry is visible
        // while the request runs.
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().getLevelList(new ReqCallback<LevelExplainEntity>() {
            @Override
            public void onSuccess(LevelExplainEntity obj) {
                try {
                    // The list view is shown before the null checks, so a null response leaves the
                    // previous rows on screen instead of the progress view.
                    recycler_view.showRecycler();
                    if (null == obj)
                        return;

                    if (null == mAdapter) {
                        return;
                    }
                    List<LevelExplainEntity.DataBean> list = obj.getData();
                    // A missing or empty list switches to the empty view set up in initRecycle; it
                    // does not clear rows already in the adapter.
                    if (null == list || list.size() == 0) {
                        recycler_view.showEmpty();
                    } else {
                        // Clearing first replaces the rows instead of appending to them, so
                        // repeated reloads never duplicate levels.
                        mAdapter.clear();
                        mAdapter.addAll(list);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // On failure the error view replaces progress, and its reload button retries.
                try {
                    recycler_view.showError();
                } catch (Exception e) {
                }
            }
        });
    }
}
