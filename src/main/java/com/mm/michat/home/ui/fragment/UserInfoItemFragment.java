/*
 * Shows one user's profile details as a page fragment: gifts, honors, tags, birthday, city, work,
 * availability and marital status. newInstance stores the user id in the arguments, and initView
 * reads it, sets up two horizontal lists with their adapters and click handlers, and draws any
 * data already received. Data arrives only through UserInfoDataEvent on the EventBus: onEventBus
 * keeps the latest OtherUserInfoReqParam in a field and passes it to setdata once the views are
 * prepared. setdata fills or hides each section, and the two view holders render single gift and
 * honor items, with GiftsViewHolder reading the fragment's baseurl.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.event.UserInfoDataEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoItemFragment extends MichatBaseFragment {
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.stv_moregifts)
    SuperTextView stvMoregifts;
    Unbinder unbinder;

    @BindView(R.id.layout_labelinfo)
    LinearLayout layoutLabelinfo;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.ll_lady_price)
    LinearLayout llLadyPrice;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.ll_interest)
    LinearLayout llInterest;
    @BindView(R.id.ll_married)
    LinearLayout llMarried;
    @BindView(R.id.ll_canxxoo)
    LinearLayout llCanxxoo;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.tv_canxxoo)
    TextView tvCanxxoo;
    @BindView(R.id.layout_gifts)
    LinearLayout layoutGifts;
    @BindView(R.id.layout_evaluateinfo)
    LinearLayout layoutEvaluateinfo;
    @BindView(R.id.otherlabelinfo)
    FlowLayout otherlabelinfo;
    @BindView(R.id.otherevaluateinfo)
    FlowLayout otherevaluateinfo;
    @BindView(R.id.layout_honors)
    LinearLayout layoutHonors;

    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.stv_morehonors)
    SuperTextView stvMorehonors;
    /**
     * Prefix for gift badge images, read in initView from the system settings under gifttag_url;
     * GiftsViewHolder appends the item's mark and .png to it.
     */
    String baseurl = "";
    private String userid = "";
    /**
     * Passed to the gift list screen on an item click; starts as "0" and is replaced by the value
     * in each received event.
     */
    String isexclusivegift = "0";
    private boolean isLady = false;
    UserService userService = new UserService();

    RecyclerArrayAdapter<OtherUserInfoGifts> giftsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoHonors> honorsArrayAdapter;


    /**
     * Latest data from UserInfoDataEvent, null until the first event arrives. The click handlers
     * read it, and list items only exist after setdata has filled the adapters from it.
     */
    OtherUserInfoReqParam otherUserInfoReqParam;

    /**
     * Create the fragment through this factory so the arguments carry USERID, because initView
     * calls getArguments() without a null check.
     */
    public static UserInfoItemFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("USERID", userId);
        UserInfoItemFragment fragment = new UserInfoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

        userid = getArguments().getString("USERID");

        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");

        // Both lists scroll horizontally with an 8 dp gap between items, converted to pixels for
        // the current screen density.
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(getContext(), 8)));


        giftsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };

        // Every position opens the same full gift list for this user, so the position argument is
        // not used.
        giftsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoGifts(getContext(), userid, otherUserInfoReqParam.nickname, isexclusivegift);
            }
        });

        easyrectclerviewGift.setAdapter(giftsArrayAdapter);

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(getContext(), 8)));


        honorsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };

        // Any honor tap opens the honors screen with the whole medalsList from the last event.
        honorsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoHonors(getContext(), userid, otherUserInfoReqParam.medalsList);
            }
        });

        easyrectclerviewHonors.setAdapter(honorsArrayAdapter);

        // Data that arrived before the view was ready is drawn now.
        if (otherUserInfoReqParam != null) {
            try {
                setdata(otherUserInfoReqParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_userinfoitem;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * Fills each section from the given data and replaces earlier content, so repeated events do
     * not pile up items or tags. Both callers catch any exception, so if a step throws, the
     * sections after it keep what they showed before.
     */
    protected void setdata(OtherUserInfoReqParam otherUserInfoReqParam) {
        if (otherUserInfoReqParam.sex != null && otherUserInfoReqParam.sex.equals("2"))
            isLady = true;
        else
            isLady = false;

        // The gift section needs both a list and a count other than "0". The header shows
        // giftscount, not the size of the list.
        if (otherUserInfoReqParam.giftsList != null && !otherUserInfoReqParam.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 (" + otherUserInfoReqParam.giftscount + ")");
            if (giftsArrayAdapter != null) {
                giftsArrayAdapter.clear();
                if (otherUserInfoReqParam.giftsList != null)
                    giftsArrayAdapter.addAll(otherUserInfoReqParam.giftsList);
            }
        } else {
            layoutGifts.setVisibility(View.GONE);
        }

        // Visibility depends on medalscount, but the header shows medalsusercount, so the two
        // numbers may differ.
        if (otherUserInfoReqParam.medalsList != null && !otherUserInfoReqParam.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setLeftString("成就 (" + otherUserInfoReqParam.medalsusercount + ")");
            if (honorsArrayAdapter != null) {
                honorsArrayAdapter.clear();
                if (otherUserInfoReqParam.medalsList != null)
                    honorsArrayAdapter.addAll(otherUserInfoReqParam.medalsList);
            }
        } else {
            layoutHonors.setVisibility(View.GONE);
        }


        if (!StringUtil.isEmpty(otherUserInfoReqParam.label)) {
            // Old tags are removed first, so a new event replaces the tags instead of appending to
            // them. When label is empty the old tags stay in place and are only hidden along with
            // the layout.
            if (otherlabelinfo.getChildCount() > 0)
                otherlabelinfo.removeAllViews();
            layoutLabelinfo.setVisibility(View.VISIBLE);
            // The regex [|] splits on a literal pipe, so "a|b|c" gives the three tags a, b and c.
            String[] labelinfos = otherUserInfoReqParam.label.split("[|]");
            if (labelinfos.length > 0) {
                List<String> strings = Arrays.asList(labelinfos);
                List<String> oringByAge = new ArrayList<>(strings);
                for (String s : oringByAge) {
                    LabelTextviewForUserinfo textView = new LabelTextviewForUserinfo(getContext());
                    textView.setText(s);
                    otherlabelinfo.addView(textView);
                }
            }
        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }

        if (otherUserInfoReqParam.birthday != null && !StringUtil.isEmpty(otherUserInfoReqParam.birthday)) {
            tvBirthday.setText(otherUserInfoReqParam.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(otherUserInfoReqParam.area)) {
            String cityName = null;
            // Cuts the area after its first 市. For "北京市朝阳区" the index is 2, so substring(0, 3)
            // gives "北京市". An area without it is shown whole.
            if (otherUserInfoReqParam.area.contains("市")) {
                int sub = otherUserInfoReqParam.area.indexOf("市");
                cityName = otherUserInfoReqParam.area.substring(0, sub + 1);
            }
            if (!StringUtil.isEmpty(cityName))
                tvCity.setText(cityName);
            else
                tvCity.setText(otherUserInfoReqParam.area);
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (otherUserInfoReqParam.work != null && !StringUtil.isEmpty(otherUserInfoReqParam.work)){
            tvWork.setText(otherUserInfoReqParam.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }



        // Only the value "1" selects the first text; null, empty or any other value gives the
        // second.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.canxxoo) && "1".equals(otherUserInfoReqParam.canxxoo)) {
            tvCanxxoo.setText("可约");
        }else {
            tvCanxxoo.setText("不约");
        }

        // Values 1, 2 and 3 each pick one of three texts, and an empty value falls back to the
        // same text as 1. Any other value leaves the text from the previous call unchanged.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.married)) {
            if ("1".equals(otherUserInfoReqParam.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(otherUserInfoReqParam.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(otherUserInfoReqParam.married)) {
                tvMarried.setText("离异");
            }
        }else{
            tvMarried.setText("未婚");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so an event can arrive while no view exists.
        // onEventBus then only stores the data, and onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so setdata can touch views directly. On API 18 and above,
     * events are dropped while the fragment is detached or hidden, so a hidden page keeps its
     * older data; below API 18 that check is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserInfoDataEvent other) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if (other != null) {
                otherUserInfoReqParam = other.getOtherUserInfoReqParam();
                // Read from the event before drawing, so a gift click always uses the flag from
                // the latest user data.
                isexclusivegift = otherUserInfoReqParam.isexclusivegift;
                // isViewPrepared comes from the base fragment; while it is false, only the stored
                // field is updated.
                if (isViewPrepared) {
                    setdata(otherUserInfoReqParam);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one gift: picture, optional badge, name and count. Field initializers run after the
     * super constructor has inflated item_otheruserinfogifts, so each $() call finds its view in
     * that item layout.
     */
    protected class GiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {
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
        public void setData(OtherUserInfoGifts item) {
            if (!StringUtil.isEmpty(item.url)) {
                // Skips the memory cache but keeps the disk cache, so each bind reloads the
                // picture from disk or network and shows the placeholder until it is ready.
                Glide.with(getContext()).load(item.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.shanlian_default)
                        .into(roundimageview);
            }
            // A badge shows only when the mark is non-empty and not "0" and baseurl is non-empty;
            // for example, mark "5" gives baseurl + "5.png". In every other case the badge is
            // hidden, which also clears a badge left visible by a reused holder.
            if (!StringUtil.isEmpty(item.mark) && !item.mark.equals("0")) {
                String filepath = "";
                if (!StringUtil.isEmpty(baseurl)) {
                    filepath = baseurl + item.mark + ".png";
                }
                if (!StringUtil.isEmpty(filepath)) {
                    Glide.with(ivNewgift.getContext()).load(filepath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);

                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else
                ivNewgift.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(item.name)) {
                tvGiftname.setText(item.name);
            }

            if (!StringUtil.isEmpty(item.num)) {
                // The count is shown with an x prefix, so num "3" displays as x3.
                rbGiftnum.setText("x" + item.num);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fragment's fields to the view the base class has just built; onDestroyView
        // releases the binding through unbinder1.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

   Unbinder unbinder1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView, so unbinder1 must have been set there
        // before this runs.
        unbinder1.unbind();
    }

    /**
     * Renders one honor with its image and name. The views are found in item_otheruserinfohonors,
     * which the super constructor inflates before the field initializers run.
     */
    protected class HonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview = (ImageView) $(R.id.roundimageview);

        @BindView(R.id.tv_honorsname)
        TextView tvHonorsname = (TextView) $(R.id.tv_honorsname);

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
        }

        @Override
        public void setData(OtherUserInfoHonors item) {
            super.setData(item);
            // An is_own that ends in 1 selects image_owner and anything else selects image; for
            // example, both "1" and "01" pick image_owner.
            if (!StringUtil.isEmpty(item.is_own) && item.is_own.endsWith("1")) {
                Glide.with(getContext()).load(item.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext()).load(item.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }

            if (!StringUtil.isEmpty(item.name)) {
                tvHonorsname.setText(item.name);
            } else {
                // Set to empty on purpose so a reused holder does not keep showing the previous
                // honor's name.
                tvHonorsname.setText("");
            }
        }
    }
}
