/*
 * Shows another user's profile details as a page inside OtherUserInfoActivityK1's pager: info
 * tags, interest labels, introduction, charm and call-rate or wealth figures, call prices and a
 * horizontal honors list. newInstance stores a user id and an OtherUserInfoReqParam in the
 * arguments. initView reads them and sets up the honors adapter. lazyFetchData or a
 * RefreshPersonalInfoEvent from EventBus then passes a param object to refreshData, which rewrites
 * the bound views. EventBus registration spans onCreate to onDestroy, while ButterKnife view
 * bindings span onCreateView to onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.personal.event.RefreshPersonalInfoEvent;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoFragment extends MichatBaseFragment {
    @BindView(R.id.info_flow_layout)
    TagFlowLayout info_flow_layout;
    @BindView(R.id.tv_label_text)
    TextView tv_label_text;
    @BindView(R.id.label_flow_layout)
    TagFlowLayout label_flow_layout;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_charm_text)
    TextView tv_charm_text;
    @BindView(R.id.tv_charm)
    TextView tv_charm;
    @BindView(R.id.tv_connect_text)
    TextView tv_connect_text;
    @BindView(R.id.tv_connect_rate)
    TextView tv_connect_rate;
    @BindView(R.id.tv_audio_price)
    TextView tv_audio_price;
    @BindView(R.id.tv_video_price)
    TextView tv_video_price;
    @BindView(R.id.ll_audio)
    LinearLayout ll_audio;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.stv_morehonors)
    TextView stvMorehonors;
    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.layout_honors)
    LinearLayout layoutHonors;
    /**
     * Rebuilt on every initInfoFlow call and read by the info tag adapter, which draws at most 15
     * entries.
     */
    private List<String> infoList;
    private List<String> labelList;
    private OtherUserInfoReqParam infoReqparam;
    Unbinder unbinder;
    /**
     * Replaced by the param's list in refreshData, so it can become null; it is passed unchanged
     * to the honors screen on clicks.
     */
    public List<OtherUserInfoHonors> medalsList = new ArrayList<>();
    RecyclerArrayAdapter<OtherUserInfoHonors> honorsArrayAdapter;
    /**
     * Starts empty; initView overwrites it from the arguments, which yields null if the key is
     * absent.
     */
    private String userid = "";
    public static final String BUNDLE_TITLE = "title";

    public PersonalInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Runs on the main thread for each RefreshPersonalInfoEvent. It returns early when the
     * fragment is detached (checked only on API 18 and above) or has no view, because refreshData
     * writes into bound views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshPersonalInfoEvent myUserInfoEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached()) {
                return;
            }
        }
        if (myUserInfoEvent == null || getView() == null) {
            return;
        }

        // An event without a param leaves the screen unchanged.
        OtherUserInfoReqParam userInfoReqParam = myUserInfoEvent.getUserInfoReqParam();
        if (userInfoReqParam != null) {
            refreshData(userInfoReqParam);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the layout returned by super.onCreateView; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());

        // The cast requires the host to be OtherUserInfoActivityK1, and any other host throws
        // ClassCastException; the view is then registered as the pager's object for position 0.
        OtherUserInfoActivityK1 activity = (OtherUserInfoActivityK1) getActivity();
        if (activity != null && activity.getViewPager() != null) {
            activity.getViewPager().setObjectForPosition(view, 0);

        }
        return view;
    }

    @Override
    protected void initView() {
        // Reads the keys written by newInstance and prepares the honors list. This must happen
        // before refreshData can fill the adapter; refreshData skips filling it while it is null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            infoReqparam = bundle.getParcelable("data");
            userid = bundle.getString("userid");
        }
        //honors recyclerview
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManagerWrapper.HORIZONTAL, false));
        // Adds a 3 dp gap between honor items.
        easyrectclerviewHonors.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(getActivity(), 3)));

        honorsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }

        };
        // Any item tap opens the full honors screen with the whole medalsList, not only the tapped
        // item.
        honorsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoHonors(getActivity(), userid, medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsArrayAdapter);


    }


    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        // Without a param in the arguments, the views keep their layout defaults until an event
        // arrives.
        if (infoReqparam != null) {
            refreshData(infoReqparam);
        }
    }

    /**
     * Overwrites the displayed values from the param and keeps its medals list. It requires bound
     * views, because after onDestroyView every bound field is null.
     */
    public void refreshData(OtherUserInfoReqParam infoReqparam) {
        medalsList = infoReqparam.medalsList;
        initInfoFlow(infoReqparam);

        // An empty introduction falls back to a fixed placeholder text, and an empty charm value
        // shows 0.
        if (!StringUtil.isEmpty(infoReqparam.memotext)) {
            tv_introduce.setText(infoReqparam.memotext);
        } else {
            tv_introduce.setText("这个人很懒，什么都没有留下~");
        }
        if (!StringUtil.isEmpty(infoReqparam.charmvalue)) {
            tv_charm.setText(infoReqparam.charmvalue);
        } else {
            tv_charm.setText("0");
        }

        // Sex "2" selects the call-rate layout with prices. Any other value, including null, shows
        // the wealth value and hides both price rows.
        if (infoReqparam.sex != null && "2".equals(infoReqparam.sex)) {//女性
            if (!StringUtil.isEmpty(infoReqparam.responseRate)) {
                // responseRate is read as a fraction and shown as a rounded percentage: "0.857"
                // gives 85.7, which rounds to 86 and displays as 86%. A non-numeric string throws
                // NumberFormatException.
                tv_connect_rate.setText(Math.round(Float.valueOf(infoReqparam.responseRate) * 100) + "%");
            } else {
                tv_connect_rate.setText("0%");
            }
            // A price row is shown only when its price is non-empty and not "0". Its text is the
            // price, a space, then pricedesc.
            if (!StringUtil.isEmpty(infoReqparam.videoprice) && !infoReqparam.videoprice.equals("0")) {//视频基价
                tv_video_price.setText(infoReqparam.videoprice + " " + infoReqparam.pricedesc);
                ll_video.setVisibility(View.VISIBLE);
            } else {
                ll_video.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(infoReqparam.soundprice) && !infoReqparam.soundprice.equals("0")) {//语音基价
                tv_audio_price.setText(infoReqparam.soundprice + " " + infoReqparam.pricedesc);
                ll_audio.setVisibility(View.VISIBLE);
            } else {
                ll_audio.setVisibility(View.GONE);
            }

            Drawable drawable = getResources().getDrawable(R.drawable.icon_charm);
            // setCompoundDrawables draws nothing useful without bounds, so each icon is first
            // sized to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable, null, null, null);
            tv_charm_text.setText("魅力值:");

            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_call);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(drawable2, null, null, null);
            tv_connect_text.setText("接通率:");
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_charm_man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable, null, null, null);
            tv_charm_text.setText("男神值:");

            Drawable drawable3 = getResources().getDrawable(R.drawable.per_icon_local);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(drawable3, null, null, null);
            tv_connect_text.setText("土豪值:");
            if (!StringUtil.isEmpty(infoReqparam.plutevalue)) {
                tv_connect_rate.setText(infoReqparam.plutevalue);
            } else {
                // A missing wealth value shows asterisks instead of a number.
                tv_connect_rate.setText("***");
            }
            ll_video.setVisibility(View.GONE);
            ll_audio.setVisibility(View.GONE);
        }


        // Null or empty medals hide the whole honors block. Otherwise the header shows the count,
        // for example 4 medals give 获得成就 (4), and the adapter content is replaced.
        if (medalsList == null || medalsList.size() == 0) {
            layoutHonors.setVisibility(View.GONE);
        } else {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setText("获得成就 (" + medalsList.size() + ")");
            if (honorsArrayAdapter != null) {
                // Clearing before addAll stops repeated refreshes from stacking duplicate items.
                honorsArrayAdapter.clear();
                honorsArrayAdapter.addAll(medalsList);
            }
        }

    }

    /**
     * Redraws the honors list without changing its items, and does nothing before initView has
     * created the adapter.
     */
    public void notifyDataChanged() {
        if (honorsArrayAdapter != null) {
            honorsArrayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start in onResume and page end in onPause pair up, so analytics time only the
        // period the page is in the foreground.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events can arrive between onDestroyView and onDestroy while no view exists; onEventBus
        // checks getView for that case.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds info tags in a fixed order: birthday, city, marital status, work, then availability.
     * It then splits likelabel into interest tags, and both lists start empty on each call.
     */
    private void initInfoFlow(OtherUserInfoReqParam infoReqparam) {
        infoList = new ArrayList<>();
        labelList = new ArrayList<>();
        if (infoReqparam.birthday != null && !StringUtil.isEmpty(infoReqparam.birthday)) {
            infoList.add(infoReqparam.birthday);
        }


        if (!StringUtil.isEmpty(infoReqparam.area)) {
            String city = null;
            // The area is cut just after the first 市, so 广东省深圳市南山区 becomes 广东省深圳市. Without that
            // character the whole area is used.
            if (infoReqparam.area.contains("市")) {
                city = infoReqparam.area.substring(0, infoReqparam.area.indexOf("市") + 1);
            }
            if (!StringUtil.isEmpty(city)) {
                infoList.add(city);
            } else {
                infoList.add(infoReqparam.area);
            }

        }


        // Codes 1, 2 and 3 map to single, married and divorced. An empty value counts as single,
        // while any other code adds no tag.
        if (!StringUtil.isEmpty(infoReqparam.married)) {
            if ("1".equals(infoReqparam.married)) {
                infoList.add("单身");
            } else if ("2".equals(infoReqparam.married)) {
                infoList.add("结婚");
            } else if ("3".equals(infoReqparam.married)) {
                infoList.add("离异");
            }
        } else {
            infoList.add("单身");
        }

        if (infoReqparam.work != null && !StringUtil.isEmpty(infoReqparam.work)) {
            infoList.add(infoReqparam.work);
        }


        // Only "1" adds the available tag; anything else, including empty, adds the unavailable
        // one, so one of the two is always present.
        if (!StringUtil.isEmpty(infoReqparam.canxxoo) && "1".equals(infoReqparam.canxxoo)) {
            infoList.add("可约");
        } else {
            infoList.add("不约");
        }

        if (info_flow_layout != null) {
            info_flow_layout.setAdapter(new TagAdapter<String>(infoList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_video_lady_label, info_flow_layout, false);
                    tv.setText(s);
                    return tv;
                }

                public int getCount() {
                    // getCount caps the number of drawn tags at 15, however long infoList grows.
                    if (infoList.size() < 15) {
                        return super.getCount();
                    }
                    return 15;
                }
            });
        }

        if (!StringUtil.isEmpty(infoReqparam.likelabel)) {
            tv_label_text.setVisibility(View.VISIBLE);
            label_flow_layout.setVisibility(View.VISIBLE);
            // The bracket makes | a literal separator, so "music|travel" gives two tags. A value
            // made only of separators splits into an empty array, and the length check skips it.
            String[] likeLabel = infoReqparam.likelabel.split("[|]");
            if (likeLabel.length > 0) {
                List<String> likelables = Arrays.asList(likeLabel);
                if (likelables.size() != 0) {
                    labelList.addAll(likelables);
                }
            }
        } else {
            tv_label_text.setVisibility(View.GONE);
            label_flow_layout.setVisibility(View.GONE);
        }

        // The label adapter is set even when the labels are hidden, replacing the previous tags
        // with the new, possibly empty, list.
        label_flow_layout.setAdapter(new TagAdapter<String>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_info_label, label_flow_layout, false);
                tv.setText(s);
                return tv;
            }

            public int getCount() {
                // The same 15-tag cap applies to interest labels.
                if (labelList.size() < 15) {
                    return super.getCount();
                }
                return 15;
            }
        });
    }

    @OnClick(R.id.stv_morehonors)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_morehonors:
                // Logs the more-honors tap for analytics before opening the honors screen for
                // userid.
                UmengUtils.getInstance().umeng_other_person_info("more_achievement");
                HomeIntentManager.navToOtherUserInfoHonors(getActivity(), userid, medalsList);
                break;
        }
    }


    /**
     * Inflates one honor item and fills its image and name. The fields are looked up with $ in the
     * constructor, which does not depend on a separate bind call.
     */
    protected class HonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {

        @BindView(R.id.roundimageview)
        ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        TextView tvHonorsname;

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors_k1);
            roundimageview = $(R.id.roundimageview);
            tvHonorsname = $(R.id.tv_honorsname);
        }

        @Override
        public void setData(OtherUserInfoHonors data) {
            super.setData(data);
            // An is_own value ending in 1 loads the owned image, and anything else loads the plain
            // image. Both loads skip the memory cache and keep every form in the disk cache.
            if (!StringUtil.isEmpty(data.is_own) && data.is_own.endsWith("1")) {
                Glide.with(getContext())
                        .load(data.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(data.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }

            // When name is empty the text is cleared, so a reused holder does not keep the
            // previous item's name.
            if (!StringUtil.isEmpty(data.name))
                tvHonorsname.setText(data.name);
            else
                tvHonorsname.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view and the click listener. A second call would throw, so it
        // runs once per created view.
        unbinder.unbind();
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString());

    }

    /**
     * 创建页面
     *
     * @param userid
     * @param reqParam
     * @return
     */
    public static PersonalInfoFragment newInstance(String userid, OtherUserInfoReqParam reqParam) {
        // The keys "userid" and "data" must match the keys initView reads back.
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putParcelable("data", reqParam);
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
