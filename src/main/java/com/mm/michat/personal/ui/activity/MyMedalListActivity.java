/*
 * Lists a user's medal records in an EasyRecyclerView. initView configures the title bar, reads
 * the userid and honorid intent extras, builds the adapter and starts getData, which shows
 * progress, asks UserService for the records and, on reply, fills the adapter or switches to the
 * empty or error view; tapping the error view calls getData again. Each row is an
 * OtherHonorsViewHolder that shows the medal image, name, start time and an expiry text whose
 * colour depends on a day count read from keep_time. Page start and end are reported to
 * MobclickAgent in onResume and onPause, so each visible period is paired.
 */
package com.mm.michat.personal.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyMedalListActivity extends MichatBaseActivity{

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;


    /**
     * Medal list from the latest successful reply; the rows shown are copied from it into
     * otherHonorsAdapter.
     */
    private List<OtherUserInfoHonors> otherUserInfoHonorsList;
    private RecyclerArrayAdapter<OtherUserInfoHonors> otherHonorsAdapter;
    /**
     * Read from the intent in initView and passed unchanged to every request; getStringExtra gives
     * null when an extra is absent.
     */
    private String userid;
    private String honorid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons, so they stay readable over the white title bar set in initView.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this,true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_commom_recycle_notitle;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void left_1_click(boolean isFastDoubleClick) {
        super.left_1_click(isFastDoubleClick);
        // Closes the activity after the base handling, whether or not the click was flagged as a
        // fast double click.
        finish();
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("我的勋章", R.color.text_ff333333);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        // The extras are read before getData, which sends them with the first request.
        userid=getIntent().getStringExtra("userid");
        honorid=getIntent().getStringExtra("honorid");
        initRecycle();
        getData();
    }

    private void initRecycle() {
        otherHonorsAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherHonorsViewHolder(parent);
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(otherHonorsAdapter);
        View errorView = recycler_view.getErrorView();
        // The error view is optional; when present, a tap on it reruns the request.
        if (null != errorView) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }
        recycler_view.setAdapterWithProgress(otherHonorsAdapter);

    }

    private void getData() {
        // Progress stays up until one of the callbacks switches to the list, empty or error view.
        recycler_view.showProgress();
        new UserService().getMyMedalsRecord(userid, honorid, new ReqCallback<OtherUserInfoHonorsNew>() {
            @Override
            public void onSuccess(OtherUserInfoHonorsNew otherUserInfoHonorsNew) {
                // A null response shows the empty view and returns here.
                if(null != otherUserInfoHonorsNew){
                    recycler_view.showRecycler();
                }else{
                    recycler_view.showEmpty();
                    return;
                }

                if(null != otherUserInfoHonorsNew && null != otherHonorsAdapter)
                {
                    otherUserInfoHonorsList=otherUserInfoHonorsNew.medal;
                    if(null != otherUserInfoHonorsList && otherUserInfoHonorsList.size() > 0){
                        // Clearing first makes a reload replace the rows instead of appending a
                        // second copy.
                        otherHonorsAdapter.clear();
                        otherHonorsAdapter.addAll(otherUserInfoHonorsList);
                        otherHonorsAdapter.notifyDataSetChanged();
                    }else{
                        // A null or empty medal list shows the empty view but leaves any rows from
                        // an earlier load in the adapter.
                        recycler_view.showEmpty();
                    }
                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                // The server message is shown only when it is non-empty. The list view is restored
                // when rows from an earlier load exist; otherwise the error view is shown.
                if (!TextUtils.isEmpty(errorMsg))
                    ToastUtil.showLongToastCenter(errorMsg);
                if (null != recycler_view) {
                    if (otherHonorsAdapter.getCount() > 0) {
                        recycler_view.showRecycler();
                    } else {
                        recycler_view.showError();
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Binds one OtherUserInfoHonors to an item_myownhonorslist row; every branch of setData sets
     * each view's visibility, so a recycled row shows nothing left over from its earlier medal.
     */
    public class OtherHonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {
        /**
         * The $ lookups in these initializers run after the super constructor has inflated the
         * row, so the views exist here.
         */
        @BindView(R.id.ic_gift)
        ImageView ic_gift = (ImageView) $(R.id.ic_gift);
        @BindView(R.id.tv_name)
        TextView tv_name = (TextView) $(R.id.tv_name);
        @BindView(R.id.tv_time)
        TextView tv_time = (TextView) $(R.id.tv_time);
        @BindView(R.id.tv_expirytime_left)
        TextView tv_expirytime_left = (TextView) $(R.id.tv_expirytime_left);
        @BindView(R.id.tv_expirytime)
        TextView tv_expirytime = (TextView) $(R.id.tv_expirytime);
        /**
         * Captured when the holder is built, before setData changes any colour, so it keeps the
         * layout's own colours for rows whose keep_time yields no day count.
         */
        private final ColorStateList defaultExpiryColors = tv_expirytime.getTextColors();

        public OtherHonorsViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_myownhonorslist) ;
        }

        @Override
        public void setData(OtherUserInfoHonors otherUserInfoHonors) {

            // The image is loaded only when img is non-empty. Otherwise ic_gift shows default_img.
            if(!TextUtils.isEmpty(otherUserInfoHonors.img)){
                // Loads bypass the memory cache but keep every form on disk; a failed load falls
                // back to default_img.
                Glide.with(getContext()).
                        load(otherUserInfoHonors.img).
                        dontAnimate().
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        priority(Priority.HIGH).
                        error(R.drawable.default_img).
                        into(ic_gift);
            }else{
                // Cancels any load still running from this holder's previous medal, so it cannot
                // replace the default image set next.
                Glide.clear(ic_gift);
                ic_gift.setImageResource(R.drawable.default_img);
            }
            if(!StringUtil.isEmpty(otherUserInfoHonors.name)){
                tv_name.setText(otherUserInfoHonors.name);
                tv_name.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the row's layout in place when the name or
                // start time is missing.
                tv_name.setVisibility(View.INVISIBLE);
            }
            if(!StringUtil.isEmpty(otherUserInfoHonors.starttime)){
                tv_time.setText(otherUserInfoHonors.starttime);
                tv_time.setVisibility(View.VISIBLE);
            }else{
                tv_time.setVisibility(View.INVISIBLE);
            }

            if(!StringUtil.isEmpty(otherUserInfoHonors.keep_time)){
                // Text containing 过期 is shown grey with the left label removed entirely, and no
                // day count is read.
                if (otherUserInfoHonors.keep_time.contains("过期")) {
                    tv_expirytime.setText(otherUserInfoHonors.keep_time);
                    tv_expirytime.setTextColor(Color.parseColor("#BFBFBF"));
                    tv_expirytime.setVisibility(View.VISIBLE);
                    tv_expirytime_left.setVisibility(View.GONE);
                }else{

                    // day stays -1 when ToolsUtil finds no number in keep_time; otherwise cInt
                    // parses it, with -1 passed as its fallback.
                    String number = ToolsUtil.getInstance().getNumberFromString(otherUserInfoHonors.keep_time);
                    int day = -1;
                    if(!TextUtils.isEmpty(number)){
                        day = StringUtil.cInt(number,-1);
                    }
                    // A count from 0 to 30 shows white and anything above 30 shows grey, e.g. 15
                    // gives white and 45 gives grey. At -1 the layout's default colour is used.
                    if(day > -1){
                        if(day <= 30){
                            tv_expirytime.setTextColor(Color.parseColor("#FFFFFF"));
                        }else {
                            tv_expirytime.setTextColor(Color.parseColor("#FF999999"));
                        }

                    }else{
                        tv_expirytime.setTextColor(defaultExpiryColors);
                    }

                    // Whatever the colour, the text and both labels are shown in this branch.
                    tv_expirytime.setText(otherUserInfoHonors.keep_time);
                    tv_expirytime.setVisibility(View.VISIBLE);
                    tv_expirytime_left.setVisibility(View.VISIBLE);
                }

            }else{
                // An empty keep_time hides both expiry labels but keeps their space.
                tv_expirytime.setVisibility(View.INVISIBLE);
                tv_expirytime_left.setVisibility(View.INVISIBLE);
            }

        }
    }
}
