/*
 * Shows the user's fan medals. getData fetches one server record, fills a list of per-anchor
 * medals, sets the auto-wear switch, picks the title-bar action by whether the user is an anchor,
 * and loads a description page in the WebView. Its success callback writes the fields
 * (medal_level_list_url, fans_name, is_live, isAutoWear) that the click handlers later read, so
 * those handlers see null or zero until the first successful load. Wearing a medal and toggling
 * auto-wear each send a request, and the row or the isAutoWear field changes only after the server
 * answers with errno 0.
 */
package com.mm.michat.zego.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.MineMedalAdapter;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.MineMedalEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的勋章
 */
public class MineMedalActivity extends MichatBaseActivity {

    @BindView(R.id.sb_auto)
    SwitchButton sb_auto;
    @BindView(R.id.rb_medal_list)
    RoundButton rb_medal_list;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    /**
     * Backing list shared with MineMedalAdapter; item-click positions index straight into it, so
     * it has to stay in step with what the adapter shows.
     */
    private List<MineMedalEntity.DataBean.WatchmanBean> mData = new ArrayList<>();
    /**
     * Default description page, replaced by the server's medal_describe_url when that value is
     * non-empty; initWebView loads whichever value is current.
     */
    private String medal_describe_url = "http://web.chatapp.example:8009/clientpage/medal_message_info.php";
    /**
     * Null until getData succeeds; the medal-list button opens whatever value is held at tap time.
     */
    private String medal_level_list_url;
    private MineMedalAdapter mAdapter;
    /**
     * Last auto-wear state confirmed by the server, set from auth_wear_medal ("1" means on) and
     * after a successful toggle.
     */
    private boolean isAutoWear;
    private Map<String, String> extraHeaders;
    /**
     * Set only when the server sends a non-empty name, so an empty name keeps the earlier one;
     * passed to the rename screen.
     */
    private String fans_name;
    /**
     * Starts at 0, so before the first load the right title action treats the user as a
     * non-anchor.
     */
    private int is_live; // 0 不是主播 1是主播

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_medal;
    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Right title action: with is_live 0 a dialog offers to apply as an anchor; any other value
     * opens the rename screen.
     */
    @Override
    public void right_1_click() {
        if (is_live == 0) {
            showTipsDialog("你还不是主播\n请先申请主播", "立即申请", "我知道了", new CenterTipsDialog.OnClickListener() {
                @Override
                public void onSure() {
                    UserIntentManager.navToAnchorAuthinfo(MineMedalActivity.this);
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }
        updateMedalName();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page span opened here is closed in onPause under the same simple class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    /**
     * 相关的初始化操作
     */
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("我的勋章", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // initRecycle has to run before getData, because the success callback returns early while
        // mAdapter is null.
        initRecycle();
        getData();
    }


    @OnClick({R.id.ll_auto, R.id.rb_medal_list})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_auto:
                // Requests the inverse of the switch's current state; the switch itself is changed
                // only in the request's success callback.
                autoWearMedal(!sb_auto.isChecked());
                break;
            case R.id.rb_medal_list:
                if (LiveUtils.isAllowClick()) {
                    UserIntentManager.navToWebViewActivity("", "粉丝勋章", medal_level_list_url, this, "");
                }
                break;
        }
    }

    /**
     * 初始化列表
     */
    private void initRecycle() {
        // canScrollVertically returns false, so the RecyclerView does not scroll vertically by
        // itself.
        recycler_view.setLayoutManager(new LinearLayoutManager(MineMedalActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new MineMedalAdapter(R.layout.item_mine_medal, mData);

        // The empty view hides its image and shows a text-only "no data" message.
        View view = recycler_view.getEmptyView();
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.GONE);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无数据");

        // The error view's reload button asks again.
        recycler_view.getErrorView().findViewById(R.id.rb_reloading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // getData later switches this view among progress, list, empty and error states.
        recycler_view.setAdapterWithProgress(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly, which matches the adapter because both hold the
                // same list.
                MineMedalEntity.DataBean.WatchmanBean bean = mData.get(position);
                String wear_medal = bean.getWear_medal();
                switch (view.getId()) {
                    case R.id.ll_state:
                        // An anchor without a medal name has nothing to wear, so a toast is shown
                        // and no request is sent.
                        if (TextUtils.isEmpty(bean.getMedal_name())) {
                            ToastUtil.showShortToastCenter("主播暂未申请粉丝勋章");
                        } else {
                            // The new state flips the current one: "0" becomes "1", and any other
                            // value, such as "1" or null, becomes "0".
                            wearFanMedal(position, bean.getWatchmanid(), "0".equals(wear_medal) ? "1" : "0");
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Shows the progress view until the callback swaps it for the list, empty or error view.
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().queryMineMedal(new ReqCallback<MineMedalEntity>() {
            @Override
            public void onSuccess(MineMedalEntity o) {
                // The list is shown before the null checks, so a null response leaves the list on
                // screen rather than the spinner.
                recycler_view.showRecycler();
                if (o == null || mAdapter == null) {
                    return;
                }

                MineMedalEntity.DataBean data = o.getData();

                // This local shadows the field; the field is overwritten only for a non-empty
                // value, otherwise the default page stays.
                String medal_describe_url = data.getMedal_describe_url();
                if (!TextUtils.isEmpty(medal_describe_url)) {
                    MineMedalActivity.this.medal_describe_url = medal_describe_url;
                }
                // Runs on every successful load, so a retry through the error view's button also
                // reloads the page.
                initWebView();

                List<MineMedalEntity.DataBean.WatchmanBean> watchman = data.getWatchman();
                // A null or empty list shows the empty view; mData is replaced only when the list
                // has entries.
                if (watchman == null || watchman.size() == 0) {
                    recycler_view.showEmpty();
                } else {
                    mData.clear();
                    mData.addAll(watchman);
                    mAdapter.notifyDataSetChanged();
                }

                String auth_wear_medal = data.getAuth_wear_medal();
                // Only the exact string "1" counts as on; null, "0" or any other value leaves the
                // switch off.
                isAutoWear = "1".equals(auth_wear_medal);
                sb_auto.setChecked(isAutoWear);

                medal_level_list_url = data.getMedal_level_list_url();

                String medal_name = data.getMedal_name();
                if (!TextUtils.isEmpty(medal_name)) {
                    fans_name = medal_name;
                }

                is_live = data.getIs_live();

                // The label follows is_live: 0 offers a medal application, any other value offers
                // editing; right_1_click branches on the same value.
                if (is_live == 0) {
                    titleBar.setRightText("勋章申请", R.color.TextColorPrimary3);
                } else {
                    titleBar.setRightText("修改勋章", R.color.TextColorPrimary3);
                }
                // The text size is set to 12 only when the first right view is a TextView.
                View tvRightA = titleBar.getRightView(BarOrder.First);
                if (tvRightA instanceof TextView) {
                    ((TextView) tvRightA).setTextSize(12.0f);
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                recycler_view.showError();
            }
        });
    }

    /**
     * 自动佩戴
     *
     * @param isCheck 设置成功后开关的状态
     */
    private void autoWearMedal(boolean isCheck) {
        LiveForAllHttpApi.getInstance().autoWearMedal(new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // errno 0 commits isCheck to the field and the switch. Any other errno sets the
                // switch to !isCheck, its state at tap time: tapping while off asks for true, and
                // a rejection puts it back to off.
                if (responseResult.getErrno() == 0) {
                    ToastUtil.showShortToastCenter("设置成功");
                    isAutoWear = isCheck;
                    sb_auto.setChecked(isAutoWear);
                } else {
                    sb_auto.setChecked(!isCheck);
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                // A failed request only shows a toast; isAutoWear and the switch keep their
                // values.
                ToastUtil.showShortToastCenter(TextUtils.isEmpty(errMessage) ? "设置失败" : errMessage);
            }
        });
    }

    /**
     * 佩戴请求
     */
    private void wearFanMedal(int position, String watchmanid, String state) {
        LiveForAllHttpApi.getInstance().updateMineMedalState(watchmanid, state, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // On errno 0 the row at the tapped position gets the new state and a progress_time
                // of 0, and only that row is redrawn.
                if (responseResult.getErrno() == 0) {
                    // State "0" means the medal was taken off, "1" that it was put on.
                    ToastUtil.showShortToastCenter("0".equals(state) ? "取消成功" : "佩戴成功");
                    MineMedalEntity.DataBean.WatchmanBean watchmanBean = mData.get(position);
                    watchmanBean.setWear_medal(state);
                    watchmanBean.setProgress_time(0);
                    mAdapter.notifyItemChanged(position);
                } else {
                    ToastUtil.showShortToastCenter(responseResult.getContent());
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                ToastUtil.showShortToastCenter(TextUtils.isEmpty(errMessage) ? "设置失败" : errMessage);
            }
        });
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("NewApi")
    private void initWebView() {
        // Headers are built for the current URL and sent with the loadUrl call below.
        extraHeaders = WebVIewSetting.userHeaders(medal_describe_url);

        WebSettings webSettings = web_view.getSettings();
        // The page gets the same user agent as the app's HTTP service.
        String agent = BaseHttpService.getUserAgent();
        //设置UserAgent
        webSettings.setUserAgentString(agent);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置可访问文件
        webSettings.setAllowFileAccess(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // Both settings sit in a try, so an exception from either is printed and the page still
        // loads.
        try {
            webSettings.setDomStorageEnabled(true);
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        web_view.loadUrl(medal_describe_url, extraHeaders);
    }

    /**
     * @param content        提示内容
     * @param cancleStr      确认按钮文字
     * @param okStr          取消按钮文字
     * @param onClickListner 按钮点击回调，可为空
     */
    public void showTipsDialog(String content, String cancleStr, String okStr, final CenterTipsDialog.OnClickListener onClickListner) {

        // cancleStr becomes the sure-button text and okStr the cancel-button text; right_1_click
        // passes the apply label first, so onSure leads to anchor application.
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
        bundle.putString(CenterTipsDialog.CONTENT_KEY, content);
        bundle.putBoolean(CenterTipsDialog.CANCEL_KEY, true);
        bundle.putString(CenterTipsDialog.SURE_TEXT, cancleStr);
        bundle.putString(CenterTipsDialog.CANCEL_TEXT, okStr);


        CenterTipsDialog centerTipsDialog = new CenterTipsDialog();
        centerTipsDialog.setArguments(bundle);
        centerTipsDialog.show(getSupportFragmentManager(), "center_tips");
        // With a null listener the dialog gets no callback; a non-null listener is attached after
        // show().
        if (onClickListner != null) {
            centerTipsDialog.setOnClickListener(onClickListner);
        }
    }

    // 修改勋章名
    private void updateMedalName() {
        // fans_name is null if no load has set it; the extra is passed as is.
        Intent intent = new Intent(this, FansMedalActivity.class);
        intent.putExtra("fans_name", fans_name);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check matters because the binding's unbind sets web_view to null.
        if (null != web_view) {
            web_view.destroy();
        }
    }
}
