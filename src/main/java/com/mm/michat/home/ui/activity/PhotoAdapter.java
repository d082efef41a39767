/*
 * Supplies a ViewPager with zoomable photo pages, one per PhotoModel in the list. instantiateItem
 * inflates a page, records it by position in viewMap and as the current view, and then has Glide
 * load the photo's url, with converurl as a thumbnail, while a progress bar shows. If a
 * CommonClickCallback has been set, a tap on a page reports the page's position and view to it.
 * getItemPosition always answers POSITION_NONE, so after addPhotoInfos the pager drops and
 * rebuilds every page against the new list.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PhotoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

  /**
   * This field is set in instantiateItem, so it follows the page built last. That can be a
   * neighbour the pager builds ahead of time rather than the page on screen.
   */
  private PhotoModel mcurrPhotoInfo;//最近一次创建的页面对应的照片信息
  private Context context;
  private View currentView;
  private List<PhotoModel> photoInfos;

  private String userid;

  private CommonClickCallback callback;

  /**
   * Pages are keyed by the position they were instantiated at, and rebuilding a position
   * overwrites its earlier entry.
   */
  private Map<Integer, View> viewMap = new HashMap<>();

  public PhotoAdapter(@NonNull List<PhotoModel> photoInfos, Context context,String userid) {
    this.photoInfos = photoInfos;
    this.context = context;
    this.userid = userid;
  }

  /**
   * The list is replaced, not appended to. notifyDataSetChanged, together with POSITION_NONE,
   * makes every existing page get re-created and reloaded from the new list.
   */
  public void addPhotoInfos(List<PhotoModel> photos){
    this.photoInfos = photos;
    notifyDataSetChanged();
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
    // The pager calls this with the page it is showing, so currentView ends up on the displayed
    // page even after instantiateItem pointed it at a neighbour.
    currentView = (View) object;
  }

  public PhotoModel getCurrPhotoInfo() {
    return mcurrPhotoInfo;
  }

  @Override
  public int getCount() {
    return photoInfos.size();
  }

  public void setCallback(CommonClickCallback callback) {
    this.callback = callback;
  }

  public View getPrimaryItem() {
    return currentView;
  }

  /**
   * Returns null when no view has been stored for the position.
   */
  public ImageView getPrimaryImageView(int position) {
    // A null entry in viewMap throws inside the try, and the catch turns that into the same null
    // result as a missing position.
    try {
      if (viewMap.containsKey(position)) {
        return (ImageView) viewMap.get(position).findViewById(R.id.pv);
      }
      return null;
    } catch (Exception e) {
    }
    return null;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    final View view = LayoutInflater.from(context)
        .inflate(R.layout.item_photoview, container, false);
    currentView = view;
    viewMap.put(position, view);
    final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
    final PhotoView pv = (PhotoView) view.findViewById(R.id.pv);
    mcurrPhotoInfo = photoInfos.get(position);
    pv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
      @Override
      public void onPhotoTap(View tappedView, float v, float v2) {
        // The callback is read at tap time, so a setCallback made after the pages exist still
        // takes effect.
        if (callback != null) {
          callback.onclick(position, view);
        }
      }
    });
    pb.setVisibility(View.VISIBLE);

    // Both branches build the same Glide request. The only difference is that, for the session's
    // own user, the PhotoView is also made visible once the image is ready.
    if (userid.equals(UserSession.getUserid())){

      // converurl is shown as a thumbnail until url finishes loading. skipMemoryCache(true) makes
      // each page load skip Glide's memory cache, and DiskCacheStrategy.ALL keeps the source and
      // the resized copies on disk.
      DrawableTypeRequest<String> thumbnailRequests = Glide.with(context).load(mcurrPhotoInfo.converurl);

      Glide.with(context)
              .load(mcurrPhotoInfo.url)
              .thumbnail(thumbnailRequests)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .priority(Priority.HIGH)
              .error(R.drawable.default_image)
              .listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                  // Returning false lets Glide go on with its default handling, which shows the
                  // error drawable; the listener only hides the spinner.
                  pb.setVisibility(View.GONE);
                  return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b2) {
                  pb.setVisibility(View.GONE);
                  pv.setVisibility(View.VISIBLE);
                  return false;
                }
              }).into(pv);


    }else {
      DrawableTypeRequest<String> thumbnailRequests = Glide.with(context).load(mcurrPhotoInfo.converurl);

      Glide.with(context)
              .load(mcurrPhotoInfo.url)
              .thumbnail(thumbnailRequests)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .priority(Priority.HIGH)
              .error(R.drawable.default_image)
              .listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                  pb.setVisibility(View.GONE);
                  return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b2) {
                  pb.setVisibility(View.GONE);
                  return false;
                }
              }).into(pv);
    }

    // The inflated view itself is returned as the page key, which isViewFromObject compares by
    // identity.
    container.addView(view, 0);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  /**
   * Closes the hosting screen. The cast requires context to be a PhotoPreViewActivity2; any other
   * context throws ClassCastException here.
   */
  @Override
  public void onPhotoTap(View view, float v, float v2) {
    ((PhotoPreViewActivity2) context).finish();
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
