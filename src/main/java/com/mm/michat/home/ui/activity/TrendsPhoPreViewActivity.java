/*
 * Shows a full-screen, swipeable gallery of TrendsModel pictures, opening at a chosen index taken
 * from the launching Intent. initView reads the picture list, the start index and an optional
 * page-counter flag from the extras, gives the list to an ImageViewPagerAdapter backed by the
 * support fragment manager, and jumps to the start page. setViewPagerLister then keeps
 * currentItem, currPicturesBean and the counter text in step with the pager. The back arrow and
 * the system back key both close the screen with a scale-out exit animation, and onDestroy calls
 * GlideUtils.GuideClearMemory.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.widget.ImageViewPagerAdapter;

import java.util.List;

/**
 * 动态图片查看
 */

public class TrendsPhoPreViewActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys: the start index, the Serializable picture list, and a string whose
     * presence shows the page counter. ISSELF is declared here but not read in this class.
     */
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    public static final String TRENDSPHTOT_INFO = "TRENDSPHOTO_INFO";
    public static final String SHOW_PAGENUM = "show";
    public static final String ISSELF = "IS_SELF";

    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.tv_pager)
    RoundButton tvPager;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;

    HackyViewPager viewPager;

    /**
     * Index of the page last reported by the pager; it starts as the CURRENT_ITEM extra.
     */
    private int currentItem;
    ImageViewPagerAdapter adapter;

    private List<TrendsModel.PicturesBean> TrendsPhoInfo;
    /**
     * The picture at currentItem, replaced on every page callback.
     */
    TrendsModel.PicturesBean currPicturesBean = new TrendsModel.PicturesBean();

    private TrendsPhoAdapter trendsPhoAdapter;
    public boolean isSelf = false;
    public String pagenum = "1";

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before the content view is set, so this hook must run
        // ahead of layout inflation.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trendsphopreview;
    }

    @Override
    protected void initView() {


        ivTopback.setOnClickListener(this);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        viewPager = (HackyViewPager) findViewById(R.id.pager);

        Intent intent = getIntent();
        // The list must be present and currentItem must be a valid index into it; otherwise the
        // get below fails.
        TrendsPhoInfo = (List<TrendsModel.PicturesBean>) intent.getSerializableExtra(TRENDSPHTOT_INFO);
        currentItem = intent.getIntExtra(CURRENT_ITEM, 0);

        pagenum = intent.getStringExtra(SHOW_PAGENUM);
        // Any non-empty SHOW_PAGENUM value shows the counter; a missing or empty extra hides it.
        if (StringUtil.isEmpty(pagenum)) {
            tvPager.setVisibility(View.GONE);
        } else {
            tvPager.setVisibility(View.VISIBLE);
        }



        currPicturesBean = TrendsPhoInfo.get(currentItem);

        adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), TrendsPhoInfo);
        viewPager.setAdapter(adapter);
        // Jump straight to the tapped picture instead of page 0.
        viewPager.setCurrentItem(currentItem);

        setViewPagerLister();

    }

    void setViewPagerLister() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                currentItem = arg0;
                // The counter is 1-based. With index 2 in a list of 5, the select format receives
                // 3 and 5.
                tvPager.setText(String.format(getString(R.string.select), currentItem + 1, TrendsPhoInfo.size()));
                // onPageScrolled fires repeatedly during a drag, with arg0 being the leftmost
                // visible page, so the counter can change mid-swipe.
                currPicturesBean = TrendsPhoInfo.get(arg0);

            }

            @Override
            public void onPageSelected(int arg0) {
                currentItem = arg0;
                tvPager.setText(String.format(getString(R.string.select), currentItem + 1, TrendsPhoInfo.size()));
                currPicturesBean = TrendsPhoInfo.get(arg0);

            }

        });
        // Sets the counter once for the start page, since no page callback fires until the user
        // swipes.
        tvPager.setText(String.format(getString(R.string.select), currentItem + 1, TrendsPhoInfo.size()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, once the pager and its fragments are being torn down.
        GlideUtils.GuideClearMemory(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topback:
                onBackPressed();
                break;
        }
    }
    @Override
    public void onBackPressed() {
            finish();
            // Must come right after finish to take effect. 0 means no enter animation for the
            // screen being revealed.
            overridePendingTransition(0, R.anim.scale_out);
    }
}
