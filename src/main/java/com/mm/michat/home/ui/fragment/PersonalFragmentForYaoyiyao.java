/*
 * Shows the signed-in user's profile page: two menu grids, an ad banner, call-price rows with
 * on/off switches, balance rows, name, ID, head photo and badge icons. Data comes in through
 * initData, which first binds the JSON cached in shared preferences and then the server result,
 * both through setdata. Several EventBus events re-run initData or patch single widgets. Switch
 * changes go from onCheckedChanged to setCanCall, which sends the change to the server and quietly
 * flips the switch back if the request fails. setdata and the event handlers depend on the
 * ButterKnife binding made in onCreateView and on the isViewPrepare flag that onViewCreated sets
 * and onDestroyView clears.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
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
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.adapter.BoxmenuAdapter;
import com.mm.michat.personal.adapter.BoxmenuAdapterForYaoyiyao;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the switch listener for the three price switches and the scroll listener that fades
 * the title bar in as the content scrolls.
 */
public class PersonalFragmentForYaoyiyao extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener, ObservableScrollView.ScrollViewListener {


    /**
     * Last non-empty head photo URL bound by setdata, which also stores it in UserSession.
     */
    String userheadpho;


    @BindView(R.id.cv_pricesetting)
    CardView cvPricesetting;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.tv_earnedmoneydesc)
    TextView tvEarnedmoneydesc;
    @BindView(R.id.tv_earnedmoney)
    TextView tvEarnedmoney;
    @BindView(R.id.layout_earnedmoney)
    RelativeLayout layoutEarnedmoney;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.charhinttext)
    TextView charhinttext;
    @BindView(R.id.videohinttext)
    TextView videohinttext;
    @BindView(R.id.soundhinttext)
    TextView soundhinttext;
    @BindView(R.id.ll_charpricesetting)
    RelativeLayout llCharpricesetting;
    @BindView(R.id.sb_charpricecid)
    SwitchButton sbCharpricecid;
    @BindView(R.id.tv_rechargemoneydesc)
    TextView tvRechargemoneydesc;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.Rechargeandfengge)
    ImageView Rechargeandfengge;

    /**
     * Latest bound profile data, from the cache or the server. Click handlers read links and flags
     * from it, so it stays null until the first successful bind.
     */
    PersonalListBean personalList;

    /**
     * BoxmenuAdapter fills rlvBoxmenu with the boxmenu entries, and BoxmenuAdapterForYaoyiyao
     * fills rlvLinemenu with the linemenu entries followed by the linetwo entries.
     */
    BoxmenuAdapter boxmenuAdapter;
    BoxmenuAdapterForYaoyiyao boxmenuAdapterForYaoyiyao;

    /**
     * Fetches the profile data in initData through getMyPam.
     */
    SettingService settingService = new SettingService();

    /**
     * Backing lists that the grid click listeners read by position. setdata replaces them with the
     * bound data's lists in the same step that hands those lists to the adapters, so positions
     * line up.
     */
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();



    // 轮播图
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();




    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.ll_titleuserinfo)
    LinearLayout llTitleuserinfo;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iveditdata)
    ImageView ivedItdata;
    @BindView(R.id.cv_boxmenu)
    CardView cvBoxmenu;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.ll_videopricesetting)
    RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_soundpricesetting)
    RelativeLayout llSoundpricesetting;
    @BindView(R.id.ll_yuebiyue)
    RelativeLayout llYuebiyue;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.tv_rechargemoney)
    TextView tvRechargemoney;
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.av_Rechargeandwithdraw)
    CardView avRechargeandwithdraw;
    @BindView(R.id.cv_adbanner)
    CardView cvAdbanner;
    @BindView(R.id.cv_linemenu)
    CardView cvLinemenu;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;

    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tvtitlenickename)
    TextView tvTitlenickename;
    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;

    /**
     * Set in onViewCreated and cleared in onDestroyView. The price and switch event handlers skip
     * their work while it is false, so they do not touch unbound views.
     */
    boolean isViewPrepare = false;//view is prepared, then fetch data


    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads the
     * arguments.
     */
    public static PersonalFragmentForYaoyiyao newInstance() {
        Bundle args = new Bundle();
        PersonalFragmentForYaoyiyao fragment = new PersonalFragmentForYaoyiyao();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the voice, video and chat-charge switch changes made in setCanCall.
     */
    UserService userService = new UserService();

    /**
     * Sets up both four-column grids with their adapters, then wires the listeners through
     * initEvent, which needs the adapters to exist first.
     */
    @Override
    protected void initView() {

        // Scrolling is turned off in both directions so the grid never scrolls by itself. The
        // outer ObservableScrollView moves the whole page and reports its offset to onScroll.
        GridLayoutManager boxmenuLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        GridLayoutManager linemenuLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        // Both adapters start on the empty field lists; setdata later passes them the real entries
        // through addList.
        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, getContext());
        boxmenuAdapterForYaoyiyao = new BoxmenuAdapterForYaoyiyao(linemenuBeanList, getContext());
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(boxmenuAdapterForYaoyiyao);
        rlvBoxmenu.setLayoutManager(boxmenuLayoutManager);
        rlvLinemenu.setLayoutManager(linemenuLayoutManager);

        initEvent();

    }


    /**
     * Attaches the item click handlers for both grids, the banner page click, the three price
     * switches and the scroll listener. Called once, from initView, after the adapters are
     * created.
     */
    private void initEvent() {

        BoxmenuAdapter.OnItemClickListener boxmenuAdapterOnItemClickListener = new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A negative position means the click did not land on an item, so nothing happens.
                if (position < 0) {
                    return;
                }
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.BoxmenuBean boxmenuBean = boxmenuAdapter.getItem(position);
                // A non-empty hint means the item carries a badge. The text after the first comma
                // must parse as an integer and is saved as the hint time: for "x,120" the comma is
                // at index 1, so substring starts at 2 and gives 120. With no comma, indexOf gives
                // -1, the start becomes 0 and the whole string is parsed. The record is saved with
                // isClick set, and the hint is hidden in the grid.
                if (!StringUtil.isEmpty(boxmenuBean.hint)) {
                    personalHintTime.type = boxmenuBean.id;
                    personalHintTime.time = Integer.valueOf(boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",") + 1, boxmenuBean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    boxmenuAdapter.hideHint(position);
                }
                // Reads from boxmenuBeanList rather than the adapter item. setdata assigns this
                // list and passes it to the adapter together, so the same position points at the
                // same entry.
                String url = boxmenuBeanList.get(position).url;
                String name = boxmenuBeanList.get(position).name;
                String right_name = boxmenuBeanList.get(position).right_name;
                String right_url = boxmenuBeanList.get(position).right_url;
                // Posts the event that hides the unread dot, with code 4, before navigating to the
                // item's page.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));

                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, right_name, right_url);
            }
        };

        // Follows the same steps as the box grid handler, but for the line grid. The hint parse
        // and save run inside a try block, so a malformed hint is only logged and the click still
        // navigates.
        BoxmenuAdapterForYaoyiyao.OnItemClickListener boxmenuAdapterForYaoyiyaoOnItemClickListener = new BoxmenuAdapterForYaoyiyao.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = boxmenuAdapterForYaoyiyao.getItem(position);
                if (!StringUtil.isEmpty(linemenuBean.hint)) {
                    try {
                        personalHintTime.type = linemenuBean.id;
                        personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        boxmenuAdapter.hideHint(position);
                    } catch (Exception e) {
                        KLog.d(e.getMessage());
                    }
                }
                // linemenuBeanList holds the linemenu entries followed by the linetwo entries.
                // setdata appends them in the same order the adapter receives them, so a position
                // past the first group reads a linetwo item.
                String url = linemenuBeanList.get(position).url;
                String name = linemenuBeanList.get(position).name;
                String right_name = linemenuBeanList.get(position).right_name;
                String right_url = linemenuBeanList.get(position).right_url;
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));

                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, right_name, right_url);


            }
        };

        boxmenuAdapter.setClickListener(boxmenuAdapterOnItemClickListener);
        boxmenuAdapterForYaoyiyao.setClickListener(boxmenuAdapterForYaoyiyaoOnItemClickListener);

        // bannerlist is the same list that setdata passed to setPages, so the page position
        // indexes it directly.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                PaseJsonData.parseWebViewTag(bannerlist.get(position).carouselUrl, getContext());
            }
        });

        // All three switches report to onCheckedChanged, which tells them apart by view id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);

        osvContent.setOnScrollListener(this);

    }


    /**
     * Binds the cached profile JSON first so the page fills at once, then requests fresh data and
     * binds that as well. A failed request leaves the cached view as it is. setdata returns early
     * while the view is not ready, so a call made before the view exists binds nothing.
     */
    @Override
    protected void initData() {

        // The empty default means there is no cache; in that case only the network result is
        // bound.
        String personaldata = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_MYPAM, "");

        if (!StringUtil.isEmpty(personaldata)) {
            personalList = PersonalListBean.parseJsonData(personaldata);

            if (personalList != null) {
                setdata(personalList);
            }
        }


        // On success the result replaces personalList and is bound. The failure callback does
        // nothing.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean data) {
                KLog.d("personalFragment", data);
                personalList = data;

                if (personalList != null) {
                    setdata(personalList);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }
        });


    }

    /**
     * Lazy loading goes through initData, the same path the refresh events use.
     */
    @Override
    protected void lazyFetchData() {

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The onPageStart call here and the onPageEnd call in onPause report time spent on this
        // page to analytics, under the class's simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;

    }

    /*********************************************************************************************
     * step 1 ： 订阅事件
     *********************************************************************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is registered in onCreate and unregistered in onDestroy, so events can
        // arrive while the view is gone. The handlers check isViewPrepare or detachment, and
        // setdata checks readiness, for that reason.
        EventBus.getDefault().register(this);
    }


    /**
     * Reloads the profile when the main tab switches to "me". The finishing or destroyed check on
     * the activity runs only on API 18 and above; on older devices the reload goes ahead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {

        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }

        // Only the tab name "me" triggers a reload; other tab names are ignored.
        if (liveToMainTabEvent.getCurrTab().equals("me")) {
            initData();
        }
    }

  
    /**
     * Scroll distance over which the title bar fades in. It starts at 30 raw pixels, and setdata
     * resets it to 30 dp in pixels, for example 90 px at a density of 3.
     */
    int move_distance = 30;

    /**
     * Picks the title alpha from the scroll offset. While scrolling, offsets up to move_distance
     * fade in proportionally, and larger offsets pin full opacity by passing 1 over 1.0. When
     * scrolling ends past the distance nothing changes, so the title stays opaque. When it ends
     * within the distance, the proportional alpha is computed again.
     */
    @Override
    public void onScroll(int scrollX, int scrollY, boolean isScrollEnd) {

        if (!isScrollEnd && scrollY <= move_distance) {
            TitleAlphaChange(scrollY, move_distance);
        } else if (!isScrollEnd && scrollY > move_distance) {
            TitleAlphaChange(1, 1.0f);
        } else if (isScrollEnd && scrollY > move_distance) {
        } else if (isScrollEnd && scrollY <= move_distance) {
            TitleAlphaChange(scrollY, move_distance);
        }

    }

    /**
     * Alpha is |scrollY| / |move_distance| * 255 in float, then truncated: with move_distance 90
     * and scrollY 45 this is 0.5 * 255 = 127.5, so 127. The same alpha drives the bar background
     * and the white title text. Callers keep scrollY within move_distance, so the value stays
     * between 0 and 255.
     */
    private void TitleAlphaChange(int scrollY, float move_distance) {


        int alpah = (int) (Math.abs(scrollY) / Math.abs(move_distance) * 255);
        rlTitlebar.getBackground().setAlpha(alpah);

        int color = Color.argb(alpah, 255, 255, 255);
        tvTitlenickename.setTextColor(color);
    }

    /*********************************************************************************************
     * 更新界面
     *********************************************************************************************/
    public void setdata(PersonalListBean personalListBean) {

        // Returns early on null data or when isViewPrepared is false, since every later step
        // writes to bound views.
        if (personalListBean == null || !isViewPrepared) {
            return;
        }
        // A null boxmenu hides the whole card; a present list shows the card, even when the list
        // is empty.
        if (personalListBean.boxmenu != null) {
            cvBoxmenu.setVisibility(View.VISIBLE);
            // The field now points at the bound data's list, so click positions resolve against
            // the same entries the adapter received.
            boxmenuBeanList = personalListBean.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        } else {
            cvBoxmenu.setVisibility(View.GONE);
        }

        if (personalListBean.linemenu != null) {
            cvLinemenu.setVisibility(View.VISIBLE);
            linemenuBeanList = personalListBean.linemenu;
            boxmenuAdapterForYaoyiyao.addList(linemenuBeanList);
        } else {
            cvLinemenu.setVisibility(View.GONE);
        }

        // linetwo entries are appended both to linemenuBeanList and, through addList2, to the line
        // adapter, keeping the two in the same order.
        if (personalListBean.linetwo != null) {
            linemenuBeanList.addAll(personalListBean.linetwo);
            boxmenuAdapterForYaoyiyao.addList2(personalListBean.linetwo);
        }



        // The banner shows only when there is at least one page and a positive height. The height
        // is in dp and is converted to pixels for the layout params, so 100 dp at density 3 gives
        // 300 px.
        if (personalListBean.carouselInfo != null && personalListBean.carouselInfo.carouselContentList != null &&
                personalListBean.carouselInfo.carouselContentList.size() > 0) {

            bannerlist = personalListBean.carouselInfo.carouselContentList;
            if (personalListBean.carouselInfo.height > 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(MiChatApplication.getContext(), personalListBean.carouselInfo.height));
                adbanner.setLayoutParams(params);
                adbanner.setVisibility(View.VISIBLE);
                // The creator builds a new ViewPagerHolder for each page the banner needs.
                adbanner.setPages(bannerlist, new MZHolderCreator<ViewPagerHolder>() {
                    @Override
                    public ViewPagerHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                // Auto-play with a 3-second delay starts only when there is more than one page; a
                // single page stays still.
                if (bannerlist.size() > 1 && adbanner != null) {
                    adbanner.setDelayedTime(3 * 1000);
                    adbanner.start();
                }
            } else {
                adbanner.setVisibility(View.GONE);
            }
        } else {
            adbanner.setVisibility(View.GONE);
        }

        // The price card needs both a video price and a voice price; each is shown underlined with
        // the app's currency name appended. colorhinttext must be a string Color.parseColor
        // accepts, such as "#FF8800". That one color is applied to all three hint texts.
        if (!StringUtil.isEmpty(personalListBean.videoprice) && !StringUtil.isEmpty(personalListBean.soundprice)) {
            cvPricesetting.setVisibility(View.VISIBLE);
            tvVideoprice.setText(personalListBean.videoprice + MiChatApplication.goldName);
            tvSoundprice.setText(personalListBean.soundprice + MiChatApplication.goldName);
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            soundhinttext.setText(personalListBean.voicehinttext);
            videohinttext.setText(personalListBean.videohinttext);
            charhinttext.setText(personalListBean.charhinttext);
            int voicehintc = android.graphics.Color.parseColor(personalListBean.colorhinttext);

            soundhinttext.setTextColor(voicehintc);
            videohinttext.setTextColor(voicehintc);
            charhinttext.setTextColor(voicehintc);
            // The switches show only when canvideo and canvoice are both set. They are set through
            // the NoEvent call, so binding does not fire onCheckedChanged and send a server
            // request. Only "1" counts as on; any other value counts as off.
            if (!StringUtil.isEmpty(personalListBean.canvideo) && !StringUtil.isEmpty(personalListBean.canvoice)) {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);

                if (!StringUtil.isEmpty(personalListBean.canvoice) && personalListBean.canvoice.equals("1")) {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }

                if (!StringUtil.isEmpty(personalListBean.canvideo) && personalListBean.canvideo.equals("1")) {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                }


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
            cvPricesetting.setVisibility(View.GONE);
        }


        // Only "1" shows the chat-charge row; any other value, including empty, hides it.
        if (!StringUtil.isEmpty(personalListBean.show_char_set) && personalListBean.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.VISIBLE);

        } else {
            llCharpricesetting.setVisibility(View.GONE);
        }

        // pay_or_exchange picks the balance rows. "2" shows the recharge row, the divider and the
        // earned-money row with the earned text. "1" shows only the earned-money row. Any other
        // value, including empty, shows only the recharge row with the recharge text.
        if (!StringUtil.isEmpty(personalListBean.pay_or_exchange) && personalListBean.pay_or_exchange.equals("2")) {
            llYuebiyue.setVisibility(View.VISIBLE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            Rechargeandfengge.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalListBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
        } else if (!StringUtil.isEmpty(personalListBean.pay_or_exchange) && personalListBean.pay_or_exchange.equals("1")) {
            llYuebiyue.setVisibility(View.GONE);
            Rechargeandfengge.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalListBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            Rechargeandfengge.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);
            tvRechargemoney.setText(personalListBean.rechargemoney);
            tvRechargemoneydesc.setText(personalListBean.rechargemoneydesc);
        }


        // Stops if the ButterKnife binding has been released, because unbinding clears the view
        // fields used below.
        if (tvUsernum == null) {
            return;
        }
        if (personalListBean != null) {
            if (!StringUtil.isEmpty(personalListBean.usernum)) {
                tvUsernum.setText("ID:" + personalListBean.usernum);
            }
        }
        // With no nickname, the user number takes its place on both the page and the title bar.
        if (!StringUtil.isEmpty(personalListBean.nickname)) {
            tvNickname.setText(personalListBean.nickname);

            tvTitlenickename.setText(personalListBean.nickname);

        } else {
            tvNickname.setText(personalListBean.usernum);
            tvTitlenickename.setText(personalListBean.usernum);

        }
        StringUtil.replaceVerify(getContext(), personalListBean.verify_name, personalListBean.verify_color, rbLadyverify);

        // helps_url is saved to the system settings preferences only when present; an empty value
        // keeps the one saved earlier.
        if (!StringUtil.isEmpty(personalListBean.helps_url)) {
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("helps_url", personalListBean.helps_url);
        }
        // A present head photo is stored in UserSession in both ways and loaded with Glide,
        // falling back to the default drawable if loading fails. An empty one shows the default
        // drawable and clears the stored photo to "".
        if (!StringUtil.isEmpty(personalListBean.headpho)) {
            userheadpho = personalListBean.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);
            Glide.with(getContext()).load(personalListBean.headpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.shanlian_default).into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.shanlian_default);
            UserSession.saveSelfHeadpho("");
            UserSession.setSelfHeadpho("");

        }

        // Badges are reset on every bind and shown again only when the bound data has them.
        ivGoldcarmen.setVisibility(View.GONE);
        ivBluecarmen.setVisibility(View.GONE);
        ivPurplecarmen.setVisibility(View.GONE);
        ivRedCarmen.setVisibility(View.GONE);
        llCarmen.setVisibility(View.GONE);
        // Each of the four colors shows its badge only for the exact value "Y", and any shown
        // badge also shows the badge row.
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


        // Sets the fade distance to 30 dp in pixels and makes the title bar fully transparent
        // again. Each bind therefore starts with the title faded out, whatever the current scroll
        // offset.
        move_distance = DimenUtil.dp2px(getContext(), 30);

        rlTitlebar.getBackground().setAlpha(0);

        tvTitlenickename.setTextColor(Color.argb(0, 255, 255, 255));

    }


    /**
     * Reloads the profile when the user's own info is reported as changed. The reload is skipped
     * once the fragment is detached, a check that runs only on API 18 and above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {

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
     * Shows the new head photo from a face-auth result right away, without reloading the profile.
     * Any exception raised while starting the load is printed and otherwise ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {

        try {
            Glide.with(getContext()).load(faceAuthOkEvent.temp_midleheadpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.shanlian_default).into(civUserhead);

            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Writes a new price into the voice row for type "voice" and into the video row for any other
     * type. It skips when the fragment is detached or hidden, or when its view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent refreshMatchPriceEvent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (!isViewPrepare) {
            return;
        }

        if (refreshMatchPriceEvent.getPriceType().equals("voice")) {
            tvSoundprice.setText(refreshMatchPriceEvent.getPrice());
        } else {
            tvVideoprice.setText(refreshMatchPriceEvent.getPrice());
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*********************************************************************************************
         * step 2 ： 取消订阅事件
         *********************************************************************************************/
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragment_view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, fragment_view);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return fragment_view;
    }

    /**
     * Releases the view binding and clears isViewPrepare so later events leave the views alone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        isViewPrepare = false;
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personalforyaoyiyao;
    }


    /**
     * The two price rows show a verification dialog when can_set_price is "1" and set_price_link
     * is present; otherwise they open price setting with "sound" or "video". The dialog is made
     * non-cancelable, and its confirm button opens set_price_link. The user-info row opens the
     * own-profile screen for the session's user id.
     */
    @OnClick({R.id.layout_earnedmoney,R.id.ll_soundpricesetting, R.id.ll_videopricesetting, R.id.ll_yuebiyue, R.id.charhinttext, R.id.lluserinfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_earnedmoney:
                // Each case reads personalList, which holds data only after initData has
                // delivered a result; until then the balance rows do nothing.
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {
                    UserIntentManager.navToWebViewActivity("兑换记录","",personalList.goexchange,getContext(),personalList.exchangelog);
                }
                break;
            case R.id.ll_soundpricesetting:
                if (personalList != null && !StringUtil.isEmpty(personalList.can_set_price) && personalList.can_set_price.equals("1") && !StringUtil.isEmpty(personalList.set_price_link)) {
                    CustomDialog customDialog = new CustomDialog(getContext());
                    customDialog.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            PaseJsonData.parseWebViewTag(personalList.set_price_link, getContext());
                        }
                    });
                    customDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                        @Override
                        public void onCancleClick() {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.setHintOnclickListener("", null);
                    customDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    customDialog.setCancelable(false);
                    customDialog.show();

                } else {
                    UserIntentManager.navToSetUserPrice(getContext(), "sound");
                }

                break;
            case R.id.ll_videopricesetting:
                if (personalList != null && !StringUtil.isEmpty(personalList.can_set_price) && personalList.can_set_price.equals("1") && !StringUtil.isEmpty(personalList.set_price_link)) {
                    CustomDialog customDialog = new CustomDialog(getContext());
                    customDialog.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            PaseJsonData.parseWebViewTag(personalList.set_price_link, getContext());
                        }
                    });
                    customDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                        @Override
                        public void onCancleClick() {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.setHintOnclickListener("", null);
                    customDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    customDialog.setCancelable(false);
                    customDialog.show();

                } else {
                    UserIntentManager.navToSetUserPrice(getContext(), "video");
                }
                break;

            case R.id.ll_yuebiyue:
                // gopay goes through PaseJsonData.parseWebViewTag, the same route the banner and
                // price-link clicks use.
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                }
                break;

            case R.id.lluserinfo:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;

        }
    }


    /**
     * Logs the VM heap limit and the two memory classes in MB. Bytes are divided by 1024 * 1024,
     * so a 268435456-byte limit logs 256. Neither static helper touches fragment state.
     */
    public static void getMaxMemoryInfo() {

        // 获取Dalvik 虚拟机的最大可用内存空间
        Log.e("MaxMemory:", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));


        // getSystemService 获取当前系统可用服务
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 获取当前系统分配给应用程序可用内存的大小
        Log.e("MemoryClass:", Long.toString(activityManager.getMemoryClass()));

        //获取当前系统分配给应用程序可用内存大的大小
        Log.e("LargeMemoryClass:", Long.toString(activityManager.getLargeMemoryClass()));
    }

    /**
     * Fills an ActivityManager.MemoryInfo and logs, in MB, total memory, free memory, the
     * low-memory threshold and the Java heap in use, plus the low-memory flag.
     */
    public static void getMemoryInfo() {

        // getSystemService 获取当前系统可用服务
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

        //获取接受资源
        activityManager.getMemoryInfo(info);
        // 获取手机系统的总内存大小
        Log.e("Memory", "系统总内存:" + info.totalMem / (1024 * 1024) + "M");
        // 应用程序占用的内存大小
        Log.e("Memory", "应用占用dalvik内存:" + (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024)) + "M");
        // 手机中可用内存大小
        Log.e("Memory", "系统剩余内存:" + info.availMem / (1024 * 1024) + "M");
        // 手机中可用内存是否低于临界值
        Log.e("Memory", "系统是否处于低内存运行：" + info.lowMemory);
        // 获取当前系统可用内存低于临界值的大小
        Log.e("Memory", "系统剩余内存低于" + info.threshold / (1024 * 1024) + "M时为低内存运行");

    }

    /**
     * Banner page holder: createView makes a bare ImageView and onBind fills it. As an inner
     * class, it loads images through the fragment's getContext.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent carouselContent) {
            // 数据绑定
            if (!StringUtil.isEmpty(carouselContent.carouselImg)) {
                // Pages with an empty image URL are left unfilled. FIT_XY stretches the picture to
                // the banner's size, and the memory cache is skipped while the disk cache keeps
                // everything.
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(carouselContent.carouselImg).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).into(adImageView);
            }
        }
    }

    /**
     * Maps each switch to a setCanCall type, "0" for voice, "1" for video and "2" for chat charge,
     * with "1" for on and "0" for off. The class's own switch updates use the NoEvent setter, so
     * they do not arrive here.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        switch (compoundButton.getId()) {
            case R.id.sb_soundpricecid:
                if (b) {
                    setCanCall("0", "1");
                } else {
                    setCanCall("0", "0");
                }
                break;
            case R.id.sb_videopricecid:
                if (b) {
                    setCanCall("1", "1");
                } else {
                    setCanCall("1", "0");
                }
                break;

            case R.id.sb_charpricecid:
                if (b) {
                    setCanCall("2", "1");
                } else {
                    setCanCall("2", "0");
                }
                break;
        }

    }


    /**
     * Sends one setting to the server: type "1" goes to setCanvideo, "0" to setCanvoice and any
     * other type to setIsCharCharge. On success, video and voice post a RefreshCanCallEvent with
     * the same type and state, which this fragment also receives; chat charge posts nothing. On
     * failure, the switch is set back to the opposite of isOpen without firing the listener. Error
     * code -1 shows a network message instead of the server's text.
     */
    private void setCanCall(final String type, final String isOpen) {
        if ("1".equals(type)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The success toast text depends on whether the call turned the feature on or
                    // off.
                    String s = "1".equals(isOpen) ? "视频上线成功" : "视频下线成功";
                    if ("1".equals(isOpen)) {
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(data);
                    ToastUtil.showShortToastCenter(s);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    KLog.w(msg);
                    // Reverts the switch: a failed turn-on sets it off again, and a failed
                    // turn-off sets it on.
                    if ("1".equals(isOpen)) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        } else if ("0".equals(type)) {
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String s = "1".equals(isOpen) ? "语音上线成功" : "语音下线成功";
                    if ("1".equals(isOpen)) {
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                    }
                    KLog.w(data);
                    ToastUtil.showShortToastCenter(s);

                }

                @Override
                public void onFail(int errorCode, String msg) {
                    KLog.w(msg);
                    if ("1".equals(isOpen)) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        } else {
            userService.setIsCharCharge(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShortToastCenter("1".equals(isOpen) ? "聊天收费开启" : "聊天收费关闭");
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    if ("1".equals(isOpen)) {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }

                }
            });
        }
    }


    /**
     * Syncs the voice or video switch to a posted state without firing the listener: type "1" is
     * video and any other type is voice; isopen "1" means on. It skips when the fragment is
     * detached or hidden, or when the view is gone. Events from this fragment's own setCanCall
     * arrive here too and set the switch to the state the user chose.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshCanCallEvent refreshCanCallEvent) {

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
}
