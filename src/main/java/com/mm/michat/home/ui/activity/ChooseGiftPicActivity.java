/*
 * Lets the user pick a gift and returns its id, name, price and url to the caller as an activity
 * result. initData first shows gift groups from a SharedPreferences cache keyed by mode, then asks
 * GiftsService for a fresh list. Both paths call setGiftData, which builds one
 * ChooseGiftGridFragment page per group and a flat list of every shown gift. Typing in the search
 * box filters that flat list by name into a four-column grid. A tap there, or a SendMessageValue
 * callback from a grid page, ends in setResult. When no data can be shown, an error panel replaces
 * the pager, and tapping it reloads.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftGridFragment;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * func: 选择礼物
 * <p>
 */

public class ChooseGiftPicActivity extends MichatBaseActivity implements ChooseGiftGridFragment.CallBackValue {
    @BindView(R.id.commonTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_giftshop)
    ViewPager vpGiftshop;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_rectcleview)
    EasyRecyclerView searchRectcleview;
    @BindView(R.id.ll_error)
    LinearLayout llError;

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;


    /**
     * Every gift from the visible groups, flattened in group order. It is the only source for the
     * name search and is rebuilt by setGiftData.
     */
    List<GiftsListsInfo.GiftBean> allGiftsLists = new ArrayList<>();
    /**
     * Scratch list of matches for the current search text, cleared on each keystroke.
     */
    List<GiftsListsInfo.GiftBean> selectGiftsLists = new ArrayList<>();
    /**
     * Backing list of pager pages, shared by reference with pageradapter. Clearing and refilling
     * it in setGiftData changes what the adapter shows.
     */
    List<Fragment> fragments = new ArrayList<>();
    GiftsListsInfo giftsListsInfo;
    FragmentPagerAdapter pageradapter;
    /**
     * Gift mode sent to the server and appended to the cache key; it is fixed to the store mode
     * here.
     */
    String mode = AppConstants.GIFTMODE_TYPE_STORE;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosegiftpic;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Both page tracking and session tracking are paired with the matching calls in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("礼物选择", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // Empty view of the search grid, shown by showEmpty when a search matches nothing.
        emptyView = searchRectcleview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时没有您想要的礼物~");

        // Reuses the grid fragment's view holder, so search results look the same as the tab
        // pages.
        searchGiftListAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ChooseGiftGridFragment.GiftInfoViewHolder(parent);
            }
        };
        searchRectcleview.setAdapter(searchGiftListAdapter);
        searchRectcleview.setLayoutManager(new GridLayoutManager(this, 4));
        // Spacing of 20 across 4 columns matches the layout manager's span count of 4, so the two
        // must change together.
        searchRectcleview.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));

        searchGiftListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current data, which holds only the matches of
                // the latest search.
                GiftsListsInfo.GiftBean giftInfoBean = searchGiftListAdapter.getAllData().get(position);
                setResult(giftInfoBean);
            }
        });
        // The adapter is set while the fragment list is still empty; setGiftData fills it later.
        pageradapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpGiftshop.setAdapter(pageradapter);

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpGiftshop.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpGiftshop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Retry: shows the pager and tabs again, then reruns initData, which reloads both the
        // cache and the server list.
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llError.setVisibility(View.GONE);
                vpGiftshop.setVisibility(View.VISIBLE);
                slidingTabLayout.setVisibility(View.VISIBLE);
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The cached list is read first so gifts appear before the network answers. The key is the
        // list endpoint name plus mode, and the empty default means nothing is cached.
        String messagegiftlist = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, "");
        if (!StringUtil.isEmpty(messagegiftlist)) {
            giftsListsInfo = GiftsListsInfo.PaseJsonData(messagegiftlist);
            if (giftsListsInfo != null) {
                setGiftData(giftsListsInfo);
            }
        }

        GiftsService giftsService = new GiftsService();
        // On success the server result replaces whatever the cache showed, because setGiftData
        // clears the pages and the flat list first. A null result hides the pager and tabs behind
        // the error panel, even if cached gifts were showing.
        giftsService.getGiftsListByMode2("", mode, "", "", "", new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo result) {
                if (result != null) {
                    setGiftData(result);
                } else {
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // On failure, rereads the same cache. The error view appears when the cache is
                // empty or parses to null.
                String messagegiftlist = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, "");
                GiftsListsInfo giftsListsInfo = StringUtil.isEmpty(messagegiftlist) ? null : GiftsListsInfo.PaseJsonData(messagegiftlist);
                if (giftsListsInfo != null) {
                    setGiftData(giftsListsInfo);
                } else {
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }

            }
        });

        // Filtering reads allGiftsLists at each keystroke, so results follow whichever data set
        // was applied last, cache or server.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s and trims it, so text made only of spaces
                // counts as empty and brings the pager back.
                String StrSearch = etSearch.getText().toString().trim();
                searchGiftListAdapter.clear();
                selectGiftsLists.clear();
                if (!StringUtil.isEmpty(StrSearch)) {
                    vpGiftshop.setVisibility(View.GONE);
                    searchRectcleview.setVisibility(View.VISIBLE);
                    // A match is a case-sensitive substring of the gift name. For example,
                    // searching rose finds a gift named red rose but not one named Rose.
                    for (GiftsListsInfo.GiftBean giftInfoBean : allGiftsLists) {
                        if (giftInfoBean.name.contains(StrSearch)) {
                            selectGiftsLists.add(giftInfoBean);
                        }
                    }
                    // With no matches, the empty view shows the image and text set in initView.
                    if (selectGiftsLists.size() > 0) {
                        searchRectcleview.showRecycler();
                        searchGiftListAdapter.addAll(selectGiftsLists);
                        searchGiftListAdapter.notifyDataSetChanged();
                    } else {
                        searchRectcleview.showEmpty();
                    }
                } else {
                    vpGiftshop.setVisibility(View.VISIBLE);
                    searchRectcleview.setVisibility(View.GONE);
                }
                etSearch.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置礼物数据
     *
     * @param giftsListsInfo
     */
    private void setGiftData(GiftsListsInfo giftsListsInfo) {
        // Both lists are cleared first, so repeated calls (cache, then server) do not stack pages
        // or duplicate search results.
        fragments.clear();
        allGiftsLists.clear();
        try {
            List<String> giftModeList = new ArrayList<>();
            // Group order follows the map's iteration order. Tab titles, pages and the flat list
            // all use that same order, so tab i matches page i.
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> group : giftsListsInfo.allgifts.entrySet()) {
                // A group whose key equals the custom field is skipped entirely: it gets no tab
                // and no page, and it cannot be found by search.
                if (!group.getKey().equals(giftsListsInfo.custom)) {//隐藏自定义礼物
                    giftModeList.add(group.getKey());
                    fragments.add(ChooseGiftGridFragment.newInstance(group.getValue()));
                    allGiftsLists.addAll(group.getValue());
                }
            }
            String[] mTitles = new String[giftModeList.size()];
            for (int i = 0; i < giftModeList.size(); i++) {
                mTitles[i] = giftModeList.get(i);
            }
            // Notifying and then setting the adapter again makes the pager drop its old pages;
            // setViewPager then rebuilds the tabs from mTitles.
            pageradapter.notifyDataSetChanged();
            vpGiftshop.setAdapter(pageradapter);
            slidingTabLayout.setViewPager(vpGiftshop, mTitles);
        } catch (Exception e) {
            vpGiftshop.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                    etSearch.setText("");
                } else {
                    if (llSearch.getVisibility() == View.VISIBLE) {
                        llSearch.setVisibility(View.GONE);
                        slidingTabLayout.setVisibility(View.VISIBLE);
                        ivSearch.setImageResource(R.drawable.ya_top_search_icon);
                    } else {
                        llSearch.setVisibility(View.VISIBLE);
                        slidingTabLayout.setVisibility(View.GONE);
                        ivSearch.setImageResource(R.drawable.gift_seach_close);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the search icon click through
        // ChooseGiftPicActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter of the search grid. It is created in initView and refilled on every search
     * keystroke.
     */
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> searchGiftListAdapter;


    /**
     * Packs the gift's id, name, price and url as strings under the giftBean keys and returns them
     * with RESULT_OK. It then finishes, so a single selection closes the picker.
     */
    public void setResult(GiftsListsInfo.GiftBean giftInfoBean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("giftBeanId", giftInfoBean.id);
        bundle.putString("giftBeanName", giftInfoBean.name);
        bundle.putString("giftBeanPrice", giftInfoBean.price);
        bundle.putString("giftBeanUrl", giftInfoBean.url);

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void SendMessageValue(GiftsListsInfo.GiftBean giftInfoBean) {
        setResult(giftInfoBean);
    }


}
