/*
 * Shows a user's honor medals in a three-column grid, with a score line, a rules dialog and, on
 * the user's own page, a button that leads to a profile setting. Data comes from
 * UserService.getMedalsMain. The first load runs at once and also keeps the rules, the refresh
 * delays and the title. Later loads, started by RefreshHonoreEvent, are posted on refreshHandler
 * after a server-given delay and only refill the grid. The list in otherUserInfoHonorsList is
 * shared by adapter loads, item clicks and the local patches in refreshMedal, and the EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.CommonDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.mm.michat.home.event.RefreshHonoreEvent;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.event.RefreshSystemSettingEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherUserHonorsActivity extends MichatBaseActivity {
    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.tv_honors_score)
    TextView tv_honors_score;
    @BindView(R.id.tv_honors_update)
    TextView tv_honors_update;// 更新勋章升级提示
    @BindView(R.id.sc_honors_scrollview)
    ScrollView sc_honors_scrollview;
    private RecyclerArrayAdapter<OtherUserInfoHonors> otherHonorsAdapter;
    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    private String userid;

    /**
     * Settings group that getUserSetting found holding the system_gift_hidden entry; it stays null
     * when none was found, and confirming the upgrade dialog then only dismisses it.
     */
    private UserConfigInfo.NewListparamBean beanData = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserhonors;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        // A missing or empty userid extra means the current user's own page, which later turns on
        // the settings check in initView.
        if (TextUtils.isEmpty(userid)) {
            userid = UserSession.getUserid();
        }
        // Seeds the list passed on item clicks until the first network load replaces it.
        otherUserInfoHonorsList = getIntent().getParcelableArrayListExtra("honorslist");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTopTitleBar() {
    }

    /**
     * Medals currently shown; each successful load replaces it and refreshMedal patches it in
     * place.
     */
    private List<OtherUserInfoHonors> otherUserInfoHonorsList;
    /**
     * Reload delays kept from the first load and used as postDelayed milliseconds: refresh_max
     * after a type 2 event, refresh_mini otherwise.
     */
    private long refresh_max;
    private long refresh_mini;
    /**
     * Created with the activity on the main thread, so its delayed reloads run there and may touch
     * views.
     */
    private final Handler refreshHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(OtherUserHonorsActivity.this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setRightImage(R.drawable.nav_gengduo_icon);
        titleBar.setTitleBarCall(this);

        otherHonorsAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherHonorsViewHolder(parent);
            }
        };
        otherHonorsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Hands the detail screen the tapped position together with the current list.
                HomeIntentManager.navToHonorsDetail(OtherUserHonorsActivity.this, position, userid, otherUserInfoHonorsList);
            }
        });
        // Three medals per row with spacing 20; the layout manager and the decoration are given
        // the same column count.
        easyrectclerviewHonors.setLayoutManager(new GridLayoutManager(this, 3));
        easyrectclerviewHonors.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        easyrectclerviewHonors.setAdapter(otherHonorsAdapter);
        errorView = easyrectclerviewHonors.getErrorView();
        emptyView = easyrectclerviewHonors.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时还没有达成的成就哦~");
        // Only the owner's page can show the upgrade button, and its visibility is settled once
        // the config request returns.
        if (TextUtils.equals(UserSession.getUserid(), userid)) {
            getUserSetting();
        } else {
            tv_honors_update.setVisibility(View.GONE);
        }
        // The first load is not delayed and also fetches the rules, the refresh delays and the
        // title.
        getListData(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears Glide's memory each time the page stops.
        GlideUtils.GuideClearMemory(OtherUserHonorsActivity.this);
    }

    /**
     * Picks the reload delay in getListData: 2 after a type 2 RefreshHonoreEvent, 1 otherwise; it
     * keeps its last value for later reloads.
     */
    private int sendType = 1;


    private void getListData(final boolean refresh) {
        // Delay example: with sendType 1 and refresh_mini 0 the wait is 6000 ms, with refresh_mini
        // 3000 it is 3000 ms; sendType 2 uses refresh_max as it is, even 0.
        long delayTime = 0;
        if (sendType == 2) {
            delayTime = refresh_max;
        } else {
            if (refresh_mini > 0) {
                delayTime = refresh_mini;
            } else {
                delayTime = 6000;
            }
        }
        KLog.e("延时请求勋章列表-主页,delayTime:" + delayTime);
        // Only refreshes wait; a first load ignores the computed delay.
        if (refresh) {
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KLog.e("延时请求勋章列表");
                    getNetData(refresh);
                }
            }, delayTime);
        } else {
            getNetData(refresh);
        }
    }


    private List<OtherUserInfoHonorsNew.InfoHonorsList> ruler; //勋章说明信息

    private void getNetData(final boolean refresh) {
        new UserService().getMedalsMain(userid, new ReqCallback<OtherUserInfoHonorsNew>() {
            @Override
            public void onSuccess(OtherUserInfoHonorsNew data) {
                if (data != null) {
                    // A null medal list leaves the grid, score and title unchanged.
                    otherUserInfoHonorsList = data.medal;
                    if (otherUserInfoHonorsList != null) {
                        // Clearing before addAll replaces the grid's items instead of appending to
                        // them.
                        otherHonorsAdapter.clear();
                        otherHonorsAdapter.addAll(otherUserInfoHonorsList);
                        if (!TextUtils.isEmpty(data.content)) {
                            tv_honors_score.setText(data.content);
                        }
                        // Refreshes only redraw; the rules, delays and title are taken from the
                        // first load alone, so later server values for them are not applied.
                        if (refresh) {
                            if (otherHonorsAdapter != null) {
                                otherHonorsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ruler = data.ruler;
                            refresh_max = data.refresh_max;
                            refresh_mini = data.refresh_mini;
                            if (titleBar != null) {
                                // Title order: the server's title if given, else the 'mine'
                                // heading when userid is the session user, else the 'their'
                                // heading.
                                if (!TextUtils.isEmpty(data.title)) {
                                    titleBar.setCenterText(data.title, R.color.text_ff333333);
                                } else if (TextUtils.equals(UserSession.getUserid(), userid)) {
                                    titleBar.setCenterText("我的成就馆", R.color.text_ff333333);
                                } else {
                                    titleBar.setCenterText("TA的成就馆", R.color.text_ff333333);
                                }
                            }
                        }
                    }
                }
            }

            // Failures are ignored and the grid keeps its previous content.
            @Override
            public void onFail(int state, String msg) {
            }
        });
    }


    @OnClick({R.id.tv_honors_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_honors_update:
                showHonorUpdate();
                break;
        }
    }

    @Override
    public void left_1_click(boolean isFastDoubleClick) {
        super.left_1_click(isFastDoubleClick);
    }

    @Override
    public void right_1_click() {
        // The title bar's right image opens the rules dialog.
        showHonorTip();
    }

    /**
     * 勋章说明
     */
    private void showHonorTip() {
        // Does nothing until the first load has filled ruler with at least one rule.
        if (ruler != null && ruler.size() > 0) {
            View layView = LayoutInflater.from(this).inflate(R.layout.dialog_view_layout, null);
            LinearLayout layView_info = (LinearLayout) layView.findViewById(R.id.layout_view);
            if (layView_info == null) {
                return;
            }
            for (int i = 0; i < ruler.size(); i++) {
                OtherUserInfoHonorsNew.InfoHonorsList model = ruler.get(i);
                if (model != null) {
                    // An empty title makes createTextView return null, so that rule shows only its
                    // content.
                    TextView tv_title = createTextView(model.title, true, true);
                    if (tv_title != null) {
                        layView_info.addView(tv_title);
                    }

                    boolean isLastView = false;
                    if (i == ruler.size() - 1) {
                        isLastView = false;
                    } else {
                        isLastView = true;
                    }
                    // The appended newline spaces the entries apart and keeps the string
                    // non-empty, so createTextView never returns null here.
                    String score = model.content + "\n";
                    TextView tv_pic = createTextView(score, false, isLastView);
                    layView_info.addView(tv_pic);
                }
            }
            // A new dialog is built on every click, around a freshly inflated layout holding the
            // rule views.
            CommonDialog dialog = new CommonDialog(this);
            dialog.setViewMessage(layView);
            dialog.setTitle("勋章说明");
            dialog.setBtnVisible(true, View.GONE);
            dialog.setRoundBtnVisible(true, View.VISIBLE);
            dialog.show();
        }
    }

    /**
     * Returns null for empty text; titles get 14sp bold dark text, other text 12sp regular grey.
     */
    private TextView createTextView(String info, boolean isTitle, boolean line) {
        TextView tv_info = null;
        if (!TextUtils.isEmpty(info)) {
            tv_info = new TextView(this);
            if (line) {
                tv_info.setText(info);
            } else {
                tv_info.setText(info);
            }
            if (isTitle) {
                tv_info.setTextColor(getResources().getColor(R.color.text_ff333333));
                tv_info.setTextSize(14);
                tv_info.getPaint().setFakeBoldText(true);
            } else {
                tv_info.setTextColor(getResources().getColor(R.color.text_ff666666));
                tv_info.setTextSize(12);
                tv_info.getPaint().setFakeBoldText(false);
            }
        }
        return tv_info;
    }


    /**
     * Grid cell for one medal; the constructor inflates the item layout and fills each view field
     * by id through $.
     */
    public class OtherHonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview;

        @BindView(R.id.tv_honorsname)
        TextView tvHonorsname;

        @BindView(R.id.tv_honor_num)
        TextView tv_honor_num;

        @BindView(R.id.honor_progress)
        ProgressBar honor_progress;

        @BindView(R.id.tv_progress)
        TextView tv_progress;

        @BindView(R.id.tv_expirytime)
        TextView tv_expirytime; //勋章到期时间

        @BindView(R.id.tv_hide)
        TextView tv_hide;

        @BindView(R.id.tv_get)
        TextView tv_get;


        public OtherHonorsViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_otheruserinfohonorslist);
            roundimageview = $(R.id.roundimageview);
            tvHonorsname = $(R.id.tv_honorsname);
            tv_honor_num = $(R.id.tv_honor_num);
            honor_progress = $(R.id.honor_progress);
            tv_progress = $(R.id.tv_progress);
            tv_expirytime = $(R.id.tv_expirytime);
            tv_hide = $(R.id.tv_hide);
            tv_get = $(R.id.tv_get);
        }


        @Override
        public void setData(final OtherUserInfoHonors item) {
            // The owner image is used only when the medal is not hidden and is_own ends with 1;
            // hidden or unowned medals show the plain image.
            if (!TextUtils.equals("1", item.ishide) && !StringUtil.isEmpty(item.is_own) && item.is_own.endsWith("1")) {
                // Images skip the memory cache but are cached on disk, and default_img is shown if
                // loading fails.
                Glide.with(getContext()).load(item.image_owner).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).error(R.drawable.default_img).into(roundimageview);
            } else {
                Glide.with(getContext()).load(item.image).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).error(R.drawable.default_img).into(roundimageview);
            }

            // An empty name leaves whatever text the recycled cell already showed.
            if (!StringUtil.isEmpty(item.name)) {
                tvHonorsname.setText(item.name);
            }
            // percent drives both the bar and the label; for example 40 sets progress 40 and shows
            // 40%.
            honor_progress.setProgress(item.percent);
            tv_progress.setText(item.percent + "%");
            if (TextUtils.equals("1", item.ishide)) {
                tv_hide.setVisibility(View.VISIBLE);
            } else {
                tv_hide.setVisibility(View.GONE);
            }
            // The holder count shows only for visible medals whose usercount, read by
            // StringUtil.cInt with 0 as default, is above 1, so a count of 1 hides it.
            if (!TextUtils.equals("1", item.ishide)) {
                if (StringUtil.cInt(item.usercount, 0) > 1) {
                    tv_honor_num.setVisibility(View.VISIBLE);
                    tv_honor_num.setText(item.usercount + "");
                } else {
                    tv_honor_num.setVisibility(View.GONE);
                }
            } else {
                tv_honor_num.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(item.expirytime)) {
                tv_expirytime.setText(item.expirytime);
                tv_expirytime.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the view's space, so cells with and without an expiry time keep
                // the same layout.
                tv_expirytime.setVisibility(View.INVISIBLE);
            }
        }
    }

    /*****************************  更新勋章按钮  ****************/
    private void getUserSetting() {
        // Looks for the settings entry keyed system_gift_hidden inside the nested newlistparam
        // groups.
        new UserService().getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo entity) {
                if (entity.newlistparam != null && entity.newlistparam.size() > 0) {
                    boolean isOK = false;
                    for (int i = 0; i < entity.newlistparam.size(); i++) {
                        UserConfigInfo.NewListparamBean bean = entity.newlistparam.get(i);
                        if (bean != null && bean.lists != null) {
                            List<UserConfigInfo.NewListparamBean> lists = bean.lists;
                            for (int j = 0; j < lists.size(); j++) {
                                // This local shadows the field of the same name, hence the
                                // qualified assignment below.
                                UserConfigInfo.NewListparamBean beanData = lists.get(j);
                                if (beanData != null && TextUtils.equals("system_gift_hidden", beanData.key)) {
                                    isOK = true;
                                    // Stores the enclosing group rather than the matching entry;
                                    // showHonorUpdate opens the settings screen with it.
                                    OtherUserHonorsActivity.this.beanData = bean;
                                    break;
                                }
                            }
                        }
                        // Stops at the first group that holds the key.
                        if (isOK) {
                            break;
                        }
                    }
                    setSettingButton(isOK);
                } else {
                    setSettingButton(false);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Failure is only logged, and the button keeps its current visibility.
                KLog.d(errorMsg);
            }
        });
    }


    private void setSettingButton(boolean state) {
        if (state) {
            tv_honors_update.setVisibility(View.VISIBLE);
            // When the button shows, the scroll view's bottom margin becomes 56dp converted by
            // dip2px; the cast requires the scroll view to sit in a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sc_honors_scrollview.getLayoutParams();
            lp.bottomMargin = DisplayUtil.dip2px(OtherUserHonorsActivity.this, 56);
            sc_honors_scrollview.setLayoutParams(lp);
        } else {
            tv_honors_update.setVisibility(View.GONE);
        }
    }

    private void showHonorUpdate() {
        CustomDialog Dialog = new CustomDialog(this, R.style.CustomDialog, "开通勋章升级,需要关闭资料页[只显示我与Ta相关的勋章]权限", new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirm leads anywhere, and without a found group it just dismisses the
                // dialog.
                if (confirm) {
                    if (beanData != null) {
                        UserIntentManager.navToSystemSettingItem(OtherUserHonorsActivity.this, beanData);
                    }
                    dialog.dismiss();
                }
            }
        });
        Dialog.setNegativeCloseHide().setLeftTextColor("#313131").setRightTextColor("#313131").setRightTextSize(15).setLeftTextSize(15).setPositiveButton("去设置").setNegativeButton("取消");
        Dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshOtherUserInfoEvent mEvent) {
        // The finishing or destroyed check runs only from API 18 up; older devices always go on to
        // handle the event.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Events whose index is 1 are ignored.
        if (mEvent != null && mEvent.index != 1) {
            initData();
        }
    }


    //更新勋章数据
    private void refreshMedal(OtherUserInfoHonors honor) {
        // Needs a loaded, non-empty list; otherwise neither the patch nor the reload happens.
        if (honor != null) {
            if (otherUserInfoHonorsList != null && otherUserInfoHonorsList.size() > 0) {
                //跟新勋章
                for (int i = 0; i < otherUserInfoHonorsList.size(); i++) {
                    OtherUserInfoHonors honors = otherUserInfoHonorsList.get(i);
                    // Medals are matched by image_owner, and only the first match is patched.
                    if (honors != null && TextUtils.equals(honor.image_owner, honors.image_owner)) {//找到勋章信息
                        honors.ishide = honor.ishide;
                        // Ownership only moves toward owned: a local value of 1 is never
                        // overwritten.
                        if (!TextUtils.equals("1", honors.is_own)) {
                            honors.is_own = honor.is_own;
                        }
                        // Local progress never goes down; for example local 60 with incoming 40
                        // keeps 60.
                        if (honors.percent < honor.percent) {
                            honors.percent = honor.percent;
                        }
                        otherUserInfoHonorsList.set(i, honors);
                        KLog.e("勋章已点亮后的刷新，is_own:" + honors.is_own + "   honor.id:" + honors.id + "  honor.percent:" + honors.percent);
                        break;
                    }
                }
                // The patch shows at once, and the delayed reload below then brings in the
                // server's state.
                if (otherHonorsAdapter != null) {
                    otherHonorsAdapter.notifyDataSetChanged();
                }
                //更新勋章进度
                getListData(true);
            }
        }
    }

    //更新勋章分数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshHonoreEvent mEvent) {
        if (mEvent != null) {
            KLog.e("勋章的刷新，refreshHonoreEvent.getType():" + mEvent.getType());
            // Type 2 skips the local patch and reloads after refresh_max; other types patch the
            // medal carried by the event, then reload after refresh_mini or 6000 ms.
            if (mEvent.getType() == 2) {
                sendType = 2;
                getListData(true);
            } else {
                sendType = 1;
                refreshMedal(mEvent.getHonors());
            }
        }
    }

    //资料页设置修改完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshSystemSettingEvent mEvent) {
        if (mEvent != null) {
            // Setting changes matter only on the owner's page, where they can change whether the
            // upgrade button shows.
            if (TextUtils.equals(UserSession.getUserid(), userid)) {
                getUserSetting();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued reloads so no request fires after the activity is gone.
        refreshHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
