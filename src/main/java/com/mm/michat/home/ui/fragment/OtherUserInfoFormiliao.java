/*
 * Displays another user's profile as one page of a MyViewPager: gift and honor strips, VIP icons,
 * label chips, basic details and a block of stats that differs by sex. The profile arrives through
 * the three-argument constructor; initView sizes the detail cells, builds one horizontal adapter
 * per strip and, when a profile is present, calls setData, which fills every view and then hands
 * the root view to the pager. onCreateView binds views, registers with EventBus and gives the
 * pager the root view, while onDestroyView undoes the binding and the registration. A
 * UserinfoPosition event for position 0 redraws both strips, and the nested holders draw each gift
 * and honor, the gift holder reading the baseurl that setData stores.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.event.UserinfoPosition;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint check for a fragment with a non-default constructor is suppressed. All data reaches this
 * fragment only through the three-argument constructor; one the system re-creates through the
 * no-argument one has none.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFormiliao extends MichatBaseFragment {


    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.rb_manage)
    RoundButton rbManAge;
    @BindView(R.id.rb_ladyage)
    RoundButton rbLadyAge;
    @BindView(R.id.rb_heigh)
    RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    RoundButton rbID;
    @BindView(R.id.rb_Wc)
    RoundButton rbWc;
    @BindView(R.id.rl_mancharm)
    RelativeLayout rlMancharm;
    @BindView(R.id.rl_manplute)
    RelativeLayout rlManplute;
    @BindView(R.id.ll_man_params)
    LinearLayout llManParams;
    @BindView(R.id.ll_lady_params)
    LinearLayout llLadyParams;
    @BindView(R.id.rl_ladycharm)
    RelativeLayout rlLadycharm;
    @BindView(R.id.rl_ladyresponseRate)
    RelativeLayout rlLadyresponseRate;
    @BindView(R.id.rl_ladyassess)
    RelativeLayout rlLadyassess;
    @BindView(R.id.ll_lady_price)
    LinearLayout llLadyPrice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_manplute)
    TextView tvManplute;
    @BindView(R.id.tv_ladycharm)
    TextView tvLadycharm;
    @BindView(R.id.tv_ladyresponseRate)
    TextView tvLadyresponseRate;
    @BindView(R.id.tv_ladyassess)
    TextView tvLadyassess;
    @BindView(R.id.tv_memotext)
    TextView tvMemotext;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_canxxoo)
    TextView tvCanxxoo;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_mancharm)
    TextView tvMancharm;
    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.ll_canxxoo)
    LinearLayout llCanxxoo;
    @BindView(R.id.ll_interest)
    LinearLayout llInterest;
    @BindView(R.id.ll_married)
    LinearLayout llMarried;
    @BindView(R.id.stv_morehonors)
    SuperTextView stvMorehonors;
    @BindView(R.id.layout_honors)
    LinearLayout layoutHonors;
    @BindView(R.id.otherlabelinfo)
    FlowLayout otherLabelinfo;
    @BindView(R.id.layout_labelinfo)
    LinearLayout layoutLabelinfo;
    @BindView(R.id.ll_userparams)
    LinearLayout llUserparams;
    @BindView(R.id.stv_moregifts)
    SuperTextView stvMoregifts;
    @BindView(R.id.layout_gifts)
    LinearLayout layoutGifts;

    /**
     * True only when setData saw sex "2"; it picks which of the two sex-specific blocks setData
     * fills and shows.
     */
    private boolean isLady = false;
    private boolean isFollower = false;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_otheruserinfo;
    }

    @Override
    protected void initView() {
        // The screen width feeds the cell width below: each detail cell gets half the screen less
        // 24dp, so if the screen is 1080px and 24dp comes to 72px, each cell is (1080 - 72) / 2 =
        // 504px wide and two fit in a row.
        screenWidth = DimenUtil.getScreenWidth(getContext());
        // two info items per row
        int itemWidth = (screenWidth - DimenUtil.dp2px(MiChatApplication.getContext(), 24)) / 2;
        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCanxxoo.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // GridLayoutManager.HORIZONTAL is the orientation constant inherited from
        // LinearLayoutManager, so the gift strip is one sideways-scrolling row with 8dp spacing
        // from the decoration.
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), GridLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(getContext(), 8)));
        // The anonymous adapter only supplies the row holder; the rows themselves come from
        // setData through clear and addAll.
        giftsArrayAdapter=new RecyclerArrayAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return  new GiftsViewHolder(parent);
            }
        };
        // Tapping any gift opens the full gift list for this user, the same target as the
        // stv_moregifts header; the tapped position is not used.
        giftsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoGifts(getContext(),userInfoReqParam.userid,userInfoReqParam.nickname,userInfoReqParam.isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsArrayAdapter);

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), GridLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(getContext(), 8)));
        honorsArrayAdapter=new RecyclerArrayAdapter<OtherUserInfoHonors>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return  new HonorsViewHolder(parent);
            }
        };
        // As with gifts, any honor tap opens the whole honors list, passing the medals list from
        // the profile.
        honorsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoHonors(getContext(),userInfoReqParam.userid,userInfoReqParam.medalsList);
            }
        });

        easyrectclerviewHonors.setAdapter(honorsArrayAdapter);
        // Only a fragment built with a profile gets filled here; one created through the
        // no-argument constructor keeps the layout's default contents.
        if (userInfoReqParam!=null){
            setData(userInfoReqParam);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * Prefix for gift badge images, set from the system settings in setData and read by
     * GiftsViewHolder when it builds a badge URL.
     */
    String baseurl="";
    /**
     * The profile from the constructor; it stays null in a fragment the system re-creates, which
     * is why initView and onViewClicked check it.
     */
    OtherUserInfoReqParam userInfoReqParam;
    /**
     * The pager and this page's index, passed together with the root view to setObjectForPosition
     * from onCreateView and setData.
     */
    MyViewPager myViewPager;
    int fragmentid;

    public OtherUserInfoFormiliao() {
    }

    public OtherUserInfoFormiliao(OtherUserInfoReqParam userInfoReqParam, MyViewPager myViewPager, int fragmentid) {
        this.userInfoReqParam = userInfoReqParam;
        this.myViewPager=myViewPager;
        this.fragmentid=fragmentid;
    }

    RecyclerArrayAdapter<OtherUserInfoGifts> giftsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoHonors> honorsArrayAdapter;
    int screenWidth;
    /**
     * Fills every section from one profile and can run again with new data: the gift and honor
     * adapters are cleared before refilling and old label chips are removed first. Sections with
     * missing data are hidden with GONE, except the price texts and the assessment row, which use
     * INVISIBLE and keep their space. It reads the bound views directly, so it runs from initView
     * or later.
     */
    public void setData(OtherUserInfoReqParam param){
        // The badge prefix is re-read on each call, so rows bound after this point build badge
        // URLs from the current setting.
        baseurl=new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");
        // Only the exact string "2" marks a lady; null or any other value gives false.
        if ("2".equals(param.sex)){
            isLady=true;
        }else {
            isLady=false;
        }
        // The gift strip shows when a list exists and the count is not "0"; for a count of "5" the
        // header reads "礼物 (5)".
        if (param.giftsList!=null&&!param.giftscount.equals("0")){
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 ("+param.giftscount+")");
            if (giftsArrayAdapter!=null){
                // Clearing first makes a repeated call replace the rows instead of appending to
                // them.
                giftsArrayAdapter.clear();
                if (param.giftsList!=null){
                    giftsArrayAdapter.addAll(param.giftsList);
                }
            }
        }else {
            layoutGifts.setVisibility(View.GONE);
        }


        // Visibility depends on medalscount while the header number comes from medalsusercount, so
        // the two can differ; with medalsusercount "3" the header reads "成就 (3)".
        if (param.medalsList!=null&&!param.medalscount.equals("0")){
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setLeftString("成就 ("+param.medalsusercount+")");
            if (honorsArrayAdapter!=null){
                honorsArrayAdapter.clear();
                if (param.medalsList!=null){
                    honorsArrayAdapter.addAll(param.medalsList);
                }
            }
        }else {
            layoutHonors.setVisibility(View.GONE);
        }




        // Each of the four VIP icons is turned on only for the exact value "Y"; this block never
        // hides an icon, so one shown by an earlier call stays shown.
        if (param.vipInfo!=null){
            if (!StringUtil.isEmpty(param.vipInfo.yellow)&&param.vipInfo.yellow.equals("Y")){
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(param.vipInfo.blue)&&param.vipInfo.blue.equals("Y")){
                ivBluecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(param.vipInfo.purple)&&param.vipInfo.purple.equals("Y")){
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(param.vipInfo.red)&&param.vipInfo.red.equals("Y")){
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }
        //標籤标签
        if (!StringUtil.isEmpty(param.label)){

            // Old chips are removed so a repeated call does not stack a second set of labels.
            if (otherLabelinfo.getChildCount()>0){
                otherLabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            // The pattern [|] matches a literal pipe: "a|b|c" gives three chips, while "|" alone
            // splits into an empty array and adds none, leaving the section visible but empty.
            String[] ss=param.label.split("[|]");
            if (ss.length>0){
                List list= Arrays.asList(ss);
                List<String> arrayList=new ArrayList<>(list);
                for (String s:arrayList){
                    LabelTextviewForUserinfo userinfo=new LabelTextviewForUserinfo(getContext());
                    userinfo.setText(s);
                    otherLabelinfo.addView(userinfo);
                }
            }
        }else {
            layoutLabelinfo.setVisibility(View.GONE);
        }


        // A height of "170" reads "身高:170CM"; an empty height hides the chip, and the ID chip
        // below follows the same rule.
        if (param.height!=null&&!StringUtil.isEmpty(param.height)){
            rbHeigh.setText("身高:"+param.height+"CM");
            rbHeigh.setVisibility(View.VISIBLE);
        }else {
            rbHeigh.setVisibility(View.GONE);
        }
        if (param.usernum!=null&&!StringUtil.isEmpty(param.usernum)){
            rbID.setText("ID:"+param.usernum);
            rbID.setVisibility(View.VISIBLE);
        }else {
            rbID.setVisibility(View.GONE);
        }


//        宣言
        if (!StringUtil.isEmpty(param.memotext)){
            // An empty motto falls back to a fixed placeholder line instead of leaving the view
            // blank.
            tvMemotext.setText(param.memotext);
        }else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }
        if (param.birthday!=null&&!StringUtil.isEmpty(param.birthday)){
            tvBirthday.setText(param.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        }else {
            llBirthday.setVisibility(View.GONE);
        }
        // The city text is cut just after the first 市, so "X市Y区" shows as "X市"; with no 市, s stays
        // null and the full area is shown.
        if (!StringUtil.isEmpty(param.area)){
            String s=null;
            if (param.area.contains("市")){
                 s=param.area.substring(0,param.area.indexOf("市")+1);
            }
            if (!StringUtil.isEmpty(s)){
                tvCity.setText(s);
            } else {
                tvCity.setText(param.area);
            }
            llCity.setVisibility(View.VISIBLE);
        }else {
            llCity.setVisibility(View.GONE);
        }

        if (param.work!=null&&!StringUtil.isEmpty(param.work)){
            tvWork.setText(param.work);
            llWork.setVisibility(View.VISIBLE);
        }else {
            llWork.setVisibility(View.GONE);
        }



        // Only "1" shows 可约; any other value, empty included, shows 不约.
        if (!StringUtil.isEmpty(param.canxxoo)){
            if ("1".equals(param.canxxoo)) {
                tvCanxxoo.setText("可约");
            } else {
                tvCanxxoo.setText("不约");
            }
        }
        else{
            tvCanxxoo.setText("不约");
        }


        // Codes "1", "2" and "3" map to three marital texts and an empty value to 未婚; any other
        // code leaves the text the view already has.
        if (!StringUtil.isEmpty(param.married)){
            if ("1".equals(param.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(param.married))
                tvMarried.setText("结婚");
            else if ("3".equals(param.married)) {
                tvMarried.setText("离异");
            }
        }else {
            tvMarried.setText("未婚");
        }


        // With a null sex neither block runs, so the sex-specific views keep their current
        // visibility.
        if (param.sex!=null){
            if (!isLady){
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);

                rbManAge.setVisibility(View.VISIBLE);

                llManParams.setVisibility(View.VISIBLE);

                // An age of null or "0" leaves the age chip's current text untouched while the
                // chip stays visible.
                if (param.age!=null&&!param.age.equals("0")){
                    rbManAge.setText(param.age);
                }


                if (!StringUtil.isEmpty(param.charmvalue)){
                    tvMancharm.setText(param.charmvalue);
                }
                else {
                    tvMancharm.setText("0.0");
                }


                // An empty plutevalue shows "***", while an empty charmvalue above shows "0.0".
                if (!StringUtil.isEmpty(param.plutevalue)){
                    tvManplute.setText(param.plutevalue);
                }
                else {
                    tvManplute.setText("***");
                }
            }
            else {
                rbWc.setVisibility(View.VISIBLE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);

                rbLadyAge.setVisibility(View.VISIBLE);
                if (param.age!=null&&!param.age.equals("0")){
                    rbLadyAge.setText(param.age);
                }
                llManParams.setVisibility(View.GONE);
                // rbWc was made visible a few lines up; this check has the final say, hiding it
                // when wc is empty, while a wc of "85" reads "胸围：85".
                if (param.wc!=null&&!StringUtil.isEmpty(param.wc)){
                    rbWc.setText("胸围："+param.wc);
                    rbWc.setVisibility(View.VISIBLE);
                }
                else {
                    rbWc.setVisibility(View.GONE);
                }
                // A price that is empty or "0" is hidden with INVISIBLE, keeping its slot;
                // otherwise the text is the price, a space and pricedesc, so "20" shows as "20 "
                // followed by pricedesc.
                if (!StringUtil.isEmpty(param.videoprice)&&!param.videoprice.equals("0")){
                    tvVideoprice.setText(param.videoprice+" "+param.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                }
                else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtil.isEmpty(param.soundprice)&&!param.soundprice.equals("0")){
                    tvSoundprice.setText(param.soundprice+" "+param.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                }
                else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }
                //****魅力值
                if (!StringUtil.isEmpty(param.charmvalue)){
                    tvLadycharm.setText(param.charmvalue);
                }
                else {
                    tvLadycharm.setText("0.0");
                }

                if (!StringUtil.isEmpty(param.responseRate)){
                    // The rate is a fraction turned into a rounded percent: "0.856" gives
                    // Math.round(85.6) = 86, shown as "86%".
                    tvLadyresponseRate.setText(Math.round(Float.valueOf(param.responseRate)*100)+"%");
                }
                else {
                    tvLadyresponseRate.setText("0%");
                }

                //****评价
                if (!StringUtil.isEmpty(param.assess)&&!param.assess.equals("0")){
                    tvLadyassess.setText(param.assess);
                }
                else {
                    // With no assessment, or one of "0", the text is reset and the whole row is
                    // made INVISIBLE, keeping its space.
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Runs after every section is filled, giving the pager the root view again for this page's
        // index, as onCreateView does.
        myViewPager.setObjectForPosition(rootView,fragmentid);

    }

    /**
     * Called on the main thread for each UserinfoPosition posted while the view exists, since
     * registration spans onCreateView to onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserinfoPosition position) {
        // On API 18 and above a detached or hidden fragment ignores the event; below that level
        // the event is always handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()||isHidden()){
                return;
            }
        }
        try {
            // Only position 0 redraws both strips; other positions do nothing, and any exception
            // from the redraw is printed and dropped.
            if (position.getPosition()==0){
                honorsArrayAdapter.notifyDataSetChanged();
                giftsArrayAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    View rootView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class's onCreateView supplies the root view; binding has to follow it because
        // ButterKnife looks the annotated views up inside that root.
        rootView= super.onCreateView(inflater, container, savedInstanceState);
        unbinder= ButterKnife.bind(this, rootView);
        if (myViewPager != null) {
            myViewPager.setObjectForPosition(rootView,fragmentid);
        }
        // This registration pairs with the unregister in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);
        KLog.d("onCreateView"+this.getClass().getName()+"===="+this.toString());
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, so nothing may touch them after this point.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        KLog.d("onDestroyView"+this.getClass().getName()+"===="+this.toString());
    }
    @OnClick({R.id.stv_moregifts, R.id.stv_morehonors})
    public void onViewClicked(View view) {
        // A fragment the system re-creates has no profile to open.
        if (userInfoReqParam == null) {
            return;
        }
        // Ids other than these two fall through with no action.
        switch (view.getId()) {
            case R.id.stv_moregifts:
                HomeIntentManager.navToOtherUserInfoGifts(getContext(),userInfoReqParam.userid,userInfoReqParam.nickname,userInfoReqParam.isexclusivegift);
                break;
            case R.id.stv_morehonors:
                HomeIntentManager.navToOtherUserInfoHonors(getContext(),userInfoReqParam.userid,userInfoReqParam.medalsList);
                break;
        }
    }


    protected class GiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts>{
        @BindView(R.id.roundimageview)
        ImageView roundimageview = (ImageView) $(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift = (ImageView) $(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        TextView tvGiftname = (TextView) $(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        RoundButton rbGiftnum = (RoundButton) $(R.id.rb_giftnum);
        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
        }



        @Override
        public void setData(OtherUserInfoGifts gifts) {
            // With no URL the image is left as it was and no placeholder is loaded; Glide skips
            // its memory cache but keeps the result on disk.
            if (!StringUtil.isEmpty(gifts.url)){
                Glide.with(getContext()).load(gifts.url).dontAnimate()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                        .placeholder(R.drawable.shanlian_default).into(roundimageview);
            }
            // A badge shows only when mark is set, is not "0" and the stored prefix is not empty:
            // mark "7" loads baseurl + "7.png". Every path sets the badge's visibility, so a
            // reused row never keeps an earlier badge.
            if (!StringUtil.isEmpty(gifts.mark)&&!gifts.mark.equals("0")){
                String s="";
                if (!StringUtil.isEmpty(baseurl)){
                    s=baseurl+gifts.mark+".png";
                }
                if (!StringUtil.isEmpty(s)){
                    Glide.with(ivNewgift.getContext()).load(s).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                }else {
                    ivNewgift.setVisibility(View.GONE);
                }
            }else{
                ivNewgift.setVisibility(View.GONE);
            }
            // An empty name or count leaves whatever text the view already holds; a count of "3"
            // reads "x3".
            if (!StringUtil.isEmpty(gifts.name)){
                tvGiftname.setText(gifts.name);
            }
            if (!StringUtil.isEmpty(gifts.num)){
                rbGiftnum.setText("x"+gifts.num);
            }
        }
    }


    /**
     * Draws one honor row from item_otheruserinfohonors, using the same $ lookups as the gift
     * holder.
     */
    protected class HonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors>{
        @BindView(R.id.roundimageview)
        ImageView roundimageview = (ImageView) $(R.id.roundimageview);
        @BindView(R.id.tv_honorsname)
        TextView tvHonorsname = (TextView) $(R.id.tv_honorsname);
        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
        }
        @Override
        public void setData(OtherUserInfoHonors honors) {
            super.setData(honors);
            // The owner image is used when is_own ends with "1", so "1" and "01" both count; any
            // other value, empty included, loads the plain image.
            if (!StringUtil.isEmpty(honors.is_own)&&honors.is_own.endsWith("1")){
                Glide.with(getContext()).load(honors.image_owner).dontAnimate()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                        .into(roundimageview);
            } else{

                Glide.with(getContext()).load(honors.image).dontAnimate()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                        .into(roundimageview);


            }
            // An empty name clears the text instead of leaving an earlier one in place.
            if (!StringUtil.isEmpty(honors.name)){
                tvHonorsname.setText(honors.name);
            }else{
                tvHonorsname.setText("");
            }
        }
    }
}
