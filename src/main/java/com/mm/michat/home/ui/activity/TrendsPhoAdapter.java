/*
 * Pages through a trend's pictures full screen, one zoomable PhotoView per page, loading each URL
 * with Glide while a progress bar shows. instantiateItem inflates and adds a page, and destroyItem
 * removes it. Because getItemPosition returns POSITION_NONE, every page is rebuilt after
 * addPhotoInfos replaces the list. The ViewPager reports the page on show through setPrimaryItem,
 * which records that page's view for getPrimaryImageView. Tapping a photo casts context to
 * Activity and finishes it.
 */
package com.mm.michat.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.ToastUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class TrendsPhoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    private List<TrendsModel.PicturesBean> picturesBeen;
    private Context context;
    /**
     * Holds whichever picture was touched last: the page being built in instantiateItem, or the
     * shown page from the View overload of setPrimaryItem.
     */
    TrendsModel.PicturesBean mcurrPicturesBeen;
    UserService userService = new UserService();
    /**
     * View of the page the ViewPager marks as shown; it stays null until the first setPrimaryItem
     * call.
     */
    private View currentView;

    public TrendsPhoAdapter(@NonNull List<TrendsModel.PicturesBean> picturesBeen, Context context) {
        this.picturesBeen = picturesBeen;
        this.context = context;
    }

    /**
     * Replaces the list rather than appending to it. Since getItemPosition answers POSITION_NONE,
     * notifyDataSetChanged makes every live page be destroyed and rebuilt.
     */
    public void addPhotoInfos(List<TrendsModel.PicturesBean> picturesBeen) {
        this.picturesBeen = picturesBeen;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        // The ViewGroup overload's super call reaches this View overload, so both run on each
        // change of the shown page.
        mcurrPicturesBeen = picturesBeen.get(position);
        super.setPrimaryItem(container, position, object);

    }

    @Override
    public int getCount() {
        return picturesBeen.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The page object is the inflated view itself, as returned by instantiateItem.
        currentView = (View) object;//记录当前View对象
    }

    /**
     * 返回当前的view对象
     */
    public View getPrimaryItem() {
        return currentView;
    }

    /**
     * 返回当前PhotoView（ImageView）
     */
    public ImageView getPrimaryImageView() {
        // pv is the PhotoView id inside item_trendspho.
        return (ImageView) currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View conver_checkout = LayoutInflater.from(context).inflate(R.layout.item_trendspho, container, false);
        final PhotoView photoView = (PhotoView) conver_checkout.findViewById(R.id.pv);
        final ProgressBar pb = (ProgressBar)conver_checkout.findViewById(R.id.pb);
        mcurrPicturesBeen = picturesBeen.get(position);
        photoView.setOnPhotoTapListener(this);
        pb.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, and error shows
        // default_img when loading fails.
        Glide.with(context)
                .load(mcurrPicturesBeen.url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存（原始图像）
                .priority(Priority.HIGH)//设置优先级
                .error(R.drawable.default_img).
                listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        ToastUtil.showShortToastCenter("图片加载失败！请检查您的网络！");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable drawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        photoView.setImageDrawable(drawable);
                        return false;
                    }
                }).into(photoView);
        // The same view is added to the pager and returned as the page key, which isViewFromObject
        // compares by identity.
        container.addView(conver_checkout, 0);
        return conver_checkout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((Activity) context).finish();

    }

    @Override
    public int getItemPosition(Object object) {
        // Always answering POSITION_NONE forces every page to be recreated on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
