/*
 * Shows whether adolescent mode is on and lets the user switch it, reset its password, or bind a
 * phone first. initData asks UserService for the status, and setStatus fills the list of
 * explanatory strings, decrypts the phone number and password, and sets the title, button text and
 * forget-password link from whether the status string equals "1". The commit button goes to phone
 * binding when no phone is known, otherwise to the password screen with the current mode, phone
 * and password. EventBus is registered in onCreate and unregistered in onDestroy: a bindPhoneEvent
 * supplies a newly bound phone, and a YoungModeEvent closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.AdolescentStatusBean;
import com.mm.michat.personal.event.YoungModeEvent;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoungDetailActivity extends MichatBaseActivity{

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.iv_adolescent)
    ImageView ivAdolescent;
    @BindView(R.id.tv_adolescenttitle)
    TextView tvAdolescenttitle;
    @BindView(R.id.rv_content)
    EasyRecyclerView rvContent;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetpassword;
    @BindView(R.id.rl_statuspage)
    RelativeLayout rlStatuspage;

    /**
     * Set only by setStatus and passed to the password screen, so that screen knows whether the
     * user is turning the mode on or off.
     */
    private boolean isInAdolescentModel = false;
    /**
     * Pixel height found in beforeCreate and used by initView to size the status-bar spacer; it
     * stays 0 until beforeCreate runs.
     */
    private int statusBar_Height = 0;

    RecyclerArrayAdapter<String> adapter;
    UserService userService = new UserService();
    /**
     * Empty means no bound phone, which sends a commit click to phone binding instead; filled by
     * setStatus after decryption or by a bindPhoneEvent.
     */
    private String phonenumber  = "";
    private String password = "";

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar the layout draws underneath it, which is why the spacer
        // below is sized to the bar's height.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the system dimension does not exist, so only a positive
            // id is read.
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = this.getResources().getDimensionPixelSize(resourceId);
            }
            // A missing or non-positive system value, or any exception during the lookup, falls
            // back to 20dp converted to pixels.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        }
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        // The spacer gets LinearLayout params, so iv_statusbg must sit directly in a LinearLayout.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(lp1);
        ivStatusbg.setPadding(0, statusBar_Height, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        // The cast requires tv_commit's background to be a GradientDrawable shape, or initView
        // throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable)tvCommit.getBackground();
        gradientDrawable.setColor(getResources().getColor(R.color.colorPrimary));
        // Every list item is a plain String rendered by AdolescentContentViewHolder.
        adapter = new RecyclerArrayAdapter<String>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AdolescentContentViewHolder(parent);
            }
        };

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        rvContent.setLayoutManager(linearLayoutManagerWrapper);
        rvContent.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 16)));
        rvContent.setAdapter(adapter);

        ToolsUtils.setFakeBoldText(tvCentertitle);
    }

    @Override
    protected void initData() {
        // The request is asynchronous: a null result leaves the page unchanged, while a failure
        // shows a toast and closes the screen.
        userService.get_young_info(new ReqCallback<AdolescentStatusBean>() {
            @Override
            public void onSuccess(AdolescentStatusBean adolescentStatusBean) {
                if(adolescentStatusBean!=null){
                    setStatus(adolescentStatusBean);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(YoungDetailActivity.this, "获取青少年模式状态失败，请稍后重试");
                finish();
            }
        });
    }

    /**
     * addAll appends, so calling this twice would show the content list twice. Only the exact
     * string "1" counts as mode on; null, empty or any other value shows the off state.
     */
    public  void  setStatus(AdolescentStatusBean adolescentStatusBean){
        if(adolescentStatusBean.adolescentContent !=null){
            adapter.addAll(adolescentStatusBean.adolescentContent );
            adapter.notifyDataSetChanged();
        }
        if(!StringUtil.isEmpty(adolescentStatusBean.phonenumber)){
           // Empty encrypted values are skipped, so the field keeps its earlier value, which is
           // empty at first.
           phonenumber  = AesUtils2.decrypt(adolescentStatusBean.phonenumber, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        }
        if(!StringUtil.isEmpty(adolescentStatusBean.password)){
            password = AesUtils2.decrypt(adolescentStatusBean.password, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        }
        if(!StringUtil.isEmpty(adolescentStatusBean.isAdolescentStatus) && adolescentStatusBean.isAdolescentStatus.equals("1")){
            isInAdolescentModel  =  true;
            // The status page is made visible in both branches, so it only appears once a status
            // has arrived.
            rlStatuspage.setVisibility(View.VISIBLE);
            tvAdolescenttitle.setText("青少年模式已开启");
            tvCommit.setText("关闭青少年模式");
            tvForgetpassword.setVisibility(View.VISIBLE);
            tvForgetpassword.setText("忘记密码？");
        }else{
            isInAdolescentModel  =  false;
            rlStatuspage.setVisibility(View.VISIBLE);
            tvAdolescenttitle.setText("青少年模式未开启");
            tvCommit.setText("开启青少年模式");
            // INVISIBLE keeps the link's space in the layout, so the button does not shift between
            // the two states.
            tvForgetpassword.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.tv_commit, R.id.iv_topback, R.id.tv_forgetpassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_commit:
                if(StringUtil.isEmpty(phonenumber)){
                    // With no phone the bind-mobile route opens from the top activity; a completed
                    // binding is expected to come back as a bindPhoneEvent.
                    PaseJsonData.parseWebViewTag("in://bindmobile?type=detailpwd", ActivityTaskManager.getInstance( ).getTopContext());
                }else{
                     overridePendingTransition(R.anim.right, R.anim.left);
                     // The password screen gets the current mode, so the same button either opens
                     // or closes adolescent mode.
                     UserIntentManager.navToYoungPwdActivity(this,isInAdolescentModel,phonenumber,password);
                }
                break;
            case R.id.tv_forgetpassword:
                // A password reset needs a phone number; without one the user is only told to bind
                // a phone.
                if(!StringUtil.isEmpty(phonenumber)){
                    UserIntentManager.navToForgetYoungPwdActivity(this,phonenumber);
                }else{
                    ToastUtil.showShortToastCenter(this,"请先绑定手机");
                }
                break;
        }
    }

    /**
     * Renders one content string; tvContent can be found in its field initializer because Java
     * runs initializers only after the super constructor has inflated the item layout.
     */
    public class AdolescentContentViewHolder extends BaseViewHolder<String> {
        private TextView tvContent = $(R.id.tv_content);
        public AdolescentContentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_adolescentcontent);
        }
        @Override
        public void setData(final String contentStr) {
            super.setData(contentStr);
            tvContent.setText(contentStr);
        }
    }

    /**
     * Runs on the main thread and is ignored once the screen is closing. Only a non-empty phone
     * replaces the stored one, and it is stored as given, without the decryption setStatus
     * applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(bindPhoneEvent tempEvent){
        try{
            // isDestroyed exists only from API 17, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            if(!StringUtil.isEmpty(tempEvent.getPhoneStr())){
                phonenumber = tempEvent.getPhoneStr();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any YoungModeEvent closes the screen, whatever it carries, unless the screen is already
     * closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onYoungModeEventBus(YoungModeEvent tempEvent){
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every finish in this class, including the failure path in initData and the event handlers,
     * plays the same exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left, R.anim.left_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and wires the click handlers through
        // YoungDetailActivity_ViewBinding.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without it the bus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return  R.layout.activity_youngdetail;
    }
    @Override
    protected boolean hasTitleBar() {
        // The screen draws its own title bar (rl_titlebar), so the base class's title bar is
        // turned off.
        return false;
    }
}
