/*
 * Shows the user's auth center: a header with head photo, nickname and status badges, above a list
 * of menu rows. initView shows a cached head photo and then calls getNetData, which asks
 * UserService for the center data. On success it stores the certification and face-verify flags in
 * UserSession and passes the model to setdata, which refreshes the header and flattens the grouped
 * menu into the list. EventBus events, received between onCreate and onDestroy, either close the
 * screen, swap the head photo, or schedule a delayed refetch through getNetDataDelay. oldheadpho
 * is shared by these paths so that an unchanged image is not loaded again.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.event.AuthRelieveEvent;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.common.base.AbScreenUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.AuthResultEvent;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.VerifyedChargeEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.adapter.SettingListViewHolder;
import com.mm.michat.personal.model.AnchorAuthModelNew;
import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorCenterActivity extends MichatBaseActivity {


    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_headstate_small)
    TextView tv_headstate_small;           //头像状态

    @BindView(R.id.tv_state_live)
    TextView tv_state_live;   //左下角主播标识

    @BindView(R.id.tv_state_hongniang)
    TextView tv_state_hongniang;  //红娘角标

    @BindView(R.id.tv_state_realname)
    TextView tv_state_realname;   //实名认证标识

    @BindView(R.id.iv_head)
    CircleImageView iv_head;

    @BindView(R.id.tv_privilege)
    TextView tv_privilege;


    @BindView(R.id.iv_back)
    ImageView iv_back;



    /**
     * Holds the flattened menu rows. It is created in initView but attached to recyclerView only
     * in setdata, once there is at least one row.
     */
    private RecyclerArrayAdapter<SettingListBean.SettingMenuBean> adapter;
    private List<SettingListBean.SettingMenuBean> beanList;



    /**
     * URL of the image now in iv_head. setdata and the FaceAuthOkEvent handler compare new URLs
     * against it and reload only on a change.
     */
    private String oldheadpho;


    private UserService userService = new UserService();


    /**
     * Starts as "0" and is overwritten by every successful response, even with null or empty. Only
     * non-empty values are written to UserSession.
     */
    String is_certified ="0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchorcenter;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void initView() {
        AbScreenUtils.setWindowDecor(this);

        final LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        recyclerView.setItemAnimator(null);//取消刷新动画
        recyclerView.showRecycler();
        // Every row uses SettingListViewHolder whatever the viewType, so all menu entries share
        // one layout.
        adapter = new RecyclerArrayAdapter<SettingListBean.SettingMenuBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SettingListViewHolder(parent, AnchorCenterActivity.this, null, 0);
            }
        };

        // Before the network answers, show the stored old head photo, or the current one when the
        // old one is empty.
        oldheadpho = UserSession.getSelfOldHeadpho();
        if(TextUtils.isEmpty(oldheadpho)){
            oldheadpho =  UserSession.getSelfHeadpho();
        }
        setUserHeadPhone(iv_head,oldheadpho);

        // This is the only immediate fetch. Later refreshes go through the delayed, de-duplicated
        // getNetDataDelay.
        getNetData();
    }




    /**
     * Applies one response to the header and the list; null is ignored. When menu is null it
     * returns after the header, and the rows already shown stay.
     */
    public void setdata(AnchorAuthModelNew aamn) {
        if(aamn == null){
            return;
        }
        // Skips the Glide reload when the URL is unchanged. oldheadpho is updated even when the
        // new URL is empty, and then setUserHeadPhone leaves the old image in place.
        if(!TextUtils.equals(oldheadpho,aamn.headpho)){
            setUserHeadPhone(iv_head, aamn.headpho);
            oldheadpho = aamn.headpho;
        }


        // The badges show only for the exact string "1"; any other value, null included, hides
        // them.
        if(TextUtils.equals("1",aamn.is_anchor)){
            tv_state_live.setVisibility(View.VISIBLE);
        }else{
            tv_state_live.setVisibility(View.GONE);
        }

        if(TextUtils.equals("1",aamn.is_hongniang)){
            tv_state_hongniang.setVisibility(View.VISIBLE);
        }else{
            tv_state_hongniang.setVisibility(View.GONE);
        }

        if(TextUtils.equals("1",aamn.verify)){  //头像状态  是否真人
            tv_headstate_small.setText("头像已认证");
        }else{
            tv_headstate_small.setText("头像未认证");
        }
        // The head-state label is always shown, with one of its two texts.
        tv_headstate_small.setVisibility(View.VISIBLE);

        // anchor_status is saved without the emptiness check that getNetData applies to
        // is_certified and verify.
        UserSession.saveAnchor_status(aamn.anchor_status);

        if(!TextUtils.isEmpty(aamn.verify_name)){
            tv_state_realname.setText("" + aamn.verify_name);
            tv_state_realname.setVisibility(View.VISIBLE);
        }else{
            tv_state_realname.setVisibility(View.GONE);
        }

        // Falls back to the session user name when the response has no nickname.
        if(!TextUtils.isEmpty(aamn.nickname)){
            tv_nickname.setText("" + aamn.nickname);
        }else{
            tv_nickname.setText("" + UserSession.getUserName());
        }



        if (aamn.menu == null) {
            return;
        }

        // Flattens groups into one list. For groups A=[a1,a2] and B=[b1] the rows are a1, a2, b1,
        // and a1 and b1 carry the titles A and B as tophint. Null groups, null items and groups
        // with no items add nothing.
        final int size = aamn.menu.size();
        if (size > 0) {
            beanList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                AnchorAuthModelNew.AuthCenterMenuBean bean = aamn.menu.get(i);
                if (bean != null) {
                    if (bean.menu != null && bean.menu.size() > 0) {
                        int sizeSub = bean.menu.size();
                        for (int j = 0; j < sizeSub; j++) {
                            SettingListBean.SettingMenuBean sBean = bean.menu.get(j);
                            if (sBean != null) {
                                // Only the item at position 0 of a group gets the title. If that
                                // item is null, no item of the group gets it.
                                if (j==0) {
                                    sBean.tophint = bean.title;
                                }
                                beanList.add(sBean);
                            }
                        }
                    }
                }
            }
            // When every group is null or empty, beanList stays empty and the old rows remain.
            // showEmpty is reached only when menu has zero groups.
            if(beanList.size()>0){
                adapter.clear();
                // index is renumbered across the whole flattened list, not per group: a1=0, a2=1,
                // b1=2.
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).index = i;
                }
                adapter.addAll(beanList);
                recyclerView.setAdapter(adapter);
            }
        }else {
            recyclerView.showEmpty();
        }

    }


    /**
     * Schedules getNetData 1200 ms later, unless NoDoubleClickUtils.isDoubleOperate(600) reports a
     * repeat, in which case it only logs. With three events a few ms apart, the first schedules
     * one fetch and the other two are dropped. index only tags the log line.
     */
    private void getNetDataDelay(final int index) { //延时1200ms请求，600ms内重复调用则忽略
        try {
            if (!NoDoubleClickUtils.isDoubleOperate(600)) {
                if (iv_head != null) {
                    KLog.e("管理中心请求网络 index: " + index);
                    // The Runnable is posted through iv_head. If iv_head is null, nothing is
                    // scheduled and no refresh happens.
                    iv_head.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getNetData();
                        }
                    }, 1200);
                }
            } else {
                KLog.e("管理中心请求网络，，，重复请求 index: " + index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows the progress view and requests the center data. Both callbacks switch back to the list
     * view, and onSuccess does so after setdata.
     */
    private void getNetData() {
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        userService.getUserAuthCenterData(new ReqCallback<AnchorAuthModelNew>() {
            @Override
            public void onSuccess(AnchorAuthModelNew aamn) {
                if (aamn != null) {
                    try {
                        // Copied before setdata so that UserSession already holds the new flags
                        // when the header is redrawn.
                        is_certified = aamn.is_certified;
                        if(!TextUtils.isEmpty(is_certified)){
                            UserSession.saveIsCertified(is_certified); //保存是否 真实名字是否认证成功状态
                        }

                        if(!TextUtils.isEmpty(aamn.verify)){  //头像状态
                            UserSession.saveRealFaceAuth(aamn.verify);

                        }

                        setdata(aamn);

                        if (recyclerView != null) {
                            recyclerView.showRecycler();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFail(int errCode, String msg) {
                //手机网络异常时 msg 含 java.net.UnknownHostException 或 java.net.ConnectException
                if (msg.toLowerCase().indexOf("unknownhost") > -1 || msg.toLowerCase().indexOf("connect") > -1) {
                    // The match ignores case and tests substrings, so any message containing
                    // "connect" also gets this text.
                    msg = "手机网络异常，请重试";
                    KLog.e("getUserAuthCenterData" + ", string:" + msg);
                }
                // Every failure shows a toast, with the server message when neither word matched.
                ToastUtil.showShortToastCenter(msg);
                // Replaces the progress view set in getNetData even on failure, so the spinner
                // does not stay.
                if (recyclerView != null) {
                    recyclerView.showRecycler();
                }
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BlindDateSomeEven some_even) {
        // On API 18 and later, events that arrive while the activity is finishing or destroyed are
        // dropped. The same guard opens each handler below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        try {
            if (some_even == null) {
                return;
            }
            // Only the "jump_menu" action closes this screen; any other value is ignored.
            if ("jump_menu".equals(some_even.getWhat())) {
                finish();
            }
        } catch (Exception e) {

        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null) {
            return;
        }

        // Shows the new head image at once, without waiting for a refetch, and records it so that
        // a later setdata with the same URL does not reload it.
        if (!TextUtils.equals(oldheadpho, event.temp_midleheadpho)) {
            setUserHeadPhone(iv_head, event.temp_midleheadpho);
            oldheadpho = event.temp_midleheadpho;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(VerifyedChargeEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // The number passed only tags the log: 1 for VerifyedChargeEvent, 2 for AuthRelieveEvent,
        // 3 for AuthResultEvent.
        getNetDataDelay(1);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AuthRelieveEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        getNetDataDelay(2);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AuthResultEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Logs -1 when the event is null. The refresh is scheduled in either case.
        KLog.e("管理中心收到AuthResultEvent广播" + (event != null ? event.index : -1));
        getNetDataDelay(3);
    }

    public void setUserHeadPhone(ImageView imageView, String url) {
        // Null or empty URLs are skipped, so the current image stays in place.
        if (!StringUtil.isEmpty(url)) {
            // Caches in memory and on disk at high priority and shows head_default while the image
            // loads.
            Glide.with(this).load(url).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(imageView);
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must pair with the unregister in onDestroy, or the bus keeps the activity and keeps
        // calling its handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.iv_back, R.id.iv_head,R.id.tv_privilege})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_head:
                // Opens the user's own profile, using the session user id.
                HomeIntentManager.navToMyselfUserInfoActivity(AnchorCenterActivity.this,UserSession.getUserid());
                break;
            case R.id.tv_privilege:
                // Opens the common setting list with the arguments 1 and "0".
                UserIntentManager.navToCommonSettingListActivity(AnchorCenterActivity.this,1,"0");
                break;
        }
    }


}
