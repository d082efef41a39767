/*
 * Shows a follow-related list of users, whose kind comes from the intent extra "type", and lets
 * each row follow or unfollow that user. onRefresh asks HomeService.getFollowList for page 0 and
 * replaces the adapter contents, while the scroll listener calls onLoadMore to append the next
 * page. Both share allListReqParam, the isLoadingMore gate and the refreshCount counter, which
 * lets stale page replies be dropped. Row buttons call followFriend or unFollowFriend, which on
 * success flip the row's status through updateAdapterData and update OtherUserInfoDB. type must be
 * set in initView before onRefresh runs, because onRefresh copies it into the request.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshFollowerEvent;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注与粉丝公共类
 */
public class FollowActivity extends MichatBaseActivity implements
		SwipeRefreshLayout.OnRefreshListener,
		RecyclerArrayAdapter.OnNoMoreListener{
	String TAG=FollowActivity.class.getSimpleName();
	/**
	 * Pixels scrolled with dy > 0 and with dy <= 0, summed separately by the scroll listener; each
	 * resets to 0 once it passes ten row heights and triggers a Glide memory clear.
	 */
	private int  upSlide = 0;
	private int  downSlide = 0;
	/**
	 * Local copy of the loaded rows: onRefresh replaces it with the response list, and onLoadMore
	 * appends each later page alongside the same change to the adapter.
	 */
	private  List<AllListInfo> allListInfos = new ArrayList<>();
	/**
	 * One request object reused for every page: onRefresh resets pagenum to 0 and sets type, and
	 * onLoadMore advances pagenum and steps it back on failure.
	 */
	private AllListReqParam allListReqParam = new AllListReqParam();
	private HomeService homeService = new HomeService();
	FriendshipService friendshipService=new FriendshipService();
	private String type;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
	private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
	/**
	 * True while a refresh or next-page request is outstanding, so the scroll listener will not
	 * start another load more; every success and failure callback sets it back to false.
	 */
	private boolean isLoadingMore;
	/**
	 * Incremented on each refresh; onLoadMore captures it and drops any reply that arrives after a
	 * newer refresh. For example, a next-page request sent at count 3 whose reply comes after a
	 * pull to refresh (count 4) is ignored, so old rows are not appended to the new list.
	 */
	private int refreshCount;
	RoundButton rbReLoad;
	View emptyView, errorView;
	ImageView ivEmpty;
	TextView tvEmpty;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ButterKnife.bind(this);

		// Registration lets onEventBus receive RefreshFriendEvent; onDestroy unregisters so the
		// bus no longer holds the activity.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		StatisticsUtil.getInstance().clearTopScene();
		EventBus.getDefault().unregister(this);
	}

    @Override
    public void left_1_click(boolean isDoubleClick) {
        super.left_1_click(isDoubleClick);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_follow_list;
    }

    @Override
    protected void initTopTitleBar() {

    }
    @Override
    protected void initView() {
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_FOLLOWLIST);
        // 初始化状态栏
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("关注", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        // The extra picks the list kind, and the empty-view text below is chosen for "all",
        // "follow" or "follower".
        if(getIntent()!=null)
            type=getIntent().getStringExtra("type");
		// Every row, whatever its view type, is built as a FriendInfoViewHolder.
		friendlistAdapter=new RecyclerArrayAdapter<AllListInfo>(this) {

			public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
				return new FriendInfoViewHolder(parent);
			}
		};
        // Error footer shown after a failed next page; both showing it and tapping it call
        // resumeMore on the adapter.
        friendlistAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                friendlistAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                friendlistAdapter.resumeMore();
            }
        });
        // These are looked up inside the recycler's own error and empty views, so those layouts
        // must contain these ids.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
		if (type.equals("all"))
            tvEmpty.setText("还没有好友哦，\n请去大厅逛一逛，交一些您喜欢的朋友吧~");
		if (type.equals("follow"))
            tvEmpty.setText("还没有关注的朋友哦~");
		if (type.equals("follower"))
            tvEmpty.setText("还没有关注您的朋友哦~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reload from the error view restarts at page 0 through onRefresh.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // onRefresh's callbacks later switch the recycler to its list, empty or error state.
        recyclerView.setAdapterWithProgress(friendlistAdapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Divider colour #e5e5e5, with sizes converted from 0.3 dp and 20 dp to pixels; the last
        // row also gets a line, headers and footers do not.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this,0.3f), DisplayUtil.dip2px(this,20f),
                10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 向下滑动到倒数第二条时加载下一页
                int lastVisibleItem=((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Load more fires when scrolling with dy > 0 and the last visible row is among the
                // final two: with 20 rows, positions 18 and 19 trigger it. isLoadingMore is set
                // right after, so further scroll events are ignored until the request's callback
                // clears it.
                if (lastVisibleItem >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }
                // 累计滑动超过十个条目高度时清理图片内存缓存
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // With no laid-out child there is no row height to measure, so the cache check is
                // skipped.
                if (firstChild == null)
                    return;
                // Example: rows 120 px tall give a limit of 1200 px, so the memory cache is
                // cleared after more than 1200 px of accumulated scrolling in one direction.
                int slideLimit = firstChild.getHeight()*10;
                if(dy>0){
                    downSlide = downSlide + Math.abs(dy);
                }
                else{
                    // A dy of 0 lands here but adds nothing.
                    upSlide = upSlide + Math.abs(dy);
                }
                if(downSlide > slideLimit){
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(FollowActivity.this);
                }
                if(upSlide > slideLimit){
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(FollowActivity.this);
                }
            }
        });

	}
	/**
	 * Time of this page's last successful follow or unfollow, which onEventBus uses to skip a
	 * refresh event that follows its own change.
	 */
	private long eventbusSendTime=0;
	/**
	 * Runs on the main thread. An event within 200 ms of eventbusSendTime is only logged.
	 * Otherwise the list reloads from page 0 only when the event's type matches this page's type,
	 * so a "follow" event refreshes only the "follow" list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(RefreshFriendEvent event) {
		// 本页刚修改过关注状态时不重复刷新
		if(System.currentTimeMillis()-eventbusSendTime<200)
		{
			Log.i(TAG, " current page");
		}
		else
		{
			if (event.getType().equals(type))
				onRefresh();
			Log.i(TAG, " other page");
		}
	}

	@Override
	protected void initData() {
		Log.i(TAG,"initData");
		// The first load goes through onRefresh, so it starts at page 0 and shows progress just
		// like a pull to refresh.
		onRefresh();

		
	}

	@Override
	public void onNoMoreShow() {

	}

	@Override
	public void onNoMoreClick() {
		// Tapping the no-more footer reloads from page 0 rather than retrying the next page.
		onRefresh();
	}

	/**
	 * Row holder for one AllListInfo, with its fields assigned by $ lookups in the constructor
	 * from item_follow_info_k1.
	 */
	class FriendInfoViewHolder extends BaseViewHolder<AllListInfo> {
		@BindView(R.id.riv_headpho)
		CircleImageView rivHeadpho;
		@BindView(R.id.nickname)
		TextView nickname;
		@BindView(R.id.tv_lady)
		RoundButton tvLady;
		@BindView(R.id.tv_man)
		RoundButton tvMan;
		@BindView(R.id.txt_signature)
		TextView txtSignature;
		@BindView(R.id.layout_itme)
		RelativeLayout layoutItme;
		@BindView(R.id.iv_icon_follow)
		ImageView ivIconFollow;
		@BindView(R.id.tv_follow)
		TextView tvFollow;
		@BindView(R.id.ll_follow)
		LinearLayout llFollow;
        @BindView(R.id.iv_auth)
        ImageView iv_auth;
		public FriendInfoViewHolder(ViewGroup parent) {
			super(parent, R.layout.item_follow_info_k1);
			rivHeadpho = $(R.id.riv_headpho);
			nickname = $(R.id.nickname);
			tvLady = $(R.id.tv_lady);
			tvMan = $(R.id.tv_man);
			txtSignature = $(R.id.txt_signature);
			layoutItme = $(R.id.layout_itme);
			ivIconFollow = $(R.id.iv_icon_follow);
			tvFollow = $(R.id.tv_follow);
			llFollow = $(R.id.ll_follow);
			iv_auth = $(R.id.iv_auth);
		}

		@Override
		public void setData(final AllListInfo data) {
			Log.i("FriendInfoViewHolder","position"+getDataPosition());
			// Any exception while binding is printed, and the remaining steps for that row are
			// skipped, leaving those views as they were.
			try {
				// The avatar loads with memory and disk caching; on error it shows the default
				// head for data.sex.
				Glide.with(getContext()).load(data.smallheadpho).asBitmap().skipMemoryCache(false).diskCacheStrategy
						(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(data.sex)).into(rivHeadpho);
				if (!StringUtil.isEmpty(data.nickname)) {
					nickname.setText(data.nickname);
				} else {
					nickname.setText("");
				}
				// A sex of "1" shows the man badge and hides the auth icon. Any other value,
				// including empty, shows the lady badge and shows the auth icon only when verify
				// is "1". An age that is empty or "0" leaves the badge text blank.
				if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1")) {
					tvLady.setVisibility(View.GONE);
					tvMan.setVisibility(View.VISIBLE);
                    iv_auth.setVisibility(View.GONE);
					if (!StringUtil.isEmpty(data.age) && !data.age.equals("0")) {
						tvMan.setText(data.age);
					} else {
						tvMan.setText("");
					}
					setDrawableLeftPadding(tvMan,data.sex,data.age);
				} else {
					tvMan.setVisibility(View.GONE);
					tvLady.setVisibility(View.VISIBLE);
					if (!StringUtil.isEmpty(data.age) && !data.age.equals("0")) {
						tvLady.setText(data.age);
					} else {
						tvLady.setText("");
					}
					setDrawableLeftPadding(tvLady,data.sex,data.age);
                    if (!StringUtil.isEmpty(data.verify) && data.verify.equals("0")) {
                        iv_auth.setVisibility(View.GONE);
                    } else if (!StringUtil.isEmpty(data.verify) && data.verify.equals("1")) {
                        iv_auth.setVisibility(View.VISIBLE);
                    } else {
                        iv_auth.setVisibility(View.GONE);
                    }
				}
				if (!StringUtil.isEmpty(data.memotext)) {
					txtSignature.setVisibility(View.VISIBLE);
					txtSignature.setText(data.memotext);
				} else
					txtSignature.setVisibility(View.GONE);
				
				// Only status "1" counts as followed.
				if (!StringUtil.isEmpty(data.status) && data.status.equals("1")) {
					attention(true);
				} else {
					attention(false);
				}

				// The listener reads data.status when tapped, not when bound. After
				// updateAdapterData changes the same object, the next tap does the opposite
				// action.
				llFollow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("1".equals(data.status)) {
							unFollowFriend(data.userid);
						} else {
							followFriend(data.userid);
						}
					}
				});
				
				// Tapping anywhere else on the row opens that user's profile.
				layoutItme.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HomeIntentManager.navToOtherUserInfoActivity(FollowActivity.this, data.userid);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		/**
		 * Switches the follow button between its followed look (tick, "已关注") and its unfollowed
		 * look (plus, "关注", white text).
		 */
		private void attention(boolean concerned) {
			if (concerned) {
				ivIconFollow.setImageResource(R.drawable.icon_right);
				llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
				tvFollow.setText("已关注");
				tvFollow.setTextColor(getContext().getResources().getColor(
                        R.color.square_text_true));
			} else {
				ivIconFollow.setImageResource(R.drawable.icon_plus);
				llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
				tvFollow.setText("关注");
				tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
			}
		}
	}
	
	@Override
	public void onRefresh() {
		Log.i(TAG,"onRefresh");
		// This blocks the scroll listener from requesting a next page while page 0 is in flight.
		isLoadingMore = true;
		// A new generation makes any outstanding onLoadMore reply stale.
		refreshCount++;
		allListReqParam.pagenum = 0;
		allListReqParam.type = type;
		if(recyclerView!=null)
			recyclerView.showProgress();
		homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
			@Override
			public void onSuccess(AllListReqParam result) {
				// A reply that arrives while the activity is finishing changes nothing.
				if(isFinishing())
					return;
				FollowActivity.this.recyclerView.showRecycler();
				// Clearing before the empty check means a null or empty reply leaves no old rows
				// behind and shows the empty view.
				friendlistAdapter.clear();
				allListInfos.clear();
				if(result==null||(result.alldataList==null)||(result.alldataList!=null&&result.alldataList.size()==0))
				{
					if(FollowActivity.this.recyclerView!=null)
						recyclerView.showEmpty();
				}
                else
                {
                    // The response list itself becomes allListInfos, so later pages are appended
                    // to it.
                    allListInfos = result.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                }
                isLoadingMore = false;
			}
			
			@Override
			public void onFail(int errCode,String message) {
				if(isFinishing())
					return;
				if(FollowActivity.this.recyclerView!=null)
					FollowActivity.this.recyclerView.showError();
				isLoadingMore = false;
			}
		});
	}
	
	public void onLoadMore() {
		// Example: after a refresh pagenum is 0, so the first load more requests page 1. If that
		// request fails, pagenum goes back to 0 and the same page is asked for next time.
		allListReqParam.pagenum++;
		final int refreshAtRequest = refreshCount;
		homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
			@Override
			public void onSuccess(AllListReqParam result) {
				if(isFinishing() || refreshAtRequest != refreshCount)
					return;
				// A non-empty page is appended. A null or empty page ends paging: it stops further
				// loads and shows the no-more footer, whose callbacks go to this activity.
				if (result != null && (result.alldataList != null) && (result.alldataList.size() != 0)) {
					allListInfos.addAll(result.alldataList);
					friendlistAdapter.addAll(result.alldataList);
					isLoadingMore = false;
				}
				else
				{
					friendlistAdapter.stopMore();
					isLoadingMore = false;
					friendlistAdapter.setNoMore(R.layout.view_nomore, FollowActivity.this);
				}
			}
			@Override
			public void onFail(int errCode,String message) {
				if(isFinishing() || refreshAtRequest != refreshCount)
					return;
				// Rolling back pagenum keeps the next attempt on the page that failed.
				allListReqParam.pagenum--;
				friendlistAdapter.stopMore();
				friendlistAdapter.setError(R.layout.view_adaptererror);
				isLoadingMore = false;
			}
		});
	}

	/**
	 * Does nothing for a null id. On success it records eventbusSendTime, marks the row
	 * unfollowed, stores "N" for the user in OtherUserInfoDB and posts RefreshFollowerEvent. On
	 * failure it shows the server message, or a fixed text when the message is null.
	 */
	void unFollowFriend(final String userid) {
		if(userid==null)
			return;
		new FriendshipService().cancelFollowUser(userid, new ReqCallback<String>() {
			@Override
			public void onSuccess(String str) {
				eventbusSendTime=System.currentTimeMillis();
				updateAdapterData(userid, false);
				OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");
				ToastUtil.showShortToastCenter("取消关注成功");
				EventBus.getDefault().post(new RefreshFollowerEvent(userid));
			}
			
			@Override
			public void onFail(int errCode,String message) {
				if(message==null)
					ToastUtil.showShortToastCenter("取消关注失败");
				else
					ToastUtil.showShortToastCenter(message);
			}
		});
	}
	
	/**
	 * Same flow as unFollowFriend but with "1" and "Y", passing the current statistics scene to
	 * followUser. It posts no event, and on failure it always shows the fixed text.
	 */
	void followFriend(final String userid) {
		if(userid==null)
			return;
		new FriendshipService().followUser(StatisticsUtil.getInstance().getScene(), userid, new ReqCallback<String>() {
			@Override
			public void onSuccess(String str) {
				eventbusSendTime=System.currentTimeMillis();
				updateAdapterData(userid, true);
				OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
				ToastUtil.showShortToastCenter("关注成功");
			}
			
			@Override
			public void onFail(int errCode,String message) {
				ToastUtil.showShortToastCenter("关注失败");
			}
		});
	}
	
	/**
	 * Finds the first adapter row with this userid, sets its status to "1" or "0", and passes that
	 * object and its position to update so the row is rebound. index counts the rows scanned, so
	 * on a match it equals the row's position.
	 */
	void updateAdapterData(String userid, boolean isFollow) {
		int index = -1;
		AllListInfo updateData = null;
		try {
			for (AllListInfo allListInfo : friendlistAdapter.getAllData()) {
				index++;
				if (allListInfo.userid.equals(userid)) {
					updateData = allListInfo;
					if (isFollow)
						updateData.status = "1";
					else
						updateData.status = "0";
					break;
				}
			}
			friendlistAdapter.update(updateData, index);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks every row of a response as followed ("1"); a null parameter or null list leaves
	 * nothing to do.
	 */
	void setAdapterFollowDefaultValueInit(AllListReqParam allListReqParam) {
		try {
			if (allListReqParam != null && allListReqParam.alldataList != null) {
				for (AllListInfo allListInfo : allListReqParam.alldataList) {
					allListInfo.status = "1";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the adapter with only the rows whose status is "1", dropping rows unfollowed on
	 * this page. The result is false in every case.
	 */
	boolean deleteUnfollowData() {
		try {
			if (friendlistAdapter.getAllData().size() > 0) {
				List<AllListInfo> allListInfoList = new ArrayList<>();
				for (AllListInfo allListInfo : friendlistAdapter.getAllData()) {
					if (allListInfo.status.equals("1")) {
						allListInfoList.add(allListInfo);
					}
				}
				friendlistAdapter.removeAll();
				friendlistAdapter.addAll(allListInfoList);
				friendlistAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Puts the sex icon at the left of the badge: the man icon for "1", the lady icon otherwise.
	 * Left padding is 5 px. Right padding is 5 px when an age is shown and 0 when the age is empty
	 * or "0", so an icon with no text gets no right padding.
	 */
	void setDrawableLeftPadding(RoundButton tv,String sex,String age)
	{
		try {
			Drawable drawableSex=null;
			if (sex.equals("1")) {
				drawableSex = getResources().getDrawable(R.drawable.ranking_age_man_icon);
			}
			else {
				drawableSex = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
			}
			// setCompoundDrawables draws with the bounds as given, so they must be set first.
			drawableSex.setBounds(0,0,drawableSex.getMinimumWidth(),drawableSex.getMinimumHeight());
			if (!StringUtil.isEmpty(age) && !age.equals("0")) {
				tv.setPadding(5, 0, 5, 0);
			}else{
				tv.setPadding(5, 0, 0, 0);
			}
			tv.setCompoundDrawables(drawableSex, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
