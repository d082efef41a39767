/*
 * Shows a live-room gift picker whose categories and gifts come from the GiftsListsInfo passed to
 * the full constructor. onCreate inflates the layout, and initView wires the pay and "more"
 * buttons and shows the balance before handing the category map to initNewData. initNewData turns
 * the map's keys into tabs and loads category 0. Each tab selection calls showGiftByGiftTitle,
 * which rebuilds the ViewPager with eight-gift grid pages and redraws the dot indicator. A tab
 * position and a category are tied only by the map's iteration order, so that order must not
 * change between building the titles and picking an index.
 */
package com.mm.michat.liveroom.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.adapter.GiftViewPagerAdapter;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.adapters.LiveGiftsGridViewAdapter;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.tencent.qalsdk.service.QalService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveGiftListDialog extends Dialog implements View.OnClickListener{

	String TAG = LiveGiftListDialog.class.getSimpleName();

	protected View view;
	private Context mContext;
	protected RoundButton btn_pay;
	protected TextView tv_money;
	GiftsListsInfo giftsListInfo;
	private LayoutInflater mInflater;
	String[] giftTitle ;
	private List<GiftsListsInfo.GiftBean> mGiftsDataList = new ArrayList<>();//礼物数据
	/**
	 * Gifts per grid page and the divisor for pageCount; the adapters are not given this value,
	 * only their page number.
	 */
	private int pageSize = 8;
	protected ViewPager viewPager;
	private OnCloseListener onCloseListener;
	LinearLayout gift_layout,ll_money,layout_more,layout_gift_type;
	private LinearLayout idotLayout;
	private int pageCount; //总页数
	private List<View> mPagerList;
	/**
	 * Page whose dot is highlighted; onPageSelected greys this dot before lighting the new one, so
	 * it must match the first page after each rebuild.
	 */
	private int curIndex = 0;
	private int currPage;      //当前页面
	/**
	 * Category name to its gifts; the LinkedHashMap keeps insertion order, which defines both the
	 * tab titles and the index resolved by showGiftByGiftTitle.
	 */
	public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
	private String userid;
	TextView[] arrayTextView;
	TextView txt_more;
	/**
	 * One adapter per page of the category now shown; it is replaced with a new array on every
	 * category switch.
	 */
	private LiveGiftsGridViewAdapter[] arr = new LiveGiftsGridViewAdapter[0];
	String gift_mode = "";
	private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
	CommonTabLayout commonTabLayout;
	public LiveGiftListDialog(Context context) {
		super(context);
		mContext = context;
	}

	public LiveGiftListDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/**
	 * websiteInfo must be non-null because allgifts is read from it here; the two shorter
	 * constructors leave giftsListInfo, allGifts and mInflater unset, so with them initNewData
	 * returns before building any pages.
	 */
	public LiveGiftListDialog(Context context, int theme, GiftsListsInfo websiteInfo,String userid, String gift_mode,OnCloseListener listener) {
		super(context, theme);
		mContext = context;
		this.userid = userid;
		this.giftsListInfo = websiteInfo;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.allGifts = websiteInfo.allgifts;
		this.gift_mode = gift_mode;
		this.onCloseListener = listener;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_sendlivegifts);
		// Touches outside the dialog do not dismiss it.
		setCanceledOnTouchOutside(false);
		initView();
	}

	void initView(){
		btn_pay = (RoundButton)findViewById(R.id.btn_pay);
		tv_money =(TextView)findViewById(R.id.tv_money);
		gift_layout =(LinearLayout)findViewById(R.id.gift_layout);
		ll_money =(LinearLayout)findViewById(R.id.ll_money);
		layout_more = (LinearLayout)findViewById(R.id.layout_more);
		txt_more =  (TextView) findViewById(R.id.tv_more);
		commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
		txt_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectMoreTextColor();
				HomeIntentManager.navtoGiftShopActivity(QalService.context, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "","","");

			}
		});
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserIntentManager.navToPayMoneyActivity(mContext);
			}
		});

		// measure(0,0) passes UNSPECIFIED specs, so each row reports its natural width before
		// layout has run.
		ll_money.measure(0,0);
		int rightShopWidth = ll_money.getMeasuredWidth();
		layout_more.measure(0,0);
		int moreWidth = layout_more.getMeasuredWidth();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		if (layout_gift_type !=null){
			layout_gift_type.removeAllViews();
		}

		if(giftsListInfo!=null){
			tv_money.setText(MiChatApplication.goldName+": " + (giftsListInfo.money!=null?giftsListInfo.money:"未知"));
		}

		// On this first pass giftTitle is still null, so the overload returns at once; the titles
		// are filled later in initNewData.
		initView(getContext(), giftTitle);
		// 加载礼物数据
		initNewData(allGifts);

	}




	/**
	 * Looks up the pager and dot views before the guards, so they are set even when there is no
	 * data. The keys are then copied into giftTitle in map order, and one tab is appended per
	 * title.
	 */
	private void initNewData(Map<String, List<GiftsListsInfo.GiftBean>> newdata) {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		idotLayout = (LinearLayout) findViewById(R.id.ll_dot);
		if(giftsListInfo == null)return;
		if (newdata==null) return;
		if (newdata.size()==0) return;

		if (newdata.size()>0){
			giftTitle = new String[newdata.size()];
		}
		//获取礼物分类显示列表
		List<String> entityList=new ArrayList<String>();
		for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> stringListEntry : newdata.entrySet()) {
			entityList.add(stringListEntry.getKey());
		}
		for (int i = 0; i < entityList.size() ; i++) {
			giftTitle[i] = entityList.get(i).toString();
		}

		showGiftByGiftTitle(0);//默认加载索引为0的分组，与默认选中的第一个标签一致


		//顶部分组标题
		for (String s : giftTitle) {
			tabEntitys.add(new TabEntity(s, 0, 0));
		}
		//自定义指示器颜色
		commonTabLayout.setIndicatorColor(Color.parseColor("#ff7a21"));
		commonTabLayout.setTabData(tabEntitys);
		commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				showGiftByGiftTitle(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	/**
	 * Walks allGifts with a counter until it equals index; an index past the last entry leaves
	 * mGiftsDataList holding the previous category.
	 */
	void showGiftByGiftTitle(int index){
		if(giftsListInfo == null)return;
		if (allGifts==null) return;
		if (allGifts.size()==0) return;

		int i = -1;
		if (viewPager != null) {
			// Drops the old page views before the new adapter replaces them.
			viewPager.removeAllViews();
		}
		for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> stringListEntry : allGifts.entrySet()) {
			i++;
			if (i==index) {
				mGiftsDataList = stringListEntry.getValue();

				break;
			}
		}


		// Example: 17 gifts / 8 = 2.125, rounded up to 3 pages, with the last page holding one
		// gift; an empty category gives 0 pages and no dots.
		pageCount = (int) Math.ceil((float) (mGiftsDataList.size()*1.0 /pageSize));
		//每一页填充viewPager的layout
		mPagerList = new ArrayList<View>();
		arr= new LiveGiftsGridViewAdapter[pageCount];

		for (int j = 0; j < pageCount; j++) {
			final GridView gridView = (GridView) mInflater.inflate(R.layout.item_sendgifts_gridview, viewPager, false);
			// Each adapter receives the whole category list plus its page number j, not a sublist.
			LiveGiftsGridViewAdapter adapter = new LiveGiftsGridViewAdapter(mContext, mGiftsDataList,j);
			gridView.setAdapter(adapter);
			arr[j] = adapter;
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onItemClick(AdapterView<?> parent, View viewClick, int position, long id) {
					// A tap only toggles the cell's selected state and logs it; nothing here
					// records the chosen gift.
					viewClick.setSelected(!viewClick.isSelected());
					Log.i(TAG, "setOnItemClickListener position|" + position + "|id|" + id);
				}
			});
			mPagerList.add(gridView);
		}
		viewPager.setAdapter(new GiftViewPagerAdapter(mPagerList,mContext));
		// Sets ViewPager's touch slop to 15 px, so a drag of that length starts a page swipe.
		setViewPageLimitDistance(viewPager,15);
		// Reset before setOvalLayout so the first dot and curIndex agree.
		curIndex = 0;
		setOvalLayout();//设置底部小点
	}

	/**
	 * Colours the label at index gold and all other labels and "more" grey; returns without
	 * changes when arrayTextView is null or empty.
	 */
	void selectGiftTypeTextColor(int index){
		if (arrayTextView == null) return;
		if (arrayTextView.length==0) return;
		for (int i=0 ; i< arrayTextView.length ; i++){
			if (i==index){
				arrayTextView[i].setTextColor(mContext.getResources().getColor(R.color.gold));
			}else {
				arrayTextView[i].setTextColor(Color.rgb(122, 122, 122));
			}
		}
		txt_more.setTextColor(Color.rgb(122, 122, 122));
	}
	/**
	 * Inverse of selectGiftTypeTextColor: greys every category label and colours "more" gold, with
	 * the same null or empty guard.
	 */
	void selectMoreTextColor(){
		if (arrayTextView == null) return;
		if (arrayTextView.length==0) return;
		for (int i=0 ; i< arrayTextView.length ; i++){
			arrayTextView[i].setTextColor(Color.rgb(122, 122, 122));
		}
		txt_more.setTextColor(mContext.getResources().getColor(R.color.gold));
	}

	/**
	 * Returns when no titles are given; otherwise repeats initView's listeners and balance text,
	 * then sizes gift_layout from the screen width and sets its height to 35 dp.
	 */
	protected void initView(final Context context, String[] giftTextFilter) {
		if (giftTextFilter==null) return;
		txt_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectMoreTextColor();
				HomeIntentManager.navtoGiftShopActivity(context, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "","","");

			}
		});
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserIntentManager.navToPayMoneyActivity(mContext);
			}
		});

		ll_money.measure(0,0);
		int rightShopWidth = ll_money.getMeasuredWidth();
		layout_more.measure(0,0);
		int moreWidth = layout_more.getMeasuredWidth();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		if (layout_gift_type !=null){
			layout_gift_type.removeAllViews();
		}
		if(giftsListInfo!=null){
			tv_money.setText(MiChatApplication.goldName+": " + (giftsListInfo.money!=null?giftsListInfo.money:"未知"));
		}

		// Example: screen 1080, money row 300 and "more" row 200 give 1080-300-200-50 = 530; that
		// is positive, so the else branch sets width 0.
		int canshowLength = width-rightShopWidth-moreWidth-50;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gift_layout.getLayoutParams();
		if(canshowLength<=0){
			params.width = canshowLength;
		}else {
			params.width = 0;
		}
		params.height = DimenUtil.dp2px(context,35);
		gift_layout.setLayoutParams(params);

	}



	void setSelect(){

	}





	/**
	 * 指示器小点
	 */
	public void setOvalLayout() {
		// Inflates one dot per page and highlights dot 0 when any page exists. On a page change it
		// greys the dot at curIndex and highlights the new position.
		idotLayout.removeAllViews();

		for (int i = 0; i < pageCount; i++) {
			idotLayout.addView(mInflater.inflate(R.layout.gift_dot, null));
		}
		if (idotLayout.getChildCount() != 0)
			idotLayout.getChildAt(0).findViewById(R.id.v_dot)
					.setBackgroundResource(R.drawable.dot_selected);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {
			}
			@Override
			public void onPageSelected(int position) {

				idotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_normal);
				idotLayout.getChildAt(position).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_selected);
				curIndex = position;
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}

	/**
	 * viewpage滑动距离设置
	 */
	void setViewPageLimitDistance(ViewPager viewPager, int tDistance) {
		// Writes the private field mTouchSlop through reflection; if the field is not found, the
		// exception is printed and the pager keeps its default slop.
		try {
			Class viewPagerClass = ViewPager.class;
			Field mTouchSlop = viewPagerClass.getDeclaredField("mTouchSlop");
			mTouchSlop.setAccessible(true);
			mTouchSlop.setInt(viewPager, tDistance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * An empty or null amount shows the currency name with the "unknown" text. Before onCreate,
	 * tv_money is null and the call does nothing.
	 */
	public void setMoneyData(String money){
		if(tv_money!=null){
			tv_money.setText(StringUtil.isEmpty(money)?MiChatApplication.goldName+": 未知":MiChatApplication.goldName+": "+money);
		}
	}


	/**
	 * Reads the clicked view's id and takes no further action.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
	}

/**
 * Dialog 关闭时callback回去
 */
public interface OnCloseListener {
	/**
	 * Receives the dialog that is closing.
	 */
	void onClick(Dialog dialog);
}


}
