/*
 * A home-screen tab fragment that builds web pages, a search-by-ID box, an ad banner and a
 * float-window permission notice from a SysParamBean passed through newInstance. initView reads
 * the arguments and uses checkNoticePerssion to decide whether the notice shows. lazyFetchData
 * turns the bean's nearlist into pages and tab titles, builds the banner once permission is
 * settled, and wires up the search box and the pager. A search goes through UserService and opens
 * the found user's profile. EventBus handlers stay registered from onCreate to onDestroy, but the
 * views they touch are bound only between onCreateView and onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.AutoIndicatorFragmentAdapter;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.event.HideMainAdWebEvent;
import com.mm.michat.home.event.HideSearchBoxEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.FloatWindowManager;
import com.mm.michat.utils.IntentUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentK1 extends MichatBaseFragment implements View.OnClickListener {

    /**
     * Built in lazyFetchData over the fragments list, so the ViewPager shows pages in list order.
     */
    FragmentPagerAdapter adapter;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.iv_statusbg) ImageView ivStatusbg;
    @BindView(R.id.iv_search) ImageView ivSearch;
    @BindView(R.id.iv_clean) ImageView ivClean;
    @BindView(R.id.tv_search) TextView tvSearch;
    @BindView(R.id.ll_search) LinearLayout llSearch;
    @BindView(R.id.layout_closeimg) LinearLayout layout_closeimg;
    @BindView(R.id.singletitle) TextView singletitle;
    @BindView(R.id.tv_persionhint) TextView tvPersionhint;
    @BindView(R.id.goto_setting) RoundButton gotoSetting;
    @BindView(R.id.cool_layout) CoordinatorLayout cool_layout;
    @BindView(R.id.notice_layout) RelativeLayout notice_layout;
    @BindView(R.id.main_magic_indicator) ScrollIndicatorView mainMagicIndicator;
    @BindView(R.id.viewPager) ViewPager viewPager;
    public static final String BUNDLE_TITLE = "title";
    private String mTitle = "DefaultValue";
    private String searchUsernum;
    boolean adIsError = false;
    /**
     * True when the notice is not needed or has been settled; lazyFetchData builds the ad banner
     * only while this is true.
     */
    boolean NoticePerssionIsOk = false;
    /**
     * Records whether the first nearlist entry asked for an ad, meaning its adheight was non-zero.
     */
    boolean haveAdWeb = false;
    /**
     * True from onViewCreated until onDestroyView resets it.
     */
    boolean isViewPrepare = false;
    /**
     * Pixel height passed to newInstance; initView uses it to size the ivStatusbg strip.
     */
    private int statusBar_Height = 0;
    @BindView(R.id.adbanner) MZBannerView adbanner;

    /**
     * Index of the selected pager page, updated in onPageSelected and sent to analytics together
     * with keylist.
     */
    private int mCurrentItem = 0;
    /**
     * fragments, tiltelist and keylist are only ever appended to, in lazyFetchData; in the
     * multi-entry case, index i of each list belongs to the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tiltelist = new ArrayList<>();
    private List<String> keylist = new ArrayList<>();

    Unbinder unbinder;
    /**
     * Placeholders until initView replaces both with values from the fragment arguments.
     */
    List<SysParamBean.NearlistBean> nearlistBeanList =  new ArrayList<>();
    SysParamBean sysParamBean =  new SysParamBean();
    @Override
    protected int getContentView() {
        return R.layout.fragment_main_k1;
    }

    @Override
    protected void initData() {
    }

    /**
     * Stores the bean under BUNDLE_TITLE and the height under "STATUS_HIGH". initView reads both
     * back with the same keys, so a fragment created any other way gives it nothing to read.
     */
    public static MainFragmentK1 newInstance(SysParamBean sysParamBean, int statusBar_Height){
        final Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, sysParamBean);
        args.putInt("STATUS_HIGH",statusBar_Height);
        MainFragmentK1 fragment = new MainFragmentK1();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        // Sets NoticePerssionIsOk and adLayoutShow, which lazyFetchData and the HideMainAdWebEvent
        // handler read. If it throws, the exception is dropped, and any flag it had not set yet
        // keeps its false default.
        try{
            checkNoticePerssion();
        }catch (Exception e){
        }
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        nearlistBeanList = sysParamBean.nearlist;
        statusBar_Height = getArguments().getInt("STATUS_HIGH");
        // Full width, and exactly the passed height in pixels: a value of 72 gives a 72 px strip.
        // The top padding uses the same amount.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBar_Height);
        ivStatusbg.setLayoutParams(linearParams);
        ivStatusbg.setPadding(0,statusBar_Height,0,0);
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener(){

            @Override
            public void onPageClick(View view, int position) {
                // position indexes bannerlist, which initAdView filled with the same items it gave
                // the banner, so a click opens that page's carouselUrl through PaseJsonData.
                PaseJsonData.parseWebViewTag(bannerlist.get(position).carouselUrl,getContext());
            }
        });
    }

    private String adurl;
    @Override
    protected void lazyFetchData() {
        // Picks one of two hint texts depending on whether the session's sex value equals "2"; the
        // session must return a non-null value.
        if (UserSession.getUserSex().equals("2")){
            etSearch.setHint("请输入男神的ID号");
        }else {
            etSearch.setHint("请输入女神的ID号");
        }
        // A null nearlist skips page, tab and banner setup, but the search box and pager wiring
        // below still run.
        if (nearlistBeanList == null){
        }else {
            // With more than one entry, only "web" entries add a tab title, key and page, so the
            // counts of tiltelist and fragments match.
            if (nearlistBeanList == null || nearlistBeanList.size()==0){

            }else if (nearlistBeanList.size()>1){ //当只超过一个的时候走这里
                // Each entry's key must be non-null, because equals is called on it.
                for (SysParamBean.NearlistBean nearlistBean:nearlistBeanList){
                    if (nearlistBean.key.equals("web")){
                        tiltelist.add(nearlistBean.title);
                        keylist.add(nearlistBean.key);
                        fragments.add(PartyFragment.newInstance(nearlistBean));
                    }
                }
                // Tabs are shown and wired only in this branch; with a single entry, the indicator
                // keeps its layout visibility and the page has no title.
                mainMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
                //当只有只有一个，并且类型是网页的情况下
            }else if (nearlistBeanList.size()==1 && nearlistBeanList.get(0).key.equals("web")){
                // A single web entry gets a page but no title or key, so keylist stays empty for
                // the analytics calls. A single non-web entry adds nothing, which leaves the pager
                // empty.
                fragments.add(PartyFragment.newInstance(nearlistBeanList.get(0)));
            }

            // isEmpty guards get(0). adheight must be an integer string: "0" hides the banner,
            // "120" keeps it, and a non-numeric value throws NumberFormatException.
            if (nearlistBeanList.isEmpty() || Integer.valueOf(nearlistBeanList.get(0).adheight)==0){
                haveAdWeb = false;
                adbanner.setVisibility(View.GONE);
            }else {
                haveAdWeb = true;
                adurl = nearlistBeanList.get(0).mainadurl;
                // The banner appears only when the permission is settled; otherwise it stays
                // hidden even though haveAdWeb is true.
                if (NoticePerssionIsOk){
                    initAdView();
                }else {
                    adbanner.setVisibility(View.GONE);
                }
            }
        }
        etSearch.clearFocus();
        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        gotoSetting.setOnClickListener(this);
        layout_closeimg.setOnClickListener(this);
        tvPersionhint.setOnClickListener(this);
        // A phone-style keypad for typing the ID.
        etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a lookup; any other action returns
                // false so default handling continues. Unlike the tv_search click, this path does
                // not check for empty text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    searchUsernum =  etSearch.getText().toString();
                    gotoSearchUser(searchUsernum);
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text.
                if (TextUtils.isEmpty(etSearch.getText())){
                    ivClean.setVisibility(View.GONE);
                }else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                    // Tracked so the analytics call gets the page index; selecting the second tab
                    // sends keylist with 1.
                    mCurrentItem = position;
                UmengUtils.getInstance().umeng_main_tab_sub_page(keylist,mCurrentItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When a finger lifts, the hide timer restarts unless the app-wide
                // recommenAdIsHide flag is set. Returning false leaves swipes to the ViewPager.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (MiChatApplication.recommenAdIsHide){

                        }else {
                            hideControl.startHideTimer();
                        }
                        break;
                }
                return false;
            }
        });
        // Reports the first page once during setup, because onPageSelected does not fire for a
        // pager's initial page.
        UmengUtils.getInstance().umeng_main_tab_sub_page(keylist,0);
    }



    private void initMagicIndicator() {
        mainMagicIndicator.setSplitAuto(true);
        // Selected tabs use #BD10E0 at size 18, unselected tabs #666666 at 16.
        mainMagicIndicator.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int i, float v) {
                super.onTransition(view, i, v);
                TextView textView = getTextView(view,i);
                // A tab turns bold once its transition progress reaches 0.9: at 0.5 it stays
                // normal, at 0.95 it is bold.
                if (0f <= v && v < 0.9) {
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }.setColor(Color.parseColor("#BD10E0"), Color.parseColor("#666666")).setSize(18,16));
        // A 1 dp bar in the selected colour, converted to pixels for this device.
        mainMagicIndicator.setScrollBar(new ColorBar(getActivity(), Color.parseColor("#BD10E0"), UIUtil.dip2px(getActivity(),1)));
        // Links the tabs to the pager; titles come from tiltelist at the same index as the pages
        // in fragments.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mainMagicIndicator, viewPager);
        indicatorViewPager.setAdapter(new AutoIndicatorFragmentAdapter(getActivity(), getChildFragmentManager(), fragments, tiltelist));
    }

    public void checkNoticePerssion() {
        // There are three outcomes. When isappcheck is "1", the notice is hidden and adLayoutShow
        // is left untouched. Otherwise a random draw may hide the notice and enable the
        // banner-hide events. Failing that, the notice shows only if the float-window permission
        // is missing.
        if (MiChatApplication.isappcheck.equals("1")){
            notice_layout.setVisibility(View.GONE);
            NoticePerssionIsOk = true;
        }else {
            // Stored so that the HideMainAdWebEvent handler acts only when this draw returned
            // true.
            adLayoutShow =  showNotifyOrWeb();
            if (adLayoutShow){
                notice_layout.setVisibility(View.GONE);
                NoticePerssionIsOk = true;
            }else {

                // Html.fromHtml renders the embedded link; taps on this text are handled by the
                // tv_persionhint case in onClick.
                tvPersionhint.setText(Html.fromHtml("悬浮窗权限没有开启，后台无法正常显示新消息!<br>不知道怎么开启，<a href=\"\" style=\"color:#006cff;font-size:12px;text-decoration:none\">去查看帮助 &gt;&gt;</a>"));
                FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();

                // If the permission is already granted, it counts as settled and the notice stays
                // hidden.
                if (floatWindowManager.checkPermission(MiChatApplication.getContext())){
                    notice_layout.setVisibility(View.GONE);
                    NoticePerssionIsOk = true;
                }else {
                    notice_layout.setVisibility(View.VISIBLE);
                    NoticePerssionIsOk = false;

                }
            }

        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HideSearchBoxEvent hideSearchBoxEvent) {
        // From API 18 on, the handler ignores events while the fragment is detached or hidden; on
        // older versions it goes straight on.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (hideSearchBoxEvent==null){

        }else {
            // llSearch becomes null once onDestroyView unbinds, while the subscription lasts until
            // onDestroy, so this check avoids touching a released view.
            if (llSearch != null && llSearch.getVisibility()==View.VISIBLE){
                llSearch.setVisibility(View.GONE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent visibleToUserEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

    }


    /**
     * Asks for the user's info with the gift, honor, photo, trend and eval headers all flagged
     * "Y", tagged with the current statistics scene.
     */
    private void gotoSearchUser(String searchUsernum) {
            OtherUserInfoReqParam pa = new OtherUserInfoReqParam();
            pa.usernum = searchUsernum;
            pa.getgiftheader = "Y";
            pa.gethonorheader = "Y";
            pa.getphotoheader = "Y";
            pa.gettrendheader = "Y";
            pa.getevalheader = "Y";
            userService.getUserinfoByUserNum(pa, StatisticsUtil.getInstance().getScene(),new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    // Opens the found user's profile with "search" as the source label.
                    HomeIntentManager.navToOtherUserInfoActivity("search", getContext(), data);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // errCode -1 shows a fixed network message; any other code shows the server's
                    // message.
                    if (errCode == -1) {
                        ToastUtil.showLongToastCenter(getActivity(), "网络请求失败，请检查网络");
                    } else {
                        ToastUtil.showLongToastCenter(getActivity(), errMsg);
                    }
                }
            });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        isViewPrepare = true;

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and paired with the unregister in onDestroy, so
        // the handlers must cope with the view being gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same simple class name so that analytics can pair them.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The bindings last until onDestroyView, where unbinder releases the @BindView fields.
        unbinder = ButterKnife.bind(this, root);
        KLog.d("onCreateView"+getClass().getName()+"===="+ toString());
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder was set in onCreateView; after this the @BindView fields must not be used.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView"+getClass().getName()+"===="+ toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                // Toggles the search bar; hiding it also dismisses the soft keyboard.
                if (llSearch.getVisibility()==View.GONE){
                    llSearch.setVisibility(View.VISIBLE);
                }else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search:
                searchUsernum =  etSearch.getText().toString();
                // Empty text shows a prompt toast instead of sending a request.
                if (!StringUtil.isEmpty(searchUsernum)){
                    gotoSearchUser(searchUsernum);
                }else {
                    ToastUtil.showLongToastCenter(getActivity(),"请输入您要查询的用户~");
                }
                break;
            case R.id.iv_clean:
                // Clearing takes two steps: the first tap empties the field, and a tap on an
                // already empty field hides the keyboard and the search bar.
                if (!StringUtil.isEmpty(etSearch.getText())){
                    etSearch.setText("");
                }else {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
                    llSearch.setVisibility(View.GONE);
                }

                break;
            case R.id.goto_setting:
                // Counted as settled as soon as the settings screen opens; the permission itself
                // is not checked again here.
                IntentUtil.floatWindowSettingIntent(getContext());
                notice_layout.setVisibility(View.GONE);
                NoticePerssionIsOk = true;
                break;
            case R.id.layout_closeimg:
                // Closing only hides the notice; NoticePerssionIsOk keeps its value, so the banner
                // still depends on it.
                notice_layout.setVisibility(View.GONE);
                break;
            case R.id.tv_persionhint:
                // The help link comes from the system-settings preferences. An empty or missing
                // value skips navigation, but the notice still closes.
                String url = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("helps_url","");
                if (!StringUtil.isEmpty(url)){
                    PaseJsonData.parseWebViewTag(url, getContext());
                }
                notice_layout.setVisibility(View.GONE);
                NoticePerssionIsOk = true;
                break;
        }
    }

    private boolean adLayoutShow = false;
    /**
     * Draws a number from 100 to 999: a random value in [0,1) times 9 plus 1 lies in [1,10), which
     * is then multiplied by 100 and truncated. Values above 300 return true, about 699 of the 900
     * possible; a draw of 0.2 gives 280 (false), and 0.5 gives 550 (true).
     */
    public boolean showNotifyOrWeb(){
        int num =  (int) ((Math.random() * 9 + 1) * 100);
        KLog.d("------------------" + num);
        if (num>300){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Tracks whether a HideMainAdWebEvent hid the banner, so repeated events of the same kind do
     * nothing.
     */
    boolean isTopHide = false;
    long TIME_ANIMATION = 800;
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HideMainAdWebEvent hideMainAdWebEvent) {
        // Same detached-or-hidden guard as the other handlers.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try{
            // Acts only when the random draw in checkNoticePerssion enabled it; any exception is
            // printed and otherwise ignored.
            if (adLayoutShow){
                if (hideMainAdWebEvent.isHide()){
                    if (isTopHide){

                    }else {
                        hideTop();
                    }
                }else {
                    if (isTopHide){
                        showTop();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Only clears the flag, so the next hide event can act again.
     */
    private void showTop() {
        isTopHide = false;
    }
    private void hideTop() {
        isTopHide = true;
        adbanner.setVisibility(View.GONE);
    }

    /**
     * Filled by initAdView and read by the banner click listener at the clicked page's position.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();
    private void initAdView() {
        // Null or empty ad content keeps the banner hidden and leaves bannerlist unchanged.
        if (sysParamBean.homeAdContent==null || sysParamBean.homeAdContent.size()==0){
            adbanner.setVisibility(View.GONE);
        }else {
            adbanner.setVisibility(View.VISIBLE);
            bannerlist.addAll(sysParamBean.homeAdContent);
            // The banner pages and the click positions both use bannerlist, which keeps their
            // indices aligned.
            adbanner.setPages(bannerlist, new MZHolderCreator<ViewPagerHolder>() {
                @Override
                public ViewPagerHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
            // Auto-scrolls every 3000 ms only when there are two or more pages; a single ad stays
            // still.
            if (bannerlist.size() > 1 && adbanner!=null){
                adbanner.setDelayedTime(3000);
                adbanner.start();
            }
        }
    }
    UserService userService = new UserService();

    /**
     * Each holder makes one ImageView in createView and reuses it in onBind for whichever item it
     * shows.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;
        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }
        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent carouselContent) {
            // An empty image URL leaves the view as it was. Otherwise the image is stretched to
            // fill, loaded without a fade, kept out of the memory cache but cached on disk, at
            // high priority.
            if (!StringUtil.isEmpty(carouselContent.carouselImg)){
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(carouselContent.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(adImageView);
            }
        }
    }
    /**
     * Used by the pager's touch listener to restart the hide timer.
     */
    HideControl hideControl = new HideControl();
    /**
     * Works as a debounced 3-second timer: each start or reset cancels the pending runnable before
     * posting a new one, so only the last call fires. Touches at 0 s and 2 s fire once, at 5 s.
     */
    public class HideControl {


        public static final int MSG_HIDE = 1;

        private Runnable hideRunable = new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread and sends MSG_HIDE back to the same handler.
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };

        /**
         * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
         * constructs this object.
         */
        private HideHandler mHideHandler = new HideHandler();

        public void startHideTimer(){
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 3000);
        }

        /**
         * Cancels a pending hide without scheduling a new one.
         */
        public void endHideTimer(){
            if (hideRunable != null) {
                mHideHandler.removeCallbacks(hideRunable);
            }
        }


        public void resetHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 3000);
         }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        }

    }
}
