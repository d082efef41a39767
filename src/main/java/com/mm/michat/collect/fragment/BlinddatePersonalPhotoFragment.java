/*
 * A fragment registered on EventBus loads a user's photos when its tab is first fetched and shows
 * them in a non-scrolling three-column grid inside the profile. loadPhotos picks the own or the
 * other user's list by isSelf, fills photoList and the adapter from the reply, and asks the parent
 * view to lay out again so the page follows the new size. The two lists hold the same items, and
 * taps index into photoList. Registration in onCreate is paired with unregister in onDestroy, so
 * events stop once the fragment is destroyed.
 */
package com.mm.michat.collect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.InfoNumberEvent;
import com.mm.michat.personal.event.PhotoEvent;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Photo tab (page 2) of the blind-date profile: a three-column grid of the user's photos. A tap
 * opens the photo preview; the count goes to the tab title by InfoNumberEvent.PhotoNumberEvent and
 * an added or deleted photo reloads the grid.
 */
public class BlinddatePersonalPhotoFragment extends MichatBaseFragment {
    private static final String TAG = "BlinddatePersonalPhotoFragment";
    /** Position of this page in the profile pager. */
    private static final int PAGE_POSITION = 2;

    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;

    private View rootView;
    private RecyclerArrayAdapter<PhotoModel> photoAdapter;
    /**
     * photoList mirrors the adapter's rows and is the list handed to the preview, so it must be
     * refilled together with the adapter.
     */
    private final List<PhotoModel> photoList = new ArrayList<>();
    private final UserService userService = new UserService();
    private String user_id;
    /**
     * isSelf picks the data source, the empty text and what the preview is told; it is false when
     * the argument is missing.
     */
    private boolean isSelf;

    public static BlinddatePersonalPhotoFragment newInstance(String user_id, boolean isSelf) {
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putBoolean("isSelf", isSelf);
        BlinddatePersonalPhotoFragment fragment = new BlinddatePersonalPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, which is why the event handlers check
        // easyrectclerview before reloading.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The pager takes its height from the registered page view.
        if (getActivity() instanceof MyselfUserInfoforXianqinActivity) {
            MyselfUserInfoforXianqinActivity activity = (MyselfUserInfoforXianqinActivity) getActivity();
            if (activity.getViewPager() != null) {
                // Nothing is registered when the fragment is hosted by another activity or the
                // pager is null.
                activity.getViewPager().setObjectForPosition(rootView, PAGE_POSITION);
            }
        }
        return rootView;
    }

    @Override
    protected int getContentView() {
        return R.layout.blinddate_fragment_personal_photo;
    }

    @Override
    protected void initView() {
        // user_id and isSelf stay null and false when the fragment was created without
        // newInstance.
        Bundle args = getArguments();
        if (args != null) {
            user_id = args.getString("user_id");
            isSelf = args.getBoolean("isSelf");
        }
        View emptyView = easyrectclerview.getEmptyView();
        if (emptyView != null) {
            TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
            if (tv_empty != null) {
                tv_empty.setText(isSelf ? "还未上传照片~" : "该用户还未上传照片~");
            }
        }
        // The outer scroll view scrolls; the grid does not.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrectclerview.setLayoutManager(layoutManager);
        // The decoration's span count of 3 must match the GridLayoutManager's, or the spacing is
        // worked out for the wrong columns.
        easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        photoAdapter = new RecyclerArrayAdapter<PhotoModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is checked against photoList, not the adapter, because photoList is
                // what the preview receives.
                if (position >= 0 && position < photoList.size()) {
                    UserIntentManager.navToPhotoPreviewActivity2(getContext(), user_id, photoList, position, isSelf);
                }
            }
        });
        easyrectclerview.setAdapter(photoAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
        loadPhotos();
    }

    /** Own photos come from the own list, another user's by id. */
    private void loadPhotos() {
        ReqCallback<List<PhotoModel>> callback = new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> photoModels) {
                // Replies that arrive after the activity finishes or the views are released are
                // dropped, leaving both lists as they were.
                if (getActivity() == null || getActivity().isFinishing() || easyrectclerview == null) return;
                // photoList is rebuilt from scratch, and a null reply counts as zero photos.
                photoList.clear();
                if (photoModels != null) {
                    photoList.addAll(photoModels);
                }
                photoAdapter.clear();
                if (photoList.isEmpty()) {
                    easyrectclerview.showEmpty();
                } else {
                    photoAdapter.addAll(photoList);
                    easyrectclerview.showRecycler();
                }
                // The count is posted even when it is zero; an empty reply posts "0".
                EventBus.getDefault().post(new InfoNumberEvent.PhotoNumberEvent(String.valueOf(photoList.size())));
                // The parent is asked to lay out again so that the page's height follows the new
                // number of rows; for example, 7 photos fill ceil(7 / 3) = 3 rows.
                if (rootView != null && rootView.getParent() instanceof View) {
                    ((View) rootView.getParent()).requestLayout();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                KLog.d(TAG, "photo list " + errCode + " " + msg);
                if (getActivity() == null || getActivity().isFinishing() || easyrectclerview == null) return;
                // A failure keeps any photos already shown and switches to the empty view only
                // when none are loaded; no count is posted.
                if (photoList.isEmpty()) {
                    easyrectclerview.showEmpty();
                }
            }
        };
        // isSelf chooses getPhtotList, which takes no id, or else getOtherPhtotList with user_id.
        if (isSelf) {
            userService.getPhtotList(callback);
        } else {
            userService.getOtherPhtotList(user_id, callback);
        }
    }

    /** Called by the profile when this tab is shown or scrolled to its end. */
    public void notifyDataChanged() {
        // Before initView runs, photoAdapter is null and this call does nothing.
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An added photo reloads the whole list instead of inserting one row, and the view check skips
     * any reload before the view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.addPhotoEvent event) {
        if (easyrectclerview != null) {
            loadPhotos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.deletePhotoEvent event) {
        if (easyrectclerview != null) {
            loadPhotos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** A photo cell: the cover (or the photo) as a round-cornered image. */
    protected class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        RoundImageView roundimageview;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfophoformiliao);
            roundimageview = $(R.id.roundimageview);
        }

        @Override
        public void setData(PhotoModel model) {
            // converurl is used whenever it is non-null; otherwise url is used.
            String url = model.converurl != null ? model.converurl : model.url;
            // Glide caches on disk with DiskCacheStrategy.ALL, loads at high priority and shows
            // shanlian_default until the image arrives.
            Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.shanlian_default)
                    .into(roundimageview);
        }
    }
}
