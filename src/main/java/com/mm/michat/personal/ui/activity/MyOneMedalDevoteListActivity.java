/*
 * Shows a vertical list of the users who contributed to one medal of one user. The list is fetched
 * through UserService with the userid and honorid passed in the launching Intent. initView sets up
 * the title bar, reads those extras, builds the adapter and list in initRecycle and then calls
 * getData. getData shows a progress state, then fills the adapter on success or shows the empty
 * state when the list is empty. Each row is a DevotePersonViewHolder that draws the rank, avatar,
 * nickname, gender badge and sum, and tapping a row opens that contributor's profile.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 勋章贡献榜详情
 */
public class MyOneMedalDevoteListActivity extends MichatBaseActivity {


    /**
     * Holds the rows shown in recycler_view; getData replaces its contents and the click listener
     * reads items back by position.
     */
    private RecyclerArrayAdapter<OtherUserInfoHonors.GiftContributeBean> otherHonorsAdapter;

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    /**
     * Read from the Intent extras in initView and sent with every request in getData, including
     * retries.
     */
    private String userid;
    private String honorid;
    /**
     * Last non-null list received from the server, kept after it has been copied into the adapter.
     */
    private List<OtherUserInfoHonors.GiftContributeBean> otherUserInfoHonorsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_commom_recycle_notitle;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same simple class name, so the analytics
        // library can measure time on this page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


    @Override
    public void left_1_click(boolean v) {
        super.left_1_click(v);
        finish();
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("勋章贡献榜", R.color.text_ff333333);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        // These extras must be read before getData runs, since the request is built from them; a
        // missing extra gives null.
        userid = getIntent().getStringExtra("userid");
        honorid = getIntent().getStringExtra("honorid");
        // initRecycle must run first, because getData calls methods on recycler_view and fills
        // otherHonorsAdapter.
        initRecycle();

        getData();
    }


    private void initRecycle() {
        otherHonorsAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors.GiftContributeBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new DevotePersonViewHolder(parent);
            }
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
        // Gray dividers 0.5 dp thick, converted to pixels for the screen density, with no divider
        // drawn after the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, DimenUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        recycler_view.addItemDecoration(itemDecoration);

        otherHonorsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position comes from the click; the null check skips rows without an item, and
                // only the contributor's userid is passed on.
                OtherUserInfoHonors.GiftContributeBean giftContributeBean = otherHonorsAdapter.getItem(position);
                if (giftContributeBean != null) {
                    HomeIntentManager.navToOtherUserInfoActivity(MyOneMedalDevoteListActivity.this, giftContributeBean.userid);
                }
            }
        });

        recycler_view.setAdapter(otherHonorsAdapter);
        View mErrorView = recycler_view.getErrorView();
        if (mErrorView != null) {
            // Tapping the error view repeats the same request with the same userid and honorid.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }
        recycler_view.setAdapterWithProgress(otherHonorsAdapter);

    }

    public class DevotePersonViewHolder extends BaseViewHolder<OtherUserInfoHonors.GiftContributeBean> {

        @BindView(R.id.cirheadpho)
        CircleImageView cirheadpho;
        @BindView(R.id.ll_age)
        LinearLayout ll_age;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.iv_ranking)
        ImageView iv_ranking;
        @BindView(R.id.tv_ranking)
        TextView tv_ranking;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.tv_value)
        TextView tv_value;
        @BindView(R.id.tv_percent)
        TextView tv_percent;


        public DevotePersonViewHolder(ViewGroup parent) {
            // Inflates item_dialog_rank into parent and fills each field with a direct lookup, so
            // the fields are usable as soon as the holder is built.
            super(parent, R.layout.item_dialog_rank);
            cirheadpho = $(R.id.cirheadpho);
            nickname = $(R.id.nickname);
            iv_ranking = $(R.id.iv_ranking);
            tv_ranking = $(R.id.tv_ranking);
            ll_age = $(R.id.ll_age);
            iv_sex = $(R.id.iv_sex);
            tv_age = $(R.id.tv_age);
            tv_value = $(R.id.tv_value);
            tv_percent = $(R.id.tv_percent);
        }

        @Override
        public void setData(OtherUserInfoHonors.GiftContributeBean data) {
            // The adapter position decides the rank. For example, position 0 gives rank 1, and
            // position 4 gives rank 5, shown as "05".
            int i = getAdapterPosition();
            // the first three places show a medal image, the rest a number
            if (i < 3) {
                iv_ranking.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
            } else {
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setVisibility(View.VISIBLE);
            }
            if (i == 0) {
                iv_ranking.setImageResource(R.drawable.live_list_one);
            } else if (i == 1) {
                iv_ranking.setImageResource(R.drawable.live_list_two);
            } else if (i == 2) {
                iv_ranking.setImageResource(R.drawable.live_list_three);
            } else {
                tv_ranking.setText(dealRanking(i + 1));
                // Rows from rank 4 on draw the avatar without a border.
                cirheadpho.setBorderWidth(0);
            }
            if (!TextUtils.isEmpty(data.headpho)) {
                // Skips the memory cache but caches on disk, and shows the default head both while
                // loading and on error.
                Glide.with(getContext()).load(data.headpho).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.head_default).placeholder(R.drawable.head_default).into(cirheadpho);
            } else {
                // Clearing first cancels any request started for a previous item in this recycled
                // holder, so a late image cannot replace the default head.
                Glide.clear(cirheadpho);
                cirheadpho.setImageResource(R.drawable.head_default);
            }

            if (!StringUtil.isEmpty(data.nickname)) {
                nickname.setText(data.nickname);
                nickname.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the nickname's space, so the row layout does
                // not shift.
                nickname.setVisibility(View.INVISIBLE);
            }

            ll_age.setVisibility(View.VISIBLE);

            // Only gender "2" gets the female badge; any other value, including null, falls to the
            // male badge.
            if ("2".equals(data.gender)) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }

            if (!StringUtil.isEmpty(data.sum)) {
                // The sum field is what appears in tv_percent; when it is empty the view is hidden
                // and its old text is cleared, so a recycled row shows no stale value.
                tv_percent.setText(data.sum + "");
                tv_percent.setVisibility(View.VISIBLE);
            } else {
                tv_percent.setText("");
                tv_percent.setVisibility(View.GONE);
            }
        }

        private String dealRanking(int ranking) {
            // The "00" pattern pads to at least two digits without cutting longer numbers: 4 gives
            // "04", 12 gives "12" and 100 gives "100".
            DecimalFormat df = new DecimalFormat("00");
            return df.format(ranking);
        }
    }


    private void getData() {
        // Shows the progress state until the callback changes the view state.
        recycler_view.showProgress();
        new UserService().getMyOneMedalsGold(userid, honorid, new ReqCallback<OtherUserInfoHonorsNew>() {
            @Override
            public void onSuccess(OtherUserInfoHonorsNew userInfoHonors) {
                if (userInfoHonors != null) {
                    recycler_view.showRecycler();
                    if (userInfoHonors != null && otherHonorsAdapter != null) {
                        //赋值全局其他人信息数据
                        otherUserInfoHonorsList = userInfoHonors.honorList;
                        if (otherUserInfoHonorsList != null && otherUserInfoHonorsList.size() > 0) {
                            // Clearing before addAll replaces the rows instead of appending, so a
                            // retry does not duplicate contributors.
                            otherHonorsAdapter.clear();
                            otherHonorsAdapter.addAll(otherUserInfoHonorsList);
                            otherHonorsAdapter.notifyDataSetChanged();
                        } else {
                            // Both a null and an empty honorList lead to the empty state.
                            recycler_view.showEmpty();
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (!TextUtils.isEmpty(message)) {
                    // The server message is shown only when present, and the list is put back on
                    // screen, keeping any rows from an earlier load.
                    ToastUtil.showLongToastCenter(message);
                }
                if (recycler_view != null) {
                    recycler_view.showRecycler();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
