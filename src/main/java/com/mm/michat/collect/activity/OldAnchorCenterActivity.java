/*
 * Shows the user's anchor and matchmaker center. It fetches the user's settings through
 * UserService and fills the header, the two certification badges and a three-column grid of
 * rights, and lets the user switch between the anchor tab and the matchmaker tab. Loading starts
 * in onResume and from the reload button, and isLoading blocks a second request while one is
 * pending; a failed or null response hides the content and shows the error panel. setdata, initBtn
 * and the click handler share the fetched model, isAnchor and is_certified, which decide the grid
 * contents, the certify button's text and where that button navigates. A FaceAuthOkEvent from
 * EventBus, registered in onCreate and unregistered in onDestroy, replaces the avatar.
 */
package com.mm.michat.collect.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.app.ui.activity.OneKeyLoginUtils;
import com.mm.michat.collect.adapter.BlinddateAnchorAdapter;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.AnchorSettingModel;
import com.mm.michat.personal.model.AuthinfoBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 老版本主播中心
 * */
public class OldAnchorCenterActivity extends MichatBaseActivity {

    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_anchor)
    ImageView ivAnchor;
    @BindView(R.id.tv_anchor)
    TextView tvAnchor;
    @BindView(R.id.ll_anchor)
    LinearLayout llAnchor;
    @BindView(R.id.iv_match)
    ImageView ivMatch;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.ll_match)
    LinearLayout llMatch;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_left_check)
    TextView tvLeftCheck;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_check)
    TextView tvRightCheck;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_to_check)
    TextView tvToCheck;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rb_reloading)
    RoundButton rbReloading;
    @BindView(R.id.rl_errorcontent)
    RelativeLayout rlErrorcontent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Starts as an empty model and is replaced by the response in initData's success path; initBtn
     * and the click handler read anchor_type, the two status fields and the tip texts from it.
     */
    AnchorSettingModel anchorSettingModel = new AnchorSettingModel();
    BlinddateAnchorAdapter anchorAdapter;
    UserService userService = new UserService();
    /**
     * Set true just before the request and back to false in both callbacks, so onResume and the
     * reload button cannot start an overlapping request.
     */
    private boolean isLoading = false;  // 防止重复初始化数据
    /**
     * Both lists are replaced in setdata by the model's rights lists; initBtn passes one of them
     * to the adapter according to isAnchor.
     */
    List<AnchorSettingModel.ItemBean> anchorList = new ArrayList<>();
    List<AnchorSettingModel.ItemBean> matchmakerList = new ArrayList<>();
    /**
     * True while the anchor tab is selected, false for the matchmaker tab; it is only changed in
     * the tab click cases.
     */
    boolean isAnchor = true;   //记录是否选择的是主播
    /**
     * Set in setdata from the session sex ("2" gives true), and chooses between the 红娘 and 月老
     * wording.
     */
    boolean isLady = false; //是否是女性
    /**
     * Becomes "1" when the model or the auth-info request reports certification; the click handler
     * requires "1" before routing to the auth-info screen and passes it on to the service
     * agreement.
     */
    String is_certified = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_old_anchorcenter;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        ToolsUtils.setFakeBoldText(tvTitle);
        // The adapter starts with the empty list; later replacing the anchorList field does not
        // update the grid by itself, which is why initBtn pushes the chosen list with addList.
        anchorAdapter = new BlinddateAnchorAdapter(anchorList, this, userService);
        recyclerView.setAdapter(anchorAdapter);
        // Three columns, with both scroll directions switched off so the RecyclerView never
        // scrolls by itself.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the foreground, for example on return from
        // the certification screens, so badges and button state are refreshed; it is skipped while
        // a request is still pending.
        if (!isLoading) {
            initData();
        }
    }

    @Override
    protected void initData() {
        isLoading = true;
        userService.getAnchorinfo("", new ReqCallback<AnchorSettingModel>() {
            @Override
            public void onSuccess(final AnchorSettingModel _anchorSettingModel) {
                isLoading = false;
                // A null body counts as a failure and shows the error panel instead of the
                // content.
                if (null != _anchorSettingModel) {
                    rlErrorcontent.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                    tvToCheck.setVisibility(View.VISIBLE);
                    anchorSettingModel = _anchorSettingModel;
                    setdata(anchorSettingModel);
                } else {
                    rlErrorcontent.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                    tvToCheck.setVisibility(View.GONE);     //判断请求数据是否成功
                }
            }

            @Override
            public void onFail(int code, String msg) {
                isLoading = false;
                // Code -1 gets a fixed network hint; any other failure shows the server's message.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                ll_content.setVisibility(View.GONE);
                tvToCheck.setVisibility(View.GONE);   //判断请求数据是否成功
                rlErrorcontent.setVisibility(View.VISIBLE);
            }
        });
    }

    //主播数据设置
    public void setdata(AnchorSettingModel model) {
        // Falls back to usernum when the nickname is empty.
        if (!StringUtil.isEmpty(model.nickname)) {
            tvNickname.setText(model.nickname);
        } else {
            tvNickname.setText(model.usernum);
        }
        setUserHeadPhone(model.headpho);
        if (!StringUtil.isEmpty(model.anchor_title)) {
            tvLeft.setText(model.anchor_title);
        }
        if (!StringUtil.isEmpty(model.matchmaker_title)) {
            tvRight.setText(model.matchmaker_title);
        }
        // Session sex "2" uses the 红娘 wording, and any other value uses 月老.
        if (UserSession.getUserSex().equals("2")) {
            isLady = true;
            tvTitle.setText("主播红娘中心");
            tvMatch.setText("红娘");
        } else {
            isLady = false;
            tvTitle.setText("主播月老中心");
            tvMatch.setText("月老");
        }
        // Type "1" marks only the left badge certified, "2" only the right one, "3" both; any
        // other non-empty value leaves both badges as they are. Both rows become visible only when
        // anchor_type is non-empty.
        if (!StringUtil.isEmpty(model.anchor_type)) {
            if (model.anchor_type.equals("1")) {   //1-主播, 2-红娘或者月老, 3-主播+红娘或者月老
                tvLeftCheck.setText("已认证");
                tvLeftCheck.setTextColor(getResources().getColor(R.color.white));
                tvLeftCheck.setBackgroundResource(R.drawable.bg_acenterk_select);
            } else if (model.anchor_type.equals("2")) {
                tvRightCheck.setText("已认证");
                tvRightCheck.setTextColor(getResources().getColor(R.color.white));
                tvRightCheck.setBackgroundResource(R.drawable.bg_acenterk_select);
            } else if (model.anchor_type.equals("3")) {
                tvLeftCheck.setText("已认证");
                tvLeftCheck.setBackgroundResource(R.drawable.bg_acenterk_select);
                tvLeftCheck.setTextColor(getResources().getColor(R.color.white));
                tvRightCheck.setText("已认证");
                tvRightCheck.setBackgroundResource(R.drawable.bg_acenterk_select);
                tvRightCheck.setTextColor(getResources().getColor(R.color.white));
            }
            ToolsUtils.initAnchorType(model.anchor_type, isLady, llAnchor, tvAnchor, llMatch, tvMatch);
            llAnchor.setVisibility(View.VISIBLE);
            llMatch.setVisibility(View.VISIBLE);

        }
        // The lists are swapped in before initBtn, so the grid shows the new rights for whichever
        // tab is currently selected.
        anchorList = model.anchor_rights;
        matchmakerList = model.matchmaker_rights;
        initBtn();
        //已实名认证就不再访问接口
        if (!StringUtil.isEmpty(model.is_certified) && model.is_certified.equals("1")) {
            is_certified = "1";
        } else {    //判断是否认证
            userService.get_anchor_authinfo(new ReqCallback<AuthinfoBean>() {
                @Override
                public void onSuccess(AuthinfoBean bean) {
                    if (bean != null && !StringUtil.isEmpty(bean.is_certified)) {
                        is_certified = bean.is_certified;
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showShortToastCenter(msg);
                }
            });
        }
    }

    //切换权益列表并设置认证按钮文字及显示状态
    private void initBtn() {
        // On the anchor tab the button is hidden for anchor_type "1" or "3"; on the matchmaker tab
        // it is hidden for "2" or "3"; an empty type always shows it. Example: with type "2" the
        // button is visible on the anchor tab and hidden after switching to the matchmaker tab.
        if (isAnchor) {
            anchorAdapter.addList(anchorList);
            if (!StringUtil.isEmpty(anchorSettingModel.anchor_type)) {  //检查是否已是认证申请通过的状态，如果是，隐藏认证按钮
                if (!(anchorSettingModel.anchor_type.equals("1") || anchorSettingModel.anchor_type.equals("3"))) {
                    tvToCheck.setText("去认证成主播");
                    tvToCheck.setVisibility(View.VISIBLE);
                } else {
                    tvToCheck.setVisibility(View.GONE);
                }
            } else {
                tvToCheck.setText("去认证成主播");
                tvToCheck.setVisibility(View.VISIBLE);
            }
            tvHint.setText("" + anchorSettingModel.anchor_tips);
        } else {
            anchorAdapter.addList(matchmakerList);
            if (!StringUtil.isEmpty(anchorSettingModel.anchor_type)) {
                if (anchorSettingModel.anchor_type.equals("2") || anchorSettingModel.anchor_type.equals("3")) {
                    tvToCheck.setVisibility(View.GONE);
                } else {
                    if (isLady) {
                        tvToCheck.setText("去认证成红娘");
                    } else {
                        tvToCheck.setText("去认证成月老");
                    }
                    tvToCheck.setVisibility(View.VISIBLE);
                }
            } else {
                if (isLady) {
                    tvToCheck.setText("去认证成红娘");
                } else {
                    tvToCheck.setText("去认证成月老");
                }
                tvToCheck.setVisibility(View.VISIBLE);
            }
            tvHint.setText("" + anchorSettingModel.matchmaker_tips);
        }
    }

    /**
     * Delivered on the main thread because it touches the avatar view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent event) {
        // Drops the event when the activity is finishing or destroyed; the check runs only on SDK
        // 18 and above, because isDestroyed is an API 17 method.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                //do nothing, activity has been finished;
                return;
            }
        }

        setUserHeadPhone(event.temp_midleheadpho);
    }

    /**
     * An empty path shows the sex-based default head directly. Otherwise Glide loads a bitmap with
     * high priority, caches it in memory and on disk, does not animate, and falls back to the same
     * default head on error.
     */
    public void setUserHeadPhone(String head_path) {
        if (!StringUtil.isEmpty(head_path)) {
            Glide.with(this)
                    .load(head_path)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(ToolsUtils.defaultHead(UserSession.getUserSex()))
                    .into(ivHead);
        } else {
            ivHead.setImageResource(ToolsUtils.defaultHead(UserSession.getUserSex()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler through the generated binding; the
        // EventBus registration is paired with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rb_reloading, R.id.iv_back, R.id.ll_left, R.id.ll_right, R.id.tv_to_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Retries only when no request is pending, the same guard onResume uses.
            case R.id.rb_reloading:   //重新加载数据
                if (!isLoading) {
                    initData();
                }
                break;
            // Acts only on a real tab change: it darkens the chosen tab's text (#333333), greys
            // the other (#BFBFBF), then lets initBtn swap the grid list, button text and hint.
            case R.id.ll_left:     // 主播
                if (!isAnchor) {
                    isAnchor = true;
                    tvLeft.setTextColor(Color.parseColor("#333333"));
                    tvRight.setTextColor(Color.parseColor("#BFBFBF"));
                    initBtn();
                }
                break;
            case R.id.ll_right:    //红娘/月老
                if (isAnchor) {
                    isAnchor = false;
                    tvRight.setTextColor(Color.parseColor("#333333"));
                    tvLeft.setTextColor(Color.parseColor("#BFBFBF"));
                    initBtn();
                }
                break;
            case R.id.tv_to_check:
                // Without a bound phone number, login modes "1" and "2" go to one-key login when
                // the CMCC flag is set and to registration otherwise; other modes do nothing.
                // Every path returns before any certification navigation.
                if (StringUtil.isEmpty(UserSession.getBindPhonenumber())) {
                    String userLoginMode = UserSession.getUserLoginMode();
                    if (userLoginMode.equals("2") || "1".equals(userLoginMode)) {
                        if (MiChatApplication.CMCC_ISGETPHONEINFOSUCCESS) {
                            OneKeyLoginUtils.getInstance().oneKeyLogin(this, "");
                        } else
                            HomeIntentManager.navToRegisterUserActivity3(OldAnchorCenterActivity.this, "");
                    }
                    return;
                }

                // The auth-info screen opens only when is_certified is "1" and the tab's status is
                // "0" or "1"; every other case, such as status "2" or is_certified "0", opens the
                // service agreement. The tab decides the first argument: "1" for the anchor tab,
                // "2" for the matchmaker tab.
                if (isAnchor) {
                    if (is_certified.equals("1") && !StringUtil.isEmpty(anchorSettingModel.anchor_status)) {
                        if (anchorSettingModel.anchor_status.equals("0") || anchorSettingModel.anchor_status.equals("1")) {
                            UserIntentManager.navToAnchorAuthinfo(this, "1", "1");
                        } else {
                            UserIntentManager.navToServiceAgreement(this, "1", is_certified);
                        }
                    } else {
                        UserIntentManager.navToServiceAgreement(this, "1", is_certified);
                    }
                } else {
                    if (is_certified.equals("1") && !StringUtil.isEmpty(anchorSettingModel.matchmaker_status)) {
                        if (anchorSettingModel.matchmaker_status.equals("0") || anchorSettingModel.matchmaker_status.equals("1")) {
                            UserIntentManager.navToAnchorAuthinfo(this, "2", "1");
                        } else {
                            UserIntentManager.navToServiceAgreement(this, "2", is_certified);
                        }
                    } else {
                        UserIntentManager.navToServiceAgreement(this, "2", is_certified);
                    }
                }
                break;
        }
    }
}
