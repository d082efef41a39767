/*
 * Shows the list returned by UserService.queryMineFootMark in a vertical RecyclerView whose rows
 * have a swipe menu with a delete button. initView sets up the title bar, then initRecycle builds
 * mAdapter over mData, and only then does getData send its request. getData and deleteMark each
 * create a new UserService. On a non-null result, each empties mData and notifies the adapter.
 * Tapping a row's delete button closes that row's swipe menu and then calls deleteMark, which
 * reloads through getData after it succeeds.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.adapter.MineFootMarkAdapter;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.widget.SwipeMenuLayout;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.zego.model.AllMineMountsEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc  我的足迹
 */

public  class MineFootMarkActivity extends MichatBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Asks for dark status-bar icons, which stay readable on the white tpv_white status bar
        // that initView sets.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this,true);
    }

    /**
     * Created once in initRecycle. Both request callbacks check it for null before they notify it.
     */
    private MineFootMarkAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @Override
    public void onResume()
    {
        super.onResume();
        // Start and end use the same simple class name, so Umeng analytics can pair them into one
        // page visit.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void initView()
    {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("我的足迹", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // initRecycle has to run before getData so that mAdapter exists. If it did not, the
        // callback's null check would skip the refresh.
        initRecycle();
        getData();
    }
    private UserService userService;
    /**
     * Backing list handed to the adapter. Both callbacks empty the screen by clearing it and
     * calling notifyDataSetChanged.
     */
    private List<AllMineMountsEntity> mData = new ArrayList<>();

    private void initRecycle()
    {
        // Four blank entities give the list four rows from the start. They stay until a callback
        // clears mData.
        mData.add(new AllMineMountsEntity());
        mData.add(new AllMineMountsEntity());
        mData.add(new AllMineMountsEntity());
        mData.add(new AllMineMountsEntity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);

        mAdapter = new MineFootMarkAdapter(R.layout.item_foot_mark, mData);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Only the tv_delete child reacts to a click. Any other child click that reaches
                // this listener does nothing.
                if (view.getId() == R.id.tv_delete)
                {
                    // getViewByPosition can return null for a row that is not laid out. instanceof
                    // is false for null, so smoothClose is simply skipped in that case.
                    View itemView = adapter.getViewByPosition(position, R.id.item_layout);
                    if (itemView instanceof SwipeMenuLayout)
                    {
                        ((SwipeMenuLayout) itemView).smoothClose();
                    }
                    // The menu is closed before the request is sent, so the row does not stay open
                    // while the delete is pending.
                    deleteMark();//删除
                }
            }
        });
    }

    private void getData()
    {
        userService = new UserService();
        userService.queryMineFootMark(10, 10, new ReqCallback<MineMountsEntity>()
        {
            @Override
            public void onSuccess(MineMountsEntity result)
            {
                // A null result leaves mData as it is, and so does an adapter that has not been
                // created yet. onFail also leaves the list unchanged.
                if (result != null && mAdapter != null)
                {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(int errCode, String errMsg)
            {
            }
        });
    }

    /**
     * Sent with an empty string argument. On success the list is cleared and reloaded through getData.
     */
    private void deleteMark()
    {
        userService = new UserService();
        userService.deleteAccessLog("", new ReqCallback<MineMountsEntity>()
        {
            @Override
            public void onSuccess(MineMountsEntity result)
            {
                if (result != null && mAdapter != null)
                {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    // getData builds yet another UserService and stores it in userService again.
                    getData();
                }
            }
            @Override
            public void onFail(int errCode, String errMsg)
            {
            }
        });
    }

    @Override
    protected int getLayoutResId()
    {
        // This layout has to contain the recycler_view id bound above.
        return R.layout.activity_mine_foot_mark;
    }

    @Override
    protected void initTopTitleBar()
    {
    }

}
