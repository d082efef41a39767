/*
 * Renders the "me" tab from a PersonalListBean: a cached JSON copy from SharedPreferences is drawn
 * first, then a SettingService request redraws the page, and setdata maps the bean onto the bound
 * views and three menu lists. Menu taps log analytics, record clicked red-dot hints in
 * PersonalHintTime and route the item url. The three SwitchButtons send online and chat-charge
 * toggles through UserService and roll back when a request fails. EventBus handlers, registered in
 * onCreate and removed in onDestroy, refetch data or patch prices and switch states. Bound views
 * are valid only between the ButterKnife bind in onCreateView and the unbind in onDestroyView, a
 * window that isViewPrepare tracks.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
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
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页四 个人中心
 */
public class PersonalFragmentK1 extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Bound like the fields at the end of the class; setdata passes it to StringUtil.replaceVerify
     * together with the bean's verify name and color.
     */
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    /**
     * Backing lists for the three adapters. setdata repoints them at the server lists, and the
     * click listeners read url, name and the right-side fields from them by row position, so each
     * must stay in the same order as its adapter's rows.
     */
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2 = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Stores the status-bar height under the "STATUS_HIGH" argument key, so the value survives
     * when the framework recreates the fragment.
     */
    public static PersonalFragmentK1 newInstance(int statusHigh) {
        Bundle args = new Bundle();
        args.putInt("STATUS_HIGH", statusHigh);
        PersonalFragmentK1 fragment = new PersonalFragmentK1();
        fragment.setArguments(args);
        return fragment;
    }

    private int statusBar_Height = 0;

    /**
     * Sets up the three menu RecyclerViews. Each layout manager refuses to scroll, so the lists
     * never scroll on their own. The adapters start on the still-empty backing lists and are
     * filled later by setdata. initEvent must run last because it attaches listeners to these
     * adapters.
     */
    @Override
    protected void initView() {

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //重写实现禁止RecyclerView滑动
                return false;
            }
        };
        LinearLayoutManagerWrapper linearLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //重写实现禁止RecyclerView滑动
                return false;
            }
        };

        // Three columns for the box menu, so for example 7 items lay out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {//禁止横向滑动
                return false;
            }

            @Override
            public boolean canScrollVertically() {//禁止纵向滑动
                return false;
            }
        };
        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, getContext());
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, getContext());
        linemenuAdapter2 = new LinemenuAdapter(linemenuBeanList2, getContext());
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvLinemenu2.setLayoutManager(linearLayoutManager2);

        DividerDecoration topDivider = new DividerDecoration(Color.parseColor("#f4f4f4"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);
        DividerDecoration bottomDivider = new DividerDecoration(Color.parseColor("#f4f4f4"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);

        //add listener
        initEvent();
    }

    /**
     * Attaches one click listener to each adapter and registers this fragment as the
     * checked-change listener of the three switches, which sends every toggle to onCheckedChanged.
     */
    private void initEvent() {
        BoxmenuAdapter.OnItemClickListener boxmenuListener = new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A negative position, such as -1 for a row with no adapter position, would fail
                // in getItem and get, so the tap is ignored.
                if (position < 0) return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.BoxmenuBean boxmenuBean = boxmenuAdapter.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(boxmenuBean.name);
                // A non-empty hint is read as "prefix,digits", with the text after the first comma
                // taken as the update time: "dot,1532" yields "1532". With no comma, indexOf
                // returns -1, so the whole hint is taken and the digit test rejects it unless it
                // is all digits. Only a numeric suffix is stored, together with the item id and
                // isClick true, and only then is the row's hint hidden.
                if (!StringUtil.isEmpty(boxmenuBean.hint)) {
                    personalHintTime.type = boxmenuBean.id;
                    String time = boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",") + 1, boxmenuBean.hint.length());
                    if (!TextUtils.isEmpty(time) && time.matches("[0-9]+")) {
                        personalHintTime.time = Integer.valueOf(time);
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        boxmenuAdapter.hideHint(position);
                    }
                }
                // The navigation fields come from boxmenuBeanList rather than from the adapter
                // item; both are indexed by the same position.
                String url = boxmenuBeanList.get(position).url;
                String title = boxmenuBeanList.get(position).name;
                String right_name = boxmenuBeanList.get(position).right_name;
                String right_url = boxmenuBeanList.get(position).right_url;
                // The box listener posts the unread-dot event before navigating, with the same
                // (true, 4) arguments the two line listeners use.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
                // CheckValidUtil.isIntermal(url) supplies the flag that tells
                // navToIntermalActivity how to open the url; title, right_name and right_url are
                // forwarded unchanged.
                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, title, right_name, right_url);
            }
        };
        LinemenuAdapter.OnItemClickListener linemenuListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                if (linemenuBean.isRedDotHint()) {
                    //如果当前点击了，就往数据库存当前的id+更新的时间
                    personalHintTime.type = linemenuBean.id;
                    // The same "prefix,digits" format is read here, but the hint must also contain
                    // "red" and not "text:". The suffix goes straight to Integer.valueOf without the digit test
                    // the box menu uses.
                    personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                    // The record is written with this item's id as type, so the same id can later
                    // be matched against stored click times.
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter.hideHint(position);
                }
                String url = linemenuBeanList.get(position).url;
                String title = linemenuBeanList.get(position).name;
                String right_name = linemenuBeanList.get(position).right_name;
                String right_url = linemenuBeanList.get(position).right_url;
                // Shown through the child FragmentManager, so the lock dialog belongs to this
                // fragment rather than to the activity.
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                    lockSelfAccountDialog.show(PersonalFragmentK1.this.getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, title, right_name, right_url);
                }
                // Unlike the box listener, this one posts the unread-dot event after the dialog or
                // navigation.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
            }
        };
        // A copy of linemenuListener bound to linemenuAdapter2 and linemenuBeanList2; an edit to
        // one listener is not picked up by the other.
        LinemenuAdapter.OnItemClickListener linemenuListener2 = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter2.getItem(position);
                UmengUtils.getInstance().umeng_mine_tab_page(linemenuBean.name);
                if (linemenuBean.isRedDotHint()) {
                    //如果当前点击了，就往数据库存当前的id+更新的时间
                    personalHintTime.type = linemenuBean.id;
                    // For example, a hint ending in ",1532" stores time 1532 for this item's id
                    // before the row's dot is hidden.
                    personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter2.hideHint(position);
                }
                String url = linemenuBeanList2.get(position).url;
                String title = linemenuBeanList2.get(position).name;
                String right_name = linemenuBeanList2.get(position).right_name;
                String right_url = linemenuBeanList2.get(position).right_url;
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                    lockSelfAccountDialog.show(PersonalFragmentK1.this.getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, title, right_name, right_url);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
            }
        };
        // Listeners are set once here; setdata later changes only the data given to the adapters.
        boxmenuAdapter.setClickListener(boxmenuListener);
        linemenuAdapter.setClickListener(linemenuListener);
        linemenuAdapter2.setClickListener(linemenuListener2);
        // All three switches share onCheckedChanged, which tells them apart by view id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);

    }

    /**
     * Two-phase load. The JSON cached under HttpApi.Setting.GET_MYPAM in the
     * UserConstants.SP_SETTING preferences is parsed and rendered at once, so the page shows the
     * last known state without waiting for the network. getMyPam then replaces personalList and
     * redraws. An empty cache or a null parse result skips the first render.
     */
    @Override
    protected void initData() {
        String setting = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_MYPAM, "");
        if (!StringUtil.isEmpty(setting)) {
            personalList = PersonalListBean.parseJsonData(setting);
            if (personalList != null) {
                setdata(personalList);
            }
        }
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalList) {
                KLog.d("personalFragment", personalList);
                // Kept as a field because onViewClicked later reads its flags and links: gopay,
                // goexchange, can_set_price and set_price_link.
                PersonalFragmentK1.this.personalList = personalList;
                if (PersonalFragmentK1.this.personalList != null) {
                    setdata(PersonalFragmentK1.this.personalList);
                }
            }

            // A failed request changes nothing and shows nothing, so whatever the cache rendered
            // stays on screen.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }


    /**
     * The last bean rendered, from either the cache or the server. It is null until the first
     * successful parse, and onViewClicked checks for that before each use.
     */
    PersonalListBean personalList;

    @Override
    protected void lazyFetchData() {
        // Delegates to initData; when lazyFetchData runs is up to MichatBaseFragment.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause are keyed by the same simple class name,
        // so the analytics agent can pair them and time how long the page is visible.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * True between onViewCreated and onDestroyView. The event handlers check it before touching
     * bound views, because the EventBus registration lasts for the whole fragment life, not only
     * for the view's.
     */
    boolean isViewPrepare = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;
    }

    /**
     * Fetches the menu data in initData; the three adapters below are created in initView.
     */
    SettingService settingService = new SettingService();
    BoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter linemenuAdapter;
    LinemenuAdapter linemenuAdapter2;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        // Logs the incoming tab name before any guard runs.
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        // The finishing-or-destroyed guard runs only on API 18 and above; on older versions the
        // handler goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        // Only the tab name "me" triggers a reload; any other tab name is ignored.
        if (liveToMainTabEvent.getCurrTab().equals("me")) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        // The detached check is applied only on API 18 and above; any non-null event then reloads
        // through initData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()) {
                return;
            }
        }
        if (refreshMySelfInfoEvent != null) {
            initData();
        }
    }

    /**
     * Maps one PersonalListBean onto the views. Each section is shown only while its data is
     * present and hidden otherwise, so a later call with less data hides what an earlier call
     * showed. String flags count as on only for "1" (or "Y" for VIP badges); null, empty and any
     * other value count as off.
     */
    public void setdata(PersonalListBean personalListBean) {
        if (personalListBean == null || !isViewPrepared) //加载失败的时候
            return;
        // A null list hides the whole section. A non-null list, even an empty one, shows the
        // section and goes to the adapter, and the backing field is repointed so click lookups use
        // the same list.
        if (personalListBean.boxmenu != null) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            boxmenuBeanList = personalListBean.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }
        if (personalListBean.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            linemenuBeanList = personalListBean.linemenu;
            linemenuAdapter.addList(linemenuBeanList);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }
        if (personalListBean.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            linemenuBeanList2 = personalListBean.linetwo;
            linemenuAdapter2.addList(linemenuBeanList2);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }

        // The price block needs both videoprice and soundprice. Each price is shown with
        // MiChatApplication.goldName appended and drawn underlined.
        if (!StringUtil.isEmpty(personalListBean.videoprice) && !StringUtil.isEmpty(personalListBean.soundprice)) {
            llLadyPricesetting.setVisibility(View.VISIBLE);
            tvVideoprice.setText(personalListBean.videoprice + MiChatApplication.goldName);
            tvSoundprice.setText(personalListBean.soundprice + MiChatApplication.goldName);
            //设置下划线
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            soundhinttext.setText(personalListBean.voicehinttext);
            videohinttext.setText(personalListBean.videohinttext);
            charhinttext.setText(personalListBean.charhinttext);
            // colorhinttext must be a string Color.parseColor accepts, such as "#ff5a5a"; the one
            // color is applied to all three hint texts.
            int colorhinttext = Color.parseColor(personalListBean.colorhinttext);
            soundhinttext.setTextColor(colorhinttext);
            videohinttext.setTextColor(colorhinttext);
            charhinttext.setTextColor(colorhinttext);
            // The switch row needs both canvideo and canvoice to be non-empty; if either is empty,
            // all three switches are GONE.
            if (!StringUtil.isEmpty(personalListBean.canvideo) && !StringUtil.isEmpty(personalListBean.canvoice)) {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);

                // When show_call_switch is "1", the voice and video switches mirror canvoice and
                // canvideo. Otherwise they become INVISIBLE, which keeps their space in the
                // layout, while the chat-charge switch stays visible.
                if (!StringUtil.isEmpty(personalListBean.show_call_switch) && personalListBean.show_call_switch.equals("1")) {
                    if (!StringUtil.isEmpty(personalListBean.canvoice) && personalListBean.canvoice.equals("1")) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);//不触发回调
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    }
                    if (!StringUtil.isEmpty(personalListBean.canvideo) && personalListBean.canvideo.equals("1")) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    }
                } else {
                    sbSoundpricecid.setVisibility(View.INVISIBLE);
                    sbVideopricecid.setVisibility(View.INVISIBLE);

                }

                // The chat-charge state is always taken from ischarcharge, whatever
                // show_call_switch says.
                if (!StringUtil.isEmpty(personalListBean.ischarcharge) && personalListBean.ischarcharge.equals("1")) {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                sbSoundpricecid.setVisibility(View.GONE);
                sbVideopricecid.setVisibility(View.GONE);
                sbCharpricecid.setVisibility(View.GONE);
            }

        } else {
            llLadyPricesetting.setVisibility(View.GONE);
        }
        // The chat-price row ignores the price block above; only show_char_set "1" shows it.
        if (!StringUtil.isEmpty(personalListBean.show_char_set) && personalListBean.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.VISIBLE);
        } else {
            llCharpricesetting.setVisibility(View.GONE);
        }

        // pay_or_exchange "1" swaps the recharge balance, its description and the charge-hint
        // badge for the earned-money layout. Any other value does the reverse, so exactly one of
        // the two groups is visible after each call.
        if (!StringUtil.isEmpty(personalListBean.pay_or_exchange) && personalListBean.pay_or_exchange.equals("1")) {
            tvRechargemoneydesc.setVisibility(View.GONE);
            tvRechargemoney.setVisibility(View.GONE);
            tvChargeHint.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalListBean.earnedmoney);

            tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
        } else {
            tvRechargemoneydesc.setVisibility(View.VISIBLE);
            tvRechargemoney.setVisibility(View.VISIBLE);
            tvChargeHint.setVisibility(View.VISIBLE);
            layoutEarnedmoney.setVisibility(View.GONE);
            tvRechargemoney.setText(personalListBean.rechargemoney);
            tvRechargemoneydesc.setText(personalListBean.rechargemoneydesc);
        }

        // A null tvUsernum, as after a ButterKnife unbind, ends rendering here. The ID, name,
        // avatar, verify badge and VIP badges are then left as they were.
        if(null == tvUsernum){
            return;
        }
        if (personalListBean != null && !StringUtil.isEmpty(personalListBean.usernum)) {
            tvUsernum.setText("ID:" + personalListBean.usernum);
        }
        // When the length from StringUtil.length is over 2, the badge width is set to length * 65
        // px; for example, 4 gives 260. For 1 or 2 the width from the layout is kept. The params
        // object is changed in place and set again so the view applies the new size.
        if (!StringUtil.isEmpty(personalListBean.first_pay_hint)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvChargeHint.getLayoutParams();
            int length = StringUtil.length(personalListBean.first_pay_hint);
            if (length > 2) {
                layoutParams.width = length * 65;
            }
            tvChargeHint.setLayoutParams(layoutParams);
            tvChargeHint.setText(personalListBean.first_pay_hint);
        }
        // An empty nickname falls back to the bare usernum, without the "ID:" prefix used above.
        if (!StringUtil.isEmpty(personalListBean.nickname)) {
            tvNickname.setText(personalListBean.nickname);
        } else {
            tvNickname.setText(personalListBean.usernum);
        }

        StringUtil.replaceVerify(getContext(), personalListBean.verify_name, personalListBean.verify_color, rbLadyverify);
        // Saved under "helps_url" in the SPUtil.SPNAME_SYS_SETTING preferences; an empty value
        // leaves any stored one unchanged.
        if (!StringUtil.isEmpty(personalListBean.helps_url)) {
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("helps_url", personalListBean.helps_url);
        }
        // A non-empty headpho is kept in userheadpho, saved and set in UserSession, then loaded as
        // a bitmap with full disk caching and the default drawable on error. An empty headpho
        // shows the default drawable and clears the session head photo to "".
        if (!StringUtil.isEmpty(personalListBean.headpho)) {
            userheadpho = personalListBean.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);
            Glide.with(getContext()).load(personalListBean.headpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.shanlian_default);
            UserSession.saveSelfHeadpho("");
            UserSession.setSelfHeadpho("");
        }
        // Each VIP flag equal to "Y" shows its icon and the ll_carmen container; any other value
        // hides only its own icon. llCarmen is never hidden here, and a null vipInfo leaves every
        // badge unchanged.
        if (personalListBean.vipInfo != null) {
            if (!StringUtil.isEmpty(personalListBean.vipInfo.yellow) && personalListBean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivGoldcarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalListBean.vipInfo.blue) && personalListBean.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivBluecarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalListBean.vipInfo.purple) && personalListBean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivPurplecarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalListBean.vipInfo.red) && personalListBean.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivRedCarmen.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getContentView() {
        // Layout id handed to MichatBaseFragment for this page.
        return R.layout.fragment_personal_k1;
    }

    /**
     * Carousel holder for PersonalListBean.CarouselContent. createView makes one bare ImageView
     * per holder, and onBind loads carouselImg into it stretched with FIT_XY, skipping the memory
     * cache but keeping every size on disk. An empty carouselImg leaves the ImageView untouched.
     * Glide is given the fragment's getContext rather than the context parameter.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // 数据绑定
            if (!StringUtil.isEmpty(data.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext())
                        .load(data.carouselImg)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(adImageView);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while no view
        // exists; the handlers guard for that with isViewPrepare, isDetached or isHidden.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        // Shows temp_midleheadpho in the avatar at once, with the same Glide options setdata uses.
        // Neither UserSession nor userheadpho is updated, so the next setdata render replaces it
        // with headpho. Any exception is printed and the event is dropped.
        try {
            Glide.with(getContext())
                    .load(faceAuthOkEvent.temp_midleheadpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent refreshMatchPriceEvent) {
        // Ignored while detached or hidden (checked only on API 18 and above) and while no view is
        // prepared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (!isViewPrepare) {
            return;
        }
        // A price type of "voice" updates the sound price; any other value updates the video
        // price. The text is shown as given, with no goldName suffix added.
        if (refreshMatchPriceEvent.getPriceType().equals("voice"))
            tvSoundprice.setText(refreshMatchPriceEvent.getPrice());
        else
            tvVideoprice.setText(refreshMatchPriceEvent.getPrice());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it, the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every @BindView field is filled from the root view returned by the base class; all
        // view-touching code here relies on this having run.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + toString());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind clears the bound fields, and the flag is reset with it so that event handlers
        // stop writing to views.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + toString());
    }

    /**
     * ButterKnife routes clicks on these six view ids here.
     */
    @OnClick({R.id.iv_setting, R.id.ll_yuebiyue, R.id.ll_videopricesetting, R.id.ll_soundpricesetting, R.id.lluserinfo,R.id.layout_earnedmoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                //跳转到设置界面
                UserIntentManager.navToSystemSetting(getContext());
                break;
            case R.id.ll_soundpricesetting:
                // When can_set_price is "1" and set_price_link is non-empty, a dialog that cannot
                // be cancelled asks the user to verify first; its confirm button opens
                // set_price_link through PaseJsonData.parseWebViewTag. In every other case,
                // including a null personalList, the voice price page opens.
                if (personalList != null && !StringUtil.isEmpty(personalList.can_set_price) && personalList.can_set_price.equals("1") && !StringUtil.isEmpty(personalList.set_price_link)) {
                    CustomDialog alertDialog= new CustomDialog(getContext());
                    alertDialog.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            PaseJsonData.parseWebViewTag(personalList.set_price_link,getContext());
                        }
                    });
                    alertDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                        @Override
                        public void onCancleClick() {
                            // The only button here that dismisses the dialog; the confirm handler
                            // opens the link without dismissing.
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setHintOnclickListener("", null);
                    alertDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    //语音价格设置
                    UserIntentManager.navToSetUserPrice(getContext(), "sound");
                }
                break;
            case R.id.ll_videopricesetting:
                // Same gate as the voice case; when it does not apply, the price page opens with
                // "video".
                if (personalList != null && !StringUtil.isEmpty(personalList.can_set_price) && personalList.can_set_price.equals("1") && !StringUtil.isEmpty(personalList.set_price_link)) {
                    CustomDialog alertDialog= new CustomDialog(getContext());
                    alertDialog.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            PaseJsonData.parseWebViewTag(personalList.set_price_link,getContext());
                        }
                    });
                    alertDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                        @Override
                        public void onCancleClick() {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setHintOnclickListener("", null);
                    alertDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    //视频聊天价格设置
                    UserIntentManager.navToSetUserPrice(getContext(), "video");
                }
                break;
            case R.id.ll_yuebiyue:
                //跳转支付页面
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                    // Does nothing until personalList has loaded with a non-empty gopay link.
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                }
                break;
            case R.id.lluserinfo:
                //跳转到用户信息页面
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            case R.id.layout_earnedmoney:
                //兑换记录
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {
                    // Opens goexchange in a web page titled "兑换记录", passing exchangelog along;
                    // nothing happens while personalList or goexchange is missing.
                    UserIntentManager.navToWebViewActivity("兑换记录", "", personalList.goexchange, getContext(), personalList.exchangelog);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取应用运行的最大内存
     */
    public static void getMaxMemoryInfo() {
        // Static and independent of fragment state. Sizes are logged in MB with integer division:
        // for example, 268435456 bytes / 1048576 = 256. Both memory-class values are already in
        // MB.
        long maxMemory = Runtime.getRuntime().maxMemory(); //获取系统分配给应用的最大内存
        Log.e("MaxMemory:", Long.toString(maxMemory / (1024 * 1024)));
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();  //获得每个app 被分配的内存
        Log.e("MemoryClass:", Long.toString(memoryClass));
        int largememoryClass = activityManager.getLargeMemoryClass(); //获得每个app 被分配的内存
        Log.e("LargeMemoryClass:", Long.toString(largememoryClass));
    }

    /**
     * 获得系统可用内存，保存在MemInfo对象中
     */
    public static void getMemoryInfo() {
        // Static diagnostics through the application context. Integer division truncates to whole
        // MB, while the dalvik line multiplies by 1.0 and so prints a fraction, such as 12.5M.
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        Log.e("Memory", "系统总内存:" + memInfo.totalMem / (1024 * 1024) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + memInfo.availMem / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + memInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + memInfo.threshold / (1024 * 1024) + "M时为低内存运行");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each switch to a type code ("0" voice, "1" video, "2" chat charge) and its checked
        // state to "1" or "0". Only user toggles reach this method, because setdata, the rollbacks
        // and the event handler all use the no-event setter.
        switch (buttonView.getId()) {
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    setCanCall("0", "1");
                } else {
                    setCanCall("0", "0");
                }
                break;
            case R.id.sb_videopricecid:
                if (isChecked) {
                    setCanCall("1", "1");
                } else {
                    setCanCall("1", "0");
                }
                break;
            case R.id.sb_charpricecid:
                if (isChecked) {
                    setCanCall("2", "1");
                } else {
                    setCanCall("2", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the three toggle requests in setCanCall.
     */
    UserService userService = new UserService();

    /**
     * 点击上下线状态逻辑调整
     *
     * @param type:0语音 1 视频 2 聊天收费
     * @param isOpen:0 不上线 1 上线
     */
    private void setCanCall(final String type, final String isOpen) {
        // Type "1" is video, "0" is voice, and any other value, here "2", is chat charge. A
        // success shows a centred toast; a failure puts the switch back to its state before the
        // toggle.
        if ("1".equals(type)) {//视频
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String msg;
                    if ("1".equals(isOpen)) {
                        msg = "视频上线成功";
                        // Posting RefreshCanCallEvent reaches this fragment's own subscriber too,
                        // which sets the video switch to the same state without firing another
                        // request.
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        msg = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(msg);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.w(msg);
                    // The rollback uses the no-event setter, so correcting the switch does not
                    // call onCheckedChanged and send another request. For example, a failed
                    // turn-on sets the switch back to off.
                    if ("1".equals(isOpen)) {//代表上线，此时异常，将其下线
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    // Error code -1 gets a fixed network message; any other code shows the
                    // server's msg.
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        } else if ("0".equals(type)) {//语音
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String msg;
                    if ("1".equals(isOpen)) {
                        msg = "语音上线成功";
                        // Type "0" events are routed to the voice switch by the
                        // RefreshCanCallEvent handler below.
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        msg = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(msg);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.w(msg);
                    if ("1".equals(isOpen)) {//代表上线，此时异常，将其下线
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        } else {

            // The chat-charge toggle posts no RefreshCanCallEvent, so only this switch shows the
            // new state.
            userService.setIsCharCharge(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String msg;
                    if ("1".equals(isOpen)) {
                        msg = "聊天收费开启";
                    } else {
                        msg = "聊天收费关闭";
                    }
                    ToastUtil.showShortToastCenter(msg);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if ("1".equals(isOpen)) {//代表上线，此时异常，将其下线
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (errCode == -11) {
                        try {
                            String content = "";
                            String tips = "";
                            String link = "";
                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(msg);
                            if (jsonElement != null && jsonElement.isJsonObject()) {
                                JsonObject jsonObj = jsonParser.parse(msg).getAsJsonObject();
                                if (jsonObj.has("content")) {
                                    content = jsonObj.get("content").getAsString();
                                }
                                if (jsonObj.has("tips")) {
                                    tips = jsonObj.get("tips").getAsString();
                                }
                                if (jsonObj.has("link")) {
                                    link = jsonObj.get("link").getAsString();
                                }
                            }
                            openChatChargeDialog("提示",
                                    content
                                    , tips, link);
                        } catch (Exception e) {
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        }
    }

    void openChatChargeDialog(final String title, final String content, final String tips, final String link) {
        // Uses com.mm.michat.CustomDialog, a different class from the imported
        // common.dialog.CustomDialog. tips becomes the positive button text and "取消" the negative
        // one. Confirm dismisses and then opens link through PaseJsonData.parseWebViewTag; cancel
        // only dismisses.
        com.mm.michat.CustomDialog customDialog = new com.mm.michat.CustomDialog(getActivity(), R.style.CustomDialog, content,
                new com.mm.michat.CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            PaseJsonData.parseWebViewTag(link, getContext());
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeCloseHide()
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21")
                .setPositiveButton(tips)
                .setNegativeButton("取消")
                .setTitle(title);
        customDialog.show();

    }


    /**
     * 同步语音/视频上下线开关状态
     *
     * @param refreshCanCallEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshCanCallEvent refreshCanCallEvent) {
        // Ignored while detached or hidden (checked only on API 18 and above) and before the view
        // is prepared. Type "1" sets the video switch and any other type, including "0", sets the
        // voice switch, always through the no-event setter so no request is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (refreshCanCallEvent != null && isViewPrepare) {
            if ("1".equals(refreshCanCallEvent.getType())) {
                if ("1".equals(refreshCanCallEvent.getIsopen())) {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                if ("1".equals(refreshCanCallEvent.getIsopen())) {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }
        }
    }

    /**
     * The bound views below are filled by ButterKnife in onCreateView and cleared by unbind in
     * onDestroyView; outside that window they are null.
     */
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_rechargemoney)
    TextView tvRechargemoney;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    /**
     * The state of the three SwitchButtons is written by setdata, by the setCanCall rollbacks and
     * by the RefreshCanCallEvent handler.
     */
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.tv_rechargemoneydesc)
    TextView tvRechargemoneydesc;
    /**
     * setdata widens this badge to fit first_pay_hint and hides it whenever the earned-money
     * layout is shown.
     */
    @BindView(R.id.tv_charge_hint)
    RoundButton tvChargeHint;
    @BindView(R.id.ll_videopricesetting)
    RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_soundpricesetting)
    RelativeLayout llSoundpricesetting;
    @BindView(R.id.ll_yuebiyue)
    RelativeLayout llYuebiyue;
    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    /**
     * setdata only ever makes this container visible, when at least one VIP flag is "Y".
     */
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    @BindView(R.id.videohinttext)
    TextView videohinttext;
    @BindView(R.id.soundhinttext)
    TextView soundhinttext;
    @BindView(R.id.charhinttext)
    TextView charhinttext;
    @BindView(R.id.ll_lady_pricesetting)
    LinearLayout llLadyPricesetting;
    @BindView(R.id.tv_earnedmoney)
    TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    TextView tvEarnedmoneydesc;
    @BindView(R.id.layout_earnedmoney)
    RelativeLayout layoutEarnedmoney;
    @BindView(R.id.sb_charpricecid)
    SwitchButton sbCharpricecid;
    @BindView(R.id.ll_charpricesetting)
    RelativeLayout llCharpricesetting;
    @BindView(R.id.rl_boxmenu)
    RelativeLayout rlBoxmenu;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
    @BindView(R.id.rl_linemenu2)
    RelativeLayout rlLinemenu2;

    /**
     * Holds the last non-empty headpho rendered; an empty headpho later does not clear it.
     */
    String userheadpho;

}
