/*
 * Shows the signed-in user's own profile page: avatar, nickname, user number, verify badge,
 * balance and earnings, VIP badges, and two server-driven menus (a three-column grid and a
 * vertical list). initData first renders the JSON cached in SharedPreferences under the GET_MYPAM
 * URL, then asks SettingService for fresh data, and both results go through setdata. initData runs
 * once from initView and again on EventBus events for the "me" tab or a self-info refresh. The
 * fragment is registered on EventBus from onCreate to onDestroy, while its views are bound only
 * from onCreateView to onDestroyView, so events can arrive while no views exist.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.adapter.BoxmenuAdapter;
import com.mm.michat.personal.adapter.LinemenuAdapter;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.PersonalListBean.BoxmenuBean;
import com.mm.michat.personal.model.PersonalListBean.LinemenuBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends MichatBaseFragment implements View.OnClickListener {
    @BindView(R.id.btn_editdata)
    RoundButton btnEditdata;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.layout_hint)
    LinearLayout layoutHint;
    @BindView(R.id.lluserinfo)


    LinearLayout lUserinfo;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.tv_rechargemoney)
    TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    TextView tvRechargemoneydesc;
    @BindView(R.id.ll_yuebiyue)
    LinearLayout llYuebiyue;

    @BindView(R.id.tv_earnedmoneydesc)
    TextView tvEarnedmoneydesc;
    @BindView(R.id.tv_earnedmoney)
    TextView tvEarnedmoney;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.layout_earnedmoney)
    LinearLayout layoutEarnedmoney;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.divider_money)
    View dividerMoney;

    BoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter linemenuAdapter;

    Unbinder unbinder;

    PersonalListBean personalList;
    String userheadpho;

    /**
     * The title is stored in the arguments bundle under the key "title"; nothing in this class
     * reads it back.
     */
    public static PersonalFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal2;
    }


    /**
     * Relies on the ButterKnife fields already being bound in onCreateView. The adapters are
     * created here, and setdata needs them to exist before it runs.
     */
    @Override
    protected void initView() {
        btnEditdata.setOnClickListener(this);
        llYuebiyue.setOnClickListener(this);
        lUserinfo.setOnClickListener(this);
        layoutEarnedmoney.setOnClickListener(this);
        civUserhead.setOnClickListener(this);

        // Both layout managers report that they cannot scroll, so neither list scrolls by itself.
        // The grid also places its items three to a row.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManagerWrapper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, getContext());
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, getContext());
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);

        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);

        // The divider uses the colour #e5e5e5, with 0.5 dp and 54 dp converted to pixels for the
        // current screen density.
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 54), 0);
        rlvLinemenu.addItemDecoration(decoration);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        };

        rlvLinemenu.addItemDecoration(itemDecoration);


        // A box click does three things: it marks the item's hint as clicked in PersonalHintTime,
        // hides the hint in the adapter, and then navigates.
        boxmenuAdapter.setClickListener(new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                PersonalHintTime personalHintTime = new PersonalHintTime();
                BoxmenuBean boxmenuBean = boxmenuAdapter.getItem(position);
                if (!StringUtil.isEmpty(boxmenuBean.hint)) {
                    personalHintTime.type = boxmenuBean.id;
                    // The time is whatever follows the first comma of the hint. For example,
                    // "red,1500" gives 1500. With no comma, indexOf returns -1 and the whole hint
                    // is parsed. A tail that is not a number makes Integer.valueOf throw.
                    personalHintTime.time = Integer.valueOf(boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",") + 1, boxmenuBean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    boxmenuAdapter.hideHint(position);
                }
                // The position comes from the adapter but indexes boxmenuBeanList, so this list
                // must hold the same items the adapter shows. setdata keeps them in step by
                // passing the same list to both.
                String url =boxmenuBeanList.get(position).url;
                String actionName=boxmenuBeanList.get(position).name;
                String rightName = boxmenuBeanList.get(position).right_name;
                String rightUrl = boxmenuBeanList.get(position).right_url;
                // The HideReadDot event is posted on every box click, whether or not the item had
                // a hint.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true,4));
                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, actionName, rightName, rightUrl);

            }
        });

        linemenuAdapter.setClickListener(new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                PersonalHintTime personalHintTime = new PersonalHintTime();
                LinemenuBean linemenuBean = linemenuAdapter.getItem(position);
                // Unlike the box menu, a line hint is cleared only when it contains "red" and not "text:".
                if (linemenuBean.isRedDotHint()) {
                    personalHintTime.type = linemenuBean.id;
                    personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter.hideHint(position);
                }

                String url = linemenuBeanList.get(position).url;
                String actionName=linemenuBeanList.get(position).name;
                String rightName = linemenuBeanList.get(position).right_name;
                String rightUrl = linemenuBeanList.get(position).right_url;
                // The lock-account entry opens LockSelfAccountDialog inside this fragment. Every
                // other URL goes to UserIntentManager, with CheckValidUtil deciding whether the
                // URL is internal.
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                    dialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, actionName, rightName, rightUrl);
                }

                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true,4));
            }
        });

        initData();
    }

    @Override
    protected void initData() {

        //获取SharedPreferences对象
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        // The API URL doubles as the cache key. A cached page is drawn at once so the screen is
        // not blank while the request is pending.
        String url = HttpApi.Setting.GET_MYPAM;
        String result = spUtil.getString(url, "");
        if (!StringUtil.isEmpty(result)) {
            personalList = PersonalListBean.parseJsonData(result);
            if (personalList != null) {
                setdata(personalList);
            }
        }

        // onFail does nothing, so on a failed request the cached data stays on screen.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                KLog.d("personalFragment", personalListBean);
                personalList = personalListBean;
                if (personalList != null) {
                    setdata(personalList);
                }
            }

            @Override
            public void onFail(int code, String desc) {
            }
        });

    }

    SettingService settingService = new SettingService();
    /**
     * These lists start empty, and setdata replaces them with the server lists. The click
     * listeners read item data from whichever list is current.
     */
    List<BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<LinemenuBean> linemenuBeanList = new ArrayList<>();


    @Override
    protected void lazyFetchData() {

    }

    /**
     * This flag is true between onViewCreated and onDestroyView.
     */
    boolean isViewPrepare = false;

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing starts here and is closed by onPageEnd in onPause, under the same
        // class-name key.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isViewPrepare = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        // From API 18 on, the method returns early when the host activity is finishing or
        // destroyed, so no reload starts for a dead screen.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }

        if (liveToMainTabEvent == null) {
            return;
        }
        // Only a switch to the "me" tab reloads data; any other tab name is ignored.
        if (liveToMainTabEvent.getCurrTab().equals("me")) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        // From API 18 on, the refresh is skipped while the fragment is detached.
        if (android.os.Build.VERSION.SDK_INT >= 18 && isDetached()) {
            return;
        }
        if (refreshMySelfInfoEvent == null) {
            return;
        }
        initData();
    }


    /**
     * Callers include the cache path, the network callback and both event handlers. The menus are
     * updated first, and everything after the tvUsernum check touches bound views only.
     */
    public void setdata(PersonalListBean personalListBean) {
        if (personalListBean == null) {
            return;
        }
        if (personalListBean.boxmenu != null) {
            // The same list object goes to the field and to the adapter, which keeps click
            // positions and adapter items aligned.
            boxmenuBeanList = personalListBean.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        }
        if (personalListBean.linemenu != null) {
            linemenuBeanList = personalListBean.linemenu;
            linemenuAdapter.addList(linemenuBeanList);
        }

        // After onDestroyView has unbound the views, ButterKnife leaves the fields null. The
        // method stops here so it does not write to views that no longer exist.
        if (tvUsernum == null) {
            return;
        }
        // 1.设置情怀数和昵称 ，验证结果与购买vip结果
        if (personalListBean != null && !StringUtil.isEmpty(personalListBean.usernum)) {
            tvUsernum.setText("情侣号:" + personalListBean.usernum);
        }
        if (!StringUtil.isEmpty(personalListBean.nickname)) {
            tvNickname.setText(personalListBean.nickname);
        } else {
            // When the nickname is empty, the user number is shown in its place.
            tvNickname.setText(personalListBean.usernum);
        }
        StringUtil.replaceVerify(getContext(), personalListBean.verify_name, personalListBean.verify_color, rbLadyverify);

        if (!StringUtil.isEmpty(personalListBean.helps_url)) {
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            // helps_url is saved in the system-settings preferences, apart from the
            // UserConstants.SP_SETTING cache used by initData.
            spUtil.put("helps_url", personalListBean.helps_url);
        }
        if (!StringUtil.isEmpty(personalListBean.headpho)) {
            // userheadpho is kept so a tap on the avatar can open the preview. The URL is also
            // handed to UserSession for use elsewhere.
            userheadpho = personalListBean.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);
            // Glide loads the avatar as a bitmap at high priority, with full disk caching and no
            // animation. The default drawable is shown if the load fails.
            Glide.with(getContext()).load(personalListBean.headpho).asBitmap().priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .into(civUserhead);
        } else {
            // With no avatar URL, the default image is shown and UserSession is given an empty
            // string. userheadpho keeps its old value, so an avatar from an earlier load can still
            // be previewed.
            civUserhead.setImageResource(R.drawable.shanlian_default);
            UserSession.saveSelfHeadpho("");
            UserSession.setSelfHeadpho("");
        }

        tvRechargemoney.setText(personalListBean.rechargemoney);
        tvRechargemoneydesc.setText(personalListBean.rechargemoneydesc);
        if (!StringUtil.isEmpty(personalListBean.earnedmoney)) {
            tvEarnedmoney.setText(personalListBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
        } else {
            // An empty earnedmoney hides both the earnings block and its divider. No line of this
            // method sets them visible again.
            layoutEarnedmoney.setVisibility(View.GONE);
            dividerMoney.setVisibility(View.GONE);
        }
        // Each colour flag shows its own icon when it equals "Y", and any single flag also reveals
        // the llCarmen container. For example, yellow "Y" with the others "N" shows only the gold
        // icon, inside a visible container. Icons are only ever shown here, never hidden.
        if (personalListBean.vipInfo != null) {
            if (!StringUtil.isEmpty(personalListBean.vipInfo.yellow) && personalListBean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(personalListBean.vipInfo.blue) && personalListBean.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(personalListBean.vipInfo.purple) && personalListBean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(personalListBean.vipInfo.red) && personalListBean.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties events to the fragment's
        // whole life rather than to its view.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            Glide.with(getContext()).load(faceAuthOkEvent.temp_midleheadpho).asBitmap().priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .into(civUserhead);


            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the fields to the view returned by the base class, and the Unbinder is
        // kept so onDestroyView can release them.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        KLog.d("BASEFRAGMENT-----------personfragment--------onCreateView");

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("BASEFRAGMENT-----------personfragment--------onDestroyView");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the edit button and the user-info row open the user's own profile page, passing
            // UserSession's user id.
            case R.id.btn_editdata://编辑资料
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            case R.id.lluserinfo://个人资料展示 ,编辑资料
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            case R.id.ll_yuebiyue://点我充值,返回URL
                // The gopay and goexchange links are acted on only after data has loaded. Until
                // then, a tap on these areas does nothing.
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                }

                break;
            case R.id.layout_earnedmoney://兑换收益,返回URL
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {
                    PaseJsonData.parseWebViewTag(personalList.goexchange, getContext());
                }

                break;
            case R.id.civ_userhead:
                if (!StringUtil.isEmpty(userheadpho)) {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(getContext(), userheadpho);
                }
                break;
        }
    }
}
