/*
 * Fills a three-column EasyRecyclerView with a user's photos and opens the preview on tap. Callers
 * run attach once per grid, then show with each loaded list. show keeps photoList and the
 * adapter's own items in step, because the click listener sends photoList and the tapped position
 * to the preview. PhotoViewHolder loads each thumbnail with Glide.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's album as thumbnails, three to a row (the album screen and the profile pages). A tap opens the photo
 * preview at that photo.
 */
public class UserPhotoAdapter extends RecyclerArrayAdapter<PhotoModel> {
    private final String userid;
    /**
     * Copy of the shown photos kept for the click listener. show clears and refills it together
     * with the adapter items, so a tapped position indexes the same photo in both.
     */
    private final ArrayList<PhotoModel> photoList = new ArrayList<>();

    public UserPhotoAdapter(Context context, final String userid) {
        super(context);
        this.userid = userid;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The last argument is true only when userid equals the signed-in user's id, so a
                // null userid gives false.
                UserIntentManager.navToPhotoPreviewActivity2(getContext(), userid, photoList, position,
                        userid != null && userid.equals(UserSession.getUserid()));
            }
        });
    }

    /** Shows this album on grid with layoutManager; an empty album shows emptyText. */
    public void attach(EasyRecyclerView grid, GridLayoutManager layoutManager, String emptyText) {
        ((ImageView) grid.getEmptyView().findViewById(R.id.iv_empty)).setImageResource(R.mipmap.recycleview_giftsenpty);
        ((TextView) grid.getEmptyView().findViewById(R.id.tv_empty)).setText(emptyText);
        grid.setLayoutManager(layoutManager);
        // Each addItemDecoration call adds one more decoration, so attach is meant to run once per
        // grid.
        grid.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        grid.setAdapterWithProgress(this);
    }

    /** The photos loaded: they replace the shown ones; none shows the empty view. */
    public void show(EasyRecyclerView grid, List<PhotoModel> result) {
        clear();
        photoList.clear();
        // Switches to the list first, so a new load replaces an earlier empty view. A null or
        // empty result then switches to the empty view.
        grid.showRecycler();
        if (result == null || result.size() == 0) {
            grid.showEmpty();
        } else {
            photoList.addAll(result);
            addAll(photoList);
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(parent);
    }

    /** One thumbnail: the cover url when there is one, else the photo url. */
    static class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        RoundImageView roundimageview;

        PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfophoformiliao);
            roundimageview = $(R.id.roundimageview);
        }

        @Override
        public void setData(PhotoModel model) {
            String url = !StringUtil.isEmpty(model.converurl) ? model.converurl : model.url;
            // Skips Glide's memory cache but caches every form on disk. The placeholder shows
            // until the image arrives.
            Glide.with(getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.shanlian_default)
                    .into(roundimageview);
        }
    }
}
