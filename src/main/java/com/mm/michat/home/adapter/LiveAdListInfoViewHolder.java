/*
 * Shows a list of ad entries as a paged banner inside a list row, and collapses the banner when
 * the list is empty. setData hands each bound bean to initBanner. initBanner either fills the
 * banner, starting auto-scroll when there are several pages, or shrinks it to zero height. The
 * three private fields remember the banner's size across binds. This lets a holder that collapsed
 * for an empty list restore its original size when it is reused for a non-empty one.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.entity.AdBaseBean;

import java.util.List;

public class LiveAdListInfoViewHolder extends BaseViewHolder<AdBaseBean>{

    @BindView(R.id.adbanner)
    MZBannerView adBanner;

    /**
     * True while the banner is shrunk; the saved height and top margin hold its size from before
     * the first collapse.
     */
    private boolean bannerCollapsed;
    private int savedBannerHeight;
    private int savedBannerTopMargin;

    public LiveAdListInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.blinddate_ad_live_list);
        adBanner = $(R.id.adbanner);
    }

    @Override
    public void setData(AdBaseBean data) {
        super.setData(data);
        initBanner(data,adBanner);
    }

    /*********************************Ad Info********************************************/
    private void initBanner(final AdBaseBean data, MZBannerView view) {
        if (getContext() != null && view!=null) {
            view.setVisibility(View.VISIBLE);
            view.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // position indexes data.content, the same list given to setPages, taken from
                    // the bean bound in this call.
                    PaseJsonData.parseWebViewTag(data.content.get(position).shortlink,getContext());
                }
            });
            List<AdBaseBean.AdContent> adContents = data.content;
            if (null != adContents && adContents.size() != 0) {
                // Undoes an earlier collapse; for example, a saved height of 300 and margin of 20
                // are written back over the collapsed 0 height.
                if (bannerCollapsed) {
                    ViewGroup.MarginLayoutParams restoreParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    restoreParams.height = savedBannerHeight;
                    restoreParams.topMargin = savedBannerTopMargin;
                    view.setLayoutParams(restoreParams);
                    bannerCollapsed = false;
                }
                // Looping is turned off before setPages and back on only for more than one page,
                // so a holder last bound with several pages does not loop a single page.
                view.setmIsCanLoop(false);
                view.setPages(adContents, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new NewViewPagerHolder();
                    }
                });
                if (adContents.size() > 1) {
                    view.setmIsCanLoop(true);// loop only when there is more than one page
                    if (view != null) {
                        view.setDelayedTime(3000);
                        view.start();
                    }
                }
            } else {
                // The LayoutParams subclass follows the parent's type, so each parent kind is cast
                // separately; with any other parent the banner keeps its size and is not marked
                // collapsed.
                if (view.getParent() instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams trendsParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    saveBannerSize(trendsParams);
                    trendsParams.height = 0;
                    trendsParams.topMargin = 1;
                    view.setLayoutParams(trendsParams);
                }

                if (view.getParent() instanceof LinearLayout) {
                    LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    saveBannerSize(adParams);
                    adParams.height = 0;
                    adParams.topMargin = 1;
                    view.setLayoutParams(adParams);
                }
            }
        }
    }

    /**
     * Stores the size only on the first collapse; a second empty bind would otherwise overwrite
     * the saved 300 with the 0 height already set.
     */
    private void saveBannerSize(ViewGroup.MarginLayoutParams params) {
        if (!bannerCollapsed) {
            savedBannerHeight = params.height;
            savedBannerTopMargin = params.topMargin;
            bannerCollapsed = true;
        }
    }
    
}
