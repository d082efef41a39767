/*
 * Shows the signed-in user's own profile page: three menu lists, an ad carousel, call-price rows
 * with on/off switches, an earnings or balance row, the avatar, ID and VIP badges. initData first
 * reads a cached JSON copy from the SP_SETTING preferences and then asks SettingService.getMyPam.
 * Both results go through setdata, which does nothing unless the view flag says the bound views
 * exist. A switch toggle goes through onCheckedChanged to setCanCall; a failed request puts the
 * switch back, and a successful call or voice change posts RefreshCanCallEvent, which this
 * fragment also receives. EventBus is registered in onCreate and unregistered in onDestroy;
 * ButterKnife is bound in onCreateView and unbound in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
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
import com.mm.michat.utils.WriteLogFileUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own CompoundButton listener, so the three price switches share one callback
 * that onCheckedChanged splits by view id.
 */
public class PersonalFragment3 extends MichatBaseFragment
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set true in onViewCreated and false in onDestroyView. setdata and the event handlers check
     * it because EventBus and network callbacks can arrive while no view is bound.
     */
    boolean isViewPrepare = false;
    SettingService settingService = new SettingService();
    BoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter linemenuAdapter;
    LinemenuAdapter linemenuAdapter2;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.btn_editdata)
    RoundButton btnEditdata;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    /**
     * Latest bean from the cache or the network. onViewClicked reads goexchange and gopay from it,
     * so those two rows do nothing until some data has arrived.
     */
    PersonalListBean personalList;
    /**
     * These three lists start empty. setdata repoints them at the bean's lists, and the click
     * listeners read url, name and the right_* fields from them by adapter position, so they must
     * match what each adapter shows.
     */
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2= new ArrayList<>();
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.ll_lady_pricesetting)
    LinearLayout llLadyPricesetting;
    @BindView(R.id.soundhinttext)
    TextView soundhinttext;
    @BindView(R.id.videohinttext)
    TextView videohinttext;
    @BindView(R.id.charhinttext)
    TextView charhinttext;
    @BindView(R.id.adbanner)
    MZBannerView adBanner;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
	@BindView(R.id.rl_linemenu2)
	RelativeLayout rlLinemenu2;
    @BindView(R.id.rl_boxmenu)
    RelativeLayout boxmenu;
    @BindView(R.id.rl_adbanner)
    RelativeLayout rlAdbanner;
    @BindView(R.id.ll_videopricesetting)
    RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_soundpricesetting)
    RelativeLayout llSoundpricesetting;
    @BindView(R.id.layout_earnedmoney)
    RelativeLayout layoutEarnedmoney;
    @BindView(R.id.ll_yuebiyue)
    RelativeLayout llYuebiyue;
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.sb_charpricecid)
    SwitchButton sbCharpricecid;
    @BindView(R.id.tv_earnedmoney)
    TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    TextView tvEarnedmoneydesc;
    @BindView(R.id.tv_rechargemoney)
    TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    TextView tvRechargemoneydesc;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * The carousel pages. The banner click listener indexes this list with the clicked page
     * position.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();
    /**
     * Last non-empty avatar URL taken from the profile data.
     */
    String userheadpho;
    UserService userService = new UserService();
    /**
     * Puts the title into the arguments bundle under the key "title"; nothing in this class reads
     * it back.
     */
    public static PersonalFragment3 newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        PersonalFragment3 fragment = new PersonalFragment3();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_personal3;
    }

    @Override
    protected void initView() {

        // canScrollVertically returns false, so the list never scrolls itself and only shows its
        // items at full length.
        LinearLayoutManagerWrapper linemenurlvManage = new LinearLayoutManagerWrapper(getContext(),LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper linemenurlvManage2 = new LinearLayoutManagerWrapper(getContext(),LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        // Four items per row, with scrolling switched off in both directions.
        GridLayoutManager boxmenurlvManager = new GridLayoutManager(getContext(),4){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Each adapter starts with the empty field list. Later data comes in through addList in
        // setdata.
        boxmenuAdapter  = new BoxmenuAdapter(boxmenuBeanList, getContext());
        linemenuAdapter  = new LinemenuAdapter(linemenuBeanList, getContext());
        linemenuAdapter2  = new LinemenuAdapter(linemenuBeanList2, getContext());
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);
        rlvBoxmenu.setLayoutManager(boxmenurlvManager);
        rlvLinemenu.setLayoutManager(linemenurlvManage);
		rlvLinemenu2.setLayoutManager(linemenurlvManage2);
        // Two separate decoration objects with the same settings, one for each line list.
        DividerDecoration dividerDecoration3 = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);
        DividerDecoration dividerDecoration4 = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);

        rlvLinemenu.addItemDecoration(dividerDecoration3);
		rlvLinemenu2.addItemDecoration(dividerDecoration4);
        // This decoration only calls super.onDraw, so it adds no drawing of its own.
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        initEvent();
    }
    /**
     * Attaches the click handlers for the box menu, both line menus and the banner, and makes this
     * fragment the listener for the three price switches.
     */
    private void initEvent(){
        BoxmenuAdapter.OnItemClickListener boxonItemClickListener = new BoxmenuAdapter.OnItemClickListener() {
                 @Override
                 public void onClick(View view, int position) {
                     // A negative position, such as RecyclerView.NO_POSITION (-1), means the item
                     // is no longer bound, so the click is ignored.
                     if (position<0)
                         return;
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    PersonalListBean.BoxmenuBean boxmenuBean = boxmenuAdapter.getItem(position);
                    // Box items clear their hint whenever it is non-empty, while line items below
                    // also require it to contain "red" and not "text:".
                    if (!StringUtil.isEmpty(boxmenuBean.hint)){
                        personalHintTime.type = boxmenuBean.id;
                        // The number after the first comma becomes the hint time; for a hint of
                        // "a,15", indexOf gives 1 and substring(2) gives "15". With no comma,
                        // indexOf gives -1, so the whole hint is parsed, and a non-numeric value
                        // throws NumberFormatException.
                        personalHintTime.time = Integer.valueOf(boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",")+1,boxmenuBean.hint.length()));
                        personalHintTime.isClick = true;
                        // Saves the clicked hint record with its type and time, then removes the
                        // hint from that item in the adapter.
                        personalHintTime.update();
                        boxmenuAdapter.hideHint(position);
                    }
                     String url = boxmenuBeanList.get(position).url;
                     String name = boxmenuBeanList.get(position).name;
                     String right_name = boxmenuBeanList.get(position).right_name;
                     String right_url = boxmenuBeanList.get(position).right_url;
                     // The dot-hiding event is posted before navigating; both line menus post it
                     // after navigating instead.
                     EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));
                     // The url is passed along with whether CheckValidUtil counts it as internal,
                     // plus the title and the optional right-side name and url.
                     UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url),url,name,right_name,right_url);

                 }
             };

        LinemenuAdapter.OnItemClickListener lineonItemClickListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position<0)
                    return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                // Same hint handling as the box menu, but only for hints containing "red" and not "text:".
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter.getItem(position);
                if (linemenuBean.isRedDotHint()){
                    personalHintTime.type = linemenuBean.id;
                    personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",")+1,linemenuBean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter.hideHint(position);
                }
                String url = linemenuBeanList.get(position).url;
                String name = linemenuBeanList.get(position).name;
                String right_name = linemenuBeanList.get(position).right_name;
                String right_url = linemenuBeanList.get(position).right_url;
                if ("in://lockaccount".equals(url)){ //屏蔽账号入口
                    new LockSelfAccountDialog().show(getChildFragmentManager());
                }else{
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url),url,name,right_name,right_url);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));


            }
        };

		// Same logic as the first line menu, but bound to linemenuAdapter2 and linemenuBeanList2,
		// so the two menus never read each other's items.
		LinemenuAdapter.OnItemClickListener lineonItemClickListener2 = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position<0)
                    return;
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter2.getItem(position);
                if (linemenuBean.isRedDotHint()){
                    personalHintTime.type = linemenuBean.id;
                    personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",")+1,linemenuBean.hint.length()));
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    linemenuAdapter2.hideHint(position);
                }
                String url = linemenuBeanList2.get(position).url;
                String name = linemenuBeanList2.get(position).name;
                String right_name = linemenuBeanList2.get(position).right_name;
                String right_url = linemenuBeanList2.get(position).right_url;
                if ("in://lockaccount".equals(url)){ //屏蔽账号入口
                    new LockSelfAccountDialog().show(getChildFragmentManager());
                }else{
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url),url,name,right_name,right_url);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, 4));


            }
        };


        boxmenuAdapter.setClickListener(boxonItemClickListener);
        linemenuAdapter.setClickListener(lineonItemClickListener);
		linemenuAdapter2.setClickListener(lineonItemClickListener2);
        // The page position is used directly as an index into bannerlist, and its carouselUrl is
        // handed to PaseJsonData.parseWebViewTag.
        adBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                PaseJsonData.parseWebViewTag( bannerlist.get(position).carouselUrl,getContext());
            }
        });

        // All three switches report to onCheckedChanged, which tells them apart by view id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);



    }

    @Override
    protected void initData() {
        // "" is the default, so a missing cache skips parsing, and a cache that parses to null is
        // not shown.
        String jsonmypam = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_MYPAM,"");
        if (!StringUtil.isEmpty(jsonmypam)) {
            personalList = PersonalListBean.parseJsonData(jsonmypam);
            if (personalList != null)
                setdata(personalList);
        }
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean result) {
                KLog.d("personalFragment", result);
                personalList = result;
                if (personalList != null)
                    setdata(personalList);
            }
            @Override
            public void onFail(int errorCode, String message) {
            }
        });
    }
    @Override
    protected void lazyFetchData() {
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The Umeng page start here and the page end in onPause are keyed by the same simple class
        // name, so the two calls pair up.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName()); //统计页面结束
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;

    }

     @Override
     public void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // Registration lives from onCreate to onDestroy, which is longer than the view. Because
         // of that, the handlers below check isDetached, isHidden or isViewPrepare before touching
         // views.
         EventBus.getDefault().register(this);  //刷新enevt
     }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab() );
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null)
            return;
        if (liveToMainTabEvent.getCurrTab().equals("me")) {
            initData();

        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached()) {
                return;
            }
        }
        if (event != null){
           initData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills every section from one bean. A null list hides its menu block, and the carousel is
     * hidden unless it has pages and a positive height. Price switches and earnings appear in the
     * sex "2" branch; every other value shows the recharge row instead. It ends with the ID,
     * nickname, verify label, avatar and VIP badges.
     */
    public void setdata(PersonalListBean personalListBean) {
        if (personalListBean == null)
            return;
        if (!isViewPrepared)
            return;
        if(personalListBean.boxmenu!=null){
            boxmenu.setVisibility(View.VISIBLE);
            // The field is repointed as well as passed to the adapter, so the click listeners look
            // up the same items by position.
            boxmenuBeanList = personalListBean.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        }else{
            boxmenu.setVisibility(View.GONE);
        }

       if(personalListBean.linemenu!=null){
           rlLinemenu.setVisibility(View.VISIBLE);
            linemenuBeanList = personalListBean.linemenu;
            linemenuAdapter.addList(linemenuBeanList);
       }else{
           rlLinemenu.setVisibility(View.GONE);
       }
		if(personalListBean.linetwo!=null){
           rlLinemenu2.setVisibility(View.VISIBLE);
            linemenuBeanList2 = personalListBean.linetwo;
            linemenuAdapter2.addList(linemenuBeanList2);
       }else{
           rlLinemenu2.setVisibility(View.GONE);
       }

        // The carousel needs a non-null info object, a non-null content list and at least one
        // page. Its height is in dp and is turned into pixels, so a height of 100 gives dp2px(100)
        // pixels, matching the parent's width.
        if (personalListBean.carouselInfo != null && personalListBean.carouselInfo.carouselContentList != null && personalListBean.carouselInfo.carouselContentList.size()>0){
            bannerlist =  personalListBean.carouselInfo.carouselContentList;
            if (personalListBean.carouselInfo.height>0){
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DimenUtil.dp2px(MiChatApplication.getContext(),personalListBean.carouselInfo.height));
                adBanner.setLayoutParams(linearParams);
                adBanner.setVisibility(View.VISIBLE);
                adBanner.setPages(bannerlist, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                // Autoplay every 3000 ms only starts with two or more pages; a single page stays
                // still.
                if (bannerlist.size()>1){
                    if (adBanner != null) {
                        adBanner.setDelayedTime(3000);
                        adBanner.start();
                    }

                }

            }else{
                adBanner.setVisibility(View.GONE);
            }
        }else{
            adBanner.setVisibility(View.GONE);
        }

        // Compares the stored sex string with "2". This branch shows the price settings and
        // earnings, and hides the balance row.
        if (UserSession.getUserSex().equals("2")){
            // The price block is hidden unless both the video price and the voice price are
            // non-empty.
            if (StringUtil.isEmpty(personalListBean.videoprice) || StringUtil.isEmpty(personalListBean.soundprice)){
                llLadyPricesetting.setVisibility(View.GONE);
            }else{
                llLadyPricesetting.setVisibility(View.VISIBLE);
                // Each price is shown with the app's coin name appended, so "30" becomes "30"
                // followed by MiChatApplication.goldName.
                tvVideoprice.setText(personalListBean.videoprice+ MiChatApplication.goldName);
                tvSoundprice.setText(personalListBean.soundprice+ MiChatApplication.goldName);
                // Paint.setFlags replaces the whole flag set, so UNDERLINE_TEXT_FLAG becomes the
                // only flag on these two paints.
                tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                soundhinttext.setText(personalListBean.voicehinttext);//语音上线
                videohinttext.setText(personalListBean.videohinttext);//视频上线
                charhinttext.setText(personalListBean.charhinttext);//聊天收费
                // Color.parseColor throws if colorhinttext is not a color string such as
                // "#ff0000", and the rest of setdata then does not run.
                int colortext = Color.parseColor(personalListBean.colorhinttext);
                soundhinttext.setTextColor(colortext);
                videohinttext.setTextColor(colortext);
                charhinttext.setTextColor(colortext);
                // The switches are hidden unless both canvideo and canvoice are non-empty. The
                // chat-charge switch follows the same rule even though its state comes from
                // ischarcharge.
                if (StringUtil.isEmpty(personalListBean.canvideo)||StringUtil.isEmpty(personalListBean.canvoice)){
                    sbSoundpricecid.setVisibility(View.GONE);
                    sbVideopricecid.setVisibility(View.GONE);
                    sbCharpricecid.setVisibility(View.GONE);
                }else{
                    sbSoundpricecid.setVisibility(View.VISIBLE);
                    sbVideopricecid.setVisibility(View.VISIBLE);
                    sbCharpricecid.setVisibility(View.VISIBLE);
                    // Each switch is on only when its field is exactly "1". The no-event setter is
                    // used so that loading state here stays apart from the user toggles that send
                    // requests in onCheckedChanged.
                    if (!StringUtil.isEmpty(personalListBean.canvoice)&&personalListBean.canvoice.equals("1")){
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }else{
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    }
                    if (!StringUtil.isEmpty(personalListBean.canvideo)&&personalListBean.canvideo.equals("1")){
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }else{
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    }
                    if (!StringUtil.isEmpty(personalListBean.ischarcharge)&&personalListBean.ischarcharge.equals("1")){
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }else{
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    }

                }
            }
            // Earnings text and description come straight from the bean, and the balance row is
            // hidden in this branch.
            tvEarnedmoney.setText(personalListBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            llYuebiyue.setVisibility(View.GONE);

        }else {
            // For any other sex value, the recharge balance row is shown and both the price block
            // and the earnings block are hidden.
            tvRechargemoney.setText(personalListBean.rechargemoney);
            tvRechargemoneydesc.setText(personalListBean.rechargemoneydesc);
            llLadyPricesetting.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);

        }
        // Stops if the bound views are already gone, so the rest of the header is skipped.
        if (tvUsernum == null)
            return;

        // The ID gets the prefix "ID:", so usernum "10086" shows as "ID:10086". When nickname is
        // empty, the usernum is shown as the name.
        if (personalListBean != null && !StringUtil.isEmpty(personalListBean.usernum))
            tvUsernum.setText("ID:" + personalListBean.usernum);
        if (!StringUtil.isEmpty(personalListBean.nickname)) {
            tvNickname.setText(personalListBean.nickname);
        } else {
            tvNickname.setText(personalListBean.usernum);
        }

       // StringUtil.replaceVerify fills the verify label view from the verify name and color.
       StringUtil.replaceVerify(getContext(),personalListBean.verify_name,personalListBean.verify_color, rbLadyverify);
        if (!StringUtil.isEmpty(personalListBean.helps_url)){
            // A non-empty helps_url is stored in the system-settings preferences under
            // "helps_url". An empty one leaves any earlier stored value in place.
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            spUtil.put("helps_url", personalListBean.helps_url);
        }
       // A non-empty URL is stored in UserSession through both setters and loaded with Glide,
       // falling back to the default drawable on error. With no URL, the default image is shown
       // and both setters get "".
       if (!StringUtil.isEmpty(personalListBean.headpho)) {
           userheadpho = personalListBean.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);
            Glide.with(getContext())
                    .load(personalListBean.headpho)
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
       // Each colour flag equal to "Y" shows its icon and the badge row. This code only ever makes
       // badges visible, so a later "N" does not hide a badge already shown.
       if (personalListBean.vipInfo != null){

           if (!StringUtil.isEmpty(personalListBean.vipInfo.yellow) && personalListBean.vipInfo.yellow.equals("Y")){
               ivGoldcarmen.setVisibility(View.VISIBLE);
               llCarmen.setVisibility(View.VISIBLE);
           }
           if (!StringUtil.isEmpty(personalListBean.vipInfo.blue) && personalListBean.vipInfo.blue.equals("Y")){
               ivBluecarmen.setVisibility(View.VISIBLE);
               llCarmen.setVisibility(View.VISIBLE);
           }
           if (!StringUtil.isEmpty(personalListBean.vipInfo.purple) && personalListBean.vipInfo.purple.equals("Y")){
               ivPurplecarmen.setVisibility(View.VISIBLE);
               llCarmen.setVisibility(View.VISIBLE);
           }
           if (!StringUtil.isEmpty(personalListBean.vipInfo.red) && personalListBean.vipInfo.red.equals("Y")){
               ivRedCarmen.setVisibility(View.VISIBLE);
               llCarmen.setVisibility(View.VISIBLE);
           }
       }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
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



    /**
     * Inner class, so onBind can call the fragment's getContext(). createView makes one plain
     * ImageView per page, and onBind fills that same view.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {

        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            // 返回页面视图
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {

            // 数据绑定

            if (!StringUtil.isEmpty(data.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(data.carouselImg)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(adImageView);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent refreshMatchPriceEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (!isViewPrepare)
            return;
        if (refreshMatchPriceEvent.getPriceType().equals("voice")){
            tvSoundprice.setText(refreshMatchPriceEvent.getPrice());
        }else{
            tvVideoprice.setText(refreshMatchPriceEvent.getPrice());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString());
    }



    @OnClick({R.id.layout_earnedmoney,R.id.ll_soundpricesetting, R.id.ll_videopricesetting, R.id.tv_setting, R.id.lluserinfo, R.id.btn_editdata,R.id.ll_yuebiyue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_earnedmoney: //兑换记录
                // The exchange-record web view opens only when the profile has loaded and its
                // goexchange url is non-empty. exchangelog is passed along as the last argument.
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)){
                    UserIntentManager.navToWebViewActivity("兑换记录","",personalList.goexchange,getContext(),personalList.exchangelog);
                }
                break;
            case R.id.ll_yuebiyue: //我的余额
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay))
                    PaseJsonData.parseWebViewTag(personalList.gopay,getContext());
                break;
            case R.id.ll_videopricesetting:
                UserIntentManager.navToSetUserPrice(getContext(),"video");
                break;
            case R.id.ll_soundpricesetting:
                UserIntentManager.navToSetUserPrice(getContext(),"sound");
                break;
            case R.id.tv_setting:
                UserIntentManager.navToSystemSetting(getContext());
                break;
            case R.id.lluserinfo:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(),UserSession.getUserid());
                break;
            default:
                break;
        }
    }

    /**
     * Logs the heap limit in whole megabytes, so 268435456 bytes prints as 256, together with the
     * memory class and the large memory class from ActivityManager.
     */
    public static void getMaxMemoryInfo() {
        long maxMemory = java.lang.Runtime.getRuntime().maxMemory();
        KLog.e("MaxMemory:", Long.toString(maxMemory / (1024 * 1024)));
        ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        KLog.e("MemoryClass:", Long.toString(am.getMemoryClass()));
        KLog.e("LargeMemoryClass:", Long.toString(am.getLargeMemoryClass()));
    }

    /**
     * Builds a text report of total memory, this process's heap, free memory, the low-memory flag
     * and the threshold. Each value is in MB by integer division, except the heap, which uses 1.0
     * to keep decimals. The report is logged and also written to the SD log file.
     */
    public static void getMemoryInfo() {
        ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);

        String memoryInfo = "系统总内存:" + memInfo.totalMem / (1024 * 1024) + "M"
                + "\n" + "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M"
                + "\n" + "系统剩余内存:" + memInfo.availMem / (1024 * 1024) + "M"
                + "\n" + "系统是否处于低内存运行：" + memInfo.lowMemory
                + "\n" + "系统剩余内存低于" + memInfo.threshold / (1024 * 1024) + "M时为低内存运行";
        KLog.e("MemoryInfo", memoryInfo);
        WriteLogFileUtil.writeMessageLogToSD("MemoryInfo", "updataConversionDraft error = " + memoryInfo);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.sb_charpricecid:
                if (isChecked){
                    setCanCall("2","1");
                }else{
                    setCanCall("2","0");
                }
                break;
            case R.id.sb_soundpricecid:
                if (isChecked){
                    setCanCall("0","1");
                }else{
                    setCanCall("0","0");
                }
                break;
            case R.id.sb_videopricecid:
                if (isChecked){
                    setCanCall("1","1");
                }else{
                    setCanCall("1","0");
                }
                break;
            default:
                break;
        }

    }
    /**
     *  设置自己是否在线接受视频、语音或开启聊天收费
     *  type: 1 视频，0 语音，其他 聊天收费；errorCode -1 为网络失败
     */
    private void setCanCall(final String type,final String isOpen) {
        // Only "1" and "0" have their own branches, so the "2" from the chat-charge switch goes to
        // the final else.
        if ("1".equals(type)){
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String success) {
                    String message = "";
                    if ("1".equals(isOpen)) {
                        message = "视频上线成功";
                        // This fragment receives its own event too, and onEventBus then sets the
                        // same switch to the state it already shows.
                        EventBus.getDefault().post(new RefreshCanCallEvent("1","1"));
                    } else {
                        message = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1","0"));
                    }
                    KLog.w(success);
                    ToastUtil.showShortToastCenter(message);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    KLog.w(message);
                    if ("1".equals(isOpen)) {
                        // The switch goes back to the state it had before the toggle, without
                        // firing onCheckedChanged again.
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errorCode == -1){
                        showShortToast( "设置失败，请检查网络");
                    }else{
                        // Any error code other than -1 shows the server's message.
                        showShortToast(message);
                    }

                }
            });
        }else  if ("0".equals(type)){
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String success) {
                    String message = "";
                    if ("1".equals(isOpen)) {
                        message = "语音上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0","1"));
                    } else {
                        message = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0","0"));
                    }
                    KLog.w(success);
                    ToastUtil.showShortToastCenter(message);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    KLog.w(message);
                    if ("1".equals(isOpen)) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errorCode == -1){
                        showShortToast( "设置失败，请检查网络");
                    }else{
                        showShortToast(message);
                    }

                }
            });
        }else{
            // Chat charge posts no RefreshCanCallEvent on success. Its failure path stays silent
            // for error code -11.
            userService.setIsCharCharge(isOpen, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            ToastUtil.showShortToastCenter("1".equals(isOpen) ? "聊天收费开启" : "聊天收费关闭");
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                                if ("1".equals(isOpen)){//开启聊天收费
                                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                                }else{//关闭聊天收费
                                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                                }
                            if (errorCode == -1){
                                showShortToast("设置失败，请检查网络");
                            }else if (errorCode == -11){
                                // 不提示
                            }else {
                                showShortToast(message);
                            }
                        }
                    }
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshCanCallEvent refreshCanCallEvent) {
        if (Build.VERSION.SDK_INT >= 18){
            if (isDetached()||isHidden()){
                return;
            }
        }
        if (refreshCanCallEvent != null && isViewPrepare){
            if ("1".equals(refreshCanCallEvent.getType())){
                if ("1".equals(refreshCanCallEvent.getIsopen())){
                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                }else{
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                }
            }else{
                if ("1".equals(refreshCanCallEvent.getIsopen())){
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                }else{
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }

            }
        }

    }
    }
