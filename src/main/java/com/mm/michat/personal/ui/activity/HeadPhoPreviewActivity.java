/*
 * Full-screen pager for browsing a list of head photo URLs passed in the Intent, starting at a
 * given index. getIntentData reads the list and the start position. initView attaches
 * headPhoAdapter to the pager and keeps the page-count label in step with the selected page, while
 * the adapter inflates one PhotoView per page and loads its image with Glide. Tapping the back
 * icon finishes the screen, and onStop calls GlideUtils.GuideClearMemory.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class HeadPhoPreviewActivity extends MichatBaseActivity {
    @BindView(R.id.tv_pager)
    RoundButton tvPager;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;

    private List<String> headUrlList = new ArrayList<>();
    private int currentItem;
    private headPhoAdapter photoAdapter;
    private String currentHeadUrlList;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Keys userHeadphoUrl and currentItem; without the list extra headUrlList becomes null,
        // and currentItem defaults to 0.
        headUrlList = getIntent().getStringArrayListExtra("userHeadphoUrl");
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Full-screen flags and no title; requestWindowFeature has to run before any content is
        // added to the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        photoAdapter = new headPhoAdapter(headUrlList, HeadPhoPreviewActivity.this);
        viewPager.setAdapter(photoAdapter);
        // The start page is set before the listener is attached, so it does not pass through
        // onPageSelected, and the label is set by hand below.
        viewPager.setCurrentItem(currentItem);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // The select string is formatted with a one-based page number and the total, so
                // position 2 of 5 URLs shows 3 and 5.
                tvPager.setText(String.format(getString(R.string.select),
                        currentItem + 1, headUrlList.size()));
                // Keeps the URL of the page the user last selected.
                currentHeadUrlList = headUrlList.get(position);
            }
        });

        tvPager.setText(String.format(getString(R.string.select),
                currentItem + 1, headUrlList.size()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headphopreview;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Pager adapter over a URL list with one page per URL; each page is built fresh in
     * instantiateItem and removed in destroyItem.
     */
    public class headPhoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
        private Context context;
        private List<String> headphourllist = new ArrayList<>();
        String mCurrHeadPhoUrl;

        public headPhoAdapter(@NonNull List<String> headphourllist, Context context) {
            this.headphourllist = headphourllist;
            this.context = context;
        }

        public void addPhotoInfos(List<String> headphourllist) {
            this.headphourllist = headphourllist;
            notifyDataSetChanged();
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            // Records the primary page's URL; instantiateItem also writes this field when it
            // builds neighbouring pages.
            mCurrHeadPhoUrl = headphourllist.get(position);
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return headphourllist.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_headphoview, container, false);
            PhotoView photoView = (PhotoView) itemView.findViewById(R.id.pv);
            mCurrHeadPhoUrl = headphourllist.get(position);
            // The same URL request serves as the thumbnail. The memory cache is skipped, the disk
            // cache keeps all variants, and shanlian_default is shown on failure. Both listener
            // callbacks return false, so Glide still applies the image or the error drawable
            // itself.
            DrawableTypeRequest<String> url = Glide.with(context).load(mCurrHeadPhoUrl);
            Glide.with(context)
                    .load(mCurrHeadPhoUrl)
                    .thumbnail(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.shanlian_default)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(photoView);

            // The inflated root is both added to the container and returned as the page key, which
            // isViewFromObject matches by identity.
            container.addView(itemView, 0);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            ((SingleHeadPhoPreviewActivity) context).finish();
        }

        /**
         * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, for example
         * after addPhotoInfos swaps the list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the screen stops, including when it is only covered, not just when it is
        // destroyed.
        GlideUtils.GuideClearMemory(this);
    }


    @OnClick(R.id.iv_topback)
    public void onViewClicked() {
        finish();
    }
}
