/*
 * Shows a paged, pull-to-refresh list of user cards inside a parent MainFragment, fetching pages
 * through HomeService when the parent holds search filters and through BlindDateHttpApi otherwise.
 * A single UserlistReqParam carries the tab, the location and a string page counter:
 * getNewDataRefresh resets it to page "0", onLoadMore advances it and winds it back on failure,
 * and the isLoadingMore flag keeps the two from overlapping. Replies land in getNewDataOk or
 * getNewDataFailed, which switch between the list, the empty view and the error view. Refreshes
 * come from lazyFetchData, swipe, EventBus events, a location-permission flow for the "nearlist"
 * tab, and a hidden refresh after 15 minutes whose reply is applied 2 seconds later through
 * mHandler unless the list is scrolling. Visibility hints, tab events and lifecycle calls start or
 * stop the ad holders through setAdShow.
 */
package com.mm.michat.collect.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.collect.adapter.BlindDateAngleViewHolder;
import com.mm.michat.collect.adapter.LiveAdInfoViewHolder;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.HomeRecommendAdapter;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.event.HideBottomMenuEvent;
import com.mm.michat.home.event.RefreshSearchEvent;
import com.mm.michat.home.event.RefreshSearchItemEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.RefreshMainTabListUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own swipe-refresh, load-more and no-more listener, and as the ad visibility
 * callback, so the adapter and the views call straight back into this fragment.
 */
public class MarriageSquareFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		RecyclerArrayAdapter.OnLoadMoreListener,
		RecyclerArrayAdapter.OnNoMoreListener, LiveAdInfoViewHolder.onCallChangedListener {
	/**
	 * Cached by onScrolled on the first scroll so that later scrolls skip the instanceof checks
	 * when choosing how to read the last visible position.
	 */
	public enum layoutManagerType {
		LINEAR_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT
	}

	public static final String TAG = "MarriageSquareFragment";
	@Override
	protected int getContentView() {
		return R.layout.fragment_recommend;
	}
	/**
	 * Key under which newInstance stores the NearlistBean and initView reads it back.
	 */
	public static final String BUNDLE_TITLE = "title";
	@BindView(R.id.recyclerView)
	EasyRecyclerView recyclerView;

	@BindView(R.id.ll_base)
	LinearLayout ll_base;

	/**
	 * Holds the same items as dataList; getNewDataOk and onLoadMore clear or append both together.
	 * It is nulled in onDestroyView.
	 */
	RecyclerArrayAdapter<UserlistInfo> adapter;
	RecyclerArrayAdapter<SysParamBean.MenuBean.SecondMenu>
			hAdapter;
	private RecyclerArrayAdapter.ItemView headerView;
	RecyclerView horizontal_recyclerView;
	/**
	 * Mirror of the adapter's items. initView feeds it to a new adapter, so items already loaded
	 * reappear when the view is rebuilt.
	 */
	List<UserlistInfo> dataList = new ArrayList<>();
	private HomeService homeService = new HomeService();
	/**
	 * One request object shared by refresh and load-more. initView sets tab from the bundle, and
	 * each call mutates pagenum in place, so the two paths must not run at once.
	 */
	private UserlistReqParam userlistReqParam = new UserlistReqParam();
	private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();

	/**
	 * upSlide and downSlide add up the scroll distance in each direction; onScrolled resets a
	 * counter once it passes its threshold.
	 */
	private int upSlide = 0;
	private int downSlide = 0;
	private int upDistance = 0;
	private int downDistance = 0;
	TextView tvEmpty;

	RoundButton rbempty, rbReLoad;
	View emptyView, errorView;
	ImageView ivEmpty;
	View rootView;

	/**
	 * Set true in onViewCreated and false in onDestroyView.
	 */
	boolean isViewPrepare = false;  //界面初始化完成
	//刷新时间
	long refreshtime = System.currentTimeMillis();

	//隐藏模式启动刷新时间
	long hideModeRefreshtime = System.currentTimeMillis();

	/**
	 * Points the error view's reload button at onRefresh. Each call sets a fresh listener,
	 * replacing the earlier one.
	 */
	private void initError() {

		errorView = recyclerView.getErrorView();
		rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
		rbReLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	/**
	 * Sets the empty-view texts. The case depends on whether the parent MainFragment holds filter
	 * entries and on the tab, which is read with equals, so initView must have set tab first.
	 */
	private void initEmpty() {

		if (recyclerView != null) {

			emptyView = recyclerView.getEmptyView();
			ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
			tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
			rbempty = (RoundButton) emptyView.findViewById(R.id.rbempty);
			// A non-empty list in the parent MainFragment means filters are active, so an empty
			// result reads as "no users match the filter".
			if (getParentFragment() != null && getParentFragment() instanceof MainFragment && ((MainFragment) getParentFragment()).list.size() > 0) {
				tvEmpty.setText("暂无筛选用户");
				if (userlistReqParam.tab.equals("nearlist")) {
					rbempty.setText("一键开启");
				}
			} else {
				if (userlistReqParam.tab.equals("nearlist")) {
					// The wording depends on the session's sex value: "1" selects one label and
					// any other value the other, the same choice onRequestPermissionsResult makes.
					tvEmpty.setText("需要开启定位权限，才可以查看附近" + ("1".equals(UserSession.getUserSex()) ? "女神" : "男神"));
					rbempty.setText("一键开启");
				} else {
					tvEmpty.setText("还没有人哦，请下拉刷新~");

				}
			}

		}
	}

	/**
	 * Only way to pass the tab description in; initView reads it back with getParcelable.
	 */
	public static MarriageSquareFragment newInstance(SysParamBean.NearlistBean title) {

		Bundle bundle = new Bundle();
		bundle.putParcelable(BUNDLE_TITLE, title);
		MarriageSquareFragment fragment = new MarriageSquareFragment();
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * Runs from onCreateView. It reads the tab, builds the adapter and attaches the scroll, error
	 * and load-more listeners.
	 */
	@Override
	protected void initView() {

		ll_base.setBackgroundColor(Color.parseColor("#f5f5f5"));
		KLog.d("initView" + userlistReqParam.tab);

		nearlistBean = getArguments().getParcelable(BUNDLE_TITLE);
		// With no bundle argument it returns before the adapter and listeners exist, so the list
		// stays unset.
		if (nearlistBean == null)
			return;
		userlistReqParam.tab = nearlistBean.key;
		recyclerView.setRefreshingColorResources(R.color.colorPrimary);

		// Every view type gets a BlindDateAngleViewHolder, built with an empty second argument.
		adapter = new RecyclerArrayAdapter<UserlistInfo>(getActivity()) {
			@Override
			public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
				return   new BlindDateAngleViewHolder(parent,"");
			}
		};

		recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
		// Adds 3 dp above and below each row, converted to pixels by setDecoration on each layout
		// pass.
		recyclerView.addItemDecoration(setDecoration(0F, 3F, 0F, 3F));

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// The hidden refresh reads this state and drops its reply while the list is
				// dragging or settling.
				ScrollState = newState;
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE://停止滑动：
						//预加载策略
						int itemCount = recyclerView.getLayoutManager().getItemCount();

						// A failed lookup, such as an index past the adapter's data, is only
						// logged, so a scroll can never crash the list.
						try {
							if (lastVisibleItem + 1 < itemCount - 1) {
								preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 1).headpho);
								KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 1).headpho);
							}
							if (lastVisibleItem + 2 < itemCount - 1) {
								preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 2).headpho);
								KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 2).headpho);
							}
							if (lastVisibleItem + 3 < itemCount - 1) {
								preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 3).headpho);
								KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 3).headpho);
							}
							if (lastVisibleItem + 4 < itemCount - 1) {
								preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 4).headpho);
								KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 4).headpho);
							}
						} catch (ArrayIndexOutOfBoundsException aException) {
							KLog.d(aException.getMessage());
						} catch (Exception e) {
							KLog.d(e.getMessage());
						}
						break;
				}


			}


			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				// The type is checked once per fragment. GridLayoutManager extends
				// LinearLayoutManager, so a grid takes the LINEAR_LAYOUT branch, and both branches
				// call the same findLastVisibleItemPosition.
				if (mLayoutManagerType == null) {
					if (layoutManager instanceof LinearLayoutManager) {
						mLayoutManagerType = layoutManagerType.LINEAR_LAYOUT;
					} else if (layoutManager instanceof GridLayoutManager) {
						mLayoutManagerType = layoutManagerType.GRID_LAYOUT;
					} else if (layoutManager instanceof StaggeredGridLayoutManager) {
						mLayoutManagerType = layoutManagerType.STAGGERED_GRID_LAYOUT;
					} else {
						// Any other layout manager ends the scroll callback with an exception.
						throw new RuntimeException(
								"不支持的layoutManager");
					}
				}
				switch (mLayoutManagerType) {
					case LINEAR_LAYOUT:
						lastVisibleItem = ((LinearLayoutManager) layoutManager)
								.findLastVisibleItemPosition();
						break;
					case GRID_LAYOUT:
						lastVisibleItem = ((GridLayoutManager) layoutManager)
								.findLastVisibleItemPosition();
						break;
					case STAGGERED_GRID_LAYOUT:
						StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
						// The array is sized from the span count on first use and reused after
						// that.
						if (lastPositions == null) {
							lastPositions = new int[staggeredGridLayoutManager
									.getSpanCount()];
						}
						staggeredGridLayoutManager
								.findLastVisibleItemPositions(lastPositions);
						// A staggered grid reports one last position per span; the largest is
						// taken as the last visible item.
						lastVisibleItem = findMax(lastPositions);
						break;
				}
				//item个数
				int itemCount = recyclerView.getLayoutManager().getItemCount();

				// Starts the next page when scrolling down within four items of the end. With
				// itemCount 20, lastVisibleItem 16 and dy > 0, the test 16 >= 16 passes and
				// onLoadMore runs unless a load is already under way.
				if (lastVisibleItem >= (itemCount - 4) && dy > 0) {
					//要判断是否处于加载更多的状态
					if (isLoadingMore) {

					} else {
						onLoadMore();
						isLoadingMore = true;//标记当前处于刷新中
					}
				}
				// Nothing to measure or clear while the adapter is empty.
				if (recyclerView.getAdapter().getItemCount() <= 0)
					return;

				// The threshold is eight times the first child's height, or 20 px with no child.
				// With 300 px rows, every 2400 px scrolled in one direction clears Glide's memory
				// cache and resets that direction's counter.
				int scrollDistance = 20;
				if (recyclerView.getLayoutManager().getChildAt(0) != null)
					scrollDistance = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
				//当前滑动方向是下滑
				//当前累计下滑高度大于设定滑动距离，清理缓存
				if (dy > 0) {
					downSlide = downSlide + Math.abs(dy);
				} else {
					upSlide = upSlide + Math.abs(dy);
				}
				if (downSlide > scrollDistance) {
					downSlide = 0;
					KLog.d("下拉清缓存");
					GlideUtils.GuideClearMemory(getContext());
				}
				if (upSlide > scrollDistance) {
					upSlide = 0;
					KLog.d("上滑清缓存");
					GlideUtils.GuideClearMemory(getContext());
				}
				// Parses nearlistBean.adheight as a dp number. A null or non-numeric value throws
				// NumberFormatException, which is swallowed, so the distance counters are left
				// unchanged.
				try {


					int i = DimenUtil.dp2px(getActivity(), Integer
							.valueOf(nearlistBean.adheight));

					if (i > 0) {

						int realDis = DimenUtil.dp2px(getContext(), i);
						if (dy > 0) {
							downDistance = downDistance + Math.abs(dy);
						} else {
							upDistance = upDistance + Math.abs(dy);
						}

					}

				} catch (Exception aE) {


				}


			}
		});


		// Both showing and tapping the error footer call resumeMore, so the load-more footer can
		// be tried again.
		adapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
			@Override
			public void onErrorShow() {
				adapter.resumeMore();
			}

			@Override
			public void onErrorClick() {
				adapter.resumeMore();
			}
		});
		// Registers this fragment as the adapter's load-more listener, next to the scroll-driven
		// trigger above.
		adapter.setMore(R.layout.view_more, this);
		adapter.addAll(dataList);
		// Attaches the adapter with the progress view shown; showRecycler, showEmpty or showError
		// replace it later.
		recyclerView.setAdapterWithProgress(adapter);
		recyclerView.setRefreshListener(this);

		// An empty list shows the empty view only once lazyFetchData has cleared isFirst; on first
		// creation the progress view stays until that first fetch answers.
		if (dataList != null && dataList.size() <= 0) {
			if (!isFirst) {
				initEmpty();
				recyclerView.showEmpty();
			}
		}

	}

	//找到此数组中的最大值
	private int findMax(int[] lastPositions) {
		// Expects at least one element, which holds because the array is sized by the span count.
		// For {7, 9} it returns 9.
		int max = lastPositions[0];
		for (int value : lastPositions) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	/**
	 * Stays null until the first onScrolled call.
	 */
	protected layoutManagerType mLayoutManagerType;
	/**
	 * Set while any page request is running. Refresh and load-more both set it, and success and
	 * failure paths clear it.
	 */
	private boolean isLoadingMore;
	/**
	 * Written by onScrolled and read when scrolling goes idle, so it reflects the last scroll
	 * callback.
	 */
	int lastVisibleItem = 0;
	int[] lastPositions = null;

	/**
	 * Blank URLs are skipped. Otherwise Glide fetches at high priority and keeps the source data
	 * on disk, so the later image load can use the cached copy.
	 */
	void preloadHeadpho(final String headpho) {
		if (!StringUtil.isEmpty(headpho))
			Glide.with(getContext()).load(headpho).priority(Priority.HIGH).diskCacheStrategy
					(DiskCacheStrategy.SOURCE).preload();

	}

	@Override
	protected void initData() {

	}

	/**
	 * Clears isFirst before refreshing, so any later empty result may show the empty view from
	 * initView.
	 */
	@Override
	protected void lazyFetchData() {
		Log.i(TAG,"lazyFetchData");
		isFirst = false;
		onRefresh();

	}

	/**
	 * Starts at -1, which is neither DRAGGING nor SETTLING, so a hidden refresh before any scroll
	 * is applied.
	 */
	int ScrollState = -1;
	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
	 */
	private final int REQUEST_PHONE_PERMISSIONS = 0;
	private boolean isFirst = true;
	public int pagenum = 0;






	/**
	 * Replaces the list with a fresh first page. The refresh time is stored before the activity
	 * check, so it is recorded even when the result is then dropped.
	 */
	void getNewDataOk(UserlistReqParam data) {
		try {
			RefreshMainTabListUtils.getInstance().setMainRecommendLastRefreshTime(System.currentTimeMillis());
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			recyclerView.showRecycler();
			adapter.clear();
			dataList.clear();
			// A null or empty page shows the empty view with texts chosen by initEmpty.
			if (data.dataList == null || data.dataList.size() == 0) {
				initEmpty();
				recyclerView.showEmpty();
			} else {
				dataList.addAll(data.dataList);
				if (adapter instanceof HomeRecommendAdapter) {
					((HomeRecommendAdapter) adapter).setHeightList(dataList.size());
				}
				adapter.addAll(data.dataList);
			}

			// Clears the flag so scroll-triggered paging can start again after a refresh.
			isLoadingMore = false;
			// The ad check waits 500 ms, which gives the new rows time to be laid out before
			// judgeAdShow runs.
			recyclerView.postDelayed(new Runnable() {
				@Override
				public void run() {
					judgeAdShow();

				}
			},500);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Handles a failed page request. The code picks the case: 101 logs out the ILIVE session, -1
	 * carries a JSON EmbargoInfo, -2 is a network failure, and any other code shows the data
	 * string as a toast.
	 */
	void getNewDataFailed(int code, final String data) {
		try {

			// On code 101 the error view replaces the list even if it held items.
			if (code == 101) {
				ILIVELoginService.getInstance().LogOutILIVE();

				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				if (recyclerView != null) {

					initEmpty();
					initError();
					recyclerView.showError();
				}
			} else if (code == -1) {

				// Malformed JSON throws here, and the outer catch then skips the dialog, the error
				// view and the HideBottomMenuEvent post.
				JsonElement element = new JsonParser().parse(data);
				final EmbargoInfo embargoInfo = new Gson().fromJson(element, EmbargoInfo.class);
				if (getContext() != null) {
					// The dialog is not cancelable, so the user can leave it only through its
					// single button.
					final AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
					normalDialog.setMessage(embargoInfo.message);
					normalDialog.setPositiveButton("联系客服",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// For URLs with this scheme, the link is opened only if
									// AppUtil finds the named app installed; otherwise a toast
									// appears and the dialog is shown again, so the user stays on
									// it.
									if (embargoInfo.gotourl.startsWith("mqqwpa://")) {
										if (AppUtil.isInstallApp(getContext(), "com.tencent.mobileqq")) {

											PaseJsonData.parseWebViewTag(embargoInfo.gotourl, getContext());
											EventBus.getDefault().post(new CloseHomeEvent(true));
										} else {
											showShortToast("本机未安装QQ应用");
											normalDialog.show();
										}
									} else {
										// Other URLs go to the home screen inside CloseHomeEvent
										// rather than being opened here.
										EventBus.getDefault().post(new CloseHomeEvent(true, embargoInfo.gotourl));
									}
								}
							});

					normalDialog.setCancelable(false);
					normalDialog.show();
				}

				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				if (recyclerView != null) {

					initEmpty();
					initError();
					recyclerView.showError();
				}

				isLoadingMore = false;

			} else {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				// When items are already shown, as after a failed later page, they stay on screen
				// and only the toast reports the failure.
				if(adapter.getAllData().size()>0){
					if (recyclerView != null)
						recyclerView.showRecycler();
				}else {
					if (recyclerView != null) {
						initEmpty();
						initError();
						recyclerView.showError();
					}
				}

				if (code == -2) {
					ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
				} else {
					ToastUtil.showShortToastCenter(data);
				}
				isLoadingMore = false;
			}
			// Posted after every handled code, but skipped when an earlier branch returned or
			// threw.
			EventBus.getDefault().post(new HideBottomMenuEvent(false));

		} catch (Exception e) {
			e.printStackTrace();

		}
	}


	/**
	 * isRefresh true is a visible refresh with the progress view; isRefresh false is a hidden refresh whose
	 * result is applied only under the checks in onSuccess. Either way paging restarts at page "0"
	 * with lasttime 0 and the location last stored in MiChatApplication.
	 */
	void getNewDataRefresh(final boolean isRefresh) {

		try {
			// isVisibleToUserEvent compares this time with the clock to decide when a hidden
			// refresh is due.
			refreshtime = System.currentTimeMillis();
			// Saved so that a dropped hidden refresh can put back the page position that load-more
			// had reached.
			final String oldPagenum = userlistReqParam.pagenum;
			userlistReqParam.lasttime = 0;
			userlistReqParam.latitude = MiChatApplication.strLatitude;
			userlistReqParam.longitude = MiChatApplication.strLongitude;
			userlistReqParam.province = MiChatApplication.strProvince;
			userlistReqParam.city = MiChatApplication.strCity;
			userlistReqParam.district = MiChatApplication.strDistrict;
			userlistReqParam.street = MiChatApplication.strStreet;
			userlistReqParam.pagenum = "0";
			// Blocks load-more until a callback clears it; both branches below clear it first
			// thing on success.
			isLoadingMore = true;
			if (isRefresh) {
				recyclerView.showProgress();
			} else {
				// A hidden reply arriving more than 10000 ms after this time is dropped.
				hideModeRefreshtime = System.currentTimeMillis();
			}

			// With filters active, the parent's filter list is copied into oldlist. The
			// RefreshSearchItemEvent handler and bannerVisibleHin compare that copy with the live
			// list to spot changed filters.
			if(getParentFragment() instanceof MainFragment&&((MainFragment)getParentFragment()).list.size()>0){
				oldlist.clear();
				oldlist.addAll(((MainFragment)getParentFragment()).list);
				// Passes the parent's label, age, area, authtype and viptype along with the shared
				// request.
				homeService.getSearchUserList(userlistReqParam, ((MainFragment)getParentFragment()).label,((MainFragment)getParentFragment()).age,((MainFragment)getParentFragment()).area,((MainFragment)getParentFragment()).authtype,((MainFragment)getParentFragment()).viptype, new ReqCallback<UserlistReqParam>() {
					@Override
					public void onSuccess(final UserlistReqParam data) {
						isLoadingMore = false;
						if (isRefresh) {
							Log.i(TAG,"isRefresh true");
							getNewDataOk(data);

						} else {
							// A hidden reply that arrives while the user is dragging or flinging
							// is dropped, and pagenum goes back to its earlier value.
							if ((ScrollState == RecyclerView.SCROLL_STATE_SETTLING || ScrollState == RecyclerView.SCROLL_STATE_DRAGGING) && !isRefresh) {
								userlistReqParam.pagenum = oldPagenum;
								return;
							}

							// A reply later than 10 s is dropped. Sent at t and answered at t +
							// 12000 ms, it is discarded and pagenum restored.
							if ((System.currentTimeMillis() - hideModeRefreshtime) > 10000) {
								userlistReqParam.pagenum = oldPagenum;
								return;
							}
							Log.i(TAG,"isRefresh false");


							if (data.dataList != null && data.dataList.size() > 0) {
								for (int i = 0; i < data.dataList.size(); i++) {
									preloadHeadpho(data.dataList.get(i).headpho);
								}
							}


							// Avatars were preloaded just above; unless the list is scrolling by
							// then, it is replaced 2000 ms later on the main looper through
							// mHandler with message code 0, which handleMessage passes to getNewDataOk.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// Scrolling is checked again after the 2000 ms delay, since
									// the user may have started in the meantime.
									if (ScrollState == RecyclerView.SCROLL_STATE_SETTLING || ScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
										userlistReqParam.pagenum = oldPagenum;
										return;
									}
									Message msg = Message.obtain();
									msg.obj = data;
									msg.what = 0;
									mHandler.sendMessage(msg);
								}
							}, 2000);

						}

					}

					@Override
					public void onFail(int code, String data) {
						getNewDataFailed(code, data);
					}
				});
			}else {
				// Without filters the snapshot is emptied, so any filter later added in the parent
				// counts as a change.
				oldlist.clear();
				// Same success and failure handling as the filtered branch, with a different
				// endpoint and an empty first argument.
				BlindDateHttpApi.getInstance().getBlindList("",userlistReqParam, new ReqCallback<UserlistReqParam>() {
					@Override
					public void onSuccess(final UserlistReqParam data) {
						isLoadingMore = false;
						if (isRefresh) {
							Log.i(TAG,"isRefresh true");
							getNewDataOk(data);

						} else {
							if ((ScrollState == RecyclerView.SCROLL_STATE_SETTLING || ScrollState == RecyclerView.SCROLL_STATE_DRAGGING) && !isRefresh) {
								userlistReqParam.pagenum = oldPagenum;
								return;
							}

							if ((System.currentTimeMillis() - hideModeRefreshtime) > 10000) {
								userlistReqParam.pagenum = oldPagenum;
								return;
							}
							Log.i(TAG,"isRefresh false");


							if (data.dataList != null && data.dataList.size() > 0) {
								for (int i = 0; i < data.dataList.size(); i++) {
									preloadHeadpho(data.dataList.get(i).headpho);
								}
							}


							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (ScrollState == RecyclerView.SCROLL_STATE_SETTLING || ScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
										userlistReqParam.pagenum = oldPagenum;
										return;
									}
									Message msg = Message.obtain();
									msg.obj = data;
									msg.what = 0;
									mHandler.sendMessage(msg);
								}
							}, 2000);

						}

					}

					@Override
					public void onFail(int code, String data) {
						getNewDataFailed(code, data);
					}
				});
			}

		} catch (Exception aE) {
			aE.printStackTrace();
		}

	}

	/**
	 * Reads the permission state again instead of using grantResults. Anything other than
	 * PERMISSION_DENIED counts as granted and starts a visible refresh.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
			grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case REQUEST_PHONE_PERMISSIONS: {

				try {
					if (getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
							.PERMISSION_DENIED) {
						//用户已经同意该权限
						KLog.d("onRequestPermissionsResult = success");
						getNewDataRefresh(true);

					} else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
						KLog.d("onRequestPermissionsResult = fail");
						//用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
					} else {

						try {
							//注意：当用户已经禁止 询问该权限时/或者系统禁用了权限的时候走这里
							if (NoDoubleClickUtils.isDoubleClick(555)) {
								return;
							}
							String sex = "女神";

							if ("1".equals(UserSession.getUserSex())) {
								sex = "女神";
							} else {
								sex = "男神";
							}
							LiveUtils.showAreaTipsDialog(activity.getSupportFragmentManager(), "由于无法获取位置，" +
									"目前无法为你推荐附近的" + sex + "和你聊天，" + "你感兴趣的" + sex + "也无法发现你。" +
									"请在应用管理中开启" + getResources().getString(R.string.app_name) + "的定位权限", "去开启", "取消", new
									CenterTipsDialog.OnClickListener() {
										@Override
										public void onSure() {
											PaseJsonData.parseWebViewTag("in://power" +
													"?type=" +
													"sound", getContext());
										}

										@Override
										public void onCancel() {

										}
									});

						} catch (Exception aE) {
							KLog.e(aE.getMessage());
						}
					}
				} catch (Exception aE) {

				}
			}
			break;
		}

	}


	@Override
	public void onRefresh() {
		Log.i(TAG,"onRefresh");
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				//如果是附近界面

				if (userlistReqParam.tab.equals("nearlist")) {

					if (getParentFragment() != null && getParentFragment() instanceof MainFragment && ((MainFragment)
							getParentFragment()).getCurrentTab().equals("nearlist")) {
						final List<String> permissionsList = new ArrayList<>();
						// A granted permission refreshes. A denied one shows the empty view with a
						// button that asks for the permission.
						int authority = getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
						if (authority == PackageManager.PERMISSION_GRANTED) {
							//用户已经同意该权限


							getNewDataRefresh(true);

						} else if (authority == PackageManager.PERMISSION_DENIED) {

							initEmpty();
							if (recyclerView != null) {
								// The click listener is attached only while the button is GONE, so
								// a visible button keeps its first listener.
								if (tvEmpty != null && rbempty != null && rbempty.getVisibility() == View.GONE) {
									rbempty.setVisibility(View.VISIBLE);
									rbempty.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											//　添加需要申请的权限
											permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
											//   申请权限
											requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
										}
									});
								}
								recyclerView.showEmpty();
							}
						}
					}
				} else {
					getNewDataRefresh(true);
				}
			} else {
				getNewDataRefresh(true);
			}

		} catch (Exception aE) {
		}

	}

	@Override
	public void onLoadMore() {
		if (isLoadingMore)//要判断是否处于加载更多的状态
			return;
		isLoadingMore = true;
		refreshtime = System.currentTimeMillis();
		final int pagenum = Integer.valueOf(userlistReqParam.pagenum);
		userlistReqParam.pagenum = String.valueOf(pagenum + 1);
		if(getParentFragment() instanceof MainFragment&&((MainFragment)getParentFragment()).list.size()>0){
			homeService.getSearchUserList(userlistReqParam, ((MainFragment)getParentFragment()).label,((MainFragment)getParentFragment()).age,((MainFragment)getParentFragment()).area,((MainFragment)getParentFragment()).authtype,((MainFragment)getParentFragment()).viptype, new ReqCallback<UserlistReqParam>() {
				@Override
				public void onSuccess(UserlistReqParam data) {
					// An empty page stops paging and shows the no-more footer; the page number
					// stays advanced.
					if (data.dataList == null || data.dataList.size() == 0) {
						adapter.stopMore();
						adapter.setNoMore(R.layout.view_nomore);
					} else {
						dataList.addAll(data.dataList);
						if (adapter instanceof HomeRecommendAdapter) {
							((HomeRecommendAdapter) adapter).setHeightList(dataList.size());
						}
						adapter.addAll(data.dataList);
					}
					isLoadingMore = false;
				}

				@Override
				public void onFail(int code, String data) {
					// On failure the page goes back to its earlier value, e.g. "4" to "3", so the
					// next attempt asks for the same page.
					userlistReqParam.pagenum = String.valueOf(pagenum);
					if (adapter != null) {
						adapter.stopMore();
						adapter.setError(R.layout.view_adaptererror);
						isLoadingMore = false;
					}
					// Shows the toast or the dialog for the code. With items already loaded, the
					// list stays visible.
					getNewDataFailed(code, data);
				}
			});
		}else {
			BlindDateHttpApi.getInstance().getBlindList("",userlistReqParam, new ReqCallback<UserlistReqParam>() {
				@Override
				public void onSuccess(UserlistReqParam data) {
					if (data.dataList == null || data.dataList.size() == 0) {
						adapter.stopMore();
						adapter.setNoMore(R.layout.view_nomore);
					} else {
						dataList.addAll(data.dataList);
						if (adapter instanceof HomeRecommendAdapter) {
							((HomeRecommendAdapter) adapter).setHeightList(dataList.size());
						}
						adapter.addAll(data.dataList);
					}
					isLoadingMore = false;
				}

				@Override
				public void onFail(int code, String data) {
					userlistReqParam.pagenum = String.valueOf(pagenum);
					if (adapter != null) {
						adapter.stopMore();
						adapter.setError(R.layout.view_adaptererror);
						isLoadingMore = false;
					}
					getNewDataFailed(code, data);
				}
			});

		}

	}

	/**
	 * The no-more footer needs no action on show or click.
	 */
	@Override
	public void onNoMoreShow() {

	}

	@Override
	public void onNoMoreClick() {


	}

	/**
	 * On API 18 and up, a detached or hidden fragment ignores the event. A refresh happens only
	 * when the parent holds filters and this page was last marked visible.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(RefreshSearchEvent event) {

		if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden()))
			return;
		try {
			if (event != null && getParentFragment() != null && getParentFragment() instanceof MainFragment){
				if(((MainFragment)getParentFragment()).list.size() > 0 && itemIsShow){
					onRefresh();
				}
			}
		} catch (Exception aE) {
			aE.printStackTrace();
		}
	}
	/**
	 * Refreshes only when the parent's filter list differs from the snapshot taken at the last
	 * refresh, so an unchanged filter set starts no request.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(RefreshSearchItemEvent event) {

		if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden()))
			return;
		try {
			if (event != null && getParentFragment() != null && getParentFragment() instanceof MainFragment &&itemIsShow && !ToolsUtils.compare(oldlist,((MainFragment)getParentFragment()).list)){

					onRefresh();
			}
		} catch (Exception aE) {
			aE.printStackTrace();
		}
	}



	/**
	 * Ad holders that setAdShow passes to ToolsUtils.startOrStop.
	 */
	private ArrayList<LiveAdInfoViewHolder> mLiveAdList = new ArrayList<LiveAdInfoViewHolder>();
	/**
	 * Last value given to setUserVisibleHint, used by the ad checks and the refresh events.
	 */
	private boolean itemIsShow = false;
	/**
	 * True while the last LiveToMainTabEvent named "first" as the current main tab.
	 */
	private boolean isCurrentMainTabSelect = true;

	/**
	 * Refreshes on "first" only while this page is user-visible and the app is in the foreground.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(RefresDatahEvent event) {

		Log.i(TAG,"RefreshRecommendEvent");
		if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden()))
			return;
		try {
			if (event.getRefreshdata().equals("first") && getUserVisibleHint() && Foreground.get().isForeground()) {
				Log.i(TAG,"RefreshRecommendEvent1111");
				onRefresh();
			}
		} catch (Exception aE) {
			aE.printStackTrace();
		}
	}

	/**
	 * After a reconnect it refreshes only an empty list in a foreground app. The adapter null
	 * check covers the time after onDestroyView.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(NetworkStateEvent event) {

		Log.i(TAG,"NetworkStateEvent");
		if (event != null) {
			if (event.isConnected()) {
				if (adapter != null && adapter.getAllData().size() <= 0 && Foreground.get().isForeground()) {
					onRefresh();
				}
			}
		}
	}

	/**
	 * Counts setUserVisibleHint calls; bannerVisibleHin acts only from the third call on.
	 */
	private long userVisibleHint = 0;

	/**
	 * Starts a hidden refresh on "first" once more than 900000 ms (15 minutes) have passed since
	 * refreshtime. A refresh 10 minutes ago is skipped; one 16 minutes ago is not.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(isVisibleToUserEvent event) {

		if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden()))
			return;
		Log.i(TAG,"isVisibleToUserEvent");
		if (event != null) {

			if (event.getPosition().equals("first")) {
				if (System.currentTimeMillis() - refreshtime > 900000) {

					Log.i(TAG,"isVisibleToUserEvent11111111");
					KLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
					getNewDataRefresh(false);


				}
			}
		}
	}

	/**
	 * Records whether the main tab is "first", then starts ads only if this page is also shown and
	 * stops them otherwise.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(LiveToMainTabEvent event) {
		try {
			if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
				return;
			}
			if (event == null) {
				return;
			}

			if (event.getCurrTab().equals("first")) {
				isCurrentMainTabSelect = true;
			} else {
				isCurrentMainTabSelect = false;
			}


			if (isCurrentMainTabSelect && itemIsShow)
				setAdShow(true);
			else
				setAdShow(false);
		} catch (Exception aE) {
			aE.printStackTrace();
		}
	}

	/**
	 * Hiding always stops the banner. Showing starts it only when HomeActivity's currentlLocation
	 * is "first", this page is shown and the main tab is selected.
	 */
	@Override
	public void onVisibilityChanged(NewAdLayout newadlayout, boolean isVisble) {
		if (isVisble) {

			if (!StringUtil.isEmpty( ((HomeActivity) getActivity()).currentlLocation) &&((HomeActivity) getActivity()).currentlLocation.equals("first") && itemIsShow && isCurrentMainTabSelect)
				newadlayout.controlBanner(true);


		} else {
			newadlayout.controlBanner(false);
		}
	}

	/**
	 * The first two calls only store the visibility. From the third on, ads are started or
	 * stopped, and a visible page refreshes if the filters differ from the snapshot. Exceptions
	 * are swallowed.
	 */
	void bannerVisibleHin(boolean isvisibletouser) {
		try {
			userVisibleHint++;
			itemIsShow = isvisibletouser;
			if (userVisibleHint > 2) {
				if (!StringUtil.isEmpty( ((HomeActivity) getActivity()).currentlLocation) &&((HomeActivity) getActivity()).currentlLocation.equals("first") && itemIsShow && isCurrentMainTabSelect) {

					setAdShow(true);
				} else {

					setAdShow(false);
				}

				if(getParentFragment()!=null&&getParentFragment() instanceof MainFragment && itemIsShow&&!ToolsUtils.compare(oldlist,((MainFragment)getParentFragment()).list)){


					onRefresh();

				}
			}
		} catch (Exception aE) {

		}
	}
 /**
  * The ad and refresh checks run before the base class sees the new hint.
  */
 @Override
	public void setUserVisibleHint(boolean isvisibletouser) {

		bannerVisibleHin(isvisibletouser);

		super.setUserVisibleHint(isvisibletouser);
	}

	/**
	 * Restarts ads on resume under the same conditions as judgeAdShow, but never stops them here;
	 * onPause does that.
	 */
	@Override
	public void onResume() {
		// 页面开始时调用

		super.onResume();
		KLog.d("推荐页面onResume" + userlistReqParam.tab);
		try {
			if (getActivity() instanceof HomeActivity)
				if (!StringUtil.isEmpty( ((HomeActivity) getActivity()).currentlLocation) &&((HomeActivity) getActivity()).currentlLocation.equals("first") && itemIsShow && isCurrentMainTabSelect) {
					setAdShow(true);
				}
		} catch (Exception aE) {
			aE.printStackTrace();
		}
	}

	@Override
	public void onPause() {

		super.onPause();
		KLog.d("推荐页面onPause" + userlistReqParam.tab);
		// Ads stop on every pause, whatever the visibility state.
		setAdShow(false);
	}

	/**
	 * Filter list copied at the last filtered refresh; an unfiltered refresh empties it.
	 */
	private List<SearchLabelBean> oldlist = new ArrayList<>();
	/**
	 * EventBus registration lasts from onCreate until onDestroy, which outlives the view between
	 * onDestroyView and onDestroy.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Flag set before the base class's onViewCreated runs.
		isViewPrepare = true;
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * initView needs recyclerView and ll_base, so it runs only after super.onCreateView has
	 * returned the root view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		KLog.d("onCreateView" + getClass().getName() + "====" + toString());

		initView();

		return rootView;
	}

	/**
	 * Detaches the adapter from the inner RecyclerView and drops the view references, so a rebuilt
	 * view starts from initView with a new adapter.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		recyclerView.getRecyclerView().setAdapter(null);
		recyclerView = null;
		adapter = null;
		rootLayout = null;
		isViewPrepare = false;
		KLog.d("onDestroyView" + getClass().getName() + "====" + toString() + "====" + nearlistBean.key);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Same denied-permission handling as in onRefresh, without the parent tab check and without
	 * calling initEmpty. It adds a double-tap guard keyed by the button's id.
	 */
	public void toShowAreaTips() {
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				//如果是附近界面

				if (userlistReqParam.tab.equals("nearlist")) {

					final List<String> permissionsList = new ArrayList<>();
					int authority = getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
					if (authority == PackageManager.PERMISSION_DENIED) {

						if (recyclerView != null) {
							if (rbempty != null && rbempty.getVisibility() == View.GONE) {
								rbempty.setVisibility(View.VISIBLE);
								rbempty.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (NoDoubleClickUtils.isDoubleClick(v.getId())) {
											return;
										}
										//　添加需要申请的权限
										permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
										//   申请权限
										requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
									}
								});
							}
							recyclerView.showEmpty();
						}
					}
				}
			}
		} catch (Exception aE) {
		}


	}

	/**
	 * Returns a decoration with the given dp margins on every item. They are converted to pixels
	 * on each getItemOffsets call.
	 */
	private RecyclerView.ItemDecoration setDecoration(final float left, final float top, final float right, final
	float bottom) {
		return new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State
					state) {
				super.onDraw(c, parent, state);
			}


			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				outRect.set(DimenUtil.dp2px(getContext(), left), DimenUtil.dp2px(getContext(), top), DimenUtil.dp2px
						(getContext(), right), DimenUtil.dp2px(getContext(), bottom));
			}
		};
	}

	/**
	 * Bound to the main looper, so a hidden-refresh reply posted here updates the list on the UI
	 * thread. Only message code 0 is handled.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				Log.i(TAG,"start hidemode refresh");
				UserlistReqParam data = (UserlistReqParam) msg.obj;

				getNewDataOk(data);


			}


		}
	};


	/**
	 * Starts or stops every holder in mLiveAdList through ToolsUtils.startOrStop.
	 */
	private void setAdShow(boolean isVisble) {


		ToolsUtils.startOrStop(mLiveAdList, isVisble);


	}


	/**
	 * Runs only when the host is HomeActivity, whose currentlLocation must be "first" with this
	 * page shown and the main tab selected; otherwise it stops the ads.
	 */
	private void judgeAdShow() {
		if (getActivity() instanceof HomeActivity) {
			if (!StringUtil.isEmpty( ((HomeActivity) getActivity()).currentlLocation) &&((HomeActivity) getActivity()).currentlLocation.equals("first") && itemIsShow && isCurrentMainTabSelect) {
				setAdShow(true);
			} else {
				setAdShow(false);
			}
		}
	}




}
