/*
 * Shows a server-supplied list of setting switches under its own status bar spacer and title row,
 * in place of the base title bar. The Intent extras "index" and "type" pick the request: index 1
 * calls getUserAuthPrivilege with type, and setListData fills the title, the optional "more" text
 * and the list. Each row holder reports a tap through callback, which sends the chosen value "0"
 * or "1" to setFunction and, on success, reports back to that row. The activity is registered on
 * EventBus from onCreate to onDestroy, and three events reload the whole list.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.AuthRelieveEvent;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.CommonClickCallback2;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.AuthResultEvent;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.personal.adapter.SettingListViewHolder;
import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonSettingListActivity extends MichatBaseActivity {
    /**
     * Set from the "index" extra; getNetData issues a request only for 1, so any other value shows
     * progress without loading anything.
     */
    private int mIndex = 0;
    /**
     * getStringExtra returns null when "type" is absent, replacing this "0" default; the value is
     * passed unchanged to getUserAuthPrivilege.
     */
    private String type = "0";

    @BindView(R.id.iv_topback)
    ImageView iv_topback;
    @BindView(R.id.tv_centertitle)
    TextView tv_centertitle;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commonsettinglist;
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mIndex = getIntent().getIntExtra("index",0);
        type = getIntent().getStringExtra("type");
    }

    /**
     * Filled in beforeCreate and read by initView to size the status bar spacer, so it must be set
     * before the views are built.
     */
    private int statusBar_Height = 0;
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar the layout draws under it, which is why ivStatusbg is
        // sized to the status bar height to push the title row down.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the system dimension is not found; that case, a
            // non-positive size and any exception all fall back to 20 dp.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if(statusBar_Height<=0){
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        }catch (Exception e) {
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        // The spacer height equals statusBar_Height, covering exactly the translucent status bar
        // area.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0,statusBar_Height,0,0);
        setImmersive(getResources().getColor(R.color.transparent0),false);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The adapter is created here but attached to recyclerView only in setListData once data
        // arrives. Each row holder receives this activity's callback.
        adapter = new RecyclerArrayAdapter<SettingListBean.SettingMenuBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SettingListViewHolder(parent,CommonSettingListActivity.this,callback,1);
            }
        };
        // With no item animator, clearing and refilling the list after a reload does not animate.
        recyclerView.setItemAnimator(null);
        // Must come after the adapter is created, because setListData skips filling when adapter
        // is null.
        getNetData();
    }

    @OnClick({R.id.iv_topback, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_more://跳转tag
                if(!TextUtils.isEmpty(tag_more))
                PaseJsonData.parseWebViewTag(tag_more,this);
                break;
        }
    }
    private String tag_more;
    private UserService userService = new UserService();
    private void getNetData() {
        try {
            recyclerView.showProgress();
            switch (mIndex) {
                case 1:
                    // A new UserService is made for each load; the result goes to setListData,
                    // which updates the list.
                    new UserService().getUserAuthPrivilege(type, new ReqCallback<SettingListBean>() {
                        @Override
                        public void onSuccess(SettingListBean  settingListBean) {
                            setListData(  settingListBean);
                        }
                        @Override
                        public void onFail(int errcode, String msg) {
                            // Messages that contain "unknownhost" or "connect", in any case, are
                            // replaced by a network error prompt. For example,
                            // "java.net.UnknownHostException: ..." lowercases to include
                            // "unknownhost".
                            if(msg.toLowerCase().indexOf("unknownhost")>-1||msg.toLowerCase().indexOf("connect")>-1){
                                msg = "手机网络异常，请重试";
                                KLog.e("getUserAuthCenterData, string:" + msg);
                            }
                            ToastUtil.showShortToastCenter(msg);
                            if (recyclerView!=null) {
                                // On failure the list area shows its empty view instead of the
                                // progress indicator.
                                recyclerView.showEmpty();
                            }
                        }
                    });

                    break;
            }

        } catch (Exception e) {
            // An exception while starting the request is only printed, and the progress view stays
            // as it was.
            e.printStackTrace();
        }
    }

    /**
     * For which 0 or 1, the number becomes the value string ("0" or "1"). paramObject must be a
     * String naming the function and obj must be a CommonClickCallback, or the casts throw. For
     * example, which 1 with param "x" calls setFunction("x", "1", obj). Other values of which are
     * ignored.
     */
    private CommonClickCallback2 callback = new CommonClickCallback2() {
        @Override
        public void onclick(int which, Object paramObject,Object obj) {
            switch (which) {
                case 0:
                case 1:
                    String s = String.valueOf(which);
                    String param = (String)paramObject;
                    KLog.d( "去设置的值:" + param + "  value:" + s);
                    setFunction(param,s,(CommonClickCallback)obj);
                    break;
            }
        }
    };

    private RecyclerArrayAdapter<SettingListBean.SettingMenuBean> adapter;
    private List<SettingListBean.SettingMenuBean> beanList;
    /**
     * A null bean leaves beanList at its previous value. The title and "more" text are shown only
     * when non-empty and are never hidden again. The adapter is cleared and refilled only for a
     * non-empty list. An empty or missing list shows the empty view and leaves the old items in
     * the adapter.
     */
    void setListData(SettingListBean settingListBean) {
        try {
            if (settingListBean!=null) {
                beanList = settingListBean.beanList;
                if (!TextUtils.isEmpty(settingListBean.textMore)) {
                    tv_more.setText(settingListBean.textMore);
                    tv_more.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(settingListBean.title)) {
                    tv_centertitle.setText(settingListBean.title);
                    tv_centertitle.setVisibility(View.VISIBLE);
                }
            }
            if (adapter!=null&&beanList!=null) {
                int size = beanList.size();
                if (size>0) {
                    adapter.clear();
                    for (int i = 0; i < size; i++) {
                        SettingListBean.SettingMenuBean tempBean = beanList.get(i);
                        // Each item's index is overwritten with its position, 0 to size-1, before
                        // the items are added.
                        tempBean.index = i;
                    }
                    adapter.addAll(beanList);
                    // The adapter is attached here, on every successful fill, and not in initView.
                    recyclerView.setAdapter(adapter);
                    if (recyclerView!=null) {
                        recyclerView.showRecycler();
                    }
                }
                else{
                    if (recyclerView!=null)
                    recyclerView.showEmpty();
                }
            }
            else{
                if (recyclerView!=null)
                recyclerView.showEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it toasts the server message ("" + msg turns null into "null") and calls the
     * row's callback with 1 and the value sent, so the row can show the new state. On failure
     * errCode -1 gives a network prompt, any other code shows the server message, and the row
     * callback is not called.
     */
    private void setFunction(String functiontype, final String value, final CommonClickCallback callback) {
        userService.setFunction(functiontype, value, new ReqCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.showShortToastCenter("" + msg);
                if (callback!=null)
                {
                    callback.onclick(1,value);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if(errCode==-1)
                {
                    showShortToast("设置失败，请检查网络");
                }else
                {
                    showShortToast(msg);
                }
            }
        });
    }

    /**
     * All three subscribers share this body and run on the main thread. On API 18 and above they
     * skip when the activity is finishing or destroyed; below that getNetData always runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final AuthRelieveEvent event)
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        getNetData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final AuthResultEvent event)
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        getNetData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final RefreshMatchPriceEvent event)
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        getNetData();
    }
}
