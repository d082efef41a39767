/*
 * Supplies a pager with one fragment per picture, built from that picture's url, and each fragment
 * loads the url into a zoomable photo view with Glide. The url travels in the fragment's arguments
 * bundle rather than a field, so a fragment the state adapter rebuilds from saved state still has
 * it. A spinner stays visible until Glide reports success or failure, and a tap on the photo
 * finishes the hosting activity.
 */
package com.mm.michat.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable page per trend picture (TrendsPhoPreViewActivity). Tapping a photo closes the
 * activity.
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<TrendsModel.PicturesBean> pictures;

    public ImageViewPagerAdapter(FragmentManager fm, List<TrendsModel.PicturesBean> pictures) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 and the pager shows no pages.
        this.pictures = pictures == null ? new ArrayList<TrendsModel.PicturesBean>() : pictures;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(pictures.get(position).url);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    /**
     * Shows one picture in a PhotoView with a progress bar until it is loaded.
     */
    public static class ImageFragment extends Fragment implements PhotoViewAttacher.OnPhotoTapListener {

        private static final String KEY_URL = "url";

        public static ImageFragment newInstance(String url) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putString(KEY_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view itself.
            View view = inflater.inflate(R.layout.item_trendspho, container, false);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.pv);
            final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
            photoView.setOnPhotoTapListener(this);
            // A fragment created without newInstance has no arguments and loads a null url.
            String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
            pb.setVisibility(View.VISIBLE);
            // SOURCE keeps the downloaded original on disk, so revisiting a page need not fetch it
            // again; default_img is shown when the load fails.
            Glide.with(this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.HIGH)
                    .error(R.drawable.default_img)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pb.setVisibility(View.GONE);
                            // Shows a short centred toast saying the picture failed to load and
                            // asking the user to check the network.
                            ToastUtil.showShortToastCenter("图片加载失败！请检查您的网络！");
                            // Returning false lets Glide still put the error drawable into the
                            // view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pb.setVisibility(View.GONE);
                            // Returning false lets Glide put the loaded image into the view; the
                            // listener only hides the spinner.
                            return false;
                        }
                    })
                    .into(photoView);
            return view;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // getActivity is null once the fragment is detached, and the tap is then ignored.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
