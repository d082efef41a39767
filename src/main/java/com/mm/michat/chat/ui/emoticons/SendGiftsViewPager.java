/*
 * Shows a gift picker: a row of tab titles taken from the keys of a gift map, a paged grid of the
 * selected tab's gifts with page dots below, a coin balance line, a top-up button and a "more"
 * link to the gift shop. addData stores the map and rebuilds everything through initNewData
 * (titles, then the first tab's pages via showGiftByGiftTitle) and initView (tab views, balance,
 * widths). Tab clicks call showGiftByGiftTitle, which rebuilds the pages and dots, and tapping a
 * gift opens ChooseGiftCountDialog. updateKnapsackGiftList later edits counts in the "背包" list and
 * refreshes that tab's page adapters.
 */
package com.mm.michat.chat.ui.emoticons;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.adapter.GiftViewPagerAdapter;
import com.mm.michat.chat.adapter.GiftsGridViewAdapter;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SendGiftsViewPager extends RelativeLayout {

    private LinearLayout idotLayout;
    private int currPage;
    /**
     * Number of grid pages for the current tab, ceil(gifts / pageSize); setOvalLayout adds one dot
     * per page.
     */
    private int pageCount;
    protected Context mContext;
    protected View view;
    protected ViewPager viewPager;
    private LayoutInflater mInflater;
    private List<View> mPagerList;
    private List<GiftsListsInfo.GiftBean> mGiftsDataList = new ArrayList<GiftsListsInfo.GiftBean>();
    /**
     * 17 gifts give ceil(17 / 8) = 3 pages.
     */
    private int pageSize = 8;//一页显示的图标个数

    /**
     * Position of the page whose dot is drawn as selected; the page listener in setOvalLayout
     * clears this dot before marking the new one.
     */
    private int curIndex = 0;
    private String userid;
    protected RoundButton btn_pay;
    protected TextView tv_money;
    LinearLayout layout_gift_type;
    LinearLayout gift_layout;
    TextView[] arrayTextView;
    LinearLayout layout_more;
    LinearLayout ll_money;
    String[] giftTitle;
    TextView txt_more;
    String TAG = SendGiftsViewPager.class.getSimpleName();
    GiftsListsInfo giftsListInfo;
    /**
     * Gift lists keyed by tab title; the map's insertion order sets both the tab order and the
     * index that showGiftByGiftTitle matches.
     */
    public LinkedHashMap<String,List<GiftsListsInfo.GiftBean>> allGifts;

    /**
     * One adapter per page of the tab last shown, kept so updateKnapsackGiftList can call
     * notifyDataSetChanged on them.
     */
    private GiftsGridViewAdapter[] arr = new GiftsGridViewAdapter[0];
    FragmentManager fragmentManager;
    String gift_mode = "";
    /**
     * Index of the tab last shown, used to name the tab in the page-change analytics event.
     */
    int giftType = 0;
    /**
     * Last page index built for the "背包" tab, or -1 until that tab has been shown; it bounds the
     * adapter refresh in updateKnapsackGiftList.
     */
    int indexKnap = -1;

    public SendGiftsViewPager(Context context) {
        this(context, null);
    }

    /**
     * At construction giftsListInfo and allGifts are still null, so initNewData only looks up the
     * pager and dot views, initView builds no tabs and selectGiftTypeTextColor returns at once;
     * content appears only after addData.
     */
    public SendGiftsViewPager(Context context, AttributeSet attrs, FragmentManager fragmentManager) {
        super(context, attrs);
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_sendgiftsview, this);
        setBackgroundColor(getResources().getColor(R.color.background_gray1));
        initNewData(allGifts);
        initView(getContext(), giftTitle);
        selectGiftTypeTextColor(0);
    }


    /**
     * giftsListInfo must be non-null because its allgifts field is read directly. Each call
     * replaces the tab views and rebuilds the first tab's pages, so the first tab ends up selected
     * again.
     */
    public void addData(GiftsListsInfo giftsListInfo, String userid, String gift_mode) {
        this.userid = userid;
        this.giftsListInfo = giftsListInfo;
        this.allGifts = giftsListInfo.allgifts;
        this.gift_mode = gift_mode;
        initNewData(allGifts);
        initView(getContext(), giftTitle);
        selectGiftTypeTextColor(0);
    }


    public SendGiftsViewPager(Context context, FragmentManager fragmentManager) {
        this(context, null, fragmentManager);
    }


    /**
     * The view lookups come before the null checks so viewPager and idotLayout are bound even when
     * there is no data. With a non-empty map, the keys are copied into giftTitle in iteration
     * order and tab 0 is built.
     */
    private void initNewData(Map<String,List<GiftsListsInfo.GiftBean>> map ){
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        idotLayout = (LinearLayout) findViewById(R.id.ll_dot);

        if(giftsListInfo == null){
            return;
        }

        if (map == null) {
            return;
        }

        if (map.size() == 0) {
            return;
        }

        if (map.size() > 0) {
            giftTitle = new String[map.size()];
        }

        List<String> listTitle = new ArrayList<String>();
        // Walking the entry set of a LinkedHashMap yields keys in insertion order, so giftTitle[j]
        // names the j-th list that showGiftByGiftTitle will pick.
        Set set=map.entrySet();
        Iterator i=set.iterator();
        while(i.hasNext()){
            Map.Entry me=(Map.Entry)i.next();
            listTitle.add(me.getKey().toString());

        }

        for(int j=0; j < listTitle.size(); j++) {
            giftTitle[j] = listTitle.get(j).toString();
        }
        showGiftByGiftTitle(0);
    }


    /**
     * Rebuilds the pager for tab index: it finds the index-th entry of allGifts, splits its list
     * into pages of pageSize, creates one GridView and adapter per page, then resets the dots to
     * page 0. If index is past the last entry the loop never matches and mGiftsDataList keeps its
     * previous list.
     */
    void showGiftByGiftTitle(final int index){
        this.giftType = index;
        if(giftsListInfo == null){
            return;
        }

        if(allGifts == null){
            return;
        }

        if(allGifts.size() == 0){
            return;
        }

        int entryIndex=-1;
        if (viewPager != null) {
            // The old page views are dropped before new ones are added under a fresh pager
            // adapter.
            viewPager.removeAllViews();
        }


        Set set=allGifts.entrySet();
        Iterator i=set.iterator();
        while(i.hasNext()) {
            Map.Entry<String,List<GiftsListsInfo.GiftBean>> me = (Map.Entry<String,List<GiftsListsInfo.GiftBean>>) i.next();
            entryIndex++;
            if(entryIndex == index) {
                mGiftsDataList = me.getValue();
                break;
            }
        }

        //总的页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil(mGiftsDataList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();

        // Each adapter receives the whole list plus its page number and tab title; splitting the
        // list per page is left to GiftsGridViewAdapter.
        arr = new GiftsGridViewAdapter[pageCount];

        for (int i1 = 0; i1 < pageCount; i1++) {

            GridView gridview = (GridView) mInflater.inflate(R.layout.item_sendgifts_gridview, viewPager, false);
            GiftsGridViewAdapter adapter = new GiftsGridViewAdapter(mContext, mGiftsDataList, i1,giftTitle[index]);
            // Because this runs on every page, a "背包" tab with 3 pages leaves indexKnap at 2, the
            // last page.
            if(TextUtils.equals("背包",giftTitle[index])){
                indexKnap = i1;
            }

            gridview.setAdapter(adapter);
            arr[i1] = adapter;
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener reads mGiftsDataList when tapped, so it uses the list of the
                    // tab shown at that moment; the row id is taken as the position within that
                    // whole list, not within the page.
                    GiftsListsInfo.GiftBean giftBean = mGiftsDataList.get((int) id);
                    String gift_mode_ = gift_mode;
                    // In message mode a gift from the "背包" tab is sent in knapsack mode instead;
                    // other modes and tabs pass gift_mode unchanged.
                    if(TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE,gift_mode)){
                        if(giftTitle != null && giftTitle.length > 0){
                            String nav = giftTitle[index];
                            if(!TextUtils.isEmpty(nav) && nav.equals("背包")){
                                gift_mode_ = AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK;
                            }
                        }

                    }
                    ChooseGiftCountDialog dialog = new ChooseGiftCountDialog(mContext, giftBean, userid, gift_mode_,fragmentManager);
                    // The dialog also gets the same list position through setChooseIndex.
                    dialog.setChooseIndex((int) id);
                    dialog.show(fragmentManager);
                    UmengUtils.getInstance().umeng_gift_menu("choose_gift_count");
                }
            });
            mPagerList.add(gridview);

        }
        viewPager.setAdapter(new GiftViewPagerAdapter(mPagerList, mContext));
        // Sets the pager's touch slop to 15 pixels through reflection, see
        // setViewPageLimitDistance.
        setViewPageLimitDistance(viewPager,15);
        // curIndex must be 0 before setOvalLayout, whose listener clears the dot at curIndex on
        // the next page change.
        curIndex = 0;
        setOvalLayout();
    }




    /**
     * Applies a sent gift to the "背包" list when from is "update_prop_gift": index is the gift's
     * position in that list and giftNum the number sent. Example: num "5" with giftNum 2 becomes
     * "3"; with giftNum 5 or more the count reaches 0 or below and the entry is removed, shifting
     * later gifts down one place. Any exception, such as a missing "背包" key or an index out of
     * range, is caught and printed.
     */
    public void updateKnapsackGiftList(String from,int giftNum,int index){
        try{
            if("update_prop_gift".equals(from) && index > -1){
                List<GiftsListsInfo.GiftBean> listKnap = allGifts.get("背包");
                GiftsListsInfo.GiftBean giftBean = listKnap.get(index);
                int cnt = StringUtil.cInt(giftBean.num) - giftNum;
                if(cnt <= 0){
                    try{
                        listKnap.remove(index);
                    }catch(Exception e){
                        KLog.e("礼物送完之后，计算个数,e:" + e.getMessage());
                    }
                }else{
                    giftBean.num = String.valueOf(cnt);
                    listKnap.set(index,giftBean);
                }

                // Every adapter from page 0 up to page indexKnap is told to refresh.
                if(indexKnap >= 0){
                    for(int k = 0; k <= indexKnap && k < arr.length; k++){
                        arr[k].notifyDataSetChanged();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Marks tab index in the primary colour and every other tab in grey (122, 122, 122); the
     * "more" link is greyed because a tab is now the selection. Returns early before any tabs
     * exist.
     */
    void selectGiftTypeTextColor(int index){
        if(arrayTextView == null){
            return;
        }

        if(arrayTextView.length == 0){
            return;
        }

        for (int i = 0; i < arrayTextView.length; i++) {
            if(i == index){
                arrayTextView[i].setTextColor(getResources().getColor(R.color.colorPrimary));
            }else{
                arrayTextView[i].setTextColor(Color.rgb(122,122,122));
            }
        }
        txt_more.setTextColor(Color.rgb(122,122,122));
    }

    /**
     * Inverse of selectGiftTypeTextColor: all tabs grey and the "more" link in the primary colour,
     * set just before the gift shop opens.
     */
    void selectMoreTextColor(){
        if(arrayTextView == null) {
            return;
        }

        if(arrayTextView.length == 0){
            return;
        }

        for (int i = 0; i < arrayTextView.length; i++) {
            arrayTextView[i].setTextColor(Color.rgb(122,122,122));
        }
        txt_more.setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    /**
     * Binds the header views and their clicks, writes the balance, recreates one TextView per
     * title in layout_gift_type and sizes gift_layout so the tabs fit between the balance block
     * and the "more" block. The tab click listeners capture the giftTitle parameter, not the
     * field.
     */
    protected void initView(final Context context, final String[] giftTitle) {
        layout_gift_type = (LinearLayout) findViewById(R.id.layout_gift_type);
        btn_pay = (RoundButton) findViewById(R.id.btn_pay);
        tv_money = (TextView) findViewById(R.id.tv_money);
        gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        layout_more = (LinearLayout) findViewById(R.id.layout_more);
        txt_more = (TextView)findViewById(R.id.tv_more);
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMoreTextColor();
                HomeIntentManager.navtoGiftShopActivity(
                        context,
                        AppConstants.GIFTMODE_TYPE_STORE,
                        AppConstants.IMMODE_TYPE_GIFT_SHOP,
                        userid,
                        "",
                        "","");
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToPayMoneyActivity(mContext);
            }
        });

        int width_1 = 0;
        int width_2 = 0;
        // measure(0, 0) passes an UNSPECIFIED spec, so these give the natural widths of the
        // balance and "more" blocks before layout.
        ll_money.measure(0,0);
        width_1 = ll_money.getMeasuredWidth();

        layout_more.measure(0,0);
        width_2 = layout_more.getMeasuredWidth();

        WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        int scr_width = wm.getDefaultDisplay().getWidth();

        if(layout_gift_type != null)
        {
            layout_gift_type.removeAllViews();
        }

        // The balance line is only written when gift data is present; a null money shows the
        // fallback text "未知".
        if(giftsListInfo != null)
        {
            if(giftsListInfo.money != null){
                tv_money.setText(MiChatApplication.goldName + ": " + giftsListInfo.money);
            }else{
                tv_money.setText(MiChatApplication.goldName + ": " + "未知");
            }
        }


        int contentWidth = 0;
        if (giftTitle != null) {

            int length = giftTitle.length;
            if (length > 0) {
                arrayTextView = new TextView[length];
                for (int i = 0; i < arrayTextView.length; i++) {
                    arrayTextView[i] = new TextView(context);
                    arrayTextView[i].setText(giftTitle[i]);
                    layout_gift_type.addView(arrayTextView[i]);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrayTextView[i].getLayoutParams();

                    arrayTextView[i].measure(0, 0);
                    int contentHeight = arrayTextView[i].getMeasuredHeight();
                    // Centres the label vertically in the 35dp row: with a 105px row and a
                    // 45px-tall label the top margin is 30px.
                    int topMargin = (DimenUtil.dp2px(context,35) - contentHeight)/2;
                    layoutParams.rightMargin = 40;
                    layoutParams.topMargin = topMargin;
                    // contentWidth sums each tab's natural width plus its 40px right margin.
                    contentWidth += arrayTextView[i].getMeasuredWidth() + 40;
                    arrayTextView[i].setLayoutParams(layoutParams);
                }
                for (int i = 0; i <= arrayTextView.length - 1; i++) {
                    // The tag holds the tab's index so the shared click code knows which tab was
                    // hit; a click rebuilds the pages before recolouring the tabs.
                    arrayTextView[i].setTag(i);
                    arrayTextView[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = Integer.valueOf(v.getTag().toString());
                            Log.i(TAG,"onclick = " + index);

                            showGiftByGiftTitle(index);
                            selectGiftTypeTextColor(index);
                            UmengUtils.getInstance().umeng_gift_menu("礼物菜单切换:" + giftTitle[index]);
                        }
                    });
                }
            }
        }
        int contentIcon = 48;
        // Space left for the tabs after the two side blocks, a 48px allowance and 2px. Example:
        // screen 1080, balance 300 and "more" 150 give 580; tabs measuring 400 in total keep 400,
        // tabs measuring 700 are capped at 580.
        int avWidth = scr_width - width_1 - width_2 - contentIcon - 2;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gift_layout.getLayoutParams();
        if(contentWidth >= avWidth) {
            layoutParams.width = avWidth;
        }else{
            layoutParams.width = contentWidth;
        }
        layoutParams.height = DimenUtil.dp2px(context,35);
        gift_layout.setLayoutParams(layoutParams);
    }


    /**
     * 设置底部小圆点
     */
    public void setOvalLayout() {
        // Old dots are cleared first so their count matches the pageCount of the tab just built;
        // with no pages there are no dots and none is marked.
        idotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            //添加小圆点的父容器
            idotLayout.addView(mInflater.inflate(R.layout.gift_dot, null));
        }

        // 默认选中第一页小圆点
        if (idotLayout.getChildCount() != 0)
            idotLayout.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);


        // Replaces any earlier listener; on each page change it unmarks the dot at curIndex, marks
        // the new page's dot, stores the new index and logs the tab title and page to analytics.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                idotLayout.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                idotLayout.getChildAt(arg0)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);

                curIndex = arg0;
                UmengUtils.getInstance().umeng_gift_menu("礼物菜单:" + giftTitle[giftType] + "-- 停留页面：" + arg0);
            }


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    /**
     * 通过反射修改 ViewPager 的触摸滑动阈值 mTouchSlop
     */
    void setViewPageLimitDistance(ViewPager viewPager,int distance){
        try{
            // mTouchSlop is a private field of the support ViewPager, looked up by name; if it is
            // absent or cannot be set, the exception is printed and the default slop stays.
            Field mFeild=ViewPager.class.getDeclaredField("mTouchSlop");
            mFeild.setAccessible(true);
            mFeild.setInt(viewPager,distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before initView has bound tv_money; an empty money string shows "未知" instead of
     * a number.
     */
    public void setMoneyData(String money) {
        if(tv_money != null){
            if(!StringUtil.isEmpty(money)) {
                tv_money.setText(MiChatApplication.goldName + ": " + money);
            }else{
                tv_money.setText(MiChatApplication.goldName + ": " + "未知");
            }
        }
    }

    private void initDatas() {
    }

}
