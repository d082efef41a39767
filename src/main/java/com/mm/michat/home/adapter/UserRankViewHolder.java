/*
 * Binds one ranking-list row from a RankModel, showing a nickname, an avatar, a rank number and a
 * badge with a charm or wealth value chosen by datatype. The constructor looks up the views and
 * saves rl_content's original layout params. setData gives the first data row a fixed-height
 * layout and its own background, and restores the saved params for every later row. setData also
 * records in isSelf whether the row's user is the logged-in user.
 */
package com.mm.michat.home.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.AutofitTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.RankModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

public class UserRankViewHolder extends BaseViewHolder<RankModel> {
    boolean isFollower = false;
    boolean isSelf;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.rb_kaitong)
    AutofitTextView rbKaitong;
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.rb_man)
    RoundButton rb_man;
    @BindView(R.id.rb_lady)
    RoundButton rb_lady;
    @BindView(R.id.tv_rankcharmvalue)
    TextView tvRankcharmvalue;
    @BindView(R.id.ll_info)
    LinearLayout ll_Info;
    public FragmentManager fragmentManager;

    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();

    String datatype;
    String timetype;
    /**
     * Captured once from the inflated layout and reused for every non-first row, so a holder that
     * earlier showed the first item returns to its normal size.
     */
    private ViewGroup.LayoutParams defaultContentParams;

    public UserRankViewHolder(ViewGroup parent, FragmentManager fm, String datatype, String timetype) {
        super(parent, R.layout.item_rankcontent);
        fragmentManager = fm;
        this.datatype = datatype;
        this.timetype = timetype;
        rl_content = (RelativeLayout) $(R.id.rl_content);
        rbKaitong = (AutofitTextView) $(R.id.rb_kaitong);
        cirheadpho = (CircleImageView) $(R.id.cirheadpho);
        nickname = (TextView) $(R.id.nickname);
        rb_man = (RoundButton) $(R.id.rb_man);
        rb_lady = (RoundButton) $(R.id.rb_lady);
        tvRankcharmvalue = (TextView) $(R.id.tv_rankcharmvalue);
        defaultContentParams = rl_content.getLayoutParams();
    }

    /**
     * getContext().getDrawable(int) requires API 21, hence the annotation on setData.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setData(final RankModel data) {
        // isSelf is updated only for a non-empty userid; with an empty id it keeps the value from
        // the previous bind.
        if (!StringUtil.isEmpty(data.userid)) {
            isSelf = data.userid.equals(UserSession.getUserid());
        }

        // The first data item gets its own background and a fixed 76dp height pulled up by 10dp.
        // All other rows restore their original layout params and change their background.
        if (getDataPosition() == 0) {
            // Both null checks cover a missing context or drawable, and mutate gives this view its
            // own drawable state instead of sharing it with other views using the same resource.
            if(getContext() != null && getContext().getDrawable(R.drawable.bg_rank_four_b) != null){
                rl_content.setBackground(getContext().getDrawable(R.drawable.bg_rank_four_b).mutate());
            }
            // First item: fixed 76dp height, pulled up by 10dp
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getContext(), 76));
            layoutParams1.setMargins(0, DimenUtil.dp2px(getContext(), -10), 0, 0);
            rl_content.setLayoutParams(layoutParams1);
        } else {
            rl_content.setLayoutParams(defaultContentParams);
            // mutate keeps this row's copy of the background separate from others, as in the
            // first-row branch.
            rl_content.setBackground(getContext().getDrawable(R.drawable.shuibowen).mutate());
        }
        // The displayed number is the position plus 3, e.g. position 0 shows "3" and position 4
        // shows "7".
        rbKaitong.setText(String.valueOf(getPosition() + 3));
        if (!StringUtil.isEmpty(data.nickname)) {
            nickname.setText(data.nickname);
        } else {
            nickname.setText("");
        }

        // The fallback avatar depends on datatype: "nvshen" passes "2" to ToolsUtils.defaultHead
        // and any other value passes "1"; an empty URL loads that default directly.
        if (!StringUtil.isEmpty(data.headpho)) {
            Glide.with(cirheadpho.getContext()).load(data.headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(datatype.equals("nvshen") ? "2" : "1")).into(cirheadpho);
        } else {
            Glide.with(cirheadpho.getContext()).load(ToolsUtils.defaultHead(datatype.equals("nvshen") ? "2" : "1")).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(cirheadpho);
        }

        // Each branch shows one sex badge and hides the other, so for a datatype that is neither
        // value the badges and value text keep whatever the recycled row last had.
        if (datatype.equals("nvshen")) {
            rb_lady.setVisibility(View.VISIBLE);
            rb_man.setVisibility(View.GONE);
            RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, data.age, 0, 0, 0, 0);
            // The unit text follows num_str directly, e.g. "120" becomes "120魅力值".
            tvRankcharmvalue.setText(data.num_str + "魅力值");
        } else if (datatype.equals("fuhao")) {
            rb_lady.setVisibility(View.GONE);
            rb_man.setVisibility(View.VISIBLE);
            RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, data.age, 0, 0, 0, 0);
            tvRankcharmvalue.setText(data.num_str + "富豪值");
        }
    }
}
